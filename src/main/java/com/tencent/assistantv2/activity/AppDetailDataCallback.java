/*
 * Receives the four asynchronous results for the app detail page and hands them to the activity.
 * Detail results pass through unchanged. Author-app results are dropped when bit value 2 of
 * displayMode is set, and recommendation results when bit value 1 is set. Recommendation and tag
 * replies are also ignored unless their sequence number matches the id stored in requestIds. Tag
 * results are shown at once when dataLoaded is set; otherwise they are parked in
 * pendingMessages[6] for AppDetailPageScrollListener's case 6 to replay.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.AuthorAppsCallback;
import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.protocol.jce.GetAppTagInfoListResponse;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistantv2.model.apptag.AppTagCallback;

import java.util.HashMap;
import java.util.List;

class AppDetailDataCallback implements AppDetailCallback, AuthorAppsCallback, RecommendAppCallback, AppTagCallback
{
    final AppDetailActivityV5 activity;

    AppDetailDataCallback(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAppDetailLoaded(int seq, int errorCode, AppModelInfo appDetail, int extra)
    {
        activity.handleLoadResult(seq, errorCode, appDetail, extra);
    }

    @Override
    public void onAuthorAppsLoaded(int seq, int errorCode, boolean hasNext, List<SimpleAppModel> apps,
            boolean isFirstPage, byte[] pageContext)
    {
        // Bit value 2 of displayMode suppresses author apps: displayMode 3 drops them, while
        // displayMode 1 passes them on.
        if ((activity.displayMode & 2) == 0)
            activity.dispatchPageData(seq, errorCode, isFirstPage, apps, hasNext, pageContext);
    }

    @Override
    public void onRecommendAppsLoaded(int seq, int ret, String recommend, GetRecommendAppListResponse response)
    {
        // Only the reply to the latest recommend request, whose id sits in requestIds[1], is
        // accepted; older replies return here.
        if (activity.requestIds[1] != seq)
        {
            return;
        }
        if ((activity.displayMode & 1) == 0)
            activity.handleRecommendResult(ret, response);

    }

    @Override
    public void onAppTagsLoaded(int seq, int ret, GetAppTagInfoListResponse response)
    {
        // A failed reply, or one from a tag request that is no longer requestIds[6], changes
        // nothing.
        if (ret != 0 || seq != activity.requestIds[6]) {
            return;
        }
        if (activity.sameTagApp) {
            // With sameTagApp set, the size check below fails, so no related cards are shown,
            // though the tag list still is.
            response.relatedTags.clear();
        }
        if (activity.dataLoaded) {
            activity.tabView.getDetailView().showAppTags(response.tagList, activity.appModel.appId, activity.appModel.packageName);
            // Related cards need at least two related tags; one tag shows none.
            if (response.relatedTags.size() >= 2) {
                activity.relatedView.setCardItems(response.relatedText, response.relatedTags, activity.displayMode);
            }
        } else {
            // Parked until page data arrives. The keys reuse the names hasNext, pageContext and
            // pageText for the tag list, related tags and related text, and the scroll listener's
            // case 6 reads them back under the same keys.
            activity.pendingMessages[6] = new ViewInvalidateMessage(6);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("hasNext", response.tagList);
            params.put("pageContext", response.relatedTags);
            params.put("pageText", response.relatedText);
            activity.pendingMessages[6].params = params;
        }
    }

}
