/*
 * Banner push: the collapsed view shows the title and content text, and holds a nested big view
 * whose click fires the button action.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.PushInfo;

public class PushBannerNotification extends PushNotification {
    public PushBannerNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        // Besides the title, it needs content and a button action URL; actionUrl comes from
        // pushInfo.buttonActionUrl in the constructor.
        return super.hasContent() && !TextUtils.isEmpty(this.pushInfo.content) && this.actionUrl != null && !TextUtils.isEmpty(this.actionUrl.url);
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
        this.bigView = PushNotification.createRemoteViews(2130903266);
        this.bigView.setOnClickPendingIntent(2131166120, buildActionIntent());
        // Clearing the container first keeps a repeated preparation from stacking several copies
        // of the big view.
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
