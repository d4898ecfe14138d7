package com.tencent.assistant.smartcard;

import com.tencent.assistant.protocol.jce.SmartCardWrapper;

import java.util.List;

/**
 * Holds the game tab's smart cards, which RecommendTabEngine fills, by list position.
 */
public class SmartCardHolder extends SmartCardCache {

    /** Replaces the cards with those of a new first page. */
    public void setSmartCards(List<SmartCardWrapper> list) {
        setCards(list);
    }

    /** The game tab's page id. */
    @Override
    protected int getCardType() {
        return 200601;
    }
}
