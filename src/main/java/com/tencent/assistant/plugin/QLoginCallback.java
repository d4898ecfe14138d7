package com.tencent.assistant.plugin;

/**
 * Told by QReaderClient when a QQ sign-in started for the reader plug-in ends, or on logout.
 */
public interface QLoginCallback {

    /** How the sign-in ended. */
    enum LoginState {
        STATE_LOGIN_SUCC, STATE_LOGIN_FAILED, STATE_LOGIN_CANCELLED, STATE_LOGOUT
    }

    /** loginInfo is null when no QQ account is signed in. */
    void onLoginStateChanged(LoginState state, SimpleLoginInfo loginInfo);
}
