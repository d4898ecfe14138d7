/*
 * Turns a finished icon download into desktop shortcuts. Each entry in MainActivity.shortCuts
 * whose icon URL equals the request URL gets a launch intent for ShortCutActivity, a 48 dp icon, a
 * broadcast and a statistics report. Failed requests, null or recycled bitmaps and a null
 * shortCuts list all produce nothing.
 */
package com.tencent.assistantv2.activity;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.protocol.jce.DesktopShortCut;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

class ShortCutIconCallback implements ThumbnailRequestListener {

    final MainActivity activity;

    ShortCutIconCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest request) {
        if (request.bitmap != null && !request.bitmap.isRecycled() && this.activity.shortCuts != null) {
            for (int i = 0; i < this.activity.shortCuts.size(); i++) {
                DesktopShortCut shortCut = this.activity.shortCuts.get(i);
                // Matching goes through the whole list, so several shortcuts sharing one icon URL
                // each get a shortcut; a null request URL matches none.
                if (request.getUrl() != null && request.getUrl().equals(shortCut.getIconUrl())) {
                    Intent intent = new Intent("com.tencent.assistant.SHORTCUT");
                    intent.setClassName(AstApp.getInstance().getPackageName(), "com.tencent.assistant.activity.ShortCutActivity");
                    // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an already running
                    // ShortCutActivity when it is launched.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A shortcut without a package opens a URL, which is added only when the
                    // action URL is non-empty; a shortcut with a package passes pkgName and, if
                    // present, channelId.
                    if (TextUtils.isEmpty(shortCut.getPackageName())) {
                        if (!TextUtils.isEmpty(shortCut.getActionUrl().getUrl())) {
                            intent.putExtra("url", shortCut.getActionUrl().getUrl());
                        }
                    } else {
                        intent.putExtra("pkgName", shortCut.getPackageName());
                        if (!TextUtils.isEmpty(shortCut.getChannelId())) {
                            intent.putExtra("channelId", shortCut.getChannelId());
                        }
                    }
                    // Dev builds also append the shortcut to a log file.
                    if (Global.isDev()) {
                        XLog.fLog("BaoShortCut", "icon url:" + shortCut.getIconUrl() + ",name:" + shortCut.getName() + ",short cut:" + shortCut, "short.txt", false, true);
                    }
                    // The icon is centre-cropped and scaled to 48 dp square, for example 96 by 96
                    // pixels at a density of 2.
                    this.activity.createDesktopShortcut(ThumbnailUtils.extractThumbnail(request.bitmap, DisplayUtils.dpToPxInt(48.0f), DisplayUtils.dpToPxInt(48.0f)), shortCut.getName(), intent);
                    this.activity.sendBroadcast(intent);
                    StatReporter.reportSTInfo(new STInfoV2(204003, "03_001", 2000, "-1", 100));
                }
            }
        }
    }

    @Override
    public void thumbnailRequestFailed(ThumbnailRequest request) {
    }
}
