/*
 * Performs the confirmed update-all. It reports the confirm stat with the advice checkbox state,
 * resets the list view's callFrom and userMode to 0, and starts updating through updateAll. When
 * the advice checkbox was shown and ticked, it also starts the recommended app's download. The
 * download goes either directly from the model already received from the server, or through a
 * details request built from the advice picker's ids, with the update list view registered for the
 * reply.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppInfoEngine;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

class UpdateAllTask
    implements Runnable
{
    final UpdateAllDialogInfo dialogInfo;

    UpdateAllTask(UpdateAllDialogInfo updatealldialoginfo)
    {
        dialogInfo = updatealldialoginfo;
    }

    public void run()
    {
        String status;
        STInfoV2 stInfo;
        if (dialogInfo.extraMsgView == null || dialogInfo.clickListener.updateListView.extraMsgViewCheckBox == null)
        {
            status = null;
        } else
        {
            if (dialogInfo.clickListener.updateListView.extraMsgViewCheckBox.isChecked())
            {
                status = "1";
            } else
            {
                status = "0";
            }
        }
        stInfo = new STInfoV2(204001, "03_001", 201001, "-1", 200);
        stInfo.status = status;
        stInfo.pushInfo = dialogInfo.clickListener.updateListView.pushInfo;
        StatReporter.reportSTInfo(stInfo);
        dialogInfo.clickListener.updateListView.callFrom = 0;
        dialogInfo.clickListener.updateListView.userMode = 0;
        dialogInfo.clickListener.updateListView.updateAll();
        // The checkbox is read again here, after updateAll, so its state at this moment decides
        // the extra download.
        if (dialogInfo.extraMsgView != null && dialogInfo.clickListener.updateListView.extraMsgViewCheckBox != null && dialogInfo.clickListener.updateListView.extraMsgViewCheckBox.isChecked())
        {
            if (dialogInfo.clickListener.updateListView.mobileManagerAppModelFromServer != null)
            {
                dialogInfo.clickListener.updateListView.downloadTencentMobileManager();
                return;
            }
            // the app details are not known yet, so request them first
            AppInfoEngine engine = new AppInfoEngine();
            SimpleAppModel model = new SimpleAppModel();
            model.appId = dialogInfo.advicePicker.appId;
            model.packageName = dialogInfo.advicePicker.packageName;
            model.recommendId = dialogInfo.advicePicker.recommendId;
            engine.requestAppSimpleDetail(model);
            engine.register(dialogInfo.clickListener.updateListView);
        }
    }
}
