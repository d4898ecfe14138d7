package com.tencent.assistant.login.ticket;

/**
 * The signed-in person's profile as kept with the ticket: picture URL, nickname, the privacy
 * switches (bitmap) and the account it belongs to.
 */
public class LoginProfile {
    public String iconUrl;
    public String nickName;
    public long bitmap;
    public String account;

    public LoginProfile(String iconUrl, String nickName, long bitmap) {
        this.iconUrl = iconUrl;
        this.nickName = nickName;
        this.bitmap = bitmap;
    }
}
