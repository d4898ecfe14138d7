/*
 * Routes clicks on the web view footer's three buttons, told apart by view id, to the footer
 * listener's back, refresh and forward actions. Clicks are dropped when no listener is set or the
 * id matches none of the three.
 */
package com.tencent.assistant.component;

import android.view.View;

class WebViewDefaultClickListener implements android.view.View.OnClickListener {

	final WebViewFooter footer;

	WebViewDefaultClickListener(WebViewFooter webviewfooter) {
		footer = webviewfooter;
	}

	public void onClick(View view) {
		if (footer.listener != null) {
			switch (view.getId()) {
			case 2131166365:
				footer.listener.onBack();
				break;
			case 2131166366:
				footer.listener.onFresh();
				break;
			case 2131166367:
				footer.listener.onForward();
				break;
			default:
				break;
			}
		}
	}

}
