package com.tencent.assistant.component.appdetail;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the forum tab is handed to the system (the browser) as a view intent.
 */
class AppBarDownloadListener implements DownloadListener {
    final AppBarTabView tabView;

    AppBarDownloadListener(AppBarTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tabView.getContext().startActivity(intent);
    }
}
