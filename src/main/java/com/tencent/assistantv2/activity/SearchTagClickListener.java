/*
 * Opens the link stored on a tapped app tag through the internal link router for tmast and http
 * links only, passing the search page's tag as the previous activity.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.utils.XLog;

class SearchTagClickListener implements View.OnClickListener
{
    final SearchActivity activity;

    SearchTagClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String uriString = (String)v.getTag(R.id.search_apptag_item_data_id);
        XLog.d("SearchActivity", uriString);
        if (!TextUtils.isEmpty(uriString)) {
            // The intent serves only to parse the scheme and is never started itself.
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(uriString));
            String scheme = i.getScheme();
            // Scheme matching is exact and case-sensitive, so "https" or "HTTP" links do nothing.
            if (scheme != null && (scheme.equals("tmast") || scheme.equals("http"))) {
                // Marks that a keyword came from a tap, which makes the text watcher skip its next
                // queued match.
                this.activity.hasKeyword = true;
                Bundle bundle = new Bundle();
                bundle.putInt("preActivityTagName", this.activity.getDefaultPageTag());
                LinkRouter.launchInternalUrl(AstApp.getApp(), uriString, bundle);
            }
        }
    }
}
