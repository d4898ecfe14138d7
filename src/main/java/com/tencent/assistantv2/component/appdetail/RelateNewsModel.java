package com.tencent.assistantv2.component.appdetail;

/**
 * The game news shown on a game's detail page: a title, up to three items and the "more" link.
 */
public class RelateNewsModel {
    public String title;
    /** Where "more" goes. */
    public String jumpUrl;
    public boolean showMore;
    public RelateNewsItem[] items = new RelateNewsItem[3];
}
