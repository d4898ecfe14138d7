/*
 * The contract for a stat source: its type byte, its current StatData, and a flush.
 */
package com.tencent.assistant.st;

public interface STListener {

    public byte getSTType();

    public StatData getSTStruct();

    public void flush();

}
