package com.tencent.assistantv2.activity;

import android.view.View;

/**
 * The software tab's error page button: loads the tab again.
 */
class TagClickListener implements View.OnClickListener {

    final AppTabFragment fragment;

    TagClickListener(AppTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startLoad();
    }
}
