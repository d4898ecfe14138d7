/*
 * Applies PicView load results on the handler's thread. Every message first hides the progress bar
 * and text. Then what 0 passes its ThumbnailRequest to onPicLoadSuccess and what 1 calls
 * onLoadPicFail.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class PicViewHandler extends Handler {
    final PicView picView;

    PicViewHandler(PicView picView) {
        this.picView = picView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.picView.progressbar.setVisibility(View.GONE);
        this.picView.textview.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                ThumbnailRequest request = (ThumbnailRequest) msg.obj;
                this.picView.onPicLoadSuccess(request);
                return;
            case 1:
                this.picView.onLoadPicFail();
                return;
            // Unknown codes still leave both indicator views hidden.
            default:
                return;
        }
    }
}
