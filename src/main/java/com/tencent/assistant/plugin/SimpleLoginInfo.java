package com.tencent.assistant.plugin;

/**
 * The QQ account signed in, as the reader plug-in sees it.
 */
public class SimpleLoginInfo {
    public long uin;
    public String nickName;
    public String pic;
    public String sKey;

    @Override
    public String toString() {
        return "SimpleLoginInfo{uin=" + uin + ", nickName=" + nickName + ", pic=" + pic + "}";
    }
}
