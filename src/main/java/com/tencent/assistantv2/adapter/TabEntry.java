package com.tencent.assistantv2.adapter;

import com.tencent.assistant.protocol.jce.ActionUrl;

/**
 * One entry of the manage tab's list: a built-in tool (title and icon resources) or a server entry (title,
 * icon url, the plug-in or page it opens).
 */
class TabEntry {
    final AssistantTabAdapter adapter;
    String tag;
    int type;
    int titleRes;
    String title;
    int iconRes;
    String iconUrl;
    String packageName;
    String startActivity;
    ActionUrl actionUrl;
    String extraInfo;

    TabEntry(AssistantTabAdapter adapter) {
        this.adapter = adapter;
    }
}
