/*
 * Receives both answers for AppTabDataManager and writes its readiness flags directly. Whichever
 * answer arrives second calls notifyDataReady. If the card answer comes last, it passes the app
 * list held in pendingData; if the app list comes last, it passes the new data at once. A failed
 * card request counts as ready with no new cards, so a waiting app list is still released.
 */
package com.tencent.assistant.manager;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.RecommendCallback;
import com.tencent.assistant.module.callback.SmartCardsCallback;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.SmartCardWrapper;

import java.util.ArrayList;
import java.util.List;

class SmartCardCallback implements SmartCardsCallback, RecommendCallback {
    final AppTabDataManager manager;

    SmartCardCallback(AppTabDataManager appTabDataManager) {
        this.manager = appTabDataManager;
    }

    @Override
    public void onSmartCardsLoaded(int i, int i2, List<SmartCardWrapper> list, int i3, JceStruct jceStruct) {
        if (jceStruct != null) {
            GetSmartCardsResponse response = (GetSmartCardsResponse) jceStruct;
            // Takes the manager's lock, as buildEntries does, so cards are not added while entries
            // are being built.
            synchronized (this.manager) {
                this.manager.smartCardStore.addCards(response.cards);
            }
        }
        this.manager.cardsReady = true;
        if (this.manager.appsReady) {
            this.manager.notifyDataReady(this.manager.pendingData);
        }
    }

    @Override
    public void onSmartCardsFailed(int i, int i2) {
        this.manager.cardsReady = true;
        if (this.manager.appsReady) {
            this.manager.notifyDataReady(this.manager.pendingData);
        }
    }

    @Override
    public void onAppListLoaded(int groupId, int pageIndex, boolean hasMore, byte[] contextData, boolean isEnd, ArrayList<ColorCardItem> cards, List<SimpleAppModel> apps) {
        // Recorded here for the interval check in triggerUpdate.
        this.manager.lastUpdateTime = System.currentTimeMillis();
        SmartCardData data = new SmartCardData(this.manager);
        data.groupId = groupId;
        data.pageIndex = pageIndex;
        data.hasMore = hasMore;
        data.contextData = contextData;
        data.isEnd = isEnd;
        data.colorCards = cards;
        data.apps = apps;
        this.manager.appsReady = true;
        if (!this.manager.cardsReady) {
            this.manager.pendingData = data;
        } else {
            this.manager.notifyDataReady(data);
        }
    }
}
