package com.tencent.assistantv2.component;

import com.tencent.smtt.sdk.WebView;

class InitLocalStorageTask implements Runnable {
   final WebViewClientImpl client;
   final WebView webView;

   InitLocalStorageTask(WebViewClientImpl webviewclientimpl, WebView webview) {
      this.client = webviewclientimpl;
      this.webView = webview;
   }

   public void run() {
      this.client.initLocalStorage(this.webView);
   }
}
