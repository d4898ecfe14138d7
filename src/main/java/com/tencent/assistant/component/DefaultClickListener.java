package com.tencent.assistant.component;

import android.view.View;

import com.tencent.android.qqdownloader.R;

/**
 * Default click listener of the web view footer's buttons: tells the footer's listener which
 * button was clicked.
 */
class DefaultClickListener implements View.OnClickListener {
    final WebViewFooter footer;

    DefaultClickListener(WebViewFooter footer) {
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        if (footer.listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            footer.listener.onBack();
        } else if (id == R.id.btn_forward) {
            footer.listener.onForward();
        } else if (id == R.id.btn_refresh) {
            footer.listener.onFresh();
        }
    }
}
