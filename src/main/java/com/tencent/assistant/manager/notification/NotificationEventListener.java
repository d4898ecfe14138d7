/*
 * Keeps the download, waiting, install and self-update notifications in step with UI events. A
 * lazily created singleton registers itself with the app's event controller for 28 event ids when
 * first built. handleUIEvent then switches on Message.what and calls DownloadNotificationManager.
 * For the self-update branches, getTaskFromMessage resolves msg.obj to a DownloadInfo of this
 * app's own package, or to null. Registered ids with no case, such as 1012 or 1140, reach default
 * and change nothing.
 */
package com.tencent.assistant.manager.notification;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

public class NotificationEventListener implements UIEventListener
{
    private static NotificationEventListener instance = null;

    /**
     * The constructor is private and runs only from getInstance, so registration happens once per
     * process.
     */
    private NotificationEventListener()
    {
        registerListeners();
    }

    /**
     * Synchronized so that two threads cannot both build an instance and register it twice.
     */
    synchronized public static NotificationEventListener getInstance()
    {
        if (instance == null)
        {
            instance = new NotificationEventListener();
        }
        return instance;
    }

    public void release()
    {

    }

    /**
     * Subscribes this object to 28 ids, and only these reach handleUIEvent. A new case below
     * therefore also needs an entry here.
     */
    private void registerListeners()
    {
        AstApp.getInstance().getEventController().addUIEventListener(1008, this);
        AstApp.getInstance().getEventController().addUIEventListener(1002, this);
        AstApp.getInstance().getEventController().addUIEventListener(1005, this);
        AstApp.getInstance().getEventController().addUIEventListener(1007, this);
        AstApp.getInstance().getEventController().addUIEventListener(1009, this);
        AstApp.getInstance().getEventController().addUIEventListener(1010, this);
        AstApp.getInstance().getEventController().addUIEventListener(1012, this);
        AstApp.getInstance().getEventController().addUIEventListener(1016, this);
        AstApp.getInstance().getEventController().addUIEventListener(1017, this);
        AstApp.getInstance().getEventController().addUIEventListener(1018, this);
        AstApp.getInstance().getEventController().addUIEventListener(1025, this);
        AstApp.getInstance().getEventController().addUIEventListener(1026, this);
        AstApp.getInstance().getEventController().addUIEventListener(1027, this);
        AstApp.getInstance().getEventController().addUIEventListener(1032, this);
        AstApp.getInstance().getEventController().addUIEventListener(1033, this);
        AstApp.getInstance().getEventController().addUIEventListener(1035, this);
        AstApp.getInstance().getEventController().addUIEventListener(1036, this);
        AstApp.getInstance().getEventController().addUIEventListener(1037, this);
        AstApp.getInstance().getEventController().addUIEventListener(1003, this);
        AstApp.getInstance().getEventController().addUIEventListener(1006, this);
        AstApp.getInstance().getEventController().addUIEventListener(1065, this);
        AstApp.getInstance().getEventController().addUIEventListener(1142, this);
        AstApp.getInstance().getEventController().addUIEventListener(1140, this);
        AstApp.getInstance().getEventController().addUIEventListener(1143, this);
        AstApp.getInstance().getEventController().addUIEventListener(1141, this);
        AstApp.getInstance().getEventController().addUIEventListener(1146, this);
        AstApp.getInstance().getEventController().addUIEventListener(1145, this);
        AstApp.getInstance().getEventController().addUIEventListener(1139, this);
    }

