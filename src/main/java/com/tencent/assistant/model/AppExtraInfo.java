package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.ActionUrl;

import java.io.Serializable;

/**
 * An extra line the server attaches to an app (such as an event or gift notice) and the link it opens.
 */
public class AppExtraInfo implements Serializable {

    public String text;
    public ActionUrl actionUrl;

    public AppExtraInfo(String text) {
        this.text = text;
    }

    public ActionUrl getActionUrl() {
        return actionUrl;
    }
}
