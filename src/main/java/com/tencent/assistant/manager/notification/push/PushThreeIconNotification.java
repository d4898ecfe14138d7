/*
 * Push with the title and content in the collapsed view and an expanded row of up to three app
 * icons. Each icon is loaded by an IconLoadTask that reports through PushThreeIconCallback with
 * its slot index.
 */
package com.tencent.assistant.manager.notification.push;

import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.assistant.manager.notification.push.loader.IconLoadTask;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;

import java.util.List;

public class PushThreeIconNotification extends PushNotification {
    /**
     * Three slots, so icons after the third are not shown.
     */
    private final int[] iconIds = {2131166126, 2131166127, 2131166128};

    public PushThreeIconNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id, pushInfo, recommendId);
    }

    @Override
    protected boolean hasContent() {
        return super.hasContent() && this.pushInfo.iconList != null && this.pushInfo.iconList.size() > 0;
    }

    @Override
    protected boolean prepareSmallView() {
        initSmallView(2130903273);
        if (this.smallView == null) {
            return false;
        }
        bindContentView();
        return true;
    }

    @Override
    protected boolean prepareBigView() {
        // Returning false without icons makes prepareNotification fail; hasContent normally
        // rejects this case earlier.
        if (this.pushInfo == null || this.pushInfo.iconList == null || this.pushInfo.iconList.size() <= 0) {
            return false;
        }
        this.bigView = PushNotification.createRemoteViews(2130903270);
        bindIcons(this.bigView, this.pushInfo.iconList, this.iconIds);
        this.smallView.removeAllViews(2131166130);
        this.smallView.addView(2131166130, this.bigView);
        this.smallView.setViewVisibility(2131166130, View.VISIBLE);
        return true;
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    /**
     * As in the five-slot icon row, slot i takes list entry i and the loop stops at the shorter of
     * the two. A null entry or an empty package name leaves its slot unfilled.
     */
    protected void bindIcons(RemoteViews views, List<PushIconInfo> icons, int[] resIds) {
        for (int i = 0; i < resIds.length && i < icons.size(); i++) {
            PushIconInfo iconInfo = icons.get(i);
            if (iconInfo != null && !TextUtils.isEmpty(iconInfo.packageName)) {
                IconLoadTask iconLoader = new IconLoadTask(iconInfo);
                iconLoader.setBitmapListener(new PushThreeIconCallback(this, views, resIds, i));
                addLoadTask(iconLoader);
            }
        }
    }
}
