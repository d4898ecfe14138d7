/*
 * Describes a one-button dialog tied to the update list activity; its button-click and cancel
 * callbacks are both empty.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.AppConst;

class UpdateListDialogInfo extends AppConst.OneBtnDialogInfo {

    final UpdateListActivity activity;

    UpdateListDialogInfo(UpdateListActivity updateListActivity) {
        this.activity = updateListActivity;
    }

    @Override
    public void onBtnClick() {
    }

    @Override
    public void onCancell() {
    }
}
