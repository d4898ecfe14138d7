package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.utils.DialogUtils;

/**
 * Shows the agreement named between the book-title marks of the about text.
 */
class SpanClickCallback implements View.OnClickListener {
    final AboutDeclareActivity activity;

    SpanClickCallback(AboutDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String declare = this.activity.getString(R.string.about_declare_content);
        AppConst.OneBtnDialogInfo info = new AppConst.OneBtnDialogInfo() {
            // The dialog only shows the text: its button and cancel just close it.
            @Override
            public void onBtnClick() {
            }

            @Override
            public void onCancell() {
            }
        };
        info.titleRes = declare.substring(declare.indexOf('\u300a') + 1, declare.indexOf('\u300b'));
        info.contentRes = this.activity.getString(R.string.about_declare_agreement);
        info.btnTxtRes = this.activity.getString(R.string.about_declare_agreement_ok);
        DialogUtils.createOneBtnDialog(info);
    }
}
