/*
 * Stands in for the JCE displayer of Tencent's TAF framework: our own code, written from how the app's
 * structs call it.
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Writes a readable dump of struct fields into a StringBuilder: display() one "name: value" line per field,
 * indented by level; displaySimple() values alone, separated by "|".
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this(sb, 0);
    }

    private void indent(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    public JceDisplayer display(boolean v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(byte v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(char v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(short v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(int v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(long v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(float v, String name) {
        return display((Object) v, name);
    }

    public JceDisplayer display(double v, String name) {
        return display((Object) v, name);
    }

    /** Nested structs, lists and maps open a block whose items sit one level deeper. */
    public JceDisplayer display(Object v, String name) {
        indent(name);
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            indent(null);
            sb.append("}\n");
        } else if (v instanceof Collection) {
            Collection<?> c = (Collection<?>) v;
            sb.append(c.size()).append(", [\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Object o : c) {
                inner.display(o, null);
            }
            indent(null);
            sb.append("]\n");
        } else if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            sb.append(m.size()).append(", {\n");
            JceDisplayer inner = new JceDisplayer(sb, level + 1);
            for (Map.Entry<?, ?> e : m.entrySet()) {
                inner.display(e.getKey(), "key");
                inner.display(e.getValue(), "value");
            }
            indent(null);
            sb.append("}\n");
        } else if (v instanceof byte[]) {
            sb.append(((byte[]) v).length).append(" bytes\n");
        } else {
            sb.append(v).append('\n');
        }
        return this;
    }

    public JceDisplayer displaySimple(boolean v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(byte v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(char v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(short v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(int v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(long v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(float v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    public JceDisplayer displaySimple(double v, boolean sep) {
        return displaySimple((Object) v, sep);
    }

    /** Appends the value alone, followed by "|" when sep is true. */
    public JceDisplayer displaySimple(Object v, boolean sep) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            int i = 0;
            Collection<?> c = (Collection<?>) v;
            for (Object o : c) {
                displaySimple(o, ++i < c.size());
            }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            int i = 0;
            Map<?, ?> m = (Map<?, ?>) v;
            for (Map.Entry<?, ?> e : m.entrySet()) {
                displaySimple(e.getKey(), false);
                sb.append(':');
                displaySimple(e.getValue(), ++i < m.size());
            }
            sb.append('}');
        } else if (v instanceof byte[]) {
            sb.append(((byte[]) v).length).append(" bytes");
        } else {
            sb.append(v);
        }
        if (sep) {
            sb.append('|');
        }
        return this;
    }
}
