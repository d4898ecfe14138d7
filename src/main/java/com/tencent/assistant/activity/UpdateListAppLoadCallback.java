/*
 * Handles app-detail replies for the update list. A reply is used only if its sequence number
 * matches the activity's latest request. Its details are filtered against the installed packages
 * to keep only newer versions, then passed to the update engine and shown in the list view.
 * Failure replies are ignored.
 */
package com.tencent.assistant.activity;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.callback.AppSimpleDetailCallback;
import com.tencent.assistant.module.update.AppUpdateInfoEngine;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.utils.ApkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UpdateListAppLoadCallback implements AppSimpleDetailCallback {

    final UpdateListActivity activity;

    UpdateListAppLoadCallback(UpdateListActivity updateListActivity) {
        this.activity = updateListActivity;
    }

    @Override
    public void onGetAppDetailFail(int i, int i2) {
    }

    @Override
    public void onGetAppDetailSuccess(int i, int i2, List<AppSimpleDetail> list) {
        // Replies whose seq differs from appDetailSeq are dropped, so an answer to an older
        // request cannot overwrite the list. Null or empty lists are dropped too.
        if (this.activity.appDetailSeq == i && list != null && list.size() > 0) {
            List<PackageInfo> installedPackages = ApkUtil.getInstalledPackages(AstApp.self());
            ArrayList arrayList = new ArrayList();
            // keep only details whose version is newer than the installed package
            for (AppSimpleDetail appSimpleDetail : list) {
                if (appSimpleDetail != null) {
                    int i3 = 0;
                    while (true) {
                        // A null installed-package list counts as size 0, so no detail is kept.
                        if (i3 >= (installedPackages == null ? 0 : installedPackages.size())) {
                            break;
                        }
                        PackageInfo packageInfo = installedPackages.get(i3);
                        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName.equals(appSimpleDetail.packageName)) {
                            // Example: installed versionCode 10 and detail versionCode 12 keeps
                            // the detail, while an equal or lower version is skipped. The loop
                            // stops at the first package with a matching name.
                            if (packageInfo.versionCode < appSimpleDetail.versionCode) {
                                arrayList.add(appSimpleDetail);
                            }
                            break;
                        } else {
                            i3++;
                        }
                    }
                }
            }
            // The engine and the list both receive only the filtered details; the list gets them
            // as models from AppModelHelper.detailToModel.
            AppUpdateInfoEngine.getInstance().refreshUpdates(this.activity.buildUpdateList(arrayList));
            ArrayList models = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                AppSimpleDetail detail = (AppSimpleDetail) it.next();
                if (detail != null) {
                    models.add(AppModelHelper.detailToModel(detail));
                }
            }
            if (this.activity.listView != null) {
                this.activity.listView.updateAppList(models);
            }
        }
    }
}
