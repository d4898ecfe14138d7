package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.home.PagerContext;

import java.util.List;

/**
 * Told when the home (discover) page has a new page of banners and list items, or failed to get one.
 */
public interface HomeListener extends ActionCallback {
    void onHomeListLoaded(int type, int errorCode, boolean isLast, PagerContext context, boolean fromCache,
            List<BannerItem> banners, List<SearchResultItem> items);
}
