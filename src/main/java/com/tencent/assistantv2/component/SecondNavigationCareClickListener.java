/*
 * Care-button click handler for the second-level title view. It syncs the dialog's care flag with
 * the stored setting, hides the state icon, clears the enabled flag and shows the detail dialog.
 * It then refreshes the dialog from the app's detail and model state. Its statistics info is built
 * from the suffix pair "05", "001".
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.AssistantSettings;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 点击事件处理函数：显示关怀弹窗
 */
class SecondNavigationCareClickListener extends OnTMAParamClickListener
{
    final SecondNavigationTitleViewV5 view;

    SecondNavigationCareClickListener(SecondNavigationTitleViewV5 view)
    {
        this.view = view;
    }

    @Override
    public void onTMAClick(View v)
    {
        // The dialog is told it is a first-time showing exactly when the stored floating-show
        // setting is false.
        this.view.detailDialog.setShowCareFirstTime(!AssistantSettings.isFloatingShowForUserCare());
        // The dialog's current care state is written back to the settings, so a later click reads
        // the updated value.
        AssistantSettings.setFloatingShow(this.view.detailDialog.isShowUserCare());
        if (this.view.stateIcon != null)
            this.view.stateIcon.setVisibility(View.GONE);
        // Whatever its earlier value, enabled ends up false after the click.
        if (this.view.enabled)
            this.view.enabled = false;
        // Any Throwable from show is swallowed, so the state refresh below still runs.
        try
        {
            if ((this.view.activity != null) && (!this.view.activity.isFinishing()))
                this.view.detailDialog.show();
        }
        catch (Throwable t)
        {
        }
        // The refresh needs both appDetailData and appModel, and it runs even when the dialog was
        // not shown.
        if ((this.view.appDetailData != null) && (this.view.appModel != null))
            this.view.detailDialog.refreshState(this.view.appDetailData.detail.state, this.view.appModel.state);
    }

    @Override
    public STInfoV2 getStInfo()
    {
        return this.view.getSearStInfo(STInfoUtils.appendSuffix("05", "001"));
    }
}
