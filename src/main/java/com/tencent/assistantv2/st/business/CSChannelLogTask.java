package com.tencent.assistantv2.st.business;

import com.tencent.assistant.utils.XLog;

/**
 * Writes a channel record as one log line in dev builds, where records are not stored.
 */
class CSChannelLogTask implements Runnable {

    final CSChannelSTManager owner;
    final String line;

    CSChannelLogTask(CSChannelSTManager owner, String line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public void run() {
        XLog.d("CSChannel", this.owner.getSTType() + "|" + this.line);
    }
}
