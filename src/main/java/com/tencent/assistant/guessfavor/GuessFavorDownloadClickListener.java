package com.tencent.assistant.guessfavor;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * Starts, pauses, resumes or installs a row's app from its download button.
 */
class GuessFavorDownloadClickListener implements View.OnClickListener {

    final GuessFavorAdapter adapter;
    final GuessFavorViewHolder holder;
    final SimpleAppModel model;
    final STInfoV2 stInfo;

    GuessFavorDownloadClickListener(GuessFavorAdapter adapter, GuessFavorViewHolder holder, SimpleAppModel model, STInfoV2 stInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.stInfo = stInfo;
    }

    @Override
    public void onClick(View view) {
        adapter.handleDownloadAction(holder, model, view, stInfo);
    }
}
