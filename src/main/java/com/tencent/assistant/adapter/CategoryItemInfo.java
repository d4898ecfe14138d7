package com.tencent.assistant.adapter;

/**
 * A category cell or tag as it is reported and opened: category, tag, names, tag type and icon.
 */
public class CategoryItemInfo {
    public long categoryId;
    public long tagId;
    public String name;
    public int type;
    public String iconUrl;
    public String extraData;

    public CategoryItemInfo(long categoryId, long tagId, String name, int type, String iconUrl, String extraData) {
        this.categoryId = categoryId;
        this.tagId = tagId;
        this.name = name;
        this.type = type;
        this.iconUrl = iconUrl;
        this.extraData = extraData;
    }
}
