package com.tencent.assistant.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One loaded page of an app list as engines hand it to screens: the apps, the cards shown between them,
 * and what the next request needs (data version, timestamp, search context and offset).
 */
public class AppListPageModel {

    private List<SimpleAppModel> appList;
    private List<?> colorCards;
    private List<SearchResultItem> items;
    private Map<?, ?> pageMap;
    private long version = -1;
    private long timestamp;
    private long contextId;
    private long pageOffset;
    private String cacheKey;

    public ArrayList<SimpleAppModel> getAppList() {
        return appList == null ? null : new ArrayList<SimpleAppModel>(appList);
    }

    public void setAppList(List<SimpleAppModel> appList) {
        this.appList = appList;
    }

    public void setColorCards(List<?> colorCards) {
        this.colorCards = colorCards;
    }

    public List<SearchResultItem> getItems() {
        return items;
    }

    public void setItems(List<SearchResultItem> items) {
        this.items = items;
    }

    public void setResultItems(List<SearchResultItem> items) {
        setItems(items);
    }

    public void setPageMap(Map<?, ?> pageMap) {
        this.pageMap = pageMap;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The search context the server gave this page; later requests and reports quote it. */
    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public long getRequestId() {
        return contextId;
    }

    public void setPageOffset(long pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
