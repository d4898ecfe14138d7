package com.tencent.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tencent.assistant.manager.notification.NotificationService;

/**
 * Shows the self-update download notification while the new version downloads ("born" true with
 * title, content, ticker and id), tapping it going to NotificationService, and stops once it is
 * told to (born false).
 */
public class SelfUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !intent.getBooleanExtra("born", false)) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        int id = intent.getIntExtra("notification_id", 105);
        // a tap goes to the notification service, which opens what this id stands for
        Intent tap = new Intent(this, NotificationService.class).putExtra("notification_id", id);
        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(PendingIntent.getService(this, id, tap, PendingIntent.FLAG_CANCEL_CURRENT))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(intent.getCharSequenceExtra("title"))
                .setContentText(intent.getCharSequenceExtra("content"))
                .setTicker(intent.getCharSequenceExtra("ticker"))
                .setOngoing(id != 114)
                .build();
        if (id == 114) {
            // the download finished: the notification stays, the service goes
            stopForeground(true);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
            stopSelf();
        } else {
            startForeground(id, notification);
        }
        return START_NOT_STICKY;
    }
}
