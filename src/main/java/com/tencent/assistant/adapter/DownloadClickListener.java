/*
 * Handles the download button of an app row in ExpandableAppListAdapter. A click finds or builds
 * the app's DownloadInfo and drops the adapter's click selection for the app. It then acts on the
 * app's current state: it starts, restarts, pauses or reinstalls the download, launches or
 * installs a finished app while removing its row, or shows a toast. Active states are recorded in
 * the adapter's progressStates under the package hash, with the version code as the value. setApps
 * uses that entry to keep the row and to keep it out of the finished rows.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

class DownloadClickListener extends OnTMAParamClickListener {

    final ExpandableAppListAdapter owner;
    final SimpleAppModel model;
    final StatInfo statInfo;
    final AppUpdateItemHolder holder;
    final int groupPos;
    final int childPos;
    /**
     * State captured when the row was bound; only getStInfo reads it.
     */
    final AppConst.AppState state;
    final STInfoV2 stInfo;

    DownloadClickListener(ExpandableAppListAdapter owner, SimpleAppModel model, StatInfo statInfo,
            AppUpdateItemHolder holder, int groupPos, int childPos, AppConst.AppState state, STInfoV2 stInfo) {
        this.owner = owner;
        this.model = model;
        this.statInfo = statInfo;
        this.holder = holder;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.state = state;
        this.stInfo = stInfo;
    }

    @Override
    public void onTMAClick(View view) {

        // An existing record is discarded when needsUpdateFrom says the model no longer matches
        // it, so a new record is built for the current version.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(model);
        if (downloadInfo != null && downloadInfo.needsUpdateFrom(model)) {
            DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
            downloadInfo = null;
        }
        if (downloadInfo == null) {
            // A fresh record gets the row's button and progress bar as listeners and is flagged as
            // an update with isUpdate = 1; a reused record only takes the new statistics.
            downloadInfo = DownloadInfo.fromAppModelWithListeners(model, statInfo, holder.downloadButton,
                    holder.progressBar);
            downloadInfo.isUpdate = 1;
        } else {
            downloadInfo.applyStatInfo(statInfo);
        }

        owner.removeFromSelection(model);

        // The state is read again at click time and shadows the field, so the action follows the
        // app's current state rather than the state at bind time.
        AppConst.AppState state = AppModelHelper.getAppState(model);
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                owner.progressStates.put(model.packageName.hashCode(), model.versionCode);
                break;
            case DOWNLOADING:
            case QUEUING:
                DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                owner.progressStates.put(model.packageName.hashCode(), model.versionCode);
                break;
            case PAUSED:
                DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                owner.progressStates.put(model.packageName.hashCode(), model.versionCode);
                break;
            case DOWNLOADED:
                DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                owner.progressStates.put(model.packageName.hashCode(), model.versionCode);
                break;
            case INSTALLED: {

                // An installed app leaves apps, progressStates and its group at childPos. The
                // group key is dropped once the group is empty, and the list is redrawn before the
                // app is launched or installed.
                owner.apps.remove(model);
                owner.progressStates.delete(model.packageName.hashCode());
                ArrayList<SimpleAppModel> arr = owner.groupedApps.get(owner.getGroup(groupPos));
                if (arr != null) {
                    if (arr.size() > childPos) {
                        arr.remove(childPos);
                    }
                }
                if (owner.getGroup(groupPos) != null) {
                    Integer groupId = (Integer) owner.getGroup(groupPos);
                    ArrayList<SimpleAppModel> rgs = owner.groupedApps.get(groupId);
                    if (rgs == null || rgs.isEmpty()) {
                        // groupPos is an int, so this removes by index, not by value.
                        owner.groupKeys.remove(groupPos);
                    }
                }
                owner.notifyDataSetChanged();
                DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
            }
                break;

            // Failed or illegal records are resumed without a progressStates entry.
            case ILLEGAL:
            case FAIL:
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                break;

            case INSTALLING:
                Toast.makeText(owner.context, R.string.installing, Toast.LENGTH_SHORT).show();
                owner.notifyDataSetChanged();
                break;

            case UNINSTALLING:
                Toast.makeText(owner.context, R.string.uninstalling, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public STInfoV2 getStInfo() {
        // The reported codes come from the state captured at bind time, not from the one
        // onTMAClick acted on.
        int actionId = STInfoUtils.getAppStateCode(state);
        stInfo.actionId = actionId;
        stInfo.status = STInfoUtils.getAppStatusString(state, model);
        return stInfo;
    }

}
