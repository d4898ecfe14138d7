/*
 * Push whose expanded area shows two extra HTML strings, read from pushInfo.extraData under
 * extra_key_1 and extra_key_2, below the usual title and content. Both strings are tinted with the
 * configured content color when one is set.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.PushInfo;

public class PushExtraNotification extends PushNotification {
    public PushExtraNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        // Title, content and both extra strings must all be non-empty; a missing key gives null
        // from the map, which fails the isEmpty check.
        boolean result = super.hasContent() && !TextUtils.isEmpty(this.pushInfo.content) && this.pushInfo.extraData != null && !TextUtils.isEmpty(this.pushInfo.extraData.get("extra_key_1")) && !TextUtils.isEmpty(this.pushInfo.extraData.get("extra_key_2"));
        return result;
    }

    @Override
    protected boolean prepareSmallView() {
        initSmallView(2130903271);
        if (this.smallView == null) {
            return false;
        }
        bindContentView();
        return true;
    }

    @Override
    protected boolean prepareBigView() {
        String title;
        String content;
        // The assignments inside the condition fill title and content only when each earlier test
        // passes. If any piece is missing, no view is built, and the result is false unless a big
        // view already exists.
        if (this.pushInfo == null || this.pushInfo.extraData == null || TextUtils.isEmpty((title = this.pushInfo.extraData.get("extra_key_1"))) || TextUtils.isEmpty((content = this.pushInfo.extraData.get("extra_key_2")))) {
            return this.bigView != null;
        }
        this.bigView = PushNotification.createRemoteViews(2130903268);
        if (this.contentColor != null) {
            this.bigView.setTextColor(2131166122, this.contentColor.intValue());
            this.bigView.setTextColor(2131166123, this.contentColor.intValue());
        }
        this.bigView.setTextViewText(2131166122, Html.fromHtml(title));
        this.bigView.setTextViewText(2131166123, Html.fromHtml(content));
        this.smallView.removeAllViews(2131166130);
        this.smallView.addView(2131166130, this.bigView);
        this.smallView.setViewVisibility(2131166130, View.VISIBLE);
        return this.bigView != null;
    }

    @Override
    protected boolean isValid() {
        return true;
    }
}
