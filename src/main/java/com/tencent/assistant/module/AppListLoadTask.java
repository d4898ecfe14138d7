/*
 * Background step of a page preload: it serves the loader's page from the cache when the cached
 * copy is usable, and otherwise sends a real request through the owning engine.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.GetAppListResponse;

import java.util.ArrayList;

class AppListLoadTask implements Runnable {

    final PageLoader loader;

    AppListLoadTask(PageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        GetAppListResponse rsp = AppSingletonManager.getInstance().getAppList(loader.engine.categoryId,
                loader.engine.sortId, loader.context);
        // The cache is bypassed when the entry is missing, has a version different from the
        // engine's listVersion, or has no cards.
        if (rsp == null || rsp.version != loader.engine.listVersion || rsp.cardList == null
                || rsp.cardList.size() <= 0) {
            // 缓存不可用时向服务器请求
            loader.requestId = loader.engine.sendRequest(loader.requestId, loader.context);
            return;
        }
        ArrayList<SimpleAppModel> retList = AppModelHelper.cardsToModels(rsp.cardList);
        boolean hasMore = rsp.hasNext == 1 ? true : false;
        loader.onLoaded(rsp.version, retList, hasMore, rsp.pageContext);
    }
}
