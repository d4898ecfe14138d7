/*
 * Variant of the link-text push that also shows linkInfo.text in the collapsed view. It uses that
 * collapsed view, link included, as the notification's expanded view. It keeps its parent's link
 * lookup but maps app states to different templates.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.PushInfo;

import java.util.ArrayList;

public class PushTextNotification extends PushLinkTextNotification {
    public PushTextNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        // Adds a non-empty link text to the parent's requirements.
        return super.hasContent() && this.pushInfo.linkInfo != null && !TextUtils.isEmpty(this.pushInfo.linkInfo.text);
    }

    @Override
    protected boolean prepareSmallView() {
        initSmallView(2130903274);
        if (this.smallView == null) {
            return false;
        }
        bindContentView();
        return true;
    }

    @Override
    protected boolean isValid() {
        boolean result = false;
        // Runs after the notification is built; any missing piece returns false, which makes
        // prepareNotification fail.
        if (this.pushInfo != null && this.smallView != null && this.pushInfo.linkInfo != null && !TextUtils.isEmpty(this.pushInfo.linkInfo.text)) {
            if (this.contentColor != null) {
                this.smallView.setTextColor(2131166135, this.contentColor.intValue());
            }
            this.smallView.setFloat(2131166135, "setTextSize", this.contentSize);
            this.smallView.setTextViewText(2131166135, Html.fromHtml(this.pushInfo.linkInfo.text));
            this.smallView.setViewVisibility(2131166135, View.VISIBLE);
            this.contentView = this.smallView;
            // The result of attaching the expanded view decides validity, so a reflection failure
            // fails the whole send.
            result = setBigContentView(this.notification, this.contentView);
            return result;
        }
        return result;
    }

    @Override
    protected void applyLinkType(int type, String pkgName) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Same state grouping as the parent, with templates 7 and 8 instead of 2 and 9.
                this.template = 7;
                this.autoUpdateAppList = new ArrayList<>();
                this.autoUpdateAppList.add(pkgName);
                break;
            case 4:
                this.template = 8;
                break;
        }
        this.pushExtra = buildPushExtra();
    }
}
