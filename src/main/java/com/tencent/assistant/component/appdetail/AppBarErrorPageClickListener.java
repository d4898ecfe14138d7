package com.tencent.assistant.component.appdetail;

import android.view.View;

/**
 * The retry button of the forum tab's error page shows the web view again and reloads it.
 */
class AppBarErrorPageClickListener implements View.OnClickListener {
    final AppBarTabView tabView;

    AppBarErrorPageClickListener(AppBarTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        if (tabView.webView != null) {
            tabView.showWebView(true);
            tabView.webView.reload();
        }
    }
}
