package com.tencent.assistant.model;

/**
 * 应用库分类实体
 */
public class AppTypeInfo
{
    public static enum AppType
    {
        UNKNOWN, NORMAL, GAME;
    }

    public long typeId;
    public String name;
    public long count;
    public String iconUrl;
    /**
     * No default is set, so appType is null until assigned.
     */
    public AppType appType;
    /** Set when the entry types one installed app (AppTypeTable). */
    public String packageName;
    public long versionCode;
    public long lastUpdateTime;
    public String extras;
}
