package com.tencent.assistant.adapter;

import com.tencent.assistant.component.invalidater.CommonViewInvalidater;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;

/**
 * Holds the APK list's view updates back while a row animation runs and redraws the list for
 * messages with no target of their own.
 */
class AdapterViewInvalidater extends CommonViewInvalidater {
    final ApkResultAdapter adapter;

    AdapterViewInvalidater(ApkResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean canHandleMessage() {
        synchronized (adapter) {
            return adapter.animationIdle;
        }
    }
}
