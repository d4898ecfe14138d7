/*
 * Stands in for the JCE output stream of Tencent's TAF framework: our own tag-length-value format, written
 * from how the app's structs call it. JceInputStream reads it back.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * Writes fields as (tag byte, type byte, value). Integers take the smallest of 1, 2, 4 or 8 bytes that holds
 * them, big-endian; strings and byte arrays carry a 4-byte length; lists and maps a 4-byte count, their
 * elements written at tag 0 (map values at tag 1); a nested struct sits between STRUCT_BEGIN and STRUCT_END.
 */
public class JceOutputStream {
    static final byte INT8 = 0, INT16 = 1, INT32 = 2, INT64 = 3, FLOAT = 4, DOUBLE = 5, STRING = 6, MAP = 7,
            LIST = 8, STRUCT_BEGIN = 9, STRUCT_END = 10, BYTES = 11;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
    private String encoding = "UTF-8";

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void head(int tag, byte type) {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.write(tag);
        out.write(type);
    }

    private void raw(long v, int bytes) {
        for (int i = bytes - 1; i >= 0; i--) {
            out.write((int) (v >>> (i * 8)));
        }
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        head(tag, INT8);
        out.write(v);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(long v, int tag) {
        if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
            head(tag, INT8);
            raw(v, 1);
        } else if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
            head(tag, INT16);
            raw(v, 2);
        } else if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
            head(tag, INT32);
            raw(v, 4);
        } else {
            head(tag, INT64);
            raw(v, 8);
        }
    }

    public void write(float v, int tag) {
        head(tag, FLOAT);
        raw(Float.floatToIntBits(v), 4);
    }

    public void write(double v, int tag) {
        head(tag, DOUBLE);
        raw(Double.doubleToLongBits(v), 8);
    }

    public void write(String v, int tag) {
        byte[] b;
        try {
            b = v.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            b = v.getBytes();
        }
        head(tag, STRING);
        raw(b.length, 4);
        out.write(b, 0, b.length);
    }

    public void write(byte[] v, int tag) {
        head(tag, BYTES);
        raw(v.length, 4);
        out.write(v, 0, v.length);
    }

    public <T> void write(Collection<T> v, int tag) {
        head(tag, LIST);
        raw(v == null ? 0 : v.size(), 4);
        if (v != null) {
            for (T e : v) {
                write(e, 0);
            }
        }
    }

    public <K, V> void write(Map<K, V> v, int tag) {
        head(tag, MAP);
        raw(v == null ? 0 : v.size(), 4);
        if (v != null) {
            for (Map.Entry<K, V> e : v.entrySet()) {
                write(e.getKey(), 0);
                write(e.getValue(), 1);
            }
        }
    }

    public void write(JceStruct v, int tag) {
        head(tag, STRUCT_BEGIN);
        v.writeTo(this);
        head(0, STRUCT_END);
    }

    /** Writes a value whose type is known only at run time, such as a list element or map entry. */
    public void write(Object v, int tag) {
        if (v instanceof Byte) {
            write(((Byte) v).byteValue(), tag);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Short || v instanceof Integer || v instanceof Long) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + (v == null ? "null" : v.getClass().getName()));
        }
    }
}
