/*
 * Sends requests asynchronously and routes each result back to the listener that asked for it.
 * sendRequestWithDecoder builds an HTTP task from the current host info and records the listener
 * and task under the task's request id. It returns that id and then submits the task to a
 * 20-thread pool. The task reports back through onRequestFinished on this object, which passes the
 * outcome to ProtocolConfig and removes the pending entry before calling the listener. Once
 * cancelRequest has removed an entry, a later finish for that id reaches no listener.
 */
package com.tencent.assistant.protocol;

import com.tencent.assistant.protocol.core.ProtocolConfig;
import com.tencent.assistant.protocol.model.ProtocolHostInfo;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @about 协议分发器, 从lbs中获取服务器地址并完成jce协议的发包和收包, 并将jce协议和数据进行解析得到具体的数据; 协议的发包工作通过不断维护一个线程池来实现;
 */
public class ProtocolDispatcher implements RequestCallback {

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls share one
     * instance.
     */
    private static ProtocolDispatcher instance;
    private ProtocolSettings config = new ProtocolSettings();
    /**
     * At most 20 requests run at once; further tasks wait in the pool's queue.
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(20);

    //store pending requests
    protected ConcurrentHashMap<Integer, PendingRequest> pendingRequests = new ConcurrentHashMap<Integer, PendingRequest>();

    /**
     * 获取单例的接口方法
     */
    public synchronized static ProtocolDispatcher getInstance() {
        if (instance == null) {
            instance = new ProtocolDispatcher();
        }
        return instance;
    }

    /**
     * 单例, 私有构造方法
     */
    private ProtocolDispatcher() {
    }

    /**
     * 启动jce协议请求的接口
     * 
     * @param requestId 请求ID
     * @param request JCE请求体
     * @param listener 请求监听器
     * @return 返回的int类型值表示启动请求是否成功.返回-1表示启动请求失败, 其他值均是正常状态.
     */
    public int sendRequest(int requestId, Request request, ProtocolResponseListener listener) {
        ProtocolDecoderFactory decoderFactory = ProtocolDecoderFactory.getInstance();
        // The factory singleton itself serves as the decoder on this plain path.
        ProtocolDecoder jceDecoder = decoderFactory;
        return sendRequestWithDecoder(requestId, request, listener, jceDecoder);
    }

    /**
     * 启动请求的具体实现, 并且解码的方式由传入的decoder来决定;
     */
    public int sendRequestWithDecoder(int requestId, Request request, ProtocolResponseListener listener,
            ProtocolDecoder decoder) {
        //判断请求体是否为null, null返回-1;
        if (request == null) {
            return -1;
        }
        //调用createTask方法创建一个异步请求任务
        HttpRequestTask task = createTask(requestId, request, decoder);
        //判断异步请求任务是否为null, null返回-1;
        if (task == null) {
            return -1;
        }
        //将请求任务存入pendingRequests集合当中, key代表请求ID, PendingRequest中存放着请求所需要的各项参数;
        PendingRequest pendingRequest = new PendingRequest();
        pendingRequest.listener = listener;
        pendingRequest.task = task;
        // The key is task.getRequestId(), which is also the value returned to the caller, so
        // callers must cancel with that value.
        pendingRequests.put(task.getRequestId(), pendingRequest);
        // The entry is stored before the finally block submits the task, so even a fast response
        // finds its listener in onRequestFinished.
        try {
            return task.getRequestId();
        } finally {
            //异步请求发送
            executor.submit(task);
        }
    }

    /**
     * 根据请求ID, 取消请求;
     * 
     * @param requestId
     */
    public void cancelRequest(int requestId) {
        //pendingRequests中将指定请求ID的请求任务移除, 并返回, 赋值给一个新的PendingRequests对象;
        PendingRequest pendingRequest = pendingRequests.remove(requestId);
        //判断pendingRequest不为空, 则使用其中异步请求的方法task.cancel()永久取消异步请求;
        if (pendingRequest != null) {
            pendingRequest.task.cancel();
        }
    }

    /**
     * 创建异步请求任务的具体方法
     * 
     * @return 返回异步请求任务
     */
    private HttpRequestTask createTask(int requestId, Request request, ProtocolDecoder decoder) {
        HttpRequestTask task = null;
        ProtocolHostInfo conf = ProtocolConfig.getInstance().getHostInfo();
        // With no host info no task is built, and sendRequestWithDecoder returns -1 without
        // queuing anything.
        if (conf == null) {
            return null;
        }
        task = new HttpRequestTask(config.getClient(), conf.url, requestId);

        task.setNet(conf.net);
        task.setRequest(request);
        task.setCallback(this);
        task.setDecoder(decoder);

        HashMap<String, String> headers = new HashMap<String, String>();
        // The same host value goes into three headers, while the request itself is sent to
        // conf.url.
        headers.put("Host", conf.host);
        headers.put("X-Online-Host", conf.host);
        headers.put("x-tx-host", conf.host);

        task.setHeaders(headers);

        return task;
    }

    @Override
    public void onRequestFinished(int requestId, int errorCode, Request request, RspHead head, Response response,
            long costTime) {
        // Success means errorCode 0; the result and its cost are reported even when no listener is
        // pending.
        ProtocolConfig.getInstance().onRequestResult(errorCode == 0, costTime);
        // remove delivers each id's result at most once and clears it from the map.
        PendingRequest pendingRequest = pendingRequests.remove(requestId);
        if (pendingRequest != null) {
            pendingRequest.listener.onResponseHead(head);
            pendingRequest.listener.onResponse(requestId, errorCode, request, response);
        }
    }
}
