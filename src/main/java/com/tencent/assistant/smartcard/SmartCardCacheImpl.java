package com.tencent.assistant.smartcard;

/**
 * Holds the home page's smart cards, by list position.
 */
public class SmartCardCacheImpl extends SmartCardCache {

    /** The home (discover) page's id. */
    @Override
    protected int getCardType() {
        return 2001;
    }
}
