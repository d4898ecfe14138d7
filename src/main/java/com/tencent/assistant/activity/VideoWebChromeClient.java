/*
 * A WebChromeClient bound to the video activity. It overrides nothing, so every default behaviour
 * stays.
 */
package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;

class VideoWebChromeClient extends WebChromeClient {

    final VideoActivityV2 activity;

    VideoWebChromeClient(VideoActivityV2 videoActivityV2) {
        this.activity = videoActivityV2;
    }
}
