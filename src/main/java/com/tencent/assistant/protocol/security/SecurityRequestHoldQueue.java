package com.tencent.assistant.protocol.security;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.jce.StatCSChannelData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Holds SendTasks awaiting auth, ordered by TaskPriorityComparator. When run on a thread, it
 * sweeps out tasks older than the hold timeout every 15 s and passes them to the listener. enqueue
 * adds a task and reports the hold when stat reporting is on.
 */
public class SecurityRequestHoldQueue extends PriorityBlockingQueue<SendTask> implements Runnable {
    private BatchListener listener;

    public SecurityRequestHoldQueue() {
        super(10, new TaskPriorityComparator());
    }

    public void setListener(BatchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Loops forever; an interrupt during the sleep is printed, and the sweep still runs.
        while (true) {
            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            removeExpired();
        }
    }

    private void removeExpired() {
        // Expired tasks are collected and removed under the queue's monitor, which
        // ProtocolSecurityManager also locks when draining, and the listener is called after the
        // lock is released. With a 30 s timeout, a task whose sequence is more than 30,000 ms old
        // is removed.
        final ArrayList<SendTask> removeList = new ArrayList<>();
        synchronized (this) {
            Iterator it = iterator();
            while (it.hasNext()) {
                SendTask task = (SendTask) it.next();
                if (System.currentTimeMillis() - task.sequence > ProtocolConfig.getInstance().getHoldTimeout() * 1000L) {
                    removeList.add(task);
                }
            }
            if (removeList.size() > 0) {
                removeAll(removeList);
            }
        }
        if (removeList.size() > 0 && this.listener != null) {
            this.listener.onBatchReady(removeList);
        }
    }

    public boolean enqueue(SendTask task, byte sendType) {
        boolean result = super.add(task);
        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
            reportHold(task, sendType);
        }
        return result;
    }

    private void reportHold(SendTask task, byte sendType) {
        if (task != null) {
            StatCSChannelData dm = new StatCSChannelData();
            dm.flowType = 2;
            dm.moduleType = 2;
            dm.operationType = 4;
            dm.taskId = task.retryCount;
            StringBuilder sb = new StringBuilder();
            // extraData lists the hold type and then each command id, for example
            // "holdType:2;cmdId:" followed by the id and ";".
            sb.append("holdType:").append(sendType).append(";");
            if (task.requests != null) {
                for (JceStruct jce : task.requests) {
                    sb.append("cmdId:").append(BatchRequestCodec.getCmdId(jce)).append(";");
                }
            }
            dm.extraData = sb.toString();
            ProtocolConfig.getInstance().reportChannelData(dm);
        }
    }
}
