/*
 * A foreground service with an ongoing notification, driven by intent extras and the static
 * isRunning flag. An intent without a "born" extra counts as born=true, and while isRunning is
 * false it builds a notification whose tap starts NotificationService and puts the service in the
 * foreground. Any other intent stops the foreground state and the service. start() sets isRunning
 * before it sends an intent with born=false, so that intent takes the stopping branch. stop() only
 * clears the flag.
 */
package com.tencent.assistant.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.assistant.manager.notification.NotificationBuilder;
import com.tencent.assistant.manager.notification.NotificationService;
import com.tencent.assistant.utils.XLog;

public class DownloadingService extends Service {
    public static boolean isRunning = false;
    private static String logTag = "DownloadingService";

    @Override
    public IBinder onBind(Intent intent) {
        return null; // cannot bind
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Trace: start() sends born=false, so the first test fails and the service stops. An
            // intent with no extras while isRunning is false builds the notification.
            if (intent.getBooleanExtra("born", true) && !isRunning) {

                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                String ticker = intent.getStringExtra("ticker");
                // The default is 101, from getNotificationId. The value only travels inside the
                // tap intent; startForeground below always uses getNotificationId.
                int notificationID = intent.getIntExtra("notification_id", getNotificationId());

                Intent pendingIntent = new Intent(this, NotificationService.class);
                pendingIntent.putExtra("notification_id", notificationID);

                // The request code is the fixed id, and FLAG_CANCEL_CURRENT drops any earlier
                // pending intent with that code before this one is created.
                Notification notification = NotificationBuilder.buildNotification(this, title,
                        content, ticker, PendingIntent.getService(this, getNotificationId(),
                                pendingIntent, PendingIntent.FLAG_CANCEL_CURRENT), false, true);

                if (notification != null) {
                    try {
                        // Failures to enter the foreground are logged, and the service keeps
                        // running without a notification.
                        startForeground(getNotificationId(), notification);
                    } catch (Throwable e) {
                        XLog.e(logTag, e.getMessage());
                    }
                }
            } else {
                stopForeground(true);
                stopSelf();
            }
        }

        // The system does not restart this service on its own after killing it.
        return Service.START_NOT_STICKY;
    }

    public int getNotificationId() {
        return 101;
    }

    public static void start(Context context) {
        // The flag stays true even if startService throws below.
        isRunning = true;
        Intent intent = new Intent(context, DownloadingService.class);
        intent.putExtra("born", false);
        try {
            context.startService(intent);
        } catch (Exception e) {
            XLog.e(logTag, e.getMessage());
        }
    }

    public static void stop() {
        // Nothing is sent to the service; only the flag is reset.
        isRunning = false;
    }
}
