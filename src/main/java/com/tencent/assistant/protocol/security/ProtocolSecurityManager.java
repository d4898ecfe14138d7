/*
 * Gates outgoing request batches on authorization. An authorized send goes out at once, a batch
 * matching the filter goes out with an auth request appended, and any other batch is parked as a
 * SendTask in the priority hold queue while SecurityProtocolManager is asked for auth. In-flight
 * tasks live in pendingRequests keyed by the caller's seq; onResponse takes each one out and
 * re-holds, resends or completes it. handleResponse decodes the batch, hands any auth answer to
 * SecurityProtocolManager and calls the callback. Held tasks leave the queue by resend, by failure
 * with an error code, or by expiry.
 */
package com.tencent.assistant.protocol.security;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.ProtocolDecoder;
import com.tencent.assistant.protocol.ProtocolDispatcher;
import com.tencent.assistant.protocol.ProtocolResponseListener;
import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.jce.AuthRequest;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.StatCSChannelData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ProtocolSecurityManager implements ProtocolResponseListener, ProtocolEventListener, BatchListener {
    private static ProtocolSecurityManager instance;
    private Handler handler = null;
    private HandlerThread handlerThread = null;
    private SecurityRequestHoldQueue holdQueue;
    private RequestFilter policy;
    /**
     * Tasks sent and awaiting a response, keyed by seq; a task is put here before dispatch and
     * removed on response, on failed dispatch, or when an unfinished task is cancelled.
     */
    private ConcurrentHashMap<Integer, SendTask> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Registers this instance as the hold queue's listener, so expired held tasks come back
     * through onBatchReady, and as the event listener of SecurityProtocolManager.
     */
    private ProtocolSecurityManager() {
        this.policy = new RequestFilter();
        this.holdQueue = new SecurityRequestHoldQueue();
        this.holdQueue.setListener(this);
        SecurityProtocolManager.getInstance().setEventListener((ProtocolEventListener) this);
    }

    /**
     * The synchronized modifier and the inner class-level block both lock the class, so the first
     * call creates the only instance.
     */
    public static synchronized ProtocolSecurityManager getInstance() {
        ProtocolSecurityManager protocolSecurityManager;
        synchronized (ProtocolSecurityManager.class) {
            if (instance == null) {
                instance = new ProtocolSecurityManager();
            }
            protocolSecurityManager = instance;
        }
        return protocolSecurityManager;
    }

    public SendTask getPendingRequest(int handle) {
        return this.pendingRequests.get(Integer.valueOf(handle));
    }

    /**
     * Returns the result of dispatch (1 or -1) when the batch is sent, and 0 when it is held; a
     * held task has no Request built yet, so its finished flag stays false.
     */
    public int sendRequest(int seq, List<JceStruct> requests, RequestCallback cb, ProtocolDecoder decoder) {
        if (SecurityProtocolManager.getInstance().isAuthorized()) {
            return sendImmediate(seq, requests, cb, decoder, (byte) 1);
        }
        // Filter-matched batches do not wait for auth, because sendHeld appends an auth request to
        // them.
        if (this.policy.matchesFilter(requests)) {
            return sendHeld(seq, requests, cb, decoder);
        }
        this.holdQueue.enqueue(createPending(seq, requests, cb, null, decoder), (byte) 1);
        // The batch waits in the queue with hold type 1 until resendHeld, failHeld, failOneHeld or
        // expiry takes it out.
        SecurityProtocolManager.getInstance().requestAuth((byte) 2);
        return 0;
    }

    public int sendImmediate(int seq, List<JceStruct> requests, RequestCallback cb, ProtocolDecoder decoder, byte sendType) {
        // The task is stored in pendingRequests before dispatch, so a response delivered during or
        // right after the send can find it.
        Request rq = BatchRequestCodec.buildRequest(seq, requests);
        SendTask task = createPending(seq, requests, cb, rq, decoder);
        this.pendingRequests.put(Integer.valueOf(seq), task);
        // In dev builds the start time is reset and each request's command id is collected into
        // task.ids.
        if (Global.isDev()) {
            task.sequence = System.currentTimeMillis();
            for (int i = 0; i < requests.size(); i++) {
                task.ids.add(Integer.valueOf(BatchRequestCodec.getCmdId((JceStruct) requests.get(i))));
            }
        }
        return dispatch(task, rq, sendType);
    }

    private int sendHeld(int seq, List<JceStruct> requests, RequestCallback cb, ProtocolDecoder decoder) {
        return sendImmediate(seq, SecurityProtocolManager.getInstance().appendAuthRequest(requests), cb, decoder, (byte) 2);
    }

    /**
     * task.retryCount carries the caller's seq, set in createPending, and serves as both the
     * dispatcher's request id and the pending key. The send report is made before the result is
     * checked, so failed sends are reported too; on -1 the task is dropped from pendingRequests.
     */
    private int dispatch(SendTask task, Request rq, int sendType) {
        if (task == null || rq == null) {
            return -1;
        }
        int result = ProtocolDispatcher.getInstance().sendRequest(task.retryCount, rq, this);
        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
            reportSend(task.retryCount, sendType, task.requests);
        }
        if (result == -1) {
            this.pendingRequests.remove(Integer.valueOf(task.retryCount));
            return -1;
        }
        return 1;
    }

    /**
     * sequence records the creation time in milliseconds, which the hold-timeout checks compare
     * against. finished is true only for a task built with a Request whose head has encryptFlag 1,
     * so held tasks created without a Request always start unfinished.
     */
    private SendTask createPending(int seq, List<JceStruct> requests, RequestCallback cb, Request rq, ProtocolDecoder decoder) {
        SendTask task = new SendTask();
        task.requests = requests;
        task.callback = cb;
        task.decoder = decoder;
        task.retryCount = seq;
        task.sequence = System.currentTimeMillis();
        if (rq != null && rq.head != null && rq.head.encryptFlag == 1) {
            task.finished = true;
        }
        return task;
    }

    @Override
    public void onResponseHead(RspHead head) {
        if (head != null) {
            if (head.ret == 0) {
                ProtocolConfig.getInstance().onRspHead(head);
            }
            SecurityProtocolManager.getInstance().updateTicketState(head.csTicketState, head.csTicketFlag);
        }
    }

    @Override
    public void onResponse(int reqId, int rspId, Request req, Response rsp) {
        // Removing by reqId means each response is acted on at most once; a cancelled or unknown
        // id finds nothing and is ignored.
        SendTask pending = this.pendingRequests.remove(Integer.valueOf(reqId));
        if (pending != null) {
            RspHead head = null;
            if (rsp != null) {
                head = rsp.head;
            }
            // The task is re-held instead of completed when head.csTicketState is -5 or rspId is -1018,
            // finished is false, priority is below 1 and its age is under the hold timeout. Tasks
            // that match the filter are re-held only for -1018.
            boolean reTicket = head != null && head.csTicketState == -5;
            boolean reService = rspId == -1018;
            if (!(!reTicket && !reService) && !pending.finished) {
                int priority = pending.priority;
                // Age is counted in whole seconds since sequence: a task created 12,500 ms ago
                // gives 12, which is below a hold timeout of 30, so it is re-held; at 30 s or more
                // it falls through.
                if (priority < 1 && ((int) ((System.currentTimeMillis() - pending.sequence) / 1000)) < ProtocolConfig.getInstance().getHoldTimeout()) {
                    if (!this.policy.matchesFilter(pending.requests)) {
                        // Re-held tasks go back with hold type 2 and their callback is not called;
                        // only a report with isRehold 1 is made.
                        this.holdQueue.enqueue(pending, (byte) 2);
                        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
                            reportResponse(reqId, pending, head, rspId, null, true);
                            return;
                        }
                        return;
                    } else if (reService) {
                        this.holdQueue.enqueue(pending, (byte) 2);
                        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
                            reportResponse(reqId, pending, head, rspId, null, true);
                            return;
                        }
                        return;
                    }
                }
            }
            // Tasks not re-held reach this check. For rspId -1019, an unfinished task is either
            // put back into pendingRequests and redispatched with send type 5, or held again when
            // canResend is false.
            if (rspId == -1019 && !pending.finished) {
                if (SecurityProtocolManager.getInstance().canResend()) {
                    this.pendingRequests.put(Integer.valueOf(pending.retryCount), pending);
                    // If the redispatch fails, dispatch has already removed the task, and control
                    // falls through to handleResponse with -1019.
                    if (dispatch(pending, req, 5) != -1) {
                        return;
                    }
                } else {
                    this.holdQueue.enqueue(pending, (byte) 2);
                    return;
                }
            }
            handleResponse(rspId, pending, rsp);
        }
    }

    private void handleResponse(int rspId, SendTask pending, Response rsp) {
        RspHead head = null;
        RequestCallback callback = pending.callback;
        // rsp is null when the task never got a response, as in calls from failHeld, failOneHeld
        // and onBatchReady.
        List<RequestResponePair> rsps = BatchRequestCodec.decodeResponses(rspId, pending.requests, rsp, pending.decoder);
        if (rsp != null) {
            head = rsp.head;
        }
        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
            reportResponse(pending.retryCount, pending, head, rspId, rsps, false);
        }
        // the auth answer is split off and handed to the security manager
        if (pending.finished && rsps != null && rsps.size() > 1) {
            // Only finished tasks with more than one pair are split. The first AuthRequest pair is
            // removed and the loop breaks at once, so the iterator is never advanced over the
            // changed list, and the callback sees only the remaining pairs.
            Iterator<RequestResponePair> it = rsps.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RequestResponePair r = it.next();
                if (r.request instanceof AuthRequest) {
                    rsps.remove(r);
                    List<RequestResponePair> auths = new ArrayList<>(1);
                    auths.add(r);
                    SecurityProtocolManager.getInstance().onAuthRspHead(head);
                    SecurityProtocolManager.getInstance().onProtocoRequestFinish(pending.retryCount, rspId, auths);
                    break;
                }
            }
        }
        // A transport success still becomes -841 when the list is null or empty, or when no pair
        // has errorCode 0: codes [3, 0] keep 0, while [3, 5] yield -841.
        if (rspId == 0) {
            boolean isSendError = false;
            if (rsps == null || rsps.size() <= 0) {
                isSendError = true;
            } else {
                int i = 0;
                while (true) {
                    if (i >= rsps.size()) {
                        break;
                    }
                    RequestResponePair responePair = rsps.get(i);
                    if (responePair.errorCode == 0) {
                        isSendError = false;
                        break;
                    }
                    isSendError = true;
                    i++;
                }
            }
            if (isSendError) {
                rspId = -841;
            }
        }
        if (callback != null) {
            // The callback gets the caller's seq back through retryCount, together with the final
            // code and the pairs left after the auth split.
            callback.onProtocoRequestFinish(pending.retryCount, rspId, rsps);
        }
    }

    public void cancel(int sequence) {
        cancelPending(sequence);
    }

    /**
     * An unknown or unfinished task is removed and cancelled in the dispatcher. A finished task
     * stays in flight and in pendingRequests with only its callback cleared, so its response, auth
     * answer included, is still processed without notifying the caller.
     */
    private void cancelPending(int sequence) {
        SendTask task = this.pendingRequests.get(Integer.valueOf(sequence));
        if (task == null || !task.finished) {
            this.pendingRequests.remove(Integer.valueOf(sequence));
            ProtocolDispatcher.getInstance().cancelRequest(sequence);
            return;
        }
        task.callback = null;
        if (ProtocolConfig.getInstance().isStatReportEnabled()) {
            reportAuthFlag(task.retryCount, task.finished);
        }
    }

    @Override
    public void resendHeld() {
        // Drains the queue under its monitor, the same lock that removeExpired and failOneHeld
        // take, and resends each task with send type 3; sendImmediate builds a fresh task, so its
        // age and finished flag are recomputed.
        synchronized (this.holdQueue) {
            while (this.holdQueue.size() > 0) {
                SendTask task = this.holdQueue.remove();
                if (task != null) {
                    sendImmediate(task.retryCount, task.requests, task.callback, task.decoder, (byte) 3);
                }
            }
        }
    }

    @Override
    public void failHeld(int errorCode) {
        // Completes every held task through handleResponse with errorCode as rspId and no
        // response.
        synchronized (this.holdQueue) {
            while (this.holdQueue.size() > 0) {
                SendTask task = this.holdQueue.remove();
                if (task != null) {
                    handleResponse(errorCode, task, null);
                }
            }
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onBatchReady(List<SendTask> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (SendTask task : tasks) {
                handleResponse(-875, task, (Response) null);
            }
        }
    }

    /**
     * The handler thread is created on first use, and getLooper waits for its looper. If no
     * handler could be built, the thread is stopped and cleared so a later call tries again. Each
     * call posts one SecurityFlushTask after time ms.
     */
    public void scheduleFlush(long time) {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("ProtocolSecurityManager");
            this.handlerThread.start();
            Looper looper = this.handlerThread.getLooper();
            if (looper != null) {
                this.handler = new Handler(looper);
            }
            if (this.handler == null) {
                this.handlerThread.stop();
                this.handlerThread = null;
            }
        }
        if (this.handler != null) {
            this.handler.postDelayed(new SecurityFlushTask(this), time);
        }
    }

    final void failOneHeld(int errorCode) {
        synchronized (this.holdQueue) {
            // poll takes the head as ordered by TaskPriorityComparator and returns null on an
            // empty queue, in which case nothing happens.
            SendTask task = this.holdQueue.poll();
            if (task != null) {
                handleResponse(errorCode, task, (Response) null);
            }
        }
    }

    public void reportSend(int sequence, int type, List<JceStruct> requests) {
        // Skipped for empty or null lists and when shouldSkipReport says so; extraData reads
        // "cmd:", then each command followed by ";", then "type: " and the send type, for example
        // "type: 1" for an authorized send.
        if (!JceCodec.shouldSkipReport(requests) && requests != null && requests.size() != 0) {
            StatCSChannelData dm = new StatCSChannelData();
            dm.flowType = 2;
            dm.moduleType = 1;
            // operationType is 1 for reports made at dispatch, 2 in reportResponse and 3 in
            // reportAuthFlag.
            dm.operationType = 1;
            dm.taskId = sequence;
            StringBuilder sb = new StringBuilder();
            sb.append("cmd:");
            for (JceStruct jce : requests) {
                sb.append(JceCodec.getCommand(jce)).append(";");
            }
            dm.extraData = sb.append("type: " + type).toString();
            ProtocolConfig.getInstance().reportChannelData(dm);
        }
    }

    public void reportResponse(int sequence, SendTask task, RspHead head, int errorCode, List<RequestResponePair> rsps, boolean isHold) {
        // For a re-hold only the code, the re-hold flag and the ticket state are written, for
        // example "errorCode:-1018;isRehold:1; csTicketState:-5;"; otherwise each pair adds
        // "cmdId:" with its id and " rsp:" with its error code.
        if (task != null && task.requests != null && task.requests.size() != 0) {
            StatCSChannelData dm = new StatCSChannelData();
            dm.flowType = 2;
            dm.moduleType = 1;
            dm.operationType = 2;
            dm.taskId = sequence;
            StringBuilder sb = new StringBuilder();
            sb.append("errorCode:").append(errorCode).append(";");
            sb.append("isRehold:").append(isHold ? 1 : 0).append(";");
            if (!isHold && rsps != null && rsps.size() > 0) {
                sb.append("RspErrorCode:");
                for (RequestResponePair rsp : rsps) {
                    int cmd = BatchRequestCodec.getCmdId(rsp.request);
                    sb.append("cmdId:").append(cmd).append(" rsp:").append(rsp.errorCode).append(";");
                    if (rsp.response != null) {
                        try {
                            // getDeclaredField finds only a field named ret declared on the
                            // response's own class; when that field is absent or unreadable the
                            // exception is swallowed and " ret:" is left out for that pair.
                            Field retField = rsp.response.getClass().getDeclaredField("ret");
                            retField.setAccessible(true);
                            int ret = ((Integer) retField.get(rsp.response)).intValue();
                            sb.append(" ret:").append(ret).append(";");
                        } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                        }
                    }
                }
            }
            if (head != null) {
                sb.append(" csTicketState:").append(head.csTicketState).append(";");
            }
            dm.extraData = sb.toString();
            ProtocolConfig.getInstance().reportChannelData(dm);
        }
    }

    /**
     * Called when a finished task is cancelled; extraData is "addAuthFlag:1;" for true and
     * "addAuthFlag:0;" for false.
     */
    public void reportAuthFlag(int sequence, boolean isAuth) {
        StatCSChannelData dm = new StatCSChannelData();
        dm.flowType = 2;
        dm.moduleType = 1;
        dm.operationType = 3;
        dm.taskId = sequence;
        StringBuilder sb = new StringBuilder();
        sb.append("addAuthFlag:").append(isAuth ? 1 : 0).append(";");
        dm.extraData = sb.toString();
        ProtocolConfig.getInstance().reportChannelData(dm);
    }
}
