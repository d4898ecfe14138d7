package com.tencent.assistant.manager;

import android.util.Base64;

import com.tencent.assistant.db.StructCache;
import com.tencent.assistant.protocol.jce.GetDiscoverResponse;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

/**
 * Keeps the last home feed answers (each discover page by its page context, and the smart cards)
 * so the home page shows them at once on the next start.
 */
public class HomeCacheManager {
    private static final String DISCOVER = "home_discover";
    private static final String SMART_CARDS = "home_smartcards";
    private static HomeCacheManager instance;

    public static synchronized HomeCacheManager getInstance() {
        if (instance == null) {
            instance = new HomeCacheManager();
        }
        return instance;
    }

    /** The first page has no page context. */
    private static String pageKey(byte[] pageContext) {
        return pageContext == null || pageContext.length == 0 ? "first" : Base64.encodeToString(pageContext, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public boolean saveDiscover(byte[] pageContext, GetDiscoverResponse response) {
        return response != null && StructCache.saveStruct(DISCOVER, pageKey(pageContext), response);
    }

    public GetDiscoverResponse getDiscover(byte[] pageContext) {
        return (GetDiscoverResponse) StructCache.loadStruct(DISCOVER, pageKey(pageContext), GetDiscoverResponse.class);
    }

    public boolean saveSmartCards(GetSmartCardsResponse response) {
        return response != null && StructCache.saveStruct(SMART_CARDS, response);
    }

    public GetSmartCardsResponse getSmartCards() {
        return (GetSmartCardsResponse) StructCache.loadStruct(SMART_CARDS, GetSmartCardsResponse.class);
    }
}
