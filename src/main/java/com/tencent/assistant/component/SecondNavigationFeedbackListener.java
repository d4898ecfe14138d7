/*
 * Click handler for a SecondNavigationTitleView that opens HelperFeedbackActivity from the title
 * view's context on every click, whichever view was clicked.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.HelperFeedbackActivity;

class SecondNavigationFeedbackListener implements View.OnClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavigationFeedbackListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    public void onClick(View view) {
        this.titleView.context.startActivity(new Intent(this.titleView.context, HelperFeedbackActivity.class));
    }
}
