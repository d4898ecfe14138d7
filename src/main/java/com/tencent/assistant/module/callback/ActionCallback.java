package com.tencent.assistant.module.callback;

/**
 * Common base of the callbacks that engines and managers notify.
 */
public interface ActionCallback {
}
