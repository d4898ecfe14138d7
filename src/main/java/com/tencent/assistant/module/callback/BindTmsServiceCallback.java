package com.tencent.assistant.module.callback;

/**
 * Told when the space-clean service has been bound or its scan is done.
 */
public interface BindTmsServiceCallback extends ActionCallback {
}
