package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.protocol.jce.TagGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives pages of an app list with their tag groups; listeners override the name they use.
 */
public interface AppListCallback extends ActionCallback {
    // The engines call onAppListLoaded; a listener written as onDataResult gets it through this default.
    default void onAppListLoaded(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps, List<TagGroup> tagGroups) {
        onDataResult(seq, errorCode, isFirstPage, apps, tagGroups);
    }

    default void onDataResult(int seq, int errorCode, boolean isFirstPage, List<SimpleAppModel> apps, List<TagGroup> tagGroups) {
    }

    default void onAppListLoaded(int groupId, int pageIndex, boolean hasMore, byte[] contextData, boolean isEnd,
            ArrayList<ColorCardItem> colorCards, List<SearchResultItem> items) {
    }
}
