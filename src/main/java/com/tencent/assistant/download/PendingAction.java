package com.tencent.assistant.download;

import android.text.TextUtils;

/**
 * A UI action (1 resume or pause, 2 restart) asked for a ticket, remembered so that the same
 * action repeated within a short time is dropped.
 */
public class PendingAction {
    final DownloadUiManager manager;
    final String ticket;
    final int action;
    private final long createTime = System.currentTimeMillis();

    PendingAction(DownloadUiManager manager, String ticket, int action) {
        this.manager = manager;
        this.ticket = ticket;
        this.action = action;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PendingAction)) {
            return false;
        }
        PendingAction other = (PendingAction) o;
        return action == other.action && TextUtils.equals(ticket, other.ticket);
    }

    @Override
    public int hashCode() {
        return (ticket == null ? 0 : ticket.hashCode()) * 31 + action;
    }
}
