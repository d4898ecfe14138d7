/*
 * Routes each floating-menu action to the owning detail activity. The four share methods rebuild a
 * share model from the activity's current detailData and appModel on every call and pass it to the
 * helper from obtainDefaultHelper. Permission and report each open a new activity, with extras
 * read from appModel at click time. No state is kept beyond the activity reference, so each action
 * sees whatever the activity holds at that moment.
 */
package com.tencent.assistantv2.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.PermissionActivity;
import com.tencent.assistant.activity.ReportActivity;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistantv2.component.appdetail.TouchInterceptListener;

/**
 * Carries out the detail page's floating menu choices (share, permissions, report) and hides the hint
 * when the page layout takes over a touch.
 */
class AppDetailBottomBarCallback implements AppdetailFloatingDialog.IOnFloatViewListener, TouchInterceptListener
{
    /**
     * Owning detail activity; every callback reads or changes its fields directly.
     */
    final AppDetailActivityV5 activity;

    AppDetailBottomBarCallback(AppDetailActivityV5 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onIntercept()
    {
        activity.hintView.setVisibility(View.GONE);
    }

    @Override
    public void shareToQQ()
    {
        // A share started before detail loading finishes gets a model built from whatever
        // detailData holds at that point.
        activity.obtainDefaultHelper().shareToFirstChannel(activity, activity.buildShareModel(activity.detailData, activity.appModel));
    }

    @Override
    public void shareToQZ()
    {
        activity.obtainDefaultHelper().shareToSecondChannel(activity, activity.buildShareModel(activity.detailData, activity.appModel));
    }

    @Override
    public void shareToWX()
    {
        // The last argument picks between two variants of the same channel: false here, true in
        // shareToTimeLine.
        activity.obtainDefaultHelper().shareToChannel(activity, activity.buildShareModel(activity.detailData, activity.appModel), false);
    }

    @Override
    public void shareToTimeLine()
    {
        activity.obtainDefaultHelper().shareToChannel(activity, activity.buildShareModel(activity.detailData, activity.appModel), true);
    }

    @Override
    public void showPermission()
    {
        Intent intent = new Intent(activity, PermissionActivity.class);
        // The permission screen has to read the list back under this exact key string.
        intent.putStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST", activity.appModel.permissionList);
        activity.startActivity(intent);
    }

    @Override
    public void showReport()
    {
        Intent intent = new Intent(activity, ReportActivity.class);
        // Both ids come from appModel, so the report targets the app the page currently shows.
        intent.putExtra("appid", activity.appModel.appId);
        intent.putExtra("apkid", activity.appModel.apkId);
        activity.startActivity(intent);
    }
    
}
