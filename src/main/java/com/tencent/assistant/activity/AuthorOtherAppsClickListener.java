package com.tencent.assistant.activity;

import android.view.View;

class AuthorOtherAppsClickListener implements View.OnClickListener {

    final AuthorOtherAppsActivity activity;

    AuthorOtherAppsClickListener(AuthorOtherAppsActivity authorOtherAppsActivity) {
        this.activity = authorOtherAppsActivity;
    }

    @Override
    public void onClick(View view) {
        // Without a package name or page context the click does nothing; otherwise the list
        // reloads and the new request id is stored.
        if (this.activity.pkgName != null && this.activity.pageContext != null) {
            this.activity.requestId = this.activity.appListModel.requestByAuthor(this.activity.pkgName);
            this.activity.showState(false, false);
        }
    }
}
