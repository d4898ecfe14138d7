/*
 * Marks an app model as filtered out when it already has a download record in NORMAL UI type or
 * its state is INSTALLED or UPDATE.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;

class AppStateFilter implements AppModelFilter {
    final OneMoreAppEngine engine;

    AppStateFilter(OneMoreAppEngine engine) {
        this.engine = engine;
    }

    @Override
    public boolean isFiltered(SimpleAppModel model) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(model);
        AppConst.AppState state = AppModelHelper.getAppState(model);
        // Any one of the three cases filters the app. A download record with another uiType does
        // not filter the app on its own.
        if ((downloadInfo != null && downloadInfo.uiType == SimpleDownloadInfo.UIType.NORMAL) || state == AppConst.AppState.INSTALLED || state == AppConst.AppState.UPDATE) {
            return true;
        }
        return false;
    }
}
