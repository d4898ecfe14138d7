package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.module.OpRegularPushEngine;

class MediaRefreshClickListener implements View.OnClickListener {

    final DActivity activity;

    MediaRefreshClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Sends the regular operation push request on every click; nothing here limits how often
        // it runs.
        OpRegularPushEngine.getInstance().sendOpRegularRequest();
    }
}
