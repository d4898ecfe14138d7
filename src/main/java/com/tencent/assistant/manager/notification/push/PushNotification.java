/*
 * Shared base for push notifications built from a PushInfo with RemoteViews. The constructor
 * copies the push fields and the title and text styling from PushNotificationManager.
 * prepareNotification has the subclass fill the collapsed view before the expanded one, because
 * subclasses nest the expanded view inside the collapsed one. It then builds the Notification with
 * a content intent and calls isValid last, as a subclass hook that may still change the built
 * notification. Both click intents go to NotificationService with the push id, recommend id,
 * pushExtra and any auto-update package list.
 */
package com.tencent.assistant.manager.notification.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.manager.notification.DownloadNotificationManager;
import com.tencent.assistant.manager.notification.NotificationBuilder;
import com.tencent.assistant.manager.notification.NotificationService;
import com.tencent.assistant.manager.notification.PushNotificationManager;
import com.tencent.assistant.manager.notification.push.loader.IconLoadTask;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.PushIconInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class PushNotification extends BaseNotification {
    protected byte[] recommendId;
    /**
     * Starts as pushInfo.template and is overwritten by subclasses that pick a layout variant;
     * pushExtra must be rebuilt afterwards to reflect the new value.
     */
    protected int template;
    protected Integer contentColor = null;
    /**
     * Stays -1 until the constructor copies the configured sizes from PushNotificationManager.
     */
    protected float contentSize = -1.0f;
    protected PushInfo pushInfo = null;
    /**
     * Target of the inner action click. It starts as the button URL, and the link subclasses
     * replace it with the chosen link's URL.
     */
    protected ActionUrl actionUrl = null;
    protected String pushExtra = "";
    protected ArrayList<String> autoUpdateAppList = null;
    protected RemoteViews smallView = null;
    protected RemoteViews bigView = null;
    protected RemoteViews contentView = null;
    protected Integer titleColor = null;
    protected float titleSize = -1.0f;

    protected abstract boolean isValid();

    protected abstract boolean prepareBigView();

    protected abstract boolean prepareSmallView();

    public PushNotification(int id, PushInfo pushInfo, byte[] recommendId) {
        super(id);
        // With a null pushInfo every push field keeps its default, and start later stops at
        // isInvalid.
        this.recommendId = null;
        XLog.d("pushdev", "PushNotification()");
        if (pushInfo != null) {
            this.pushInfo = pushInfo;
            this.recommendId = recommendId;
            this.actionUrl = pushInfo.buttonActionUrl;
            this.template = pushInfo.template;
            this.pushExtra = buildPushExtra();
            PushNotificationManager manager = PushNotificationManager.getInstance();
            this.titleColor = manager.getTitleColor();
            this.titleSize = manager.getTitleSize();
            this.contentColor = manager.getTextColor();
            this.contentSize = manager.getTextSize();
        }
    }

    // Format: id|type|template|0
    protected String buildPushExtra() {
        // For example, id 42, type 3 and template 2 give "42|3|2|0"; without pushInfo the id is 0
        // and the type is empty, as in "0||5|0".
        return (this.pushInfo != null ? this.pushInfo.id : 0L) + "|" + (this.pushInfo != null ? String.valueOf(this.pushInfo.type) : "") + "|" + this.template + "|0";
    }

    @Override
    protected boolean prepareNotification() {
        boolean result = false;
        // The collapsed view is prepared first because the expanded view is inserted into it. If
        // either step fails, no notification is built and the result stays false.
        if (prepareSmallView() && prepareBigView()) {
            String tickerText = this.pushInfo != null ? this.pushInfo.title : "";
            this.notification = NotificationBuilder.buildRemoteViewNotification(AstApp.getInstance(), 2130838042, this.smallView, Html.fromHtml(tickerText), System.currentTimeMillis(), buildContentIntent(), null, true, false);
            // isValid is called only after the notification exists, so an override can modify it.
            // A false result still leaves this.notification set, but start then reports failure.
            if (this.notification != null && isValid()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected boolean isInvalid() {
        // Checks the content action URL, not the button one; without it the whole push is
        // rejected.
        return this.pushInfo == null || this.pushInfo.actionUrl == null || TextUtils.isEmpty(this.pushInfo.actionUrl.url);
    }

    @Override
    protected boolean hasContent() {
        if (this.pushInfo == null) {
            return false;
        }
        if (Global.isDev()) {
            XLog.d("AppUpdateEngine", "****** pushInfo id=" + this.pushInfo.id + " type=" + this.pushInfo.type + " template=" + ((int) this.pushInfo.template));
        }
        return !TextUtils.isEmpty(this.pushInfo.title);
    }

    protected void initSmallView(int template) {
        PushIconInfo iconInfo;
        this.smallView = createRemoteViews(template);
        if (this.titleColor != null) {
            this.smallView.setTextColor(2131165430, this.titleColor.intValue());
        }
        String title = this.pushInfo != null ? this.pushInfo.title : "";
        this.smallView.setTextViewText(2131165430, Html.fromHtml(title));
        // The background resource is only set from API 20 on.
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT_WATCH) {
            this.smallView.setInt(2131165545, "setBackgroundResource", 2131231018);
        }
        if (this.pushInfo != null) {
            iconInfo = this.pushInfo.iconInfo;
        } else {
            iconInfo = null;
        }
        // Falls back to an icon for the app's own package when the push gives no icon, an empty
        // package name, or one fixed package name.
        if (iconInfo == null || TextUtils.isEmpty(iconInfo.packageName) || iconInfo.packageName.equals("com.tencent.android.qqdownloader")) {
            iconInfo = defaultIconInfo();
        }
        IconLoadTask iconLoader = new IconLoadTask(iconInfo);
        iconLoader.setBitmapListener(new PushImageCallback(this));
        // The task is only queued here; start runs the chain after prepareNotification succeeds.
        addLoadTask(iconLoader);
    }

    protected void bindContentView() {
        if (this.smallView != null) {
            if (this.contentColor != null) {
                this.smallView.setTextColor(2131165645, this.contentColor.intValue());
            }
            String content = this.pushInfo != null ? this.pushInfo.content : "";
            this.smallView.setTextViewText(2131165645, Html.fromHtml(content));
        }
    }

    protected PendingIntent buildContentIntent() {
        ActionUrl action;
        if (this.pushInfo != null) {
            action = this.pushInfo.actionUrl;
        } else {
            action = null;
        }
        Intent contentIntent = buildIntent(action);
        // The request code is notificationId, and FLAG_CANCEL_CURRENT replaces any earlier
        // matching PendingIntent, so a resent push gets fresh extras.
        PendingIntent result = PendingIntent.getService(AstApp.getInstance(), this.notificationId, contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return result;
    }

    protected PendingIntent buildActionIntent() {
        Intent contentIntent = buildIntent(this.actionUrl);
        // The request code comes from offsetId instead of notificationId. Extras alone do not tell
        // PendingIntents apart, so this intent stays separate from the content intent only as long
        // as offsetId differs from the id.
        PendingIntent result = PendingIntent.getService(AstApp.getInstance(), DownloadNotificationManager.offsetId(this.notificationId), contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return result;
    }

    private Intent buildIntent(ActionUrl action) {
        Intent intent = new Intent(AstApp.getInstance(), NotificationService.class);
        intent.putExtra("notification_id", this.notificationId);
        intent.putExtra("notification_push_recommend_id", this.recommendId);
        // Reads pushInfo without a null check; start only gets here after isInvalid has confirmed
        // pushInfo is non-null.
        intent.putExtra("notification_push_id", this.pushInfo.id);
        intent.putExtra("notification_push_extra", this.pushExtra);
        intent.putExtra("notification_push_type", this.pushInfo.pushType);
        if (action != null && !TextUtils.isEmpty(action.url)) {
            intent.putExtra("notification_action", action);
        }
        if (this.autoUpdateAppList != null && this.autoUpdateAppList.size() > 0) {
            XLog.d("pushdev", "getMinorIntent: autoUpdateAppList.size(): " + this.autoUpdateAppList.size());
            intent.putStringArrayListExtra(ExtraKeys.pushUpdateAppList, this.autoUpdateAppList);
        }
        return intent;
    }

    private PushIconInfo defaultIconInfo() {
        PushIconInfo info = new PushIconInfo();
        info.setType((byte) 2);
        info.setPackageName(AstApp.getInstance().getPackageName());
        return info;
    }

    // Sets the expanded view through reflection; below API 16 there is none to set
    public static boolean setBigContentView(Notification notification, RemoteViews content) {
        if (notification == null || content == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        try {
            // getDeclaredField throws, instead of returning null, when the field is absent, and
            // the catch turns that into false.
            Field bigContentViewField = notification.getClass().getDeclaredField("bigContentView");
            if (bigContentViewField != null) {
                bigContentViewField.setAccessible(true);
                bigContentViewField.set(notification, content);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static RemoteViews createRemoteViews(int template) {
        // Layouts are always resolved against the app's own package.
        RemoteViews remoteViews = new RemoteViews(AstApp.getInstance().getPackageName(), template);
        return remoteViews;
    }
}
