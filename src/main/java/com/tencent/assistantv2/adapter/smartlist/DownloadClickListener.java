package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Starts, pauses or installs an app card's app, as its download button's state says.
 */
class DownloadClickListener implements View.OnClickListener {

    final AppCardItemBuilder builder;
    final SimpleAppModel model;
    final int position;

    DownloadClickListener(AppCardItemBuilder builder, SimpleAppModel model, int position) {
        this.builder = builder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.builder.handleDownloadClick(this.model, this.position, v, null);
    }
}
