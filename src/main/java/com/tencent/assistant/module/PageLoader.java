package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

/**
 * Loads an app list's next page in the background before the user scrolls to it, from the cache
 * or the server (see AppListLoadTask), and keeps it until AppListEngine.loadNextPage takes it.
 */
class PageLoader implements Cloneable {
    final AppListEngine engine;

    /** The page context the loaded page was asked for. */
    byte[] context;

    int requestId = -1;

    /** Set when the loaded page has a page after it, which is then preloaded in turn. */
    boolean needPreload;

    private boolean loading;

    /** Set when the user asked for the page while it was still loading. */
    private boolean waiting;

    private long version;

    private ArrayList<SimpleAppModel> apps;

    private boolean hasMore;

    private byte[] nextContext;

    PageLoader(AppListEngine engine) {
        this.engine = engine;
    }

    /**
     * Starts loading the page for ctx, unless ctx is empty or that page is loading already.
     */
    synchronized void preload(byte[] ctx) {
        if (ctx == null || ctx.length == 0 || (loading && ctx == context)) {
            return;
        }
        context = ctx;
        apps = null;
        nextContext = null;
        needPreload = false;
        waiting = false;
        loading = true;
        requestId = engine.getUniqueId();
        TemporaryThreadManager.get().start(new AppListLoadTask(this));
    }

    /**
     * Keeps the loaded page; if the user was waiting for it, hands it to the engine now.
     */
    void onLoaded(long version, ArrayList<SimpleAppModel> apps, boolean hasMore, byte[] nextContext) {
        boolean deliver;
        synchronized (this) {
            this.version = version;
            this.apps = apps;
            this.hasMore = hasMore;
            this.nextContext = nextContext;
            needPreload = hasMore && nextContext != null && nextContext.length > 0;
            loading = false;
            deliver = waiting;
            waiting = false;
        }
        if (deliver) {
            engine.loadNextPage();
        }
    }

    /**
     * A failed preload is dropped; if the user was waiting, the engine asks the server itself.
     */
    void onLoadFailed() {
        boolean retry;
        synchronized (this) {
            loading = false;
            apps = null;
            retry = waiting;
            waiting = false;
            context = null;
        }
        if (retry) {
            engine.loadNextPage();
        }
    }

    synchronized boolean isLoading() {
        return loading;
    }

    synchronized void markWaiting() {
        waiting = true;
    }

    synchronized int getRequestId() {
        return requestId;
    }

    synchronized byte[] getContext() {
        return context;
    }

    synchronized ArrayList<SimpleAppModel> getApps() {
        return apps;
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
     * A copy of the loaded page, so the engine can use it while this loader goes on to the next.
     */
    @Override
    public synchronized PageLoader clone() {
        try {
            PageLoader copy = (PageLoader) super.clone();
            copy.apps = apps == null ? null : new ArrayList<SimpleAppModel>(apps);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
