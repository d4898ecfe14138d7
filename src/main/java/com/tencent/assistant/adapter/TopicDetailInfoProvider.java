/*
 * DownloadStateCallback for SpecailTopicDetailAdapter that unwraps row holders into the views the
 * download-state logic asks for. Holders arrive as Object. The wrapped getters expect a
 * TopicHolderWrapper and read its inner TopicViewHolder, while the plain getters expect a
 * TopicViewHolder directly. Any other type, a null holder, or a wrapper without an inner holder
 * yields null. getContentId tags reports with the adapter's topic id as a special content id.
 */
package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.adapter.onemoreapp.DownloadStateCallback;
import com.tencent.assistant.adapter.onemoreapp.ExpandableItemViews;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

class TopicDetailInfoProvider implements DownloadStateCallback {

    final SpecailTopicDetailAdapter adapter;

    TopicDetailInfoProvider(SpecailTopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ExpandableItemViews getWrappedItemViews(Object holder) {
        if (holder != null && (holder instanceof TopicHolderWrapper)) {
            TopicHolderWrapper hw = (TopicHolderWrapper) holder;
            if (hw.topicHolder != null) {
                return hw.topicHolder.itemInfo;
            }
        }
        return null;
    }

    @Override
    public ExpandableItemViews getItemViews(Object holder) {
        if (holder != null && (holder instanceof TopicViewHolder)) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            return viewHolder.itemInfo;
        }
        return null;
    }

    @Override
    public TextView getWrappedTitleView(Object holder) {
        if (holder != null && (holder instanceof TopicHolderWrapper)) {
            TopicHolderWrapper hw = (TopicHolderWrapper) holder;
            if (hw.topicHolder != null) {
                return hw.topicHolder.titleView;
            }
        }
        return null;
    }

    @Override
    public TextView getTitleView(Object holder) {
        if (holder != null && (holder instanceof TopicViewHolder)) {
            TopicViewHolder viewHolder = (TopicViewHolder) holder;
            return viewHolder.titleView;
        }
        return null;
    }

    @Override
    public String getContentId() {
        // topicId is read at each call, so the content id follows the adapter's current topic.
        return STInfoUtils.buildContentId(STCommonInfo.ContentIdType.SPECIAL, String.valueOf(adapter.topicId));
    }

}
