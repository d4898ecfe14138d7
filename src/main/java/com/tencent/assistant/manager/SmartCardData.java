/*
 * Holds one app list answer as SmartCardCallback received it. It can wait in pendingData until the
 * smart cards are ready, and then it feeds notifyDataReady.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

class SmartCardData {
    int groupId;

    int pageIndex;

    boolean hasMore;

    byte[] contextData;

    boolean isEnd;

    ArrayList<ColorCardItem> colorCards;

    List<SimpleAppModel> apps;

    final AppTabDataManager manager;

    SmartCardData(AppTabDataManager appTabDataManager) {
        this.manager = appTabDataManager;
    }
}
