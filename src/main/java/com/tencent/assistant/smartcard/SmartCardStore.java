package com.tencent.assistant.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardWrapper;

import java.util.List;

/**
 * Holds the app tab's smart cards, which AppTabDataManager fills page by page, by list position.
 */
public class SmartCardStore extends SmartCardCache {

    /** Adds the cards of one more page. */
    public void addCards(List<SmartCardWrapper> list) {
        appendCards(list);
    }

    /** The app tab's page id. */
    @Override
    protected int getCardType() {
        return 200501;
    }
}
