/*
 * Click handler for the error page: it shows the web view again, hides the error page and reloads
 * the current page.
 */
package com.tencent.assistantv2.component;

import android.view.View;

class ErrorPageButtonListener implements View.OnClickListener {
   final TxWebViewContainer container;

   ErrorPageButtonListener(TxWebViewContainer txwebviewcontainer) {
      this.container = txwebviewcontainer;
   }

   public void onClick(View view) {
      this.container.webView.setVisibility(View.VISIBLE);
      this.container.errorPage.setVisibility(View.INVISIBLE);
      this.container.webView.reload();
   }
}
