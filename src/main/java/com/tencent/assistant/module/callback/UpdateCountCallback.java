package com.tencent.assistant.module.callback;

/**
 * Base for callbacks told the number of updatable apps.
 */
public abstract class UpdateCountCallback implements ActionCallback {
    public abstract void onCountChanged(int count);
}
