/*
 * Callback contract for a paged search result that delivers banner items and search result items,
 * together with the result code, type, hit flag and paging state.
 */
package com.tencent.assistantv2.model.callback;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.module.callback.ActionCallback;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.home.PagerContext;

import java.util.List;

public interface BannerSearchCallback extends ActionCallback {

    void onResult(int resCode, int type, boolean isHit, PagerContext pagerContext, boolean hasNext, List<BannerItem> list, List<SearchResultItem> dataList);
}
