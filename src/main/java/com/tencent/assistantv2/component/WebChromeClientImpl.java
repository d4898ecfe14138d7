/*
 * Chrome client that forwards progress and title changes to a ChromeClientListener and opens a
 * system file picker when a page asks for a file. The page's callback is stored so it can be
 * fetched later with getFilePathCallback and dropped with clearFilePathCallback.
 */
package com.tencent.assistantv2.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WebChromeClientImpl extends WebChromeClient {
   protected ChromeClientListener callback = null;
   private ValueCallback<Uri> filePathCallback;

   public WebChromeClientImpl(ChromeClientListener chromeclientlistener) {
      this.callback = chromeclientlistener;
   }

   public ValueCallback<Uri> getFilePathCallback() {
      return this.filePathCallback;
   }

   public void clearFilePathCallback() {
      this.filePathCallback = null;
   }

   /**
    * With a null listener, progress events are ignored.
    */
   public void onProgressChanged(WebView webview, int i) {
      if(this.callback != null) {
         this.callback.onProgressChanged(webview, i);
      }

   }

   /**
    * With a null listener, title events are ignored.
    */
   public void onReceivedTitle(WebView webview, String s) {
      if(this.callback != null) {
         this.callback.onReceivedTitle(webview, s);
      }

   }

   /**
    * acceptType and capture are ignored, so every request asks for any openable file type.
    */
   public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      this.startFileChooser(uploadMsg);
   }

   private void startFileChooser(ValueCallback<Uri> valuecallback) {
      try {
         // Stored before the launch so the result for request code 100 can be paired with it; a
         // null listener or activity leaves it stored but starts no picker.
         this.filePathCallback = valuecallback;
         Intent intent = new Intent("android.intent.action.GET_CONTENT");
         intent.addCategory("android.intent.category.OPENABLE");
         intent.setType("*/*");
         if(this.callback != null) {
            Activity activity = this.callback.getActivity();
            if(activity != null) {
               activity.startActivityForResult(Intent.createChooser(intent, "\u8bf7\u9009\u62e9\u4e00\u4e2a\u6587\u4ef6"), 100);
            }
         }
      } catch (Exception e) {
         // If the launch throws, the page receives null.
         valuecallback.onReceiveValue(null);
      }
   }

}
