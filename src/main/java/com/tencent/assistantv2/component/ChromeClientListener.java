/*
 * Receives the chrome client's progress and title events and supplies the activity.
 */
package com.tencent.assistantv2.component;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

public interface ChromeClientListener {
   Activity getActivity();

   void onProgressChanged(WebView webview, int i);

   void onReceivedTitle(WebView webview, String s);
}
