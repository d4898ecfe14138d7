/*
 * Click handler for a SecondNavigationTitleView. It finishes the title view's host activity only
 * for the one view id it checks. Clicks on other ids, or with a null host, do nothing.
 */
package com.tencent.assistant.component;

import android.view.View;

class SecondNavigationBackListener implements View.OnClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavigationBackListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131166240:
                if (this.titleView.hostActivity != null) {
                    this.titleView.hostActivity.finish();
                }
            default:
        }
    }
}
