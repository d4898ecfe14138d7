/*
 * Opens share dialogs for the detail page in response to action states. Each path rebuilds the
 * share model from current detail data and fills in a default share text from resources when it is
 * empty. It then creates the dialog through ShareManager, with the activity's cancelListener
 * attached. Channels 1 and 3 lead to the prompt dialog and channels 2 and 4 to the failure dialog.
 * Channel 5 opens a separate dialog, but only for a new app.
 */
package com.tencent.assistantv2.activity;

import android.text.TextUtils;

import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.component.appdetail.process.ActionStateListener;
import com.tencent.assistant.share.ShareManager;

class AppDetailShareCallback implements ActionStateListener
{
    final AppDetailActivityV5 activity;

    AppDetailShareCallback(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShareChannelSelected(int channel)
    {
        // The page tag is set on ShareManager for every channel, including channels that open no
        // dialog.
        ShareManager.getInstance().setPageTag(activity.getDefaultPageTag());
        // After this branch, channel 5 falls through the checks below without opening a second
        // dialog.
        if (activity.appModel.isNewApp() && 5 == channel)
        {
            // The return value is not used; the text check and the dialog read activity.shareModel
            // instead.
            activity.buildShareModel(activity.detailData, activity.appModel);
            if (TextUtils.isEmpty(activity.shareModel.shareText))
            {
                activity.shareModel.shareText = activity.getString(2131362468);
            }
            // Unlike the other two dialogs, this one passes false and 0 where they pass true and a
            // drawable id.
            ShareAppDialog dialog = ShareManager.getInstance().createAppShareDialog(activity, activity.shareModel, false, 0, 2131362458);
            if (dialog != null)
            {
                dialog.setOnCancelListener(activity.cancelListener);
            }
        }

        if ((1 == channel) || (3 == channel))
        {
            showSharePrompt();
        }
        else if ((2 == channel) || (4 == channel))
        {
            showShareFailedDialog();
        }

    }

    @Override
    public void showSharePrompt()
    {
        activity.buildShareModel(activity.detailData, activity.appModel);

        if (TextUtils.isEmpty(activity.shareModel.shareText))
        {
            activity.shareModel.shareText = activity.getString(2131362466);
        }
        // A null dialog skips listener setup, so the cancel animation cannot run for it.
        ShareAppDialog dialog = ShareManager.getInstance().createAppShareDialog(activity, activity.shareModel, true, 2130838240, 2131362464);
        if (dialog != null)
        {
            dialog.setOnCancelListener(activity.cancelListener);
        }
    }

    @Override
    public void showShareFailedDialog()
    {
        activity.buildShareModel(activity.detailData, activity.appModel);

        if (TextUtils.isEmpty(activity.shareModel.shareText))
        {
            activity.shareModel.shareText = activity.getString(2131362467);
        }
        ShareAppDialog dialog = ShareManager.getInstance().createAppShareDialog(activity, activity.shareModel, true, 2130838240, 2131362465);
        if (dialog != null)
        {
            dialog.setOnCancelListener(activity.cancelListener);
            // Only the failure dialog also cancels on a touch outside it, which then triggers the
            // same cancel animation.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

}
