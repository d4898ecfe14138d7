/*
 * Text push with one link under the content, chosen by the state MiscUtil.getAppState reports for
 * linkInfo's package. That state picks the ActionLink from linkMap. Through applyLinkType it also
 * sets template, pushExtra and the auto-update list, which buildIntent later puts into both click
 * intents.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.ActionLink;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.MiscUtil;

import java.util.ArrayList;
import java.util.Map;

public class PushLinkTextNotification extends PushNotification {
    public PushLinkTextNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        // Requires a title, content, a link package name and at least one link.
        return super.hasContent() && !TextUtils.isEmpty(this.pushInfo.content) && this.pushInfo.linkInfo != null && !TextUtils.isEmpty(this.pushInfo.linkInfo.packageName) && this.pushInfo.linkInfo.linkMap != null && this.pushInfo.linkInfo.linkMap.size() > 0;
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
        ActionLink link = getActionLink();
        if (link != null) {
            this.bigView = PushNotification.createRemoteViews(2130903267);
            this.bigView.setTextViewText(2131166121, Html.fromHtml(link.getText()));
            // actionUrl is replaced before buildActionIntent, so the link's click uses the link's
            // URL instead of the button URL.
            this.actionUrl = link.getActionUrl();
            this.bigView.setOnClickPendingIntent(2131166121, buildActionIntent());
            this.smallView.removeAllViews(2131166130);
            this.smallView.addView(2131166130, this.bigView);
            this.smallView.setViewVisibility(2131166130, View.VISIBLE);
        }
        return this.bigView != null;
    }

    protected ActionLink getActionLink() {
        if (this.pushInfo == null || this.pushInfo.linkInfo == null) {
            return null;
        }
        Map<Byte, ActionLink> linkMap = this.pushInfo.linkInfo.getLinkMap();
        String pkgName = this.pushInfo.linkInfo.getPackageName();
        int appId = this.pushInfo.linkInfo.getAppId();
        if (linkMap == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        // applyLinkType runs before the lookup, so the template changes even when no usable link
        // matches the state.
        int type = MiscUtil.getAppState(pkgName, appId);
        applyLinkType(type, pkgName);
        // The state is narrowed to a byte to match the map's key type; for example, state 4 looks
        // up key 4.
        ActionLink link = linkMap.get(Byte.valueOf((byte) type));
        if (link == null || TextUtils.isEmpty(link.getText()) || link.getActionUrl() == null) {
            return null;
        }
        return link;
    }

    protected void applyLinkType(int type, String pkgName) {
        // States 0 to 3 share one template and queue the package for auto-update, and state 4 sets
        // its own template. Any other value keeps the template copied from pushInfo.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                this.template = 2;
                this.autoUpdateAppList = new ArrayList<>();
                this.autoUpdateAppList.add(pkgName);
                break;
            case 4:
                this.template = 9;
                break;
        }
        // Rebuilt every time, so the extra string carries the template just chosen.
        this.pushExtra = buildPushExtra();
    }

    @Override
    protected boolean isValid() {
        return true;
    }
}
