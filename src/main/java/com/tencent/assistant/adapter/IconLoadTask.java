/*
 * Runnable that loads an APK's icon through ApkResultAdapter.loadAppIcon on whatever thread runs
 * it. It then posts an IconApplyTask, carrying this task and the loaded icon, to the main handler,
 * so the result is handed back on the main thread.
 */
package com.tencent.assistant.adapter;

import android.graphics.drawable.Drawable;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

class IconLoadTask implements Runnable {
    final LocalApkInfo apkInfo;
    final ApkViewHolder callback;
    
    final ApkResultAdapter loader;
    
    IconLoadTask(ApkResultAdapter loader, LocalApkInfo info, ApkViewHolder holder) {
        this.loader = loader;
        this.apkInfo = info;
        this.callback = holder;
    }
    
    @Override
    public void run() {
        Drawable icon = loader.loadAppIcon(apkInfo);
        ThreadHandlers.getMainHandler().post(new IconApplyTask(this, icon));
    }

}
