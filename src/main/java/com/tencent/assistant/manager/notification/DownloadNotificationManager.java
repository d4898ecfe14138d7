/*
 * Singleton that builds and shows the app's status-bar notifications: local APKs, storage,
 * installs, installed packages, download counts, waiting downloads, self-update and push. Most are
 * built with NotificationBuilder and shown through postNotification, which cancels and re-notifies
 * the same id and sends any failure to reportError. The running-download and self-update
 * notifications are not posted here; their title, content and ticker go to DownloadingService or
 * SelfUpdateService as intent extras. Several show methods clear other ids, such as 112, 109 and
 * 113, before showing their own. Installed-package names build up in tracker through
 * addTrackedPackage and are shown by showInstalledPackageNotification. canNotify keeps the last
 * allowed time to throttle progress updates.
 */
package com.tencent.assistant.manager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadInfoWrapper;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.PushInfoManager;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.service.SelfUpdateService;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.NotificationStatReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 所有Poppy定义的Notification都被该类打包
 */
public class DownloadNotificationManager {

    /**
     * Time in milliseconds of the last call canNotify allowed; 0 means none yet, and then the next
     * call always passes.
     */
    private long lastNotifyTime = 0;
    private long currentTime = 0;
    /**
     * Fetched once in the constructor; every cancel and notify in this class goes through it.
     */
    NotificationManager notificationManager;
    /**
     * Built in the constructor around this manager; its callback shrinks tracker when a tracked
     * package reports change type 2.
     */
    private ApkResCallback.Stub apkCallback = null;
    /**
     * Null until addTrackedPackage creates it, and null again after releaseTracker;
     * InstalledApkCallback also reads and shrinks it.
     */
    PendingNameList tracker; // 已安装成功的apk的name列表

    private static DownloadNotificationManager instance = null;

    private Context context;

