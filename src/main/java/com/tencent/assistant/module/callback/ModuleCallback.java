package com.tencent.assistant.module.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.protocol.jce.TagGroup;
import java.util.List;

/**
 * Receives pages of a module's list; listeners override the name they use.
 */
public interface ModuleCallback extends ActionCallback {
    // The engines call onPageLoaded; the category page's listener takes it as onDataLoaded.
    default void onPageLoaded(int errorCode, int seq, boolean hasNext, List<SearchResultItem> items, List<TagGroup> tagGroups) {
        onDataLoaded(errorCode, seq, hasNext, items, tagGroups);
    }

    default void onDataLoaded(int errorCode, int seq, boolean hasNext, List<SearchResultItem> items, List<TagGroup> tagGroups) {
    }
}
