package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

/**
 * Hides the title bar while a screenshot is shown full size, and brings it back after.
 */
class ShowPictureCallback implements HorizonScrollPicViewer.IShowPictureListener {

    final AppDetailActivityV5 activity;

    ShowPictureCallback(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void showPicture(boolean show) {
        if (this.activity.titleView != null) {
            this.activity.titleView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
}