    /**
     * Synchronized, so two threads making the first call cannot build two managers.
     */
    public static synchronized DownloadNotificationManager getInstance() {
        if (instance == null) {
            instance = new DownloadNotificationManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in; every resource lookup and intent below uses the
     * application context taken here from AstApp.self().
     */
    private DownloadNotificationManager() {

        this.apkCallback = new InstalledApkCallback(this);

        context = AstApp.self();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Calls DownloadingService.start first, then removes every notification this app has shown; a
     * NullPointerException is printed, not thrown.
     */
    public void cancelAllNotifications() {
        DownloadingService.start(context);
        try {
            notificationManager.cancelAll();
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    public void cancelNotification(int id) {
        try {
            notificationManager.cancel(id);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Passes all four arguments unchanged to PushNotificationManager.showPush.
     */
    public void dispatchPushMessage(int pushId, PushInfo pushInfo, byte[] serverTokenSadata, boolean dialogPriority) {
        PushNotificationManager.getInstance().showPush(pushId, pushInfo, serverTokenSadata, dialogPriority);
    }

    public void dispatchPushNotification(int pushId, PushInfo pushInfo, byte[] serverTokenSadata,
            boolean dialogPriority) {
        PushNotificationManager.getInstance().showPush(pushId, pushInfo, serverTokenSadata, dialogPriority);
    }

    /**
     * Shows nothing when the user setting is off or the list is null or empty; otherwise shows id
     * 116, reported with sub id 0.
     */
    public void showLocalApkNotification(List<LocalApkInfo> localApkList) {
        if (!SettingsManager.getInstance().isPhoneManagerPushPrompt()) {
            return;
        }

        if (localApkList == null || localApkList.size() == 0) {
            return;
        }

        String title = context.getResources().getString(2131362412);
        String content = null;
        // One entry puts its mAppName before the suffix string; several put the count first, so 3
        // entries give "3" followed by the other suffix.
        if (localApkList.size() == 1) {
            content = localApkList.get(0).mAppName + context.getResources().getString(2131362415);
        } else {
            content = localApkList.size() + context.getResources().getString(2131362416);
        }

        // A tap starts NotificationService with id 116; FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with request code 116, so the extras are current.
        Intent startIntent = new Intent(context, NotificationService.class);
        startIntent.putExtra("notification_id", 116);
        PendingIntent contentIntent = PendingIntent.getService(context, 116,
                startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification mNotification = NotificationBuilder.buildNotification(context, title, content, content,
                contentIntent, true, false);
        postNotificationWithStats(116, mNotification, 0, true);
    }

    // 剩餘空間推送
    public void showStorageNotification(int type, long size) {
        if (!SettingsManager.getInstance().isPhoneManagerPushPrompt()) {
            return;
        }
        String content = null;
        String title = null;
        // Formatted with zero digits before the switch, but only types 1 and 2 put it into their
        // text.
        String formatSize = StorageSizeFormatter.formatSizeWithDigits(size, 0);
        int notifySubId;
        switch (type) {
        case 0:
            title = context.getResources().getString(2131362413);
            content = context.getResources().getString(2131362414);
            notifySubId = 7;
            break;
        case 1:
            title = context.getResources().getString(2131362417);
            content = String.format(context.getResources().getString(2131362418),
                    formatSize);
            notifySubId = 6;
            break;
        case 2:
            title = context.getResources().getString(2131362417);
            content = String.format(context.getResources().getString(2131362419),
                    formatSize);
            notifySubId = 8;
            break;
        default:
            return;
        }
        Intent ai = new Intent(context, NotificationService.class);
        ai.putExtra("notification_id", 117);
        // The sub id travels with id 117, so NotificationService gets the case chosen above.
        ai.putExtra("notification_push_sub_type", notifySubId);
        PendingIntent pi = PendingIntent.getService(context, 117, ai,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Notification n = NotificationBuilder.buildNotification(context, title, content, content, pi, true, false);

        postNotification(117, n);
        // Reported with this case's sub id, not the 0 that postNotificationWithStats would take
        // from showLocalApkNotification.
        NotificationStatReporter.reportShow(117, notifySubId, true);
    }

    /***************************************************************************
     * 更新下载通知
     * 
     * @param push
     *            是否主動推送更新通知,
     **************************************************************************/

    public void updateDownloadNotification(boolean push) {
        String title = null;
        String content = null;
        String ticker = null;

        ArrayList<DownloadInfo> list = DownloadProxy.getInstance().getDownloadingInfos(true);
        List<VideoDownInfo> videolist = VideoDownloadManager.getInstance().getDownloadingVideos();
        // Either list may be null, and a null list counts as zero.
        int totalSize = 0;

        if (list != null) {
            totalSize = list.size();
        }

        if (videolist != null) {
            totalSize += videolist.size();
        }

        // With nothing downloading, no title or content is built; any exception from startService
        // is printed and swallowed.
        if (totalSize <= 0) {
            try {
                Intent ai = new Intent(context, DownloadingService.class);
                ai.putExtra("born", false);

                context.startService(ai);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return;
        }

        // With exactly one item, the app list is checked first; when it is null or empty,
        // totalSize 1 means the video list holds that one entry.
        if (totalSize == 1) {
            String appName;

            if (list != null && list.size() > 0) {
                DownloadInfo info = list.get(0);
                // This app's own package: push becomes shouldInstall for the self-update
                // notification, and the regular notification is not refreshed.
                if (info.packageName.equals(AstApp.self().getPackageName())) {
                    if (!push) {
                        showSelfUpdateNotification(false, true, SimpleDownloadInfo.getProgressPercent(info));
                    } else {
                        showSelfUpdateNotification(true, true, SimpleDownloadInfo.getProgressPercent(info));
                    }
                    return;
                }

                appName = info.name;
            } else {
                appName = videolist.get(0).name;
            }
            ticker = title = context.getResources().getString(2131362165, appName);
        } else {
            ticker = title = context.getResources().getString(2131362164, totalSize);
        }

        StringBuilder sb = new StringBuilder();
        if (totalSize > 1) {
            // Apps and videos go into one wrapper list so they can be sorted together by resource
            // id.
            List<DownloadInfoWrapper> wrappers = new ArrayList<DownloadInfoWrapper>(totalSize);

            if (list != null && list.size() > 0) {
                for (DownloadInfo obj : list) {
                    DownloadInfoWrapper wrapper = new DownloadInfoWrapper(obj);
                    wrappers.add(wrapper);
                }
            }

            if (videolist != null && videolist.size() > 0) {
                for (VideoDownInfo obj : videolist) {
                    DownloadInfoWrapper wrapper = new DownloadInfoWrapper(obj);
                    wrappers.add(wrapper);
                }
            }

            // 对列表进行降序排列
            Comparator<DownloadInfoWrapper> comparator = new DownloadInfoComparator(this);
            // Descending resource id, so ids 3, 8 and 5 are listed as 8, 5, 3.
            Collections.sort(wrappers, comparator);

            // Joins the names with " 、" and adds none after the last index; names A, B, C give "A
            // 、B 、C", and a wrapper with an empty name adds no name of its own.
            for (int i = 0; i < totalSize; i++) {
                DownloadInfoWrapper wrapper = wrappers.get(i);
                if (wrapper != null) {
                    String appName = wrapper.getName();
                    if (!TextUtils.isEmpty(appName)) {
                        sb.append(appName);
                        if (i != totalSize - 1) {
                            sb.append(" 、");
                        }
                    }

                    // An app wrapper for this app's own package also shows the self-update
                    // notification, but unlike the single-item case the loop goes on and the
                    // download notification is still sent.
                    if (wrapper != null && wrapper.infoType == DownloadInfoWrapper.InfoType.App && null != wrapper.appInfo
                            && wrapper.appInfo.packageName.equals(AstApp.self().getPackageName())) {
                        if (!push) {
                            showSelfUpdateNotification(false, true, SimpleDownloadInfo.getProgressPercent(wrapper.appInfo));
                        } else {
                            showSelfUpdateNotification(true, true, SimpleDownloadInfo.getProgressPercent(wrapper.appInfo));
                        }
                    }
                }
            }
            content = sb.toString();
        } else {
            // Only reached when there is a single item; fixed text replaces the list of names.
            content = context.getResources().getString(2131362168);
        }

        // Ids 112, 109 and 113 are removed before the service is asked to show 101.
        notificationManager.cancel(112);
        notificationManager.cancel(109);
        notificationManager.cancel(113);

        // born=true with title, content, ticker and id 101 tells the service to show it; a
        // SecurityException from startService is ignored.
        Intent ai = new Intent(context, DownloadingService.class);
        ai.putExtra("born", true);
        ai.putExtra("title", (CharSequence) title);
        ai.putExtra("content", content);
        ai.putExtra("ticker", (CharSequence) ticker);
        ai.putExtra("notification_id", 101);
        try {
            context.startService(ai);
        } catch (SecurityException e1) {

        }
    }

    /**
     * Shows id 106 only for a non-empty title with isNotify set, and otherwise cancels 106. The
     * same text is title and ticker, there is no detail line, and the notification is ongoing with
     * no auto-cancel. Its tap PendingIntent wraps an Intent with no target.
     */
    public void showInstallNotification(String title, boolean isNotify) {
        if (!TextUtils.isEmpty(title) && isNotify) {

            String content = context.getResources().getString(2131362174, title);

            PendingIntent contentIntent = PendingIntent.getActivity(context, 106,
                    new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
            Notification mNotification = NotificationBuilder.buildNotification(context, content, null, content,
                    contentIntent, false, true);
            // 112 is cleared only when a notification was really built.
            if (mNotification != null) {
                notificationManager.cancel(112);
                postNotification(106, mNotification);
            }
        } else {
            notificationManager.cancel(106);
        }
    }

    /**
     * A null or empty tracker only cancels 107. One name: the title has that name, and tracker's
     * single key is sent as notification_data. Several: the title has the count, the content is
     * the joined names, and the key stays null. isNotify decides only whether a ticker is set.
     */
    public void showInstalledPackageNotification(boolean isNotify) {
        String title = null;
        String content = null;
        String ticker = null;
        if (tracker == null || tracker.isEmpty()) {
            notificationManager.cancel(107);
            return;
        }

        notificationManager.cancel(112);
        notificationManager.cancel(107);

        String names = tracker.join();
        int totalsize = tracker.size();
        String key = null;
        if (totalsize == 1) {
            key = tracker.getSingleKey();
            title = context.getResources().getString(2131362175, names);
            content = context.getResources().getString(2131362176);
        } else {
            title = context.getResources().getString(2131362177, totalsize);
            content = names;
        }
        if (isNotify) {
            ticker = title;
        }

        Intent ai = new Intent(context, NotificationService.class);
        ai.putExtra("notification_id", 107);
        ai.putExtra("notification_data", key);
        PendingIntent contentIntent = PendingIntent.getService(context, 107, ai,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Dismissing it also starts NotificationService with id 107 but no notification_data;
        // request code 0 keeps this PendingIntent apart from the tap one, which uses 107, since
        // extras alone don't tell PendingIntents apart.
        Intent clearIntent = new Intent(context, NotificationService.class);
        clearIntent.putExtra("notification_id", 107);
        PendingIntent clearPendIntent = PendingIntent.getService(context, 0, clearIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // Built with buildTextNotification so the delete intent can be attached; auto-cancel, not
        // ongoing.
        Notification mNotification = NotificationBuilder.buildTextNotification(context, 2130838071, title,
                content, ticker, System.currentTimeMillis(), contentIntent, clearPendIntent, true, false);

        postNotification(107, mNotification);
    }

    // 增加下载任务数量通知
    /**************************************************************************
     * @param isNotify
     *            为 true 且 count 大于 0 时显示通知，否则取消
     *************************************************************************/
    public void showDownloadCountNotification(boolean isNotify, int count) {
        String title = null;
        String content = null;
        String ticker = null;

        if (isNotify && count > 0) {
            notificationManager.cancel(112);
            notificationManager.cancel(113);
            title = context.getResources().getString(2131362166, count);
            content = context.getResources().getString(2131362167);
            ticker = title;
            Intent ai = new Intent(context, NotificationService.class);
            ai.putExtra("notification_id", 109);
            PendingIntent contentIntent = PendingIntent.getService(context, 109, ai,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Notification noti = NotificationBuilder.buildNotification(context, title, content, ticker, contentIntent,
                    true, false);
            postNotification(109, noti);
        } else {
            notificationManager.cancel(109);
        }

    }

    /**
     * The same born=false start as the empty case of updateDownloadNotification; failures are
     * printed, not thrown.
     */
    private void startDownloadingService() {
        Intent ai = new Intent(context, DownloadingService.class);
        ai.putExtra("born", false);
        try {
            context.startService(ai);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * A count of zero or less only cancels 113. Otherwise it starts DownloadingService with
     * born=false, clears 112 and 109, and shows 113 with the count in the title and no content.
     */
    public void showWaitingNotification(boolean isNotify, int count) {
        String title = null;
        String ticker = null;

        String content = null;
        if (count <= 0) {
            try {
                notificationManager.cancel(113);
            } catch (NullPointerException e1) {
                e1.printStackTrace();
            }
            return;
        }

        startDownloadingService();

        notificationManager.cancel(112);

        notificationManager.cancel(109);

        title = context.getResources().getString(2131362166, count);
        ticker = title;
        Intent ai = new Intent(context, NotificationService.class);
        ai.putExtra("notification_id", 113);
        PendingIntent contentIntent = PendingIntent.getService(context, 113, ai,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Reset after the earlier assignment, so the ticker is the title only when isNotify is
        // true.
        ticker = null;
        if (isNotify) {
            ticker = title;
        }
        Notification mNotification = NotificationBuilder.buildNotification(context, title, content, ticker,
                contentIntent, true, false);

        postNotification(113, mNotification);
    }

    // 下载进度控制频率(进度百分比,毫秒数)
    public boolean canNotify(int newPercent) {
        currentTime = System.currentTimeMillis();

        if (lastNotifyTime != 0 && currentTime - lastNotifyTime < MIN_THRESHOLD &&
                newPercent < 95 && newPercent > 0) {
            return false;
        } else {
            lastNotifyTime = currentTime;
            return true;
        }
    }

    /**
     * Percent 0 and 95 or more skip this gap, so the start and near-finish updates always pass.
     */
    private final static long MIN_THRESHOLD = 700;

    /***************************************************************************
     * 自升级通知栏
     * 
     * @param shouldInstall
     *            false 下载中 ； true 可以安装
     * @param withTicker
     *            true 需要抖动 ； false 不需要 抖动
     **************************************************************************/
    public void showSelfUpdateNotification(boolean shouldInstall, boolean withTicker, int curPercent) {
        if (!shouldInstall) {
            Intent ai = new Intent(context, SelfUpdateService.class);
            ai.putExtra("born", false);

            try {
                context.startService(ai);
            } catch (SecurityException e1) {
            }
        } else {
            List<DownloadInfo> mList = DownloadProxy.getInstance().getDownloadInfosByPackage(AstApp.self().getPackageName());
            // With no record for this app's own package it returns without starting the service.
            if (mList == null || mList.isEmpty()) {
                return;
            }

            DownloadInfo downloadInfo = mList.get(0);
            if (downloadInfo == null) {
                return;
            }

            // FAIL and PAUSED share one title, which wins over any percent.
            boolean isFailed = (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.FAIL
                    || downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.PAUSED);

            String title = null;
            // Example: a state other than FAIL or PAUSED at 42% gives the progress string plus "
            // 42%". At 0 or 100 with SUCC it gives the finished title. A negative percent, or one
            // above 100, gives the plain progress string.
            if (isFailed) {
                title = context.getResources().getString(2131362204);
            } else if (curPercent > 0 && curPercent < 100) {
                title = context.getResources().getString(2131362197) + "  "
                        + String.valueOf(curPercent) + "%";
            } else if (curPercent == 100 || curPercent == 0) {
                if (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                    title = context.getResources().getString(2131362203);
                } else {
                    title = context.getResources().getString(2131362197);
                }
            } else {
                title = context.getResources().getString(2131362197);
            }

            String content = null;
            if ((curPercent == 100 || curPercent == 0) && downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) {
                content = context.getResources().getString(2131362202);
            } else {
                content = context.getResources().getString(2131362168);
            }
            
            int notificationid = 105;
            // Same as curPercent == 100 or state SUCC; either gives id 114, else 105.
            if ((curPercent == 100) || (curPercent != 100 && downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC)) {
                notificationid = 114;
            }

            String ticker = title;
            // withTicker only controls the ticker; title and content are sent either way.
            if (!withTicker) {
                ticker = null;
            }

            Intent ai = new Intent(context, SelfUpdateService.class);
            ai.putExtra("born", true);
            ai.putExtra("title", (CharSequence) title);
            ai.putExtra("content", (CharSequence) content);
            ai.putExtra("ticker", (CharSequence) ticker);
            ai.putExtra("notification_id", notificationid);

            try {
                context.startService(ai);
            } catch (SecurityException e1) {

            }
        }
    }

    /***************************************************************************
     * poppy push通知
     **************************************************************************/
    public void showPushNotification(boolean isNotify) {
        if (!isNotify) {
            notificationManager.cancel(115);
        } else {
            PushInfo pushInfo = PushInfoManager.getInstance().getPushInfo();
            if (pushInfo == null || TextUtils.isEmpty(pushInfo.getTitle())) {
                NotificationStatReporter.reportPushResult(115, pushInfo, null, 3);
                notificationManager.cancel(115);
                return;
            }

            String title = pushInfo.getTitle();
            String content = pushInfo.getContent();

            // Checked only for a non-empty URL, which is parsed into an ACTION_VIEW intent; a null
            // action or empty URL skips the check.
            if(pushInfo.getActionUrl() != null && !TextUtils.isEmpty(pushInfo.getActionUrl().getUrl())){
                Uri uriData = Uri.parse(pushInfo.getActionUrl().getUrl()); 
                Intent ai = new Intent(Intent.ACTION_VIEW, uriData);  
                if(!LinkRouter.shouldHandleIntent(context, ai)){
                    NotificationStatReporter.reportPushResult(115, pushInfo, null, 3);
                    notificationManager.cancel(115);
                    return;
                }
            }
            
            String ticker = title;
            // A new intent, apart from the view intent above; it takes the action, push id, type
            // and extra so NotificationService receives them on tap.
            Intent ai = new Intent(context, NotificationService.class);
            ai.putExtra("notification_id", 115);
            if (pushInfo.getActionUrl() != null) {
                ai.putExtra("notification_action", pushInfo.getActionUrl());
            }

            ai.putExtra("notification_push_id", pushInfo.id);
            ai.putExtra("notification_push_type", NotificationStatReporter.getPushType(115, pushInfo));
            ai.putExtra("notification_push_extra", NotificationStatReporter.getPushExtra(pushInfo, 0));
            PendingIntent contentIntent = PendingIntent.getService(context, 115, ai,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            Notification mNotification = NotificationBuilder.buildNotification(context, title, content, ticker,
                    contentIntent, true, false);
            if (null == mNotification) {
                NotificationStatReporter.reportPushResult(115, pushInfo, null, 3);
            } else {
                postNotification(115, mNotification);
                NotificationStatReporter.reportPushResult(115, pushInfo, null, 0);
            }
        }
    }

    /**
     * Empties the tracker, then drops it; until addTrackedPackage creates a new one,
     * showInstalledPackageNotification sees null and only cancels 107.
     */
    public void releaseTracker() {
        if (tracker != null) {
            tracker.clear();
            tracker = null;
        }
    }

    /**
     * Creates the tracker the first time it is needed, then adds the display name with its package
     * name.
     */
    public void addTrackedPackage(String name, String pkgname) {
        if (tracker == null) {
            tracker = new PendingNameList();
        }
        tracker.put(name, pkgname);
    }

    /**
     * A null notification is ignored. The id is cancelled right before notify, and any Throwable
     * goes to reportError instead of the caller. Synchronized on the manager, so another thread
     * cannot get between one caller's cancel and notify.
     */
    public synchronized void postNotification(int id, Notification noti) {
        if (noti != null) {
            try {
                notificationManager.cancel(id);
                notificationManager.notify(id, noti);
            } catch (Throwable e) {
                reportError(id, "" + e);
            }
        }
    }

    /**
     * Reports the show only when showTicker is true, so the true passed as the ticker flag is the
     * only value that reaches the reporter.
     */
    public void postNotificationWithStats(int id, Notification noti, int notifySubId, boolean showTicker) {
        postNotification(id, noti);
        if (showTicker) {
            NotificationStatReporter.reportShow(id, notifySubId, showTicker);
        }
    }

    /**
     * Ids 112 and 115 count under 1000 and every other id under 1001, with the exception text as
     * the value.
     */
    public void reportError(int id, String error) {
        int cmd;
        if (id == 112 || id == 115) {
            cmd = 1000;
        } else {
            cmd = 1001;
        }

        StatReporter.reportCount(cmd, error);
    }

    /**
     * Adds 1000, so 105 becomes 1105.
     */
    public static int offsetId(int id) {
        return id + 1000;
    }
}
