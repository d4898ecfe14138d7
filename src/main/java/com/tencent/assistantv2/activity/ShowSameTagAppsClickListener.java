/*
 * Requests the next page of apps that share a tag when clicked, then switches the activity's
 * content state with both flags false.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class ShowSameTagAppsClickListener implements View.OnClickListener
{
    final ShowSameTagAppsActivity activity;

    ShowSameTagAppsClickListener(ShowSameTagAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unless both the app id and the package name are set, the request sends 0 and an empty
        // name. Otherwise tagAppId is parsed as an int, so a non-numeric id throws
        // NumberFormatException.
        if (this.activity.tagAppId == null || this.activity.tagPkgName == null) {
            this.activity.requestEngine.sendRequest(this.activity.tagId, this.activity.tagName, 0L, "", this.activity.offset, this.activity.offset + ShowSameTagAppsActivity.PAGE_SIZE);
        } else {
            this.activity.requestEngine.sendRequest(this.activity.tagId, this.activity.tagName, Integer.parseInt(this.activity.tagAppId), this.activity.tagPkgName, this.activity.offset, this.activity.offset + ShowSameTagAppsActivity.PAGE_SIZE);
        }
        ShowSameTagAppsActivity.doShowContentState(this.activity, false, false);
    }
}
