package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.CardItemWrapper;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.smartcard.SmartCardCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Told by RecommendTabEngine when a page of the recommend (game) tab arrives or fails.
 */
public interface RecommendTabCallback extends ActionCallback {
    void onRecommendResult(int requestId, int errorCode, boolean hasMore, byte[] cookie, boolean isRefresh,
            ArrayList<ColorCardItem> colorCards, List<CardItemWrapper> cards, SmartCardCache smartCards);
}
