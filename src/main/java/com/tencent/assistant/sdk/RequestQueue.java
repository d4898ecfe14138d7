package com.tencent.assistant.sdk;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.assistant.sdk.ipc.IpcService;

import java.util.LinkedList;

/**
 * Requests worked in order on the queue's own thread. In the app it hands each to
 * RequestHandler; in an SDK client it sends each to the service once connected, and holds them
 * while the service is away.
 */
class RequestQueue implements Runnable {
    private final RequestHandler handler;
    private final SDKClient client;
    private final LinkedList<IpcRequest> queue = new LinkedList<IpcRequest>();
    private boolean connected;

    RequestQueue(RequestHandler handler) {
        this.handler = handler;
        this.client = null;
    }

    RequestQueue(SDKClient client) {
        this.handler = null;
        this.client = client;
    }

    void add(Context context, String cookie, byte[] data, String action) {
        enqueue(new IpcRequest(context, cookie, data, action), false);
    }

    void add(byte[] data) {
        enqueue(new IpcRequest(null, null, data, null), false);
    }

    synchronized void notifyConnected() {
        connected = true;
        notifyAll();
    }

    private synchronized void enqueue(IpcRequest request, boolean first) {
        if (first) {
            queue.addFirst(request);
        } else {
            queue.add(request);
        }
        notifyAll();
    }

    private synchronized IpcRequest take() throws InterruptedException {
        while (queue.isEmpty() || (client != null && !connected)) {
            wait();
        }
        return queue.removeFirst();
    }

    @Override
    public void run() {
        try {
            while (true) {
                IpcRequest request = take();
                if (handler != null) {
                    handler.handleAsync(request);
                } else {
                    send(request);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A request that cannot go out waits at the head of the queue for the next connection. */
    private void send(IpcRequest request) {
        IpcService service = client.service;
        try {
            if (service != null) {
                service.sendAsync(client.cookie, request.data);
                return;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (client.service == service) {
                connected = false;
            }
        }
        enqueue(request, true);
    }
}
