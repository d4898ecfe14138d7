/*
 * Runnable that loads a javascript: URL into a web view; it is posted to the main handler because
 * initLocalStorage builds the script off it.
 */
package com.tencent.assistantv2.component;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

class LoadScriptTask implements Runnable {
   final WebViewClientImpl client;
   final String script;
   final WebView webView;

   LoadScriptTask(WebViewClientImpl webviewclientimpl, String s, WebView webview) {
      this.client = webviewclientimpl;
      this.script = s;
      this.webView = webview;
   }

   public void run() {
      // An empty script or a null view does nothing, and any exception from loadUrl is swallowed.
      if(!TextUtils.isEmpty(this.script)) {
         try {
            if(this.webView != null) {
               this.webView.loadUrl(this.script);
            }
         } catch (Exception e) {
         }

      }
   }
}
