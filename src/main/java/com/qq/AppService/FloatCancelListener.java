package com.qq.AppService;

import android.view.View;

import com.tencent.assistant.SettingsManager;

class FloatCancelListener implements View.OnClickListener {
    final AstApp app;

    FloatCancelListener(AstApp app) {
        this.app = app;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.app.floatView.setVisibility(View.GONE);
        // Records when the user dismissed the float, as epoch milliseconds.
        SettingsManager.getInstance().saveValue("succ_float_cancel", Long.valueOf(System.currentTimeMillis()));
    }
}
