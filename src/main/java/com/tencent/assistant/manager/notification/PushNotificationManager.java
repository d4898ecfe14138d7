/*
 * Singleton that turns a received PushInfo into one of several notification classes, chosen by its
 * style code. It starts the notification and keeps it in pendingNotifications until its
 * SendFinishedListener removes it. The first valid push also creates a NotificationStyleProbe,
 * whose measured colors and sizes the getters expose. Pushes are reported through StPageReporter
 * with a status code, both on early rejection and when sending finishes.
 */
package com.tencent.assistant.manager.notification;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.manager.notification.push.BaseNotification;
import com.tencent.assistant.manager.notification.push.PushBannerNotification;
import com.tencent.assistant.manager.notification.push.PushExtraNotification;
import com.tencent.assistant.manager.notification.push.PushIconNotification;
import com.tencent.assistant.manager.notification.push.PushLinkNotification;
import com.tencent.assistant.manager.notification.push.PushLinkTextNotification;
import com.tencent.assistant.manager.notification.push.PushTextNotification;
import com.tencent.assistant.manager.notification.push.PushThreeIconNotification;
import com.tencent.assistant.manager.notification.push.PushTimeNotification;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistantv2.st.page.StPageReporter;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationManager {

    private static PushNotificationManager instance;
    
    private NotificationStyleProbe styleProbe = null;
    
    /**
     * Keyed by notification id, and package-visible so that SendFinishedListener can remove
     * entries. A later push with the same id replaces the stored entry.
     */
    Map<Integer, BaseNotification> pendingNotifications = new HashMap<Integer, BaseNotification>();
    
    public static synchronized PushNotificationManager getInstance(){
        if(instance == null){
            instance = new PushNotificationManager();
        }
        return instance;
    }
    
    /**
     * Before the first valid push creates the probe, all four getters return 0.
     */
    public Integer getTextColor(){
        return styleProbe != null ? styleProbe.getTextColor() : 0;
    }
    
    public float getTextSize(){
        return styleProbe != null ? styleProbe.getTextSize() : 0;
    }
    
    public Integer getTitleColor(){
        return styleProbe != null ? styleProbe.getTitleColor() : 0;
    }
    
    public float getTitleSize(){
        return styleProbe != null ? styleProbe.getTitleSize() : 0;
    }
    
    public void showPush(int notificationId, PushInfo pushInfo, byte[] extraData, boolean biAsync) {
        // A null PushInfo, null content or empty title is reported with status 7, and nothing is
        // shown. The probe is not created in that case.
        if (pushInfo == null || pushInfo.content == null || TextUtils.isEmpty(pushInfo.title)) {
            // 数据不完整直接上报并返回
            reportPush(notificationId, pushInfo, 7, extraData);
            return;
        }

        // 尚未实例过则去提取一下系统基准字体大小
        if (styleProbe == null) {
            // Only the biAsync value of the first valid push matters, since later calls reuse this
            // probe.
            styleProbe = new NotificationStyleProbe(AstApp.getInstance(), biAsync);
        }
        BaseNotification notification = null;
        // 根据不同的样式来选择不同的Notification类
        int style = pushInfo.getStyle();
        switch (style) {
            case 1:
                notification = new PushTextNotification(notificationId, pushInfo, extraData);
                break;
            case 2:
                notification = new PushBannerNotification(notificationId, pushInfo, extraData);
                break;
            case 3:
                notification = new PushIconNotification(notificationId, pushInfo, extraData);
                break;
            case 4:
                notification = new PushLinkNotification(notificationId, pushInfo, extraData);
                break;
            case 5:
                notification = new PushLinkTextNotification(notificationId, pushInfo, extraData);
                break;
            case 6:
                notification = new PushTimeNotification(notificationId, pushInfo, extraData);
                break;
            case 7:
                notification = new PushExtraNotification(notificationId, pushInfo, extraData);
                break;
            case 10:
                notification = new PushThreeIconNotification(notificationId, pushInfo, extraData);
                break;
            default:
                // 其他类型的样式, 属于客户端无法识别的类型, 直接上报
                reportPush(notificationId, pushInfo, 4, extraData);
                break;
        }

        // The listener is set and the entry is stored before start. A finish callback fired during
        // start therefore still finds the entry and removes it.
        if (notification != null) {
            notification.setListener(new SendFinishedListener(this, notificationId, pushInfo, extraData));
            pendingNotifications.put(notificationId, notification);
            notification.start();
        }

    }
    
    /**
     * Static so that listeners can report without holding the instance; the status is forwarded
     * unchanged.
     */
    public static void reportPush(int notificationId, PushInfo pushInfo, int status, byte[] extraData)
    {
        StPageReporter.reportPushEvent(notificationId , pushInfo, extraData, status);
    }
}
