/*
 * Icon-row push: the collapsed view holds up to five app icons from pushInfo.iconList, each loaded
 * by its own IconLoadTask, and no separate expanded view is built.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tencent.assistant.manager.notification.push.loader.IconLoadTask;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;

import java.util.List;

public class PushIconNotification extends PushNotification {
    /**
     * Five slots, so entries of iconList after the fifth are never shown.
     */
    protected static final int[] iconIds = {2131166126, 2131166127, 2131166128, 2131166132, 2131166133};
    protected List<PushIconInfo> iconList;

    public PushIconNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
        this.iconList = null;
        if (pushInfo != null) {
            this.iconList = pushInfo.iconList;
        }
    }

    @Override
    protected boolean hasContent() {
        return super.hasContent() && this.iconList != null && this.iconList.size() > 0;
    }

    @Override
    protected boolean prepareSmallView() {
        initSmallView(2130903272);
        if (this.smallView == null) {
            return false;
        }
        bindIcons(this.smallView, this.iconList, iconIds);
        return true;
    }

    @Override
    protected boolean prepareBigView() {
        // Leaves bigView null; PushLinkNotification overrides this to add an expanded view.
        return true;
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    protected void bindIcons(RemoteViews views, List<PushIconInfo> icons, int[] resIds) {
        // Stops at the shorter of the slot array and the list: 7 icons fill 5 slots and 2 icons
        // fill 2. A null entry or an empty package name skips its slot, which stays unfilled
        // instead of shifting later icons.
        for (int i = 0; i < resIds.length && i < icons.size(); i++) {
            PushIconInfo iconInfo = icons.get(i);
            if (iconInfo != null && !TextUtils.isEmpty(iconInfo.packageName)) {
                IconLoadTask iconLoader = new IconLoadTask(iconInfo);
                iconLoader.setBitmapListener(new PushIconCallback(this, views, resIds, i));
                addLoadTask(iconLoader);
            }
        }
    }
}
