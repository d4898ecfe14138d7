/*
 * Holds the update-all dialog's button actions, created by UpdateAllClickListener with the advice
 * picker and the update state seen at click time. Confirming hands the update work to
 * UpdateAllTask through TemporaryThreadManager; declining only reports a stat. Both paths encode
 * the advice checkbox as status "1" or "0", or null when the dialog has no extra view or no
 * checkbox.
 */
package com.tencent.assistant.component;

import android.widget.Toast;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

class UpdateAllDialogInfo extends AppConst.TwoBtnDialogInfo
{
    final UpdateAllClickListener clickListener;
    final com.tencent.assistant.manager.AdvicePicker advicePicker;
    final UpdateListView.UpdateAllType updateAllType;

    UpdateAllDialogInfo(UpdateAllClickListener updateAllClickListener, com.tencent.assistant.manager.AdvicePicker picker, UpdateListView.UpdateAllType type)
    {
        clickListener = updateAllClickListener;
        advicePicker = picker;
        updateAllType = type;
    }

    public void onRightBtnClick()
    {
        TemporaryThreadManager.get().start(new UpdateAllTask(this));
        // The extra toast appears only in the NEEDSTARTDOWNLOAD state; the task is started in
        // every state.
        if (updateAllType == UpdateListView.UpdateAllType.NEEDSTARTDOWNLOAD)
        {
            Toast.makeText(clickListener.updateListView.mContext, clickListener.updateListView.mContext.getResources().getString(2131362337), Toast.LENGTH_SHORT).show();
        }
    }

    public void onLeftBtnClick()
    {
        String status;
        if (extraMsgView == null || clickListener.updateListView.extraMsgViewCheckBox == null)
        {
            status = null;
        }
        else
        {
            if (clickListener.updateListView.extraMsgViewCheckBox.isChecked())
            {
                status = "1";
            } else
            {
                status = "0";
            }
        }
        STInfoV2 stInfo = new STInfoV2(204001, "03_002", 201001, "-1", 200);
        stInfo.status = status;
        stInfo.pushInfo = clickListener.updateListView.pushInfo;
        StatReporter.reportSTInfo(stInfo);
    }

    /**
     * Cancelling neither reports a stat nor starts any update.
     */
    public void onCancell()
    {
    }
}
