package com.tencent.assistant.activity.debug;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.Global;

class ShowQuaClickListener implements View.OnClickListener {

    final DActivity activity;

    ShowQuaClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // The text is the current QUA string.
        Toast.makeText(this.activity, Global.getQUA(), Toast.LENGTH_SHORT).show();
    }
}
