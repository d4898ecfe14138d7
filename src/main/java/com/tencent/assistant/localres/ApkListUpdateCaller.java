/*
 * Passes an interim snapshot of the apk list to onApkListRefreshed; ApkScanListenerImpl posts one
 * through notifyListChanged whenever the list size is a nonzero multiple of four after a loaded
 * apk.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkFilesCallback;
import com.tencent.assistant.module.callback.CallbackHelper;

import java.util.List;

class ApkListUpdateCaller implements CallbackHelper.Caller<LocalApkFilesCallback> {
    final List apkList;
    final LocalApkManager owner;

    ApkListUpdateCaller(LocalApkManager localApkManager, List list) {
        this.owner = localApkManager;
        this.apkList = list;
    }

    @Override
    public void call(LocalApkFilesCallback callback) {
        callback.onApkListRefreshed(this.apkList);
    }
}
