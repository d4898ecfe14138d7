package com.tencent.assistant.activity.pictureprocessor;

import com.tencent.assistant.component.PicView;

/**
 * Closes the picture viewer when the picture on a page is tapped.
 */
public class PageLoadListener implements PicView.OnPicViewListener {

    final ShowPictureActivity activity;

    PageLoadListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationViewClick() {
        activity.finish();
    }
}
