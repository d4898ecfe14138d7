package com.tencent.assistant.activity;

import com.tencent.assistant.component.listview.ManagerGeneralController.BussinessCallback;
import com.tencent.assistant.component.listview.ManagerGeneralController.BussinessInterface;
import com.tencent.assistant.component.listview.ManagerGeneralController.ResultInfo;
import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkInfoBussiness extends BussinessInterface {

    final ApkMgrActivity activity;

    LocalApkInfoBussiness(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void doAction(Object obj, BussinessCallback bussinessCallback) {
        LocalApkInfo localApkInfo = (LocalApkInfo) obj;
        ResultInfo resultInfo = new ResultInfo();
        resultInfo.result = 0;
        resultInfo.data = localApkInfo;
        bussinessCallback.onFinished(resultInfo);
    }
}
