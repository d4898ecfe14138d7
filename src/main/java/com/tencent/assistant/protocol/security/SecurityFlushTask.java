package com.tencent.assistant.protocol.security;

/**
 * Posted by scheduleFlush; when it runs and auth is still missing, it completes one held task with
 * -874, otherwise it does nothing.
 */
class SecurityFlushTask implements Runnable {
    final ProtocolSecurityManager owner;

    SecurityFlushTask(ProtocolSecurityManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!SecurityProtocolManager.getInstance().isAuthorized()) {
            this.owner.failOneHeld(-874);
        }
    }
}
