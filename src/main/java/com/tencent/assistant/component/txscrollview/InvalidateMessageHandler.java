/*
 * Applies invalidater messages to a TXImageView. Each message carries a map whose URL and TYPE
 * keys are written by ImageLoadTask and ThumbnailHandler. A what value of 1 asks for a new image
 * request. Any other value means a loaded bitmap is waiting in mBitmap.
 */
package com.tencent.assistant.component.txscrollview;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class InvalidateMessageHandler extends ViewInvalidateMessageHandler {
    final TXImageView imageView;

    InvalidateMessageHandler(TXImageView imageView2) {
        this.imageView = imageView2;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        if (msg != null) {
            // A message without params is ignored.
            HashMap<String, Object> hashMap = msg.params != null ? (HashMap) msg.params : null;
            if (hashMap != null) {
                String url = (String) hashMap.get("URL");
                // A what-1 message re-requests only while its URL is still the view's URL, so
                // requests for a replaced image are dropped.
                if (msg.what == 1) {
                    if (url.equals(this.imageView.mImageUrlString)) {
                        this.imageView.sendImageRequestToInvalidater();
                    }
                } else if (((Integer) hashMap.get("TYPE")).intValue() == this.imageView.mImageType.getThumbnailRequestType() && url.equals(this.imageView.mImageUrlString)) {
                    // A missing or recycled bitmap falls back to defaultResId. The load still
                    // counts as finished, and the listener receives that unusable bitmap.
                    if (this.imageView.mBitmap == null || this.imageView.mBitmap.isRecycled()) {
                        this.imageView.setImageResource(this.imageView.defaultResId);
                        this.imageView.mIsLoadFinish = true;
                        this.imageView.onImageLoadFinishCallListener(this.imageView.mBitmap);
                        return;
                    }
                    this.imageView.setImageBitmap(this.imageView.mBitmap);
                    this.imageView.mIsLoadFinish = true;
                    this.imageView.onImageLoadFinishCallListener(this.imageView.mBitmap);
                }
            }
        }
    }
}
