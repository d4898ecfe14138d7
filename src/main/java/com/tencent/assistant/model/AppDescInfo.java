package com.tencent.assistant.model;

/**
 * The description block a list card shows under an app: title, icon, summary text and the link it opens.
 */
public class AppDescInfo {

    public String title;
    public String iconUrl;
    public String jumpUrl;
    /** The description with its HTML markup applied; null when the server sent none. */
    public CharSequence content;
    /** A one-line summary, shown in place of the app's own text. */
    public String summary;
}
