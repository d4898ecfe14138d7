/*
 * Looks up the view's current URL in the thumbnail cache and delivers the result in one of two
 * ways. With an invalidater, it sends a type-0 message that InvalidateMessageHandler applies.
 * Without one, it posts a BitmapPostTask to the main handler.
 */
package com.tencent.assistant.component.txscrollview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.thumbnailCache.ThumbnailCacheManager;
import com.tencent.assistant.utils.ThreadHandlers;

import java.util.HashMap;

class ImageLoadTask implements Runnable {
    final TXImageView view;

    ImageLoadTask(TXImageView imageView) {
        this.view = imageView;
    }

    @Override
    public void run() {
        // The URL is read once so that the result can later be checked against mImageUrlString,
        // which the code compares again before applying anything.
        String tempUrl = TextUtils.isEmpty(this.view.mImageUrlString) ? "" : this.view.mImageUrlString;
        Bitmap localResult = ThumbnailCacheManager.getInstance().getThumbnail(tempUrl, this.view.mImageType.getThumbnailRequestType(), this.view.self);
        if (this.view.invalidater != null) {
            // With an invalidater, a result for an empty or replaced URL is dropped here and no
            // message is sent.
            if (!TextUtils.isEmpty(tempUrl) && tempUrl.equals(this.view.mImageUrlString)) {
                // A missing or recycled result leaves mBitmap as it was. The message is still
                // sent, and the handler chooses between mBitmap and the default image.
                if (!(localResult == null || localResult.isRecycled())) {
                    this.view.mBitmap = localResult;
                }
                ViewInvalidateMessage viewInvalidateMessage = new ViewInvalidateMessage(0);
                HashMap<String, Object> params = new HashMap<>();
                params.put("URL", tempUrl);
                params.put("TYPE", this.view.mImageType.getThumbnailRequestType());
                viewInvalidateMessage.params = params;
                viewInvalidateMessage.target = this.view.invalidateHandler;
                this.view.invalidater.dispatchMessage(viewInvalidateMessage);
                return;
            }
            return;
        }
        ThreadHandlers.getMainHandler().post(new BitmapPostTask(this, tempUrl, localResult));
    }
}
