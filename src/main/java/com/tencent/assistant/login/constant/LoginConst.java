package com.tencent.assistant.login.constant;

/**
 * The app's registration ids with the WeChat and QQ sign-in services. The values are local ones
 * that the sign-in stand-ins accept; a real registration replaces them.
 */
public final class LoginConst {
    private static final String WX_APP_ID = "wx0000000000000001";
    private static final String WX_APP_KEY = "00000000000000000000000000000001";
    private static final int QQ_APP_ID = 1001;
    private static final String QQ_OPEN_ID = "1002";

    private LoginConst() {
    }

    public static String getWXAppId() {
        return WX_APP_ID;
    }

    public static String getWXAppKey() {
        return WX_APP_KEY;
    }

    /** The app id the QQ sign-in SDK knows this app by. */
    public static int getQQAppId() {
        return QQ_APP_ID;
    }

    /** The app id of QQ's open sign-in (connect) for this app. */
    public static String getQQOpenId() {
        return QQ_OPEN_ID;
    }
}
