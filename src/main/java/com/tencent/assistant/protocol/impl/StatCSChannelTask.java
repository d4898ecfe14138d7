package com.tencent.assistant.protocol.impl;

import com.tencent.assistant.protocol.jce.StatCSChannelData;
import com.tencent.assistantv2.st.business.CSChannelSTManager;

/**
 * Hands one channel statistics record to CSChannelSTManager off the request thread.
 */
class StatCSChannelTask implements Runnable {
    final HttpProtocolAdapter owner;
    final StatCSChannelData data;

    StatCSChannelTask(HttpProtocolAdapter owner, StatCSChannelData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        CSChannelSTManager.getInstance().reportChannelData(data);
    }
}
