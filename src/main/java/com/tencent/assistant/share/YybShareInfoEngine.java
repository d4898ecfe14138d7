/*
 * App-detail engine that loads and reads share data for this application's own package.
 * requestShareData asks for details by package name, and on success the response is cached in
 * AppSingletonManager. getShareModel later turns the first app detail of that cached response into
 * a ShareAppModel. ShareManager owns one instance and uses getShareModel to decide when to call
 * requestShareData.
 */
package com.tencent.assistant.share;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailEngine;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.utils.XLog;

import java.util.List;

class YybShareInfoEngine extends AppDetailEngine {

    final ShareManager owner;

    YybShareInfoEngine(ShareManager owner) {
        this.owner = owner;
    }

    public void requestShareData() {
        // Only the package name is set, taken from the running application, so the request asks
        // for details of this app itself.
        SimpleAppModel model = new SimpleAppModel();
        model.packageName = AstApp.self().getPackageName();
        requestAppDetail(model, (byte) 0);
        XLog.i("YYBShareOganizer", "YYBShareInfoLoadEngine refreshShareData");
    }
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        // The superclass handling runs first. Only a non-null response is cached, and it is cast
        // to GetAppDetailResponse without a type check.
        super.onRequestSuccessed(seq, request, response);
        if (response != null) {
            GetAppDetailResponse oldRes = (GetAppDetailResponse) response;
            AppSingletonManager.getInstance().saveShareData(oldRes);
        }
    }
    public ShareAppModel getShareModel() {
        ShareAppModel shareAppModel = null;
        GetAppDetailResponse appDetailResponse =
                AppSingletonManager.getInstance().getShareData();
        if (appDetailResponse != null) {
            List<AppDetailWithComment> appDetailWithCommentList = appDetailResponse.getAppDetailList();
            // Null is returned when nothing is cached or the list is empty; when there are several
            // details, only index 0 is used.
            if (appDetailWithCommentList != null && appDetailWithCommentList.size() > 0) {
                SimpleAppModel appModel = new SimpleAppModel(appDetailWithCommentList.get(0));
                shareAppModel = ShareAppModel.fromSimpleAppModel(appModel);
            }
        }
        return shareAppModel;
    }
}
