package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Starts, pauses or installs a smart list row's app, as its download button's state says.
 */
class DownloadButtonClickListener implements View.OnClickListener {

    final NoReasonSmartListAdapter builder;
    final SimpleAppModel model;
    final int position;
    final SmartListItemHolder holder;

    DownloadButtonClickListener(NoReasonSmartListAdapter builder, SimpleAppModel model, int position,
            SmartListItemHolder holder) {
        this.builder = builder;
        this.model = model;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.builder.handleDownloadClick(this.model, this.position, v, this.holder);
    }
}
