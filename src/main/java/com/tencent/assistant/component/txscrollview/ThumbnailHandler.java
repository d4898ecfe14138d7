/*
 * Handles thumbnail-cache replies for a TXImageView on the thread of its Handler. A what-0 message
 * carries a ThumbnailRequest whose bitmap is stored in mBitmap. That bitmap is then either
 * forwarded through the view's invalidater for InvalidateMessageHandler to apply, or set on the
 * view directly when there is no invalidater. Any other what value makes the view send a fresh
 * image request.
 */
package com.tencent.assistant.component.txscrollview;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

import java.util.HashMap;

class ThumbnailHandler extends Handler {
    final TXImageView imageView;

    ThumbnailHandler(TXImageView imageView2) {
        this.imageView = imageView2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ThumbnailRequest result = (ThumbnailRequest) msg.obj;
            if (result != null) {
                // mBitmap is set before any URL check, so it holds the newest reply even when the
                // view has moved to another URL.
                this.imageView.mBitmap = result.bitmap;
                if (this.imageView.invalidater != null) {
                    // This path checks only the URL; the type is checked later by
                    // InvalidateMessageHandler from the TYPE entry.
                    if (result.getUrl().equals(this.imageView.mImageUrlString)) {
                        ViewInvalidateMessage viewInvalidateMessage = new ViewInvalidateMessage(0);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("URL", result.getUrl());
                        params.put("TYPE", result.getType());
                        viewInvalidateMessage.params = params;
                        viewInvalidateMessage.target = this.imageView.invalidateHandler;
                        this.imageView.invalidater.sendMessage(viewInvalidateMessage);
                        return;
                    }
                    return;
                } else if (result.getType() == this.imageView.mImageType.getThumbnailRequestType() && result.getUrl().equals(this.imageView.mImageUrlString) && result.bitmap != null && !result.bitmap.isRecycled()) {
                    this.imageView.setImageBitmap(result.bitmap);
                    this.imageView.mIsLoadFinish = true;
                    this.imageView.onImageLoadFinishCallListener(result.bitmap);
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        this.imageView.sendImageRequestToInvalidater();
    }
}
