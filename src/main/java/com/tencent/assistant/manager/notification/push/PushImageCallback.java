/*
 * Load callback that puts the fetched bitmap into the header image of the owning notification's
 * collapsed view.
 */
package com.tencent.assistant.manager.notification.push;

import android.graphics.Bitmap;

import com.tencent.assistant.manager.notification.push.loader.BitmapListener;

class PushImageCallback implements BitmapListener {
    final PushNotification pushNotification;

    PushImageCallback(PushNotification pushNotification) {
        this.pushNotification = pushNotification;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null or recycled bitmap is ignored, so the view keeps whatever image it had.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.pushNotification.smallView.setImageViewBitmap(2131166129, bitmap);
        }
    }
}
