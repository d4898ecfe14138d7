/*
 * Handles download requests from the video web view. It logs the request details and hands the URL
 * to another app through an ACTION_VIEW intent instead of downloading it in the page.
 */
package com.tencent.assistant.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.tencent.assistant.utils.XLog;

class VideoDownloadListener implements DownloadListener {

    final VideoActivityV2 activity;

    VideoDownloadListener(VideoActivityV2 videoActivityV2) {
        this.activity = videoActivityV2;
    }

    @Override // android.webkit.DownloadListener
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        XLog.i(VideoActivityV2.TAG, "[MyDownloaderListener] : url = " + url);
        XLog.i(VideoActivityV2.TAG, "[MyDownloaderListener] : userAgent = " + userAgent);
        XLog.i(VideoActivityV2.TAG, "[MyDownloaderListener] : contentDisposition = " + contentDisposition);
        XLog.i(VideoActivityV2.TAG, "[MyDownloaderListener] : mimetype = " + mimetype);
        XLog.i(VideoActivityV2.TAG, "[MyDownloaderListener] : contentLength = " + contentLength);
        Uri parse = Uri.parse(url);
        // The intent carries only the URL. The user agent, content disposition, MIME type and
        // length are logged but not passed on.
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            // If no app can handle the URL, or the start fails for any other reason, the exception
            // is dropped and nothing is shown.
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e2) {
        }
    }
}
