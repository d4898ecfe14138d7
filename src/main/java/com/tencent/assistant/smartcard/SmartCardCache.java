/*
 * Holds smart cards converted to models and grouped by list position, for subclasses that supply
 * the card type used in conversion. setCards replaces the whole cache, while appendCards merges
 * into it. In both cases a later card for the same position overwrites the earlier one.
 */
package com.tencent.assistant.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;
import com.tencent.assistant.utils.SmartCardConverter;
import com.tencent.assistant.utils.XLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SmartCardCache {
    /**
     * Wrapped as a synchronized map; getCards reads it without holding the cache's own lock.
     */
    protected Map<Integer, List<SmartCardBaseModel>> cardsByPosition = Collections.synchronizedMap(new HashMap());

    public void setCards(List<SmartCardWrapper> list) {
        loadCards(list, true);
    }

    public void appendCards(List<SmartCardWrapper> list) {
        loadCards(list, false);
    }

    public synchronized void clearCache() {
        this.cardsByPosition.clear();
    }

    private synchronized void loadCards(List<SmartCardWrapper> list, boolean clearFlag) {
        if (clearFlag) {
            this.cardsByPosition.clear();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                SmartCardWrapper card = list.get(i);
                // Invalid cards are skipped, so when appending they never replace an existing
                // entry at their position.
                if (isValidCard(card)) {
                    int position = card.position;
                    XLog.d("SmartCard", "start.....select position:" + position);
                    List<SmartCardBaseModel> models = SmartCardConverter.convertCards(card.cardList, getCardType());
                    XLog.d("SmartCard", "finish.....select position:" + position + ",models size:" + (models != null ? models.size() : 0));
                    // A null conversion result also leaves any earlier entry for that position in
                    // place.
                    if (models != null) {
                        this.cardsByPosition.put(position, models);
                    }
                }
            }
        }
    }

    public boolean isValidCard(SmartCardWrapper card) {
        return card != null && card.cardList != null && card.cardList.size() > 0;
    }

    public List<SmartCardBaseModel> getCards(int position) {
        // Returns null for a position with no stored cards.
        return this.cardsByPosition.get(position);
    }

    protected abstract int getCardType();
}
