/*
 * Applies a recommended-app response to a NormalErrorRecommendPage on the main thread. It logs the
 * raw list size, then acts only if the page has a recommendAppView. With an empty list it hides
 * the recommendation block; otherwise it filters the list against installed apps and fills the
 * block when at least three apps remain. In both cases it adjusts whether the error hint is pinned
 * to the parent's bottom, then shows the hint.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

class RecommendAppListTask implements Runnable {
    final RecommendAppListCallback outer;
    final GetRecommendAppListResponse response;
    final String cookieStr;
    final int errorCode;
    final int recommendType;

    RecommendAppListTask(RecommendAppListCallback recommendAppListCallback, GetRecommendAppListResponse getRecommendAppListResponse, int errorCode, int recommendType, String cookieStr) {
        this.outer = recommendAppListCallback;
        this.response = getRecommendAppListResponse;
        this.errorCode = errorCode;
        this.recommendType = recommendType;
        this.cookieStr = cookieStr;
    }

    @Override
    public void run() {
        ArrayList recommendAppList = null;
        if (this.response != null) {
            recommendAppList = this.response.appInfoList;
        }
        XLog.d("NormalErrorRecommendPage", "initRecommendApp end, errorCode=" + this.errorCode + ", recommendAppList.size=" + (recommendAppList != null && !recommendAppList.isEmpty() ? Integer.valueOf(recommendAppList.size()) : Integer.valueOf(0)));
        if (this.outer.page.recommendAppView != null) {
            int rule;
            // The hint layout's parent must be a RelativeLayout for this cast. The params are
            // edited in place and set back on the layout at the end.
            RelativeLayout.LayoutParams errorRelativeLayoutParams = (RelativeLayout.LayoutParams) this.outer.page.errorHintLayout.getLayoutParams();
            if (recommendAppList == null || recommendAppList.isEmpty()) {
                this.outer.page.recommendLayout.setVisibility(View.GONE);
                // Without recommendations the hint is pinned to the bottom, but only if it has
                // children to show.
                if (this.outer.page.errorHintLayout.getChildCount() > 0) {
                    errorRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            } else {
                XLog.d("NormalErrorRecommendPage", "initRecommendApp end, recommendAppList=" + this.outer.page.getTestMsg(recommendAppList));
                recommendAppList = this.outer.page.filterRecommendAppInfoListByInstalledList(recommendAppList);
                if (recommendAppList == null || recommendAppList.isEmpty()) {
                    rule = 0;
                } else {
                    rule = recommendAppList.size();
                }
                XLog.d("NormalErrorRecommendPage", "initRecommendApp end, after filter recommendAppList.size=" + rule);
                XLog.d("NormalErrorRecommendPage", "initRecommendApp end, after filter recommendAppList=" + this.outer.page.getTestMsg(recommendAppList));
                // Only show the recommendation block when enough apps remain after filtering
                if (recommendAppList.size() >= 3) {
                    // mEngineMap is read with a default of 0, and 0 (whether missing or stored)
                    // falls back to view test type 3; a stored 5 gives 5.
                    int viewTestType = this.outer.page.mEngineMap.get(this.recommendType, 0) != 0 ? this.outer.page.mEngineMap.get(this.recommendType) : 3;
                    int sceneType = this.outer.page.getRecommandTypeByErrorSence(viewTestType);
                    this.outer.page.recommendAppView.setRecommendApps(sceneType, recommendAppList, this.outer.page.getRecommendTitle(sceneType, this.cookieStr));
                    this.outer.page.recommendLayout.setVisibility(View.VISIBLE);
                }
                // A second argument of 0 removes the rule, so any non-empty response unpins the
                // hint. This happens even when fewer than three apps survive filtering, in which
                // case the block's visibility is left as it was.
                errorRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            this.outer.page.errorHintLayout.setLayoutParams(errorRelativeLayoutParams);
            this.outer.page.errorHintLayout.setVisibility(View.VISIBLE);
        }
    }
}
