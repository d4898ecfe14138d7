package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.thumbnailCache.ThumbnailRequest;

class PicViewHandler extends Handler {
    final PicView picView;

    PicViewHandler(PicView picView) {
        this.picView = picView;
    }

    @Override
    public void handleMessage(Message msg) {
        this.picView.progressbar.setVisibility(8);
        this.picView.textview.setVisibility(8);
        switch (msg.what) {
            case 0:
                // Code 0 must carry a ThumbnailRequest in obj; code 1 means the load failed.
                ThumbnailRequest request = (ThumbnailRequest) msg.obj;
                this.picView.onPicLoadSuccess(request);
                return;
            case 1:
                this.picView.onLoadPicFail();
                return;
            default:
                return;
        }
    }
}
