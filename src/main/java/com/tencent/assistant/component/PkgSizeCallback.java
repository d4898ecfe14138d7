/*
 * Receives finished package-size lookups for a LocalPkgSizeTextView and delivers each result by
 * one of two paths; both require the view's and the result's package names to be non-null. With an
 * invalidater set, the name and occupied size go into a type-0 ViewInvalidateMessage aimed at the
 * view's invalidateHandler, which does the name match later. Without one, the result is posted to
 * the main thread as a PkgSizeUpdateTask, but only when the name equals the view's current
 * mPkgName.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.localres.callback.ApkResCallback.Stub;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.ThreadHandlers;

import java.util.HashMap;

class PkgSizeCallback extends Stub {
    final LocalPkgSizeTextView pkgSizeView;

    PkgSizeCallback(LocalPkgSizeTextView localPkgSizeTextView) {
        this.pkgSizeView = localPkgSizeTextView;
    }

    @Override
    public void onGetPkgSizeFinish(LocalApkInfo localApkInfo) {
        if (this.pkgSizeView.mPkgName != null && localApkInfo.mPackageName != null) {
            if (this.pkgSizeView.invalidater != null) {
                ViewInvalidateMessage msg = new ViewInvalidateMessage(0);
                HashMap params = new HashMap<>();
                params.put("NAME", localApkInfo.mPackageName);
                // SIZE is boxed as a Long because PkgSizeMessageHandler casts it back to Long.
                params.put("SIZE", Long.valueOf(localApkInfo.occupySize));
                msg.params = params;
                msg.target = this.pkgSizeView.invalidateHandler;
                this.pkgSizeView.invalidater.dispatchMessage(msg);
                return;
            }
            String pkgName = localApkInfo.mPackageName;
            long size = localApkInfo.occupySize;
            if (this.pkgSizeView.mPkgName.equals(localApkInfo.mPackageName)) {
                ThreadHandlers.getMainHandler().post(new PkgSizeUpdateTask(this, pkgName, size));
            }
        }
    }
}
