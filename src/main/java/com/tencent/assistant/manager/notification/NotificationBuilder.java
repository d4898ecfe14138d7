/*
 * Builds Notification objects with NotificationCompat.Builder and sets only the arguments that are
 * non-null or non-zero. If build() throws, a fallback fills the public Notification fields and
 * extras directly. buildNotification is the text form with a fixed icon id, the current time and
 * no delete intent. buildRemoteViewNotification uses a RemoteViews layout in place of title and
 * text.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationBuilder {
    /**
     * autoCancel removes the notification on tap; canNotClear makes it ongoing, through setOngoing
     * or FLAG_NO_CLEAR in the fallback.
     */
    public static Notification buildNotification(Context context, CharSequence title, CharSequence details, CharSequence ticker,
            PendingIntent contentIntent, boolean autoCancel, boolean canNotClear){
        return buildTextNotification(context, 2130838071, title, details, ticker, System.currentTimeMillis(), contentIntent, null, autoCancel, canNotClear);
    }

    public static Notification buildTextNotification(Context context, int imgId, CharSequence title, CharSequence details,
            CharSequence ticker, long when, PendingIntent contentIntent, PendingIntent deleteIntent, boolean autoCancel, boolean canNotClear){
        Notification noti = null;
        
        // The do/while(false) runs its body exactly once.
        do {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentInfo("").
                             setAutoCancel(autoCancel).
                             setOngoing(canNotClear).
                             setWhen(when);
            // A zero icon id and null texts, intents or ticker are left unset instead of being
            // passed on.
            if (imgId != 0) builder.setSmallIcon(imgId);
            if (title != null) builder.setContentTitle(title);
            if (details != null) builder.setContentText(details);
            if (contentIntent != null) builder.setContentIntent(contentIntent);
            if (deleteIntent != null) builder.setDeleteIntent(deleteIntent);
            if (ticker != null) builder.setTicker(ticker);
            try {
                // Any Throwable from build(), errors included, moves to the legacy path with the
                // same arguments and no RemoteViews.
                noti = builder.build();
            } catch (Throwable ex) {
                noti = buildLegacyNotification(context, imgId, title, details, null,
                        ticker, when, contentIntent, deleteIntent, autoCancel, canNotClear);
                break;
            }
        } while(false);
        
        return noti;
    }
    
    private static Notification buildLegacyNotification(Context context, int imgId, CharSequence title, CharSequence details, RemoteViews remoteView,
            CharSequence ticker, long when, PendingIntent contentIntent, PendingIntent deleteIntent, boolean autoCancel, boolean canNotClear) {
        // Sets the fields directly. Title and text go into extras even when null, and autoCancel
        // and canNotClear become FLAG_AUTO_CANCEL and FLAG_NO_CLEAR. The icon is set even when it
        // is 0.
        Notification noti = new Notification();
        noti.icon = imgId;
        noti.when = when;
        if (null != ticker) noti.tickerText = ticker;
        noti.contentIntent = contentIntent;
        noti.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        noti.extras.putCharSequence(Notification.EXTRA_TEXT, details);
        if (null != deleteIntent) noti.deleteIntent = deleteIntent;
        if (null != remoteView) noti.contentView = remoteView;
        if (autoCancel) noti.flags |= Notification.FLAG_AUTO_CANCEL;
        if (canNotClear) noti.flags |= Notification.FLAG_NO_CLEAR;
        
        return noti;
    }
    
    /**
     * Same steps as buildTextNotification, but the body is a RemoteViews instead of title and
     * text.
     */
    public static Notification buildRemoteViewNotification(Context context, int imgId, RemoteViews rv, CharSequence ticketText, 
            long when, PendingIntent startIntent, PendingIntent deleteIntent, boolean autoCancel, boolean canNotClear) {
        Notification noti = null;
        
        do {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentInfo("").
                             setAutoCancel(autoCancel).
                             setOngoing(canNotClear).
                             setWhen(when);
            
            if (rv != null) builder.setContent(rv);
            if (startIntent != null) builder.setContentIntent(startIntent);
            if (deleteIntent != null) builder.setDeleteIntent(deleteIntent);
            if (imgId != 0) builder.setSmallIcon(imgId);
            if (ticketText != null) builder.setTicker(ticketText);
            try {
                noti = builder.build();
            } catch (Throwable ex) {
                // The fallback sets rv as contentView and passes null title and text.
                noti = buildLegacyNotification(context, imgId, null, null, rv, ticketText, when, startIntent, deleteIntent, autoCancel, canNotClear);
                break;
            }
        } while(false);
        
        return noti;
    }
}
