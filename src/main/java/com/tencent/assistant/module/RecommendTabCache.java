/*
 * Prefetches the next recommend-tab page in the background and holds the result until loadMore
 * asks for it. State 0 means empty and 1 means a prefetch request is in flight. State 2 means the
 * prefetch finished, either with stored cards or after a failure marked it ready. The engine
 * routes a response here only when its id equals this cache's id, so reset, which sets the id to
 * -1, detaches any prefetch still in flight.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

class RecommendTabCache implements Cloneable {
    PageState params;
    private ArrayList<CardItemWrapper> cards;
    private ArrayList<SmartCardWrapper> smartCards;
    int requestId;
    private long timestamp;
    private int state;
    final RecommendTabEngine owner;

    public RecommendTabCache(RecommendTabEngine owner) {
        this.owner = owner;
        state = 0;
        requestId = -1;
        params = new PageState(owner);
    }

    /**
     * With a non-empty cookie, this drops any earlier result, copies the paging fields, takes a
     * fresh id from the engine and starts the request on a worker thread.
     */
    public void cacheParams(PageState p) {
        if (p != null && p.cookie.length != 0) {
            reset();
            state = 1;
            params.copyFrom(p);
            this.requestId = owner.getUniqueId();
            TemporaryThreadManager.get().start(new CacheSaveTask(this));
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public void reset() {
        requestId = -1;
        params.cookie = null;
        params.offset = 0;
        params.hasMore = false;
        this.cards = null;
        state = 0;
    }

    /**
     * True only while a prefetch is in flight, not once a result has been stored.
     */
    public boolean isLoaded() {
        return state == 1;
    }

    public PageState getParams() {
        return params;
    }

    public ArrayList<CardItemWrapper> getCards() {
        return cards;
    }

    public ArrayList<SmartCardWrapper> getSmartCards(){
        return smartCards;
    }

    public boolean isMore() {
        return params.hasMore;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void markReady() {
        state = 2;
    }

    /**
     * Copies the paging fields instead of keeping the passed object, so later changes to the
     * engine's own state do not move the cached position.
     */
    public void store(long timestamp, ArrayList<CardItemWrapper> cards, PageState params
            , ArrayList<SmartCardWrapper> smartCards) {
        this.timestamp = timestamp;
        this.cards = cards;
        this.params.copyFrom(params);
        this.smartCards = smartCards;
        state = 2;
    }

    /**
     * The card list is copied one level deep; params and smartCards stay shared with the original
     * because super.clone copies references.
     */
    @Override
    public RecommendTabCache clone(){
        RecommendTabCache cache = null;
        try {
            cache = (RecommendTabCache) super.clone();
            if (this.cards != null) {
                cache.cards = (ArrayList<CardItemWrapper>)this.cards.clone();
            }
        } catch (CloneNotSupportedException e) {
            cache = this;
        }
        return cache;
    }
}