    public void handleUIEvent(Message msg)
    {
        switch (msg.what)
        {
        case 1002 :
        case 1008 :
        case 1139 :
        case 1142 :
        {
            // When the network is active, the download notification is refreshed with true, and
            // the waiting notification is called with false and a count of -1. Offline, these ids
            // do nothing.
            if (NetworkUtils.isNetworkActive())
            {
                DownloadNotificationManager.getInstance().updateDownloadNotification(true);
                DownloadNotificationManager.getInstance().showWaitingNotification(false, -1);
            }
        }
        break;

        case 1003 :
        {
            // Only a self-update task of this app's own package survives getTaskFromMessage;
            // anything else yields null and leaves the notification unchanged.
            DownloadInfo task = getTaskFromMessage(msg);
            int percent = SimpleDownloadInfo.getProgressPercent(task);
            // Self-update progress is redrawn only when canNotify accepts the new
            // percent.
            if (task != null && DownloadNotificationManager.getInstance().canNotify(percent))
            {
                DownloadNotificationManager.getInstance().showSelfUpdateNotification(true, false, percent);
            }
        }
        break;

        case 1005 :
        case 1141 :
        {
            // Unlike 1003, progress here is redrawn without the canNotify gate. The download
            // notification is refreshed with false whether or not a task was found.
            DownloadInfo task = getTaskFromMessage(msg);
            if (task != null)
            {
                DownloadNotificationManager.getInstance().showSelfUpdateNotification(true, false, SimpleDownloadInfo.getProgressPercent(task));
            }
            DownloadNotificationManager.getInstance().updateDownloadNotification(false);
        }
        break;

        case 1006 :
        {
            // For 1006, getTaskFromMessage has already set downloadedBytes to totalBytes, so the
            // percent shown here is computed from a full byte count.
            DownloadInfo task = getTaskFromMessage(msg);
            if (task != null)
            {
                DownloadNotificationManager.getInstance().showSelfUpdateNotification(true, false, SimpleDownloadInfo.getProgressPercent(task));
            }
        }
        break;

        case 1007 :
        case 1143 :
        {
            // Offline, the waiting notification shows the current waiting count; the download
            // notification is refreshed either way.
            if (!NetworkUtils.isNetworkActive())
            {
                DownloadNotificationManager.getInstance().showWaitingNotification(true, DownloadProxy.getInstance().getWaitingCount());
            }
            DownloadNotificationManager.getInstance().updateDownloadNotification(false);

            DownloadInfo task = getTaskFromMessage(msg);
            if (task != null)
            {
                // Progress is redrawn only below 100 percent. For example, 40 is shown, while 100
                // leaves the self-update notification as it was.
                if (SimpleDownloadInfo.getProgressPercent(task) < 100)
                {
                    DownloadNotificationManager.getInstance().showSelfUpdateNotification(true, false,
                            SimpleDownloadInfo.getProgressPercent(task));
                }
            }
        }
        break;

        case 1009 :
        case 1145 :
        {
            DownloadNotificationManager.getInstance().updateDownloadNotification(false);
            DownloadNotificationManager.getInstance().showWaitingNotification(false, DownloadProxy.getInstance().getWaitingCount());
            // Here msg.obj is read directly as a DownloadInfo rather than as a ticket string. When
            // it belongs to this app's package and has a non-empty ticket, the self-update
            // notification is called with false flags and zero progress.
            if (msg.obj instanceof DownloadInfo)
            {
                DownloadInfo task = (DownloadInfo) msg.obj;
                if (task != null && !TextUtils.isEmpty(task.ticket) && !TextUtils.isEmpty(task.packageName)
                        && task.packageName.equals(AstApp.getInstance().getPackageName()))
                {
                    DownloadNotificationManager.getInstance().showSelfUpdateNotification(false, false, 0);
                }
            }
        }
        break;

        case 1010 :
        case 1146 :
        {
            DownloadNotificationManager.getInstance().updateDownloadNotification(false);
        }
        break;

        case 1025 :
        {
            // Install events carry an InstallUninstallTaskBean. In all three install cases, tasks
            // with showDialog false are ignored.
            if (msg.obj != null && (msg.obj instanceof InstallUninstallTaskBean))
            {
                InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
                if (task.showDialog)
                {
                    DownloadNotificationManager.getInstance().showInstallNotification(task.title, true);
                }
            }
        }
        break;

        case 1026 :
        {
            if (msg.obj != null && (msg.obj instanceof InstallUninstallTaskBean))
            {
                InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
                if (task.showDialog)
                {
                    // The install notification is called with an empty title and false. The
                    // package and title are then tracked before
                    // showInstalledPackageNotification(true) runs.
                    DownloadNotificationManager.getInstance().showInstallNotification("", false);
                    DownloadNotificationManager.getInstance().addTrackedPackage(task.packageName, task.title);
                    DownloadNotificationManager.getInstance().showInstalledPackageNotification(true);
                }
            }
        }
        break;

        case 1027 :
        {
            if (msg.obj != null && (msg.obj instanceof InstallUninstallTaskBean))
            {
                InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
                if (task.showDialog)
                {
                    DownloadNotificationManager.getInstance().showInstallNotification(task.title, false);
                }
            }
        }
        break;

        case 1033 :
        {
            // Cancels notification 112, the id that AbstractNotificationService handles as a push
            // click.
            DownloadNotificationManager.getInstance().cancelNotification(112);
        }
        break;

        case 1065 : {
            DownloadNotificationManager.getInstance().showPushNotification(true);
        }
        break;

        default:
            break;
        }
    }

    /**
     * Returns null in four cases: obj is not a non-empty String, no download matches it, its
     * package is empty or belongs to another app, or isWiseUpdate is true. Otherwise it returns
     * the matching DownloadInfo.
     */
    private DownloadInfo getTaskFromMessage(Message msg)
    {
        String downTicket = "";
        if (msg.obj instanceof String)
            downTicket = (String) msg.obj;

        if (TextUtils.isEmpty(downTicket))
        {
            return null;
        }

        DownloadInfo task = DownloadProxy.getInstance().getDownloadInfo(downTicket);
        if (task == null || TextUtils.isEmpty(task.packageName)
                || !task.packageName.equals(AstApp.getInstance().getPackageName()) || task.isWiseUpdate())
        {
            return null;
        }
        // For 1006 only, and only when progress exists, downloadedBytes is set equal to totalBytes
        // on the looked-up record.
        if (msg.what == 1006 && task.progress != null)
        {
            task.progress.downloadedBytes = task.progress.totalBytes;
        }
        return task;
    }

}
