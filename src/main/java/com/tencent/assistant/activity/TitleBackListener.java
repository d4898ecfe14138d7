package com.tencent.assistant.activity;

import android.view.View;

/**
 * Closes the screen from its title bar.
 */
class TitleBackListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleBackListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
