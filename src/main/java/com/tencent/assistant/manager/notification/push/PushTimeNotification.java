/*
 * Push that shows the title and content when collapsed. Its expanded view holds the current time
 * as formatted by DateUtils.formatShortDate, styled with the configured content color and size.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.DateUtils;

public class PushTimeNotification extends PushNotification {
    public PushTimeNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        return super.hasContent() && !TextUtils.isEmpty(this.pushInfo.content);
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
        this.bigView = PushNotification.createRemoteViews(2130903269);
        if (this.contentColor != null) {
            this.bigView.setTextColor(2131166125, this.contentColor.intValue());
        }
        // contentSize is applied even at its default of -1, which is passed to setTextSize as it
        // is.
        this.bigView.setFloat(2131166125, "setTextSize", this.contentSize);
        // The time is taken when the view is prepared, not when the notification is shown or the
        // icons finish loading.
        this.bigView.setTextViewText(2131166125, DateUtils.formatShortDate(Long.valueOf(System.currentTimeMillis())));
        this.smallView.removeAllViews(2131166130);
        this.smallView.addView(2131166130, this.bigView);
        this.smallView.setViewVisibility(2131166130, View.VISIBLE);
        return true;
    }

    @Override
    protected boolean isValid() {
        return true;
    }
}
