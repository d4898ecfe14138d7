/*
 * Dispatches a webview deep link for a test gift page through LinkRouter, together with a Bundle
 * that carries an ActionUrl under a fixed key.
 */
package com.tencent.assistant.activity.debug;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.ActionUrl;

/** 礼包 */
class WebViewGiftLinkListener implements View.OnClickListener {
    final DActivity activity;

    WebViewGiftLinkListener(DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Bundle b = new Bundle();
        // The ActionUrl is built with null and 1, and putSerializable only accepts it because the
        // type is Serializable.
        ActionUrl actionUrl = new ActionUrl(null, 1);
        b.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        Uri uri = Uri.parse("tmast://webview?url=http://pages.example/open/mobile/gift_center/open_gift_test.html&mode=1");
        LinkRouter.dispatchUri(activity, uri, b);
    }
}
