package com.tencent.assistantv2.adapter.smartlist;

/**
 * Where a smart card sits in a list, for its statistics: the page (scene), the list's stat key, the search it
 * came from and its position.
 */
public class SmartListCardParams {
    private int scene;
    private String pageTag;
    private long searchId;
    private int position;

    public SmartListCardParams setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public SmartListCardParams setPageTag(String pageTag) {
        this.pageTag = pageTag;
        return this;
    }

    public SmartListCardParams setSearchId(long searchId) {
        this.searchId = searchId;
        return this;
    }

    public SmartListCardParams setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getScene() {
        return this.scene;
    }

    /** The page the card is on, which a page opened from it names as its previous page. */
    public int getPageId() {
        return this.scene;
    }

    /** The list's stat key, carried as the records' extra data. */
    public String getExtraData() {
        return this.pageTag;
    }

    public long getSearchId() {
        return this.searchId;
    }

    public int getPosition() {
        return this.position;
    }

    public int getCardPosition() {
        return getPosition();
    }

    public int getIndex() {
        return getPosition();
    }
}
