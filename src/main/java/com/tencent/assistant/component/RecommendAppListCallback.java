/*
 * Receives the recommended-app list result for a NormalErrorRecommendPage. It hands the response,
 * the two integer codes and the cookie string to a RecommendAppListTask posted on the main thread,
 * where the page's views are changed.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.module.callback.RecommendAppCallback;
import com.tencent.assistant.protocol.jce.GetRecommendAppListResponse;
import com.tencent.assistant.utils.ThreadHandlers;

class RecommendAppListCallback implements RecommendAppCallback {
    final NormalErrorRecommendPage page;

    RecommendAppListCallback(NormalErrorRecommendPage normalErrorRecommendPage) {
        this.page = normalErrorRecommendPage;
    }

    @Override
    public void onRecommendAppList(int callbackErrorCode, int cancel, String cookieStr, GetRecommendAppListResponse response) {
        ThreadHandlers.getMainHandler().post(new RecommendAppListTask(this, response, cancel, callbackErrorCode, cookieStr));
    }
}
