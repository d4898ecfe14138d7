/*
 * Opens the user-task banner's action url inside the app when the link router accepts a VIEW
 * intent for it and its scheme is tmast or http. It passes a source page tag in the bundle, taken
 * from the url's scene parameter or else from the activity's page id.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnUserTaskClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.utils.StringUtils;

class UserTaskLinkClickListener extends OnUserTaskClickListener {
    final DownloadActivity activity;

    UserTaskLinkClickListener(DownloadActivity downloadActivity) {
        this.activity = downloadActivity;
    }

    @Override // com.tencent.assistant.component.listener.OnUserTaskClickListener
    public void OnUserTaskClick(View view) {
        Uri parse = Uri.parse(this.activity.userTaskConfig.action.url);
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // The intent serves only for this check and for reading the scheme; the launch goes
        // through launchInternalUrl with the url string.
        if (LinkRouter.shouldHandleIntent(this.activity.context, intent)) {
            String scheme = intent.getScheme();
            // A null scheme or any other scheme, including https, leaves the click with no effect.
            if (scheme != null && (scheme.equals("tmast") || scheme.equals("http"))) {
                Bundle bundle = new Bundle();
                // For example, a url ending in ?scene=2001 gives tag 2001; when the parse yields
                // 0, the activity's own page id is used instead.
                int parseIntOrDefault = StringUtils.parseIntOrDefault(parse.getQueryParameter("scene"), 0);
                if (parseIntOrDefault != 0) {
                    bundle.putInt("preActivityTagName", parseIntOrDefault);
                } else {
                    bundle.putInt("preActivityTagName", this.activity.getActivityPageId());
                }
                LinkRouter.launchInternalUrl(this.activity.context, this.activity.userTaskConfig.action.url, bundle);
            }
        }
    }
}
