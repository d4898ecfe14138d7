/*
 * Stands in for the JCE struct base class of Tencent's TAF framework: our own design, written from how the
 * app's structs call it.
 */
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every tagged struct: it writes its fields to a JceOutputStream and reads them back from a
 * JceInputStream, tag by tag.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Structs list their fields here; a struct that does not names only its class. */
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(getClass().getSimpleName(), "struct");
    }

    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(getClass().getSimpleName(), false);
    }

    /** Encodes this struct alone, as its fields at their tags. */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
