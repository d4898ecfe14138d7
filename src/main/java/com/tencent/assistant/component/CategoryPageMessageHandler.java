package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;

import java.util.List;
import java.util.Map;

/**
 * Applies category results to the category list: message 1 carries the loaded lists (colour cards,
 * categories, entries under keys 0 to 2), message 2 redraws the rows already held.
 */
class CategoryPageMessageHandler extends ViewInvalidateMessageHandler {
    final CategoryListView listView;

    CategoryPageMessageHandler(CategoryListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg.what == 1) {
            Map map = (Map) msg.params;
            List<ColorCardItem> cards = map == null ? null : (List<ColorCardItem>) map.get(0);
            List<AppCategory> categories = map == null ? null : (List<AppCategory>) map.get(1);
            List<AppCategory> entries = map == null ? null : (List<AppCategory>) map.get(2);
            listView.onCategoryListLoadFinishedHandler(msg.arg2, msg.arg1, cards, categories, entries);
        } else if (listView.mAdapter != null) {
            listView.mListener.onNetworkNoError();
            listView.mAdapter.notifyDataSetChanged();
        }
    }
}
