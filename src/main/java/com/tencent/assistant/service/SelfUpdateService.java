package com.tencent.assistant.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * Shows the self-update download notification while the new version downloads ("born" true with
 * title, content, ticker and id) and stops once it is told to (born false).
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
        Notification notification = new NotificationCompat.Builder(this)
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
