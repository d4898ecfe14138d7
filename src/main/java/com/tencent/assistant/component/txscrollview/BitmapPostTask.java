/*
 * Applies one thumbnail lookup result to a TXImageView on the main thread; ImageLoadTask posts it
 * when the view has no invalidater.
 */
package com.tencent.assistant.component.txscrollview;

import android.graphics.Bitmap;
import android.text.TextUtils;

class BitmapPostTask implements Runnable {
    final ImageLoadTask loader;
    final Bitmap bitmap;
    final String url;

    BitmapPostTask(ImageLoadTask task, String str, Bitmap bitmap2) {
        this.loader = task;
        this.url = str;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        // The default resource is shown when the URL is empty, no longer the view's current URL,
        // or the bitmap is missing or recycled.
        if (TextUtils.isEmpty(this.url) || !this.url.equals(this.loader.view.mImageUrlString) || this.bitmap == null || this.bitmap.isRecycled()) {
            this.loader.view.setImageResource(this.loader.view.defaultResId);
        } else {
            this.loader.view.setImageBitmap(this.bitmap);
        }
        // The load is marked finished in every case, and the listener gets the bitmap even when it
        // is null.
        this.loader.view.mIsLoadFinish = true;
        this.loader.view.onImageLoadFinishCallListener(this.bitmap);
    }
}
