package com.tencent.assistantv2.st.page;

import java.io.Serializable;

/**
 * What an outside caller (another app, a web page) said about itself when it opened a screen, kept for the
 * statistics of what that screen reports.
 */
public class STExternalInfo implements Serializable {
    public String via;
    public String uin;
    public String packageName;
    public String versionCode;
    public String externalParam;
    public String traceId;
    public String ipcStatExtra;
    public String sourceModule;
    public String sourceAction;
    public String sourcePage;
    public String sourceSlot;
    public String extraTag;
    public String statParam;
}
