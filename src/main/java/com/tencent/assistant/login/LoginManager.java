package com.tencent.assistant.login;

/**
 * The sign-in as the home feed asks for it, under the name it uses; each call goes to LoginProxy.
 */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public String getMobileQSid() {
        return LoginProxy.getInstance().getMobileQSid();
    }
}
