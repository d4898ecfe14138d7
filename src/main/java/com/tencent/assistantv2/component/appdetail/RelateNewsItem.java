package com.tencent.assistantv2.component.appdetail;

/**
 * One game news item: a review, a guide or news (opened at url), or a special item such as a video (played
 * from specialUrl).
 */
public class RelateNewsItem {
    public long id;
    public String title;
    /** A short summary, when the item has one. */
    public String desc;
    public String picUrl;
    public boolean isSpecial;
    public String url;
    public String specialUrl;
}
