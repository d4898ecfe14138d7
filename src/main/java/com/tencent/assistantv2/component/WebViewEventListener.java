/*
 * Loading, error and page-tag callbacks that WebViewClientImpl calls on page events.
 */
package com.tencent.assistantv2.component;

public interface WebViewEventListener {
   int getActivityFlag();

   void hideLoading();

   void onLoadError();

   void showLoading();
}
