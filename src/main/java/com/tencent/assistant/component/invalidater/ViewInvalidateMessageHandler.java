package com.tencent.assistant.component.invalidater;

/**
 * Target of a ViewInvalidateMessage: the invalidater hands it the message when the view can be
 * updated.
 */
public abstract class ViewInvalidateMessageHandler {

    public abstract void handleMessage(ViewInvalidateMessage msg);
}
