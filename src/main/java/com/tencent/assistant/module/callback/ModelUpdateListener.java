package com.tencent.assistant.module.callback;

/**
 * The search callback as the main screen holds it.
 */
public interface ModelUpdateListener extends SearchCallback {
}
