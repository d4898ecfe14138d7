/*
 * Opens a new BrowserActivity on an account page when the view is clicked, picking the Wx or Qq
 * URL from the current login state.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.config.AccountUrls;
import com.tencent.assistant.login.LoginProxy;

class BrowserAccountPageClickListener implements View.OnClickListener
{
    final BrowserActivity activity;
    
    BrowserAccountPageClickListener(final BrowserActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        try {
            String url;
            // Whenever isWxLogin is false, the Qq URL is used.
            if (LoginProxy.getInstance().isWxLogin()) {
                url = AccountUrls.getWxUrl();
            }
            else {
                url = AccountUrls.getQqUrl();
            }
            final Intent intent = new Intent(this.activity, BrowserActivity.class);
            intent.putExtra("com.tencent.assistant.BROWSER_URL", url);
            this.activity.context.startActivity(intent);
        }
        catch (Exception ex) {
            // Any exception is only printed, so a failed URL lookup or launch leaves the click
            // without effect.
            ex.printStackTrace();
        }
    }
}
