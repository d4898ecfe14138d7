package com.tencent.assistant.st.model;

import java.io.Serializable;

/**
 * One step of an app's install as reported: what happened, when (server time), and any error.
 */
public class AppInstallDetail implements Serializable {

    public int eventId;
    public long eventTime;
    public int errorCode;
    public String errorDesc;
}
