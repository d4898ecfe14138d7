package com.tencent.assistant.js;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.assistant.activity.BrowserActivity;

/**
 * Applies a page's setWebView call to the browser showing it: title, title bar (1 shown, 0
 * hidden) and toolbar (1 shown, 0 hidden); -1 leaves a part as it is. Outside the browser the
 * call fails with -7.
 */
class SetWebViewTask implements Runnable {
    final JsBridge bridge;
    final String title;
    final int toolbar;
    final int titleBar;
    final int buttonVisible;
    final String callback;
    final int seqid;
    final String method;

    SetWebViewTask(JsBridge bridge, String title, int toolbar, int titleBar, int buttonVisible, String callback,
            int seqid, String method) {
        this.bridge = bridge;
        this.title = title;
        this.toolbar = toolbar;
        this.titleBar = titleBar;
        this.buttonVisible = buttonVisible;
        this.callback = callback;
        this.seqid = seqid;
        this.method = method;
    }

    @Override
    public void run() {
        Activity activity = bridge.mActivityRef != null ? bridge.mActivityRef.get() : null;
        if (!(activity instanceof BrowserActivity) || activity.isFinishing()) {
            bridge.responseFail(callback, seqid, method, -7);
            return;
        }
        BrowserActivity browser = (BrowserActivity) activity;
        if (!TextUtils.isEmpty(title)) {
            browser.setTitle(title);
        }
        if (titleBar != -1) {
            browser.setTitleVisible(titleBar == 1);
        }
        if (toolbar != -1) {
            browser.updateFooterVisibility(toolbar == 0);
        }
        bridge.response(callback, seqid, method, "");
    }
}
