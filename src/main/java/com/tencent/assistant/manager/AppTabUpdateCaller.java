/*
 * Carries one merged result from notifyDataReady to postCallback: the fields of the app list
 * answer together with the entries buildEntries made from it.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SmartCardUpdateCallback;

import java.util.List;

class AppTabUpdateCaller implements CallbackHelper.Caller<SmartCardUpdateCallback> {
    final AppTabDataManager manager;

    final SmartCardData data;

    final List items;

    AppTabUpdateCaller(AppTabDataManager appTabDataManager, SmartCardData smartCardData, List list) {
        this.manager = appTabDataManager;
        this.data = smartCardData;
        this.items = list;
    }

    /**
     * Passes the stored fields in the order onAppTabDataUpdated takes them, with items last. items
     * is null when the answer held no apps.
     */
    @Override
    public void call(SmartCardUpdateCallback smartCardUpdateCallback) {
        smartCardUpdateCallback.onAppTabDataUpdated(this.data.groupId, this.data.pageIndex, this.data.hasMore, this.data.contextData, this.data.isEnd, this.data.colorCards, this.items);
    }
}
