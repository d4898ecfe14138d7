/*
 * Shows its stored message as a long toast on the video activity's context each time it runs.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

class VideoToastRunnable implements Runnable {

    final String message;
    final VideoActivityV2 activity;

    VideoToastRunnable(VideoActivityV2 videoActivityV2, String str) {
        this.activity = videoActivityV2;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.activity.context, this.message, Toast.LENGTH_LONG).show();
    }
}
