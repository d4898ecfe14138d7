/*
 * Value object for one tab entry in AssistantTabAdapter. It holds display text, an image URL with
 * its width and height, a kind byte and the ActionUrl to navigate to. tag, label and detail start
 * as empty strings rather than null.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.assistant.protocol.jce.ActionUrl;

// 存储信息值对象
public class TabItemInfo {

    final AssistantTabAdapter owner;

    public String title;

    public String description;

    public String tag = "";

    public String imageUrl;// 图片url

    public int width;
    public int height;

    public byte kind;

    public ActionUrl actionUrl = null; // 需要跳转的连接

    public String label = "";
    public String detail = "";

    public TabItemInfo(AssistantTabAdapter owner) {
        this.owner = owner;
    }
}
