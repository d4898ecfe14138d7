/*
 * Handles taps on an app card's download button. Depending on the app's state, a tap either opens
 * the detail screen or starts a download action, and it reports a click statistic for the card's
 * slot. getStInfo builds the click report from the app's current state. handleClick builds a
 * download statistic with the same slot id, reuses or recreates the stored download record, and
 * then acts by state. The slot id comes from DesktopGamesManager.buildSlotId, using the zero-based
 * position plus one.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

class AppInstallClickListener extends OnTMAParamClickListener {

    SimpleAppModel appModel;

    int position;

    final DesktopGamesManager manager;

    public AppInstallClickListener(DesktopGamesManager desktopGamesManager, SimpleAppModel simpleAppModel, int i) {
        this.manager = desktopGamesManager;
        this.appModel = simpleAppModel;
        this.position = i;
    }

    @Override
    public void onTMAClick(View view) {
        handleClick(this.appModel, view, this.position);
    }

    @Override
    public STInfoV2 getStInfo() {
        String appStatusString = STInfoUtils.getAppStatusString(AppModelHelper.getAppState(this.appModel), this.appModel);
        // Position is zero-based, so position 0 reports slot "03_001".
        STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(AstApp.getCurrentContext(), this.appModel, this.manager.buildSlotId(this.position + 1), 200, appStatusString);
        // The action id comes from the same app state that produced the status string, so both
        // describe the state at the moment of the tap.
        buildSTInfo.actionId = STInfoUtils.getAppStateCode(AppModelHelper.getAppState(this.appModel));
        return buildSTInfo;
    }

    private void handleClick(SimpleAppModel simpleAppModel, View view, int i) {
        if (simpleAppModel != null) {
            // Apps that are detail-only, download-restricted or need confirmation never start a
            // download from the card; the user is sent to the detail screen instead.
            if (simpleAppModel.isDetailOnly() || simpleAppModel.isDownloadRestricted() || simpleAppModel.requiresConfirmation()) {
                this.manager.openAppDetail(simpleAppModel);
                return;
            }
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(simpleAppModel);
            StatInfo buildDownloadSTInfo = STInfoBuilder.buildDownloadSTInfo(AstApp.getAppContext(), simpleAppModel);
            // Uses the same slot scheme as getStInfo, so a card's download statistic and its click
            // report name the same slot.
            buildDownloadSTInfo.slotId = this.manager.buildSlotId(i + 1);
            XLog.i("PopularGamesFragmentFactory", "statInfo.slotId = " + buildDownloadSTInfo.slotId);
            buildDownloadSTInfo.recommendId = simpleAppModel.iconData;
            // When the stored record reports that it needs updating from this model, it is deleted
            // by its ticket and set to null, so the next branch builds a new record.
            if (downloadInfo != null && downloadInfo.needsUpdateFrom(simpleAppModel)) {
                DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                downloadInfo = null;
            }
            // A new record gets the fresh statistic when it is created. Only in this branch is the
            // tapped view registered under the app's state key, and only if it implements
            // AppStateListener.
            if (downloadInfo == null) {
                downloadInfo = DownloadInfo.fromAppModel(simpleAppModel, buildDownloadSTInfo);
                if ((view instanceof AppStateListener) && simpleAppModel != null) {
                    AppStateDispatcher.getInstance().registerListener(simpleAppModel.getStateKey(), (AppStateListener) view);
                }
            } else {
                // A reused record keeps its download state and only has the fresh statistic
                // applied to it.
                downloadInfo.applyStatInfo(buildDownloadSTInfo);
            }
            // The app's state picks exactly one DownloadUiManager call or toast. DOWNLOAD, UPDATE
            // and PAUSED first call checkNetwork, which only shows a toast when offline and does
            // not stop the call that follows.
            switch (AppModelHelper.getAppState(simpleAppModel)) {
                case DOWNLOAD:
                case UPDATE:
                    this.manager.checkNetwork();
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    return;
                case DOWNLOADING:
                case QUEUING:
                    DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                    return;
                case PAUSED:
                    this.manager.checkNetwork();
                    DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                    return;
                case DOWNLOADED:
                    DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                    return;
                case INSTALLED:
                    DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                    return;
                case ILLEGAL:
                case FAIL:
                    DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                    return;
                // States that can't be acted on only show a short toast; states not listed here do
                // nothing.
                case SDKUNSUPPORT:
                    Toast.makeText(AstApp.getAppContext(), 2131362180, Toast.LENGTH_SHORT).show();
                    return;
                case INSTALLING:
                    Toast.makeText(AstApp.getAppContext(), 2131362188, Toast.LENGTH_SHORT).show();
                    return;
                case UNINSTALLING:
                    Toast.makeText(AstApp.getAppContext(), 2131362189, Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
        }
    }
}
