package com.tencent.assistant.module.callback;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import java.util.ArrayList;
import com.tencent.assistant.model.SearchResultItem;

import java.util.List;

/**
 * Receives the app tab's list once its cards and apps have both arrived.
 */
public interface SmartCardUpdateCallback extends ActionCallback {
    void onAppTabDataUpdated(int groupId, int pageIndex, boolean hasMore, byte[] contextData, boolean isEnd, ArrayList<ColorCardItem> cards,
            List<SearchResultItem> items);
}
