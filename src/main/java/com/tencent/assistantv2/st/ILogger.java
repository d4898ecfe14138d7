package com.tencent.assistantv2.st;

/**
 * Where the statistics managers hand their records: a single record to send now, or a batch they report.
 */
public interface ILogger extends CacheCallback {
    void onSendData(byte type, byte[] data);
}
