/*
 * Turns taps on the app's notifications into navigation. Each start intent carries an int
 * "notification_id" extra, and handleIntent switches on it. Depending on the id, it opens a
 * screen, hands the work to the download or install managers, or calls the protected hooks
 * onBackgroundTaskPush and onSubTypePush that subclasses override. The screens are the download
 * list, the update list, the app's own details page, the main screen, an app details page, or a
 * view link built from an ActionUrl. Most screen targets go through openNotificationTarget, which
 * asks LinkRouter for a "tmast" link and fires a VIEW intent. Push clicks also record statistics
 * through reportNotificationStats before their activity starts.
 */
package com.tencent.assistant.manager.notification;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.link.LinkSuffix;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.StPageReporter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so each start is handled from its intent extras alone.
 */
public class AbstractNotificationService extends Service
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    /**
     * Dispatches the intent before calling super.onStart. The boolean from handleIntent is
     * ignored, so a null intent simply does nothing.
     */
    public void onStart(Intent extraParam, int param)
    {
        handleIntent(extraParam);
        super.onStart(extraParam, param);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    public IBinder onBind(Intent extraParam)
    {
        return null;
    }

    public void onLowMemory()
    {
        super.onLowMemory();
    }

    /**
     * Returns false only for a null intent. Every other id, including unknown ones that reach
     * default, returns true after its branch runs.
     */
    private boolean handleIntent(Intent event)
    {
        if (event == null)
            return false;

        int type = event.getIntExtra("notification_id", -1);
        switch (type)
        {
        // Ids 101 and 102 open the download tab, the same target as ids 109 and 113.
        case 101:
        case 102:
        {
            openNotificationTarget(0);
        }
            break;
        case 103:
        {
            DownloadProxy.getInstance().handleNotificationClick();
        }
            break;
        case 104:
        {
            openNotificationTarget(1);
        }
            break;
        case 105:
        {
            openNotificationTarget(2);
        }
            break;
        case 107:
        {
            // The tracker is released before opening the package named in "notification_data". An
            // empty or absent value opens nothing.
            DownloadNotificationManager.getInstance().releaseTracker();
            String data = event.getStringExtra("notification_data");
            if (!TextUtils.isEmpty(data))
            {
                DownloadUiManager.getInstance().openPackage(data);
            }
        }
            break;
        case 111:
        {
            openMainActivity();
        }
            break;
        case 114:
        {
            // Id 114 first calls showSelfUpdateNotification with both flags false and zero
            // progress. It then checks the download records for this app's own package.
            DownloadNotificationManager.getInstance().showSelfUpdateNotification(false, false, 0);
            List<DownloadInfo> downlist = DownloadProxy.getInstance().getDownloadInfoListByPackage(AstApp.getInstance().getPackageName());
            if (downlist != null && downlist.size() > 0)
            {
                DownloadInfo info = downlist.get(0);
                if (info != null)
                {
                    // Only the first record is used. The install is tried only when the installed
                    // build is older than that record's versionCode. If installTask returns false,
                    // the self-update details page (target 2) opens instead. A local build that is
                    // not outdated ends the branch with nothing opened.
                    if (ApkUtil.isLocalApkOutdated(AstApp.getInstance().getPackageName(), info.versionCode))
                    {
                        if (!DownloadUiManager.getInstance().installTask(info,false))
                        {
                            openNotificationTarget(2);
                        }
                    }
                }
            }
        }
            break;
        case 112:
        case 115:
        {
            // push notification clicked: open its action url
            int id = event.getIntExtra("notification_id", -1);
            // The id is read from the same extra as type, so here it is 112 or 115 and never -1.
            // That notification is cancelled before the status bar is collapsed.
            if(-1 != id)
            {
                DownloadNotificationManager.getInstance().cancelNotification(id);
            }
            collapseStatusBar();
            ActionUrl actionUrl = (ActionUrl) event.getSerializableExtra("notification_action");
            if (actionUrl != null && !TextUtils.isEmpty(actionUrl.getUrl()))
            {
                String actionStr = actionUrl.getUrl();
                String uriPrefix;
                // The suffix depends on whether the URL already has a query. A URL without "?"
                // gets LinkSuffix.FIRST_QUERY, and one containing "?" gets LinkSuffix.NEXT_QUERY.
                if (!actionStr.contains("?"))
                {
                    uriPrefix = actionStr + LinkSuffix.FIRST_QUERY;
                }
                else
                {
                    uriPrefix = actionStr + LinkSuffix.NEXT_QUERY;
                }
                Uri uri = Uri.parse(uriPrefix);
                Intent intent = new Intent("com.yyb.qixiazi.market.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The page id comes from the click type plus "notification_push_type", which
                // defaults to 2014 when the extra is absent. The same page id is also passed to
                // reportNotificationStats.
                int pageId = StPageReporter.getPushPageId(type, event.getIntExtra("notification_push_type", 2014));
                intent.putExtra("preActivityTagName", pageId);
                intent.putExtra("preActivityPushInfo", event.getStringExtra("notification_push_extra"));
                intent.putExtra("com.tencent.assistant.ACTION_URL", actionUrl);
                intent.putExtra(ExtraKeys.fromNotification, true);

                ArrayList<String> pendingTask = event.getStringArrayListExtra(ExtraKeys.pendingTasks);
                // Pending tasks are forwarded only when the list is non-empty. The target
                // therefore sees either the extra with entries or no extra at all.
                if (pendingTask != null && pendingTask.size() > 0)
                {
                    intent.putStringArrayListExtra(ExtraKeys.pendingTasks, pendingTask);
                }
                // Statistics are written before startActivity, so they are recorded even if the
                // launch itself fails.
                reportNotificationStats(type, pageId, event.getLongExtra("notification_push_id", 0),
                        event.getStringExtra("notification_push_extra"), event.getByteArrayExtra("notification_push_recommend_id"));
                AstApp.getInstance().startActivity(intent);
            }
        }
            break;
        case 109:
        case 113:
        {
            openNotificationTarget(0);
        }
            break;

        case 120:
        {
            // Here the push extra holds a download ticket string. When no record matches, no
            // activity opens. Event 120 is still reported for any non-empty value, and the log
            // line is written in every case.
            String ticket = event.getStringExtra("notification_push_extra");
            if(!TextUtils.isEmpty(ticket)){
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
                if (downloadInfo != null)
                {
                    Intent intent = new Intent(AstApp.getInstance(), AppDetailActivityV5.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("com.tencent.assistant.PACKAGE_NAME", downloadInfo.packageName);
                    intent.putExtra("com.tencent.assistant.APK_ID", downloadInfo.apkId);
                    intent.putExtra("com.tencent.assistant.APP_ID", downloadInfo.appId);
                    intent.putExtra(ExtraKeys.channelId, downloadInfo.channelId);
                    intent.putExtra("preActivityTagInfo", STInfoUtils.createPageInfo(2045, "03_001"));
                    AstApp.getInstance().startActivity(intent);
                }
                StPageReporter.reportEvent(120, 0, false);
            }

            XLog.d("WiseDownload", "Booking download notification clicked!!!");
        }
            break;
        case 116:
        {
            // The event is reported first, then control passes to the subclass hook.
            StPageReporter.reportEvent(116, 0, false);
            onBackgroundTaskPush();
        }
            break;
        case 121:
        {
            // Follows the same URL suffix rule as ids 112 and 115, with three differences. This
            // path neither cancels the notification nor collapses the status bar. It launches only
            // when LinkRouter.shouldHandleIntent accepts the intent. The click is reported as
            // event 115 with sub-type 13.
            ActionUrl actionUrl = (ActionUrl) event.getSerializableExtra("notification_action");
            if (actionUrl != null && !TextUtils.isEmpty(actionUrl.getUrl()))
            {
                String actionStr = actionUrl.getUrl();
                String uriPrefix;
                if (!actionStr.contains("?"))
                {
                    uriPrefix = actionStr + LinkSuffix.FIRST_QUERY;
                }
                else
                {
                    uriPrefix = actionStr + LinkSuffix.NEXT_QUERY;
                }
                Uri uri = Uri.parse(uriPrefix);
                Intent intent = new Intent("com.yyb.qixiazi.market.action.VIEW", uri);
                if(LinkRouter.shouldHandleIntent(AstApp.getInstance(), intent))
                {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("preActivityPushInfo", event.getStringExtra("notification_push_extra"));
                    intent.putExtra("com.tencent.assistant.ACTION_URL", actionUrl);
                    intent.putExtra(ExtraKeys.fromNotification, true);
                    intent.putExtra("preActivityTagInfo", STInfoUtils.createPageInfo(2045, "03_001"));
                    AstApp.getInstance().startActivity(intent);
                    XLog.d("WiseDownload", "subscription download notification clicked!!!");
                    StPageReporter.reportEvent(115, 13, false);
                }
            }

        }
            break;
        case 118:
        {
            // The sub-type extra defaults to 0 when absent, and onSubTypePush runs after the
            // report.
            StPageReporter.reportEvent(118,
                    event.getIntExtra("notification_push_sub_type", 0), false);
            onSubTypePush();
        }
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Collapses the notification shade through reflection on StatusBarManager. Builds at API 16 or
     * below call collapse, and later ones call collapsePanels. Any exception is printed and
     * ignored, so the click flow continues either way.
     */
    private void collapseStatusBar()
    {
        int version = Build.VERSION.SDK_INT;
        try
        {
            Object statusBarService = getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            if (statusBarService != null)
            {
                Method collapse;
                if (version <= Build.VERSION_CODES.JELLY_BEAN)// 四.一的版本是16
                {
                    collapse = statusbarManager.getMethod("collapse");
                }
                else
                {
                    collapse = statusbarManager.getMethod("collapsePanels");
                }
                collapse.setAccessible(true);
                collapse.invoke(statusBarService);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hook for id 116, called after the event is reported; it is empty here, so subclasses supply
     * the behavior.
     */
    protected void onBackgroundTaskPush()
    {
        
    }

    /**
     * 子类需要处理各自的子类型推送.
     */
    protected void onSubTypePush()
    {

    }

    /**
     * Opens MainActivity from the application object. FLAG_ACTIVITY_NEW_TASK is required because
     * the launch does not come from an activity context.
     */
    private void openMainActivity()
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AstApp.getInstance().startActivity(intent);
    }

    /**
     * Maps a tab code to a link, and every link carries the notification flag "1". Code 0 is the
     * download list, 1 the update list, 3 the update list plus a "pushToUpdate" param, and 2 the
     * details page of this app's own package. Any other code leaves uri null, and nothing opens.
     */
    private void openNotificationTarget(int tab)
    {
        int pushToUpdate = 2000;
        Uri uri = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put(ExtraKeys.notificationFlag, "1");
        switch (tab)
        {
        case 0:
            params.put(ExtraKeys.downloadTab, ExtraKeys.downloadTab);
            uri = LinkRouter.buildUri("tmast", "download", params);
            break;
        // Case 3 sets pushToUpdate and falls through into case 1. Tracing tab 3: the link gains
        // pushToUpdate=201003, and the launch intent's preActivityTagName becomes 201003 instead
        // of 2000.
        case 3:
            pushToUpdate = 201003;
        case 1:
            if (tab == 3)
            {
                params.put("pushToUpdate", String.valueOf(pushToUpdate));
            }
            uri = LinkRouter.buildUri("tmast", "update", params);
            break;
        case 2:
            // Needs a download record for this app's package, and the first record supplies apkId.
            // The channel id is added only when both the update info and its channelId are
            // non-null. With no record, showSelfUpdateNotification is called with false flags, and
            // no activity opens.
            List<DownloadInfo> downlist = DownloadProxy.getInstance().getDownloadInfoListByPackage(AstApp.getInstance().getPackageName());
            if (downlist != null && downlist.size() > 0)
            {
                params.put(ExtraKeys.packageName, AstApp.getInstance().getPackageName());
                params.put(ExtraKeys.apkId, String.valueOf(downlist.get(0).apkId));

                if (SelfUpdateManager.getInstance().getUpdateInfo() != null
                        && SelfUpdateManager.getInstance().getUpdateInfo().channelId != null) {
                    params.put(ExtraKeys.channelId, String.valueOf(SelfUpdateManager.getInstance().getUpdateInfo().channelId));
                }
                uri = LinkRouter.buildUri("tmast", "appdetails", params);
            }
            else
            {
                DownloadNotificationManager.getInstance().showSelfUpdateNotification(false, false, 0);
            }
            break;
        }
        if (uri != null)
        {
            Intent intent = new Intent("com.yyb.qixiazi.market.action.VIEW", uri);
            intent.putExtra("preActivityTagName", pushToUpdate);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Launch failures, such as no activity matching the VIEW action, are printed and
            // swallowed instead of crashing the service.
            try
            {
                AstApp.getInstance().startActivity(intent);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the click's fields into StatConfig before reporting. Stat type is set to 4 for id
     * 112, to 7 for id 115, and left unchanged for any other type. The caller passes
     * "notification_push_id" as time and "notification_push_extra" as channelId.
     */
    private void reportNotificationStats(int type, int tagType, long time,String channelId,byte[] recommendId)
    {
        StatConfig.setTimestamp(time);
        StatConfig.setChannelId(channelId);
        if (type == 112) {
            StatConfig.setStatType((byte) 4);
        } else if (type == 115) {
            StatConfig.setStatType((byte) 7);
        }
        StPageReporter.reportPushClick(type, tagType, time,channelId,recommendId);
    }
}
