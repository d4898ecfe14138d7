package com.tencent.assistant.manager.notification.push;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.tencent.assistant.manager.notification.push.loader.BitmapListener;

/**
 * Puts one loaded icon of a PushThreeIconNotification into its slot of the view.
 */
class PushThreeIconCallback implements BitmapListener {
    final PushThreeIconNotification notification;
    final RemoteViews views;
    final int[] resIds;
    final int index;

    PushThreeIconCallback(PushThreeIconNotification notification, RemoteViews views, int[] resIds, int index) {
        this.notification = notification;
        this.views = views;
        this.resIds = resIds;
        this.index = index;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // a missing icon leaves the layout's default image
        if (bitmap != null && !bitmap.isRecycled()) {
            views.setImageViewBitmap(resIds[index], bitmap);
        }
    }
}
