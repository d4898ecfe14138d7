package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.tencent.assistant.model.SearchResultItem;

/**
 * Builds and binds one kind of smart list row: createItemView makes the view and its holder, bindView fills
 * them with an item.
 */
public abstract class ItemBuilderBase {

    protected Context context;
    protected SmartListConfig config;

    public ItemBuilderBase(Context context, SmartListConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract Pair<View, Object> createItemView();

    public abstract void bindView(View view, Object holder, int position, SearchResultItem item);
}
