/*
 * Stands in for the JCE input stream of Tencent's TAF framework: our own tag-length-value format, written
 * from how the app's structs call it. It reads what JceOutputStream writes.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.qq.taf.jce.JceOutputStream.*;

/**
 * Reads fields in ascending tag order: fields with a lower tag than the one asked for are skipped, and a
 * higher tag, the end of a nested struct or the end of the data means the field is absent. An absent
 * required field fails the read; an absent optional one gives the default passed in (null for objects).
 */
public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private String encoding = "UTF-8";

    public JceInputStream(byte[] data) {
        this.buf = data;
    }

    public JceInputStream(byte[] data, int offset) {
        this.buf = data;
        this.pos = offset;
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** Moves to the field with this tag and returns its type, or -1 when the field is absent. */
    private int find(int tag, boolean required) {
        while (pos + 1 < buf.length) {
            int t = buf[pos] & 0xff;
            byte type = buf[pos + 1];
            if (type == STRUCT_END || t > tag) {
                break;
            }
            if (t == tag) {
                pos += 2;
                return type;
            }
            pos += 2;
            skip(type);
        }
        if (required) {
            throw new IllegalStateException("required field missing, tag " + tag);
        }
        return -1;
    }

    private long raw(int bytes) {
        if (pos + bytes > buf.length) {
            throw new IllegalStateException("data ends inside a field");
        }
        long v = 0;
        for (int i = 0; i < bytes; i++) {
            v = (v << 8) | (buf[pos++] & 0xff);
        }
        return v;
    }

    private int length() {
        int n = (int) raw(4);
        if (n < 0 || n > buf.length - pos) {
            throw new IllegalStateException("bad length " + n);
        }
        return n;
    }

    private void skip(int type) {
        switch (type) {
            case INT8: pos += 1; break;
            case INT16: pos += 2; break;
            case INT32: case FLOAT: pos += 4; break;
            case INT64: case DOUBLE: pos += 8; break;
            case STRING: case BYTES: pos += length(); break;
            case LIST:
                for (int n = length(); n > 0; n--) {
                    skipField();
                }
                break;
            case MAP:
                for (int n = length(); n > 0; n--) {
                    skipField();
                    skipField();
                }
                break;
            case STRUCT_BEGIN: skipToStructEnd(); break;
            default: throw new IllegalStateException("unknown field type " + type);
        }
    }

    private void skipField() {
        pos += 2;
        skip(buf[pos - 1]);
    }

    private void skipToStructEnd() {
        while (true) {
            if (pos + 1 >= buf.length) {
                throw new IllegalStateException("struct not closed");
            }
            byte type = buf[pos + 1];
            pos += 2;
            if (type == STRUCT_END) {
                return;
            }
            skip(type);
        }
    }

    private long readLong(int type) {
        switch (type) {
            case INT8: return (byte) raw(1);
            case INT16: return (short) raw(2);
            case INT32: return (int) raw(4);
            case INT64: return raw(8);
            default: throw new IllegalStateException("type " + type + " is not an integer");
        }
    }

    private double readDouble(int type) {
        if (type == FLOAT) {
            return Float.intBitsToFloat((int) raw(4));
        }
        if (type == DOUBLE) {
            return Double.longBitsToDouble(raw(8));
        }
        return readLong(type);
    }

    public boolean read(boolean v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : readLong(type) != 0;
    }

    public byte read(byte v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (byte) readLong(type);
    }

    public short read(short v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (short) readLong(type);
    }

    public int read(int v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (int) readLong(type);
    }

    public long read(long v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : readLong(type);
    }

    public float read(float v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : (float) readDouble(type);
    }

    public double read(double v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : readDouble(type);
    }

    public String readString(int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : readString(type);
    }

    public String read(String v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? v : readString(type);
    }

    private String readString(int type) {
        if (type != STRING && type != BYTES) {
            throw new IllegalStateException("type " + type + " is not a string");
        }
        int n = length();
        pos += n;
        try {
            return new String(buf, pos - n, n, encoding);
        } catch (UnsupportedEncodingException e) {
            return new String(buf, pos - n, n);
        }
    }

    public byte[] read(byte[] v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : (byte[]) readValue(new byte[0], type);
    }

    public JceStruct read(JceStruct v, int tag, boolean required) {
        int type = find(tag, required);
        return type < 0 ? null : (JceStruct) readValue(v, type);
    }

    /**
     * Reads a field shaped like the template: a list takes its element type from its first element, a map
     * from its first entry, a struct gives its class.
     */
    public <T> Object read(T template, int tag, boolean required) {
        int type = find(tag, required);
        if (type < 0) {
            return template instanceof Number || template instanceof String || template instanceof Boolean
                    ? template : null;
        }
        return readValue(template, type);
    }

    private Object readValue(Object template, int type) {
        if (template instanceof Byte) {
            return (byte) readLong(type);
        } else if (template instanceof Boolean) {
            return readLong(type) != 0;
        } else if (template instanceof Short) {
            return (short) readLong(type);
        } else if (template instanceof Integer) {
            return (int) readLong(type);
        } else if (template instanceof Long) {
            return readLong(type);
        } else if (template instanceof Float) {
            return (float) readDouble(type);
        } else if (template instanceof Double) {
            return readDouble(type);
        } else if (template instanceof String) {
            return readString(type);
        } else if (template instanceof byte[]) {
            if (type != BYTES && type != STRING) {
                throw new IllegalStateException("type " + type + " is not bytes");
            }
            int n = length();
            byte[] b = new byte[n];
            System.arraycopy(buf, pos, b, 0, n);
            pos += n;
            return b;
        } else if (template instanceof List) {
            expect(type, LIST);
            List<?> t = (List<?>) template;
            int n = length();
            ArrayList<Object> list = new ArrayList<>(Math.min(n, 1024));
            for (int i = 0; i < n; i++) {
                if (t.isEmpty()) {
                    throw new IllegalStateException("list template has no element");
                }
                list.add(readValue(t.get(0), element(0)));
            }
            return list;
        } else if (template instanceof Map) {
            expect(type, MAP);
            Map<?, ?> t = (Map<?, ?>) template;
            int n = length();
            HashMap<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                if (t.isEmpty()) {
                    throw new IllegalStateException("map template has no entry");
                }
                Map.Entry<?, ?> e = t.entrySet().iterator().next();
                Object k = readValue(e.getKey(), element(0));
                map.put(k, readValue(e.getValue(), element(1)));
            }
            return map;
        } else if (template instanceof JceStruct) {
            expect(type, STRUCT_BEGIN);
            JceStruct s;
            try {
                s = (JceStruct) template.getClass().getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + template.getClass().getName(), e);
            }
            s.readFrom(this);
            skipToStructEnd();
            return s;
        }
        throw new IllegalStateException("cannot read into " + (template == null ? "null" : template.getClass()));
    }

    private void expect(int type, int wanted) {
        if (type != wanted) {
            throw new IllegalStateException("type " + type + " where " + wanted + " was expected");
        }
    }

    /** Reads the header of a list element or map entry part, which must carry the given tag. */
    private int element(int tag) {
        if (pos + 1 >= buf.length || (buf[pos] & 0xff) != tag) {
            throw new IllegalStateException("element missing at " + pos);
        }
        pos += 2;
        return buf[pos - 1];
    }
}
