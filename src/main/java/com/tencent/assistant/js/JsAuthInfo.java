package com.tencent.assistant.js;

/**
 * An open sign-in handed to a page by the app that opened it: open id, access token and the app id
 * they were issued for.
 */
public class JsAuthInfo {
    public String openId;
    public String accessToken;
    public long openAppId;
}
