package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.Global;

/**
 * Shows the app's version and build when the logo on the about screen is tapped.
 */
class LogoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    LogoClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.activity, Global.getAppVersionName() + " build " + Global.getBuildNo(), Toast.LENGTH_SHORT).show();
    }
}
