package com.tencent.assistant.adapter;

import com.tencent.assistant.AppConst;

/**
 * The one-time tip shown after the first ignored update; it only informs, so its button and
 * cancel just close it.
 */
class HotwordClickListener extends AppConst.OneBtnDialogInfo {
    final ExpandableAppListAdapter adapter;

    HotwordClickListener(ExpandableAppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBtnClick() {
        // The dialog closes itself; nothing else to do.
    }

    @Override
    public void onCancell() {
        // Nothing to undo.
    }
}
