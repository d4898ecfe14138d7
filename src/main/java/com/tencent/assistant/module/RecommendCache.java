package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

/**
 * Loads the recommend list's next page ahead of time, from storage or the server (see
 * RecommendCacheLoader), and keeps it until RecommendEngine.refresh takes it.
 */
class RecommendCache implements Cloneable {
    final RecommendEngine engine;

    /** The page context the page is loaded for. */
    byte[] requestContext;

    int requestSeq = -1;

    /** Set when the loaded page has one after it, which is then loaded in turn. */
    boolean canPrefetch;

    private boolean requesting;

    /** Set when refresh asked for the page while it was still loading. */
    private boolean requested;

    private long version;

    private ArrayList<SimpleAppModel> appList;

    private boolean hasMore;

    private byte[] nextContext;

    RecommendCache(RecommendEngine engine) {
        this.engine = engine;
    }

    /**
     * Starts loading the page for context, unless it is empty or that page is loading already.
     */
    synchronized void prefetch(byte[] context) {
        if (context == null || context.length == 0 || (requesting && context == requestContext)) {
            return;
        }
        requestContext = context;
        appList = null;
        nextContext = null;
        canPrefetch = false;
        requested = false;
        requesting = true;
        requestSeq = engine.getUniqueId();
        TemporaryThreadManager.get().start(new RecommendCacheLoader(this));
    }

    /**
     * Keeps the loaded page; if refresh was waiting for it, hands it over now.
     */
    void setResult(long version, ArrayList<SimpleAppModel> apps, boolean hasNext, byte[] next) {
        boolean deliver;
        synchronized (this) {
            this.version = version;
            this.appList = apps;
            this.hasMore = hasNext;
            this.nextContext = next;
            canPrefetch = hasNext && next != null && next.length > 0;
            requesting = false;
            deliver = requested;
            requested = false;
        }
        if (deliver) {
            engine.refresh();
        }
    }

    /**
     * A failed load is dropped; if refresh was waiting, the engine asks the server itself.
     */
    void onLoadFailed() {
        boolean retry;
        synchronized (this) {
            requesting = false;
            appList = null;
            requestContext = null;
            retry = requested;
            requested = false;
        }
        if (retry) {
            engine.refresh();
        }
    }

    synchronized boolean isRequesting() {
        return requesting;
    }

    synchronized void markRequested() {
        requested = true;
    }

    synchronized int getSeq() {
        return requestSeq;
    }

    synchronized byte[] getContext() {
        return requestContext;
    }

    synchronized ArrayList<SimpleAppModel> getAppList() {
        return appList;
    }

    synchronized long getVersion() {
        return version;
    }

    synchronized boolean hasMore() {
        return hasMore;
    }

    synchronized byte[] getNextContext() {
        return nextContext;
    }

    /**
     * A copy of the loaded page, so the engine can use it while this cache loads the next.
     */
    @Override
    public synchronized RecommendCache clone() {
        try {
            RecommendCache copy = (RecommendCache) super.clone();
            copy.appList = appList == null ? null : new ArrayList<SimpleAppModel>(appList);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
