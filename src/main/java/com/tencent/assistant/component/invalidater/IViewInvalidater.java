package com.tencent.assistant.component.invalidater;

/**
 * Receiver of view update messages that may hold them back while the view is busy (a list
 * flinging, a pager moving) and deliver them later on the main thread.
 */
public interface IViewInvalidater {

    /** Handles or queues a message with no data, on the calling (main) thread. */
    void sendEmptyMessage(int messageID);

    /** Posts sendEmptyMessage to the main thread. */
    void dispatchEmptyMessage(int messageID);

    /** Handles or queues a message on the calling (main) thread. */
    void sendMessage(ViewInvalidateMessage msg);

    /** Posts sendMessage to the main thread; safe from any thread. */
    void dispatchMessage(ViewInvalidateMessage msg);

    /** Handles a message that has no target of its own. */
    void handleMessage(ViewInvalidateMessage msg);
}
