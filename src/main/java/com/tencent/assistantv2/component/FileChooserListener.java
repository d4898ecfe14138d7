/*
 * Bridges chrome client events to the container. It supplies the container's activity so a file
 * picker can be started, moves the progress bar and copies page titles to the activity.
 */
package com.tencent.assistantv2.component;

import android.app.Activity;

import com.tencent.assistant.utils.XLog;
import com.tencent.smtt.sdk.WebView;

class FileChooserListener implements ChromeClientListener {
   final TxWebViewContainer container;

   FileChooserListener(TxWebViewContainer txwebviewcontainer) {
      this.container = txwebviewcontainer;
   }

   public Activity getActivity() {
      return this.container.activity;
   }

   public void onProgressChanged(WebView webview, int i) {
      this.container.progressBar.setProgress(i);
   }

   public void onReceivedTitle(WebView webview, String s) {
      XLog.d("TxWebViewContainer", "onReceivedTitle--title = " + s);
      // With no activity attached, the title is only logged.
      if(this.container.activity != null) {
         this.container.activity.setTitle(s);
      }

   }
}
