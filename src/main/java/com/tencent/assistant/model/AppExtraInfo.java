package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PicInfo;

import java.io.Serializable;

/**
 * An extra line the server attaches to an app (such as an event or gift notice) and the link it opens.
 */
public class AppExtraInfo implements Serializable {

    public String text;
    public ActionUrl actionUrl;
    /** The notice's tag picture; null when it has none. */
    public PicInfo icon;

    public AppExtraInfo(String text) {
        this.text = text;
    }

    public ActionUrl getActionUrl() {
        return actionUrl;
    }

    public PicInfo getIcon() {
        return icon;
    }

    public String getName() {
        return text;
    }
}
