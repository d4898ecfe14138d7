/*
 * Implements the web view event callbacks for TxWebViewContainer. It shows and hides the
 * container's progress bar as pages start and finish, picks an error page type when a load fails
 * and supplies the activity's page tag.
 */
package com.tencent.assistantv2.component;

import android.view.View;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.XLog;

class PageProgressListener implements WebViewEventListener {
   final TxWebViewContainer container;

   PageProgressListener(TxWebViewContainer txwebviewcontainer) {
      this.container = txwebviewcontainer;
   }

   public int getActivityFlag() {
      int tag = 0;

      // Returns 0 when the activity is null or not a BaseActivity, because the cast or call throws
      // and the exception is caught.
      try {
         tag = ((BaseActivity)this.container.activity).getDefaultPageTag();
      } catch (Exception e) {
      }

      return tag;
   }

   public void hideLoading() {
      this.container.progressBar.setVisibility(View.INVISIBLE);
      XLog.d("TxWebViewContainer", "mLoadingView.setVisibility(View.INVISIBLE)", new Throwable("webtrace"));
   }

   public void onLoadError() {
      // Type 30 is shown when no network is connected, and 20 otherwise.
      if(!NetworkUtils.isNetworkConnected()) {
         this.container.showErrorType(30);
      } else {
         this.container.showErrorType(20);
      }
   }

   public void showLoading() {
      // The bar is shown only while a config exists and its finished flag is false.
      if(this.container.webViewConfig != null && !this.container.webViewConfig.finished) {
         this.container.progressBar.setVisibility(View.VISIBLE);
         XLog.d("TxWebViewContainer", "mLoadingView.setVisibility(View.VISIBLE)", new Throwable("webtrace"));
      }

   }
}
