package com.tencent.assistant.model;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;

/**
 * An app's detail page data: the server's detail with comments, and the app model built from it and from
 * the copy installed on this device.
 */
public class AppModelInfo {

    public final AppDetailWithComment detailWithComment;
    /** The same detail, under the names older screens read. */
    public final AppDetailWithComment appDetailInfo;
    public final AppDetailWithComment detail;
    /** The app built from the detail, with the installed copy's state once fillFromLocalApk ran. */
    public final SimpleAppModel appInfo;
    public final SimpleAppModel simpleDetail;

    public AppModelInfo(AppDetailWithComment detailWithComment) {
        this.detailWithComment = detailWithComment;
        this.appDetailInfo = detailWithComment;
        this.detail = detailWithComment;
        this.appInfo = new SimpleAppModel(detailWithComment);
        this.simpleDetail = appInfo;
    }

    public void fillFromLocalApk(LocalApkInfo localApkInfo) {
        appInfo.fillFromLocalApk(localApkInfo);
    }

    public SimpleAppModel getAppModel() {
        return appInfo;
    }

    public String getPackageName() {
        return appInfo.packageName;
    }
}
