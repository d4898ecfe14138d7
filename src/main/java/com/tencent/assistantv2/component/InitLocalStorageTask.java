/*
 * Runnable that calls initLocalStorage with a captured web view and URL, so onPageStarted can run
 * that work on a worker thread.
 */
package com.tencent.assistantv2.component;

import com.tencent.smtt.sdk.WebView;

class InitLocalStorageTask implements Runnable {
   final WebViewClientImpl client;
   final WebView webView;
   final String url;

   InitLocalStorageTask(WebViewClientImpl webviewclientimpl, WebView webview, String url) {
      this.client = webviewclientimpl;
      this.webView = webview;
      this.url = url;
   }

   public void run() {
      this.client.initLocalStorage(this.webView, this.url);
   }
}
