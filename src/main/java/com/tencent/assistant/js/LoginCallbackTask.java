package com.tencent.assistant.js;

/**
 * Tells the page, through its login callback, the account now signed in.
 */
class LoginCallbackTask implements Runnable {
    final JsBridge bridge;

    LoginCallbackTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.getUserLoginToken(null, 0, null, JsBridge.LOGIN_CALLBACK_FUNCTION_NAME);
    }
}
