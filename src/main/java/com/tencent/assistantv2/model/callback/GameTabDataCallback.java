package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Told when a page of the game tab list arrives (or fails), with its color cards and list items.
 */
public interface GameTabDataCallback extends ActionCallback {
    void onDataReceived(int seq, int type, boolean hasNext, byte[] context, boolean isSuccess,
            ArrayList<ColorCardItem> titleItems, List<SearchResultItem> datas);
}
