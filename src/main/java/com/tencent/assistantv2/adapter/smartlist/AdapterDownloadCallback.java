package com.tencent.assistantv2.adapter.smartlist;

import android.widget.TextView;

import com.tencent.assistant.adapter.onemoreapp.DownloadStateCallback;
import com.tencent.assistant.adapter.onemoreapp.ExpandableItemViews;

/**
 * Lets the "one more app" helper find, in a smart list row's holder, the area it expands and the title it
 * writes to; rows that are not app rows have neither.
 */
class AdapterDownloadCallback implements DownloadStateCallback {

    final NoReasonSmartListAdapter builder;

    AdapterDownloadCallback(NoReasonSmartListAdapter builder) {
        this.builder = builder;
    }

    @Override
    public ExpandableItemViews getWrappedItemViews(Object holder) {
        return getItemViews(holder);
    }

    @Override
    public ExpandableItemViews getItemViews(Object holder) {
        return holder instanceof SmartListItemHolder ? ((SmartListItemHolder) holder).expandViews : null;
    }

    @Override
    public TextView getWrappedTitleView(Object holder) {
        return getTitleView(holder);
    }

    @Override
    public TextView getTitleView(Object holder) {
        return holder instanceof SmartListItemHolder ? ((SmartListItemHolder) holder).nameView : null;
    }

    /**
     * The list's category (as content id), or null for lists outside a category.
     */
    @Override
    public String getContentId() {
        long categoryId = this.builder.config.getCategoryId();
        return categoryId > 0 ? String.valueOf(categoryId) : null;
    }
}
