package com.tencent.assistant.activity.debug;

import android.view.View;

import com.tencent.assistant.module.GetDesktopShortcutEngine;

class ShortcutClickListener implements View.OnClickListener {

    final DActivity activity;

    ShortcutClickListener(DActivity dActivity) {
        this.activity = dActivity;
    }

    @Override
    public void onClick(View view) {
        // Creates a new engine instance on every click, and each instance requests shortcuts.
        new GetDesktopShortcutEngine().requestShortcut();
    }
}
