/*
 * Icon-row push that adds a text link below the icons, picking the link by whether every listed
 * app is installed. The install check also rewrites template, pushExtra and, when some apps are
 * missing, the list of packages sent for automatic update. The click intents therefore carry what
 * getIconActionLink found.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.protocol.jce.ActionLink;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.MiscUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushLinkNotification extends PushIconNotification {
    public PushLinkNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        // Needs everything the icon row needs, plus a non-empty link map.
        return super.hasContent() && this.pushInfo.linkInfo != null && this.pushInfo.linkInfo.linkMap != null && this.pushInfo.linkInfo.linkMap.size() > 0;
    }

    @Override
    protected boolean prepareBigView() {
        ActionLink link = getIconActionLink();
        if (link != null) {
            this.bigView = PushNotification.createRemoteViews(2130903267);
            this.bigView.setTextViewText(2131166121, Html.fromHtml(link.getText()));
            this.actionUrl = link.getActionUrl();
            this.bigView.setOnClickPendingIntent(2131166121, buildActionIntent());
            this.smallView.removeAllViews(2131166130);
            this.smallView.addView(2131166130, this.bigView);
            this.smallView.setViewVisibility(2131166130, View.VISIBLE);
        }
        // False when no usable link was found, which makes prepareNotification fail.
        return this.bigView != null;
    }

    private ActionLink getIconActionLink() {
        if (this.pushInfo == null || this.pushInfo.linkInfo == null || this.iconList == null) {
            return null;
        }
        Map<Byte, ActionLink> linkMap = this.pushInfo.linkInfo.linkMap;
        if (linkMap == null) {
            return null;
        }
        // applyInstallState runs before the lookup, so template and pushExtra change even when the
        // chosen link turns out to be unusable.
        boolean hasInstall = areAllIconsInstalled(this.iconList);
        applyInstallState(hasInstall, this.iconList);
        // Key 4 when every icon counts as installed, otherwise key 3. For example, two icons where
        // only one is of type 2 and installed give false, so key 3 is used.
        ActionLink link = linkMap.get(Byte.valueOf(hasInstall ? (byte) 4 : (byte) 3));
        if (link == null || TextUtils.isEmpty(link.getText()) || link.getActionUrl() == null) {
            return null;
        }
        return link;
    }

    private boolean isIconInstalled(PushIconInfo iconInfo) {
        // Only icons of type 2 are checked against the device; any other type, or null, counts as
        // not installed.
        boolean hasInstall = iconInfo != null && iconInfo.getType() == 2;
        if (hasInstall) {
            boolean isOne = MiscUtil.isAppInstalled(iconInfo.packageName, iconInfo.versionCode);
            return isOne;
        }
        return hasInstall;
    }

    private boolean areAllIconsInstalled(List<PushIconInfo> icons) {
        if (icons == null) {
            return false;
        }
        // An empty list returns true, since no icon fails.
        for (PushIconInfo iconInfo : icons) {
            if (!isIconInstalled(iconInfo)) {
                return false;
            }
        }
        return true;
    }

    protected void applyInstallState(boolean hasInstall, List<PushIconInfo> icons) {
        this.template = hasInstall ? 11 : 10;
        if (!hasInstall) {
            this.autoUpdateAppList = new ArrayList<>();
            // Each non-null icon that has a package name and is not installed is queued; a
            // non-type-2 icon with a package name always lands here.
            for (PushIconInfo iconInfo : icons) {
                if (iconInfo != null) {
                    boolean isOne = !TextUtils.isEmpty(iconInfo.packageName);
                    if (isOne && !isIconInstalled(iconInfo)) {
                        this.autoUpdateAppList.add(iconInfo.packageName);
                    }
                }
            }
        }
        this.pushExtra = buildPushExtra();
    }
}
