/*
 * Runnable that sends a ShareBaseModel to WeChat as a web page. It creates the engine's WeChat API
 * on first use and registers the app id. It then builds a WXMediaMessage from the jump URL, title
 * and summary, stores it on the engine, and sends it with or without a thumbnail.
 */
package com.tencent.assistant.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class WeChatShareTask implements Runnable {

    final ShareEngine engine;
    final Context context;
    final ShareBaseModel model;

    WeChatShareTask(ShareEngine engine, Context context, ShareBaseModel model) {
        this.engine = engine;
        this.context = context;
        this.model = model;
    }

    public void run() {
        if (engine.wxApi == null) {
            engine.wxApi = WXAPIFactory.createWXAPI(context, WXEntryActivity.appId, false);
        }
        // Registration runs on every call, even when the API object already existed.
        engine.wxApi.registerApp(WXEntryActivity.appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = model.jumpUrl;
        engine.wxMediaMessage = new WXMediaMessage(webpage);
        engine.wxMediaMessage.title = model.title;
        engine.wxMediaMessage.description = model.summary;

        if (TextUtils.isEmpty(model.imageUrl)) {
            engine.sendWXMessage(engine.wxMediaMessage, null);
        } else {
            // The engine is passed as the third argument to getThumbnail. When the cache returns
            // no live bitmap, nothing is sent in this run, and the built message stays in
            // engine.wxMediaMessage.
            Bitmap bmp = ThumbnailCacheManager.getInstance().getThumbnail(model.imageUrl, 1, engine);
            if (bmp != null && !bmp.isRecycled()) {
                engine.sendWXMessage(engine.wxMediaMessage, bmp);
            }
        }
    }
}
