package com.qq.AppService;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.ForbiddenDialogActivity;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.BaseSTManagerV2;
import com.tencent.assistantv2.st.business.UserActionSTManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: one instance for the whole process, started by Android from the manifest. It owns the UI
 * event bus, tracks the current activity and foreground state, and runs startup and exit.
 */
public class AstApp extends Application implements UIEventListener {

    private static AstApp self;
    private static EventDispatcher eventDispatcher;
    private static BaseActivity currentActivity;
    /** The application instance again, as the context for downloads and the monitor that guards one-time startup. */
    public static AstApp lock;
    public static volatile boolean startupDone = false;
    public static long createTime;
    public static long lastCreateTime;
    public static long startKillTime;

    /** Install-finished notices shown one at a time in the float over the current activity. */
    List<InstallUninstallTaskBean> pendingTasks = new ArrayList<InstallUninstallTaskBean>();
    boolean taskRunning;
    boolean floatHidePending;
    View floatView;
    private TextView floatText;
    /** Sends the user actions still buffered when the app exits. */
    BaseSTManagerV2 exitReporter;
    private volatile boolean foreground;
    private volatile boolean exiting;
    private boolean splashDialogShowing;
    private boolean versionUpgraded;
    private String processName;

    public static AstApp self() {
        return self;
    }

    public static AstApp getInstance() {
        return self;
    }

    public static AstApp h() {
        return self;
    }

    public static AstApp getApp() {
        return self;
    }

    public static AstApp getAppInstance() {
        return self;
    }

    public static Context getAppContext() {
        return self;
    }

    public static EventDispatcher getEventDispatcher() {
        if (eventDispatcher == null) {
            eventDispatcher = new EventDispatcher();
        }
        return eventDispatcher;
    }

    public static EventController getEventController() {
        return getEventDispatcher();
    }

    public static EventDispatcher getEventBus() {
        return getEventDispatcher();
    }

    public static EventDispatcher getUiEventManager() {
        return getEventDispatcher();
    }

    public static EventDispatcher getEventManager() {
        return getEventDispatcher();
    }

    public static EventDispatcher getHandler() {
        return getEventDispatcher();
    }

    public static EventDispatcher getMainHandler() {
        return getEventDispatcher();
    }

    public static EventDispatcher getUiHandler() {
        return getEventDispatcher();
    }

    public static EventDispatcher getEventHandler() {
        return getEventDispatcher();
    }

    public static EventDispatcher getUIEventHandler() {
        return getEventDispatcher();
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public static BaseActivity getCurrentPage() {
        return currentActivity;
    }

    /** The current page's id, or 0 when no activity is current. */
    public static int getCurrentPageId() {
        BaseActivity activity = currentActivity;
        return activity == null ? 0 : activity.getActivityPageId();
    }

    /** The current activity while the app is in front, else null. */
    public static BaseActivity getTopActivity() {
        return self != null && self.foreground ? currentActivity : null;
    }

    public static Context getCurrentContext() {
        BaseActivity activity = currentActivity;
        return activity != null ? activity : self;
    }

    public static boolean isStartupDone() {
        return startupDone;
    }

    public static boolean isStartupFinished() {
        return isStartupDone();
    }

    /** The one-time startup work; running it again after it finished does nothing. */
    public static Runnable getStartupTask() {
        return new StartupInitRunnable();
    }

    public static Runnable getStartupRunnable() {
        return getStartupTask();
    }

    /** Sets up the download manager and sign-in state for this process. */
    public static Runnable getInitTask() {
        return new StartupTask(self);
    }

    /** Starts what every later module needs: global device and version data. */
    public static void initCoreServices() {
        if (!Global.hasInit()) {
            Global.init();
        }
        if (!ModuleConfig.getInstance().isLoaded()) {
            ModuleConfig.getInstance().load();
        }
    }

    /** Starts what can wait: the version-upgrade bookkeeping and the free-wifi plug-in. */
    public static void initLateServices() {
        AstApp app = self;
        int stored = SettingsManager.getInstance().getInt("bao_current_version_code", -1);
        int current = Global.getAppVersionCode();
        if (stored != current) {
            app.versionUpgraded = stored != -1;
            TemporaryThreadManager.get().start(new VersionUpgradeRunnable(app, stored, current));
        }
        getMainHandler().postDelayed(new FreeWifiInitRunnable(app), 3000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        self = this;
        lock = this;
        createTime = System.currentTimeMillis();
        lastCreateTime = createTime;
        getEventDispatcher();
    }

    public void ensureInitialized() {
        initCoreServices();
    }

    public void init() {
        ensureInitialized();
    }

    /** Called by every activity's onCreate: a new activity means the app is live again. */
    public void initProcess() {
        lastCreateTime = System.currentTimeMillis();
        exiting = false;
        ensureInitialized();
    }

    /** The splash shows its agreement dialog on this condition; other dialogs wait until it is confirmed. */
    public void beforeSplashCreate() {
        initProcess();
        splashDialogShowing = ModuleConfig.getInstance().isLoaded() && SettingsManager.getInstance().isGxbTipsInfoToShow();
    }

    /** The splash goes on to its picture or the home screen, so its agreement dialog is done. */
    public void beforeSplashShow() {
        splashDialogShowing = false;
    }

    public void onSplashDialogConfirmed() {
        splashDialogShowing = false;
    }

    public boolean canShowDialog() {
        return !splashDialogShowing && !exiting;
    }

    public boolean canShowToast() {
        return foreground && !exiting;
    }

    public void setForeground(boolean foreground, int reason) {
        this.foreground = foreground;
    }

    public boolean isAppForeground() {
        return foreground;
    }

    public boolean isForeground() {
        return isAppForeground();
    }

    public boolean isAppFront() {
        return isAppForeground();
    }

    public boolean isExiting() {
        return exiting;
    }

    /** True on phones; tablets report the other platform to the server. */
    public boolean isDefaultPlatform() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** True after an upgrade from an older version, when cached lists must be fetched whole. */
    public boolean needsFullRefresh() {
        return versionUpgraded;
    }

    private String currentProcessName() {
        if (processName == null) {
            processName = findProcessName();
        }
        return processName;
    }

    private String findProcessName() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return getPackageName();
    }

    public boolean isMainProcess() {
        return getPackageName().equals(currentProcessName());
    }

    /** The part of the process name after ':', or "main" for the main process. */
    public String getProcessTag() {
        String name = currentProcessName();
        int colon = name.indexOf(':');
        return colon < 0 ? "main" : name.substring(colon + 1);
    }

    /** Drops the files cached by an older version. */
    void clearHistory() {
        FileUtil.deleteFileOrDir(getCacheDir().getAbsolutePath());
    }

    /** Closes every activity and, on a background thread, stops downloads, sends reports and ends the process. */
    public void exit() {
        exiting = true;
        startKillTime = System.currentTimeMillis();
        Intent intent = new Intent("com.tencent.android.qqdownloader.action.EXIT_APP");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // The user actions buffered by the reporter's action manager (type 6) go out before the process ends.
        exitReporter = StatReporter.getInstance().getManager(6);
        if (exitReporter == null) {
            exitReporter = new UserActionSTManager();
            StatReporter.getInstance().registerManager(6, exitReporter);
        }
        TemporaryThreadManager.get().start(new ExitRunnable(this));
    }

    public void exitApp() {
        exit();
    }

    /** Stops the services now and kills the process a moment later, unless the app starts again meanwhile. */
    void finishApp() {
        getMainHandler().post(new DeferredAppTask(this));
        getMainHandler().postDelayed(new KillProcessRunnable(this), 1000);
    }

    void stopServices() {
        DownloadingService.stop();
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1040) {
            // The server refused this client: its notice covers whatever is open.
            Intent intent = new Intent(this, ForbiddenDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        }
        if (!(msg.obj instanceof InstallUninstallTaskBean)) {
            return;
        }
        InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
        if (msg.what == 1026) {
            // Installed: queue a notice offering to open the app.
            pendingTasks.add(task);
            if (!taskRunning) {
                startTask(task);
            }
        } else if (msg.what == 1027) {
            pendingTasks.remove(task);
        }
    }

    /** Shows the float for one installed app for three seconds, then moves on to the next. */
    void startTask(InstallUninstallTaskBean task) {
        BaseActivity activity = currentActivity;
        if (activity == null || !foreground) {
            pendingTasks.clear();
            return;
        }
        taskRunning = true;
        floatHidePending = false;
        if (floatView == null || floatView.getContext() != activity) {
            floatView = buildFloat(activity);
        }
        floatText.setText((task.title != null ? task.title : task.packageName) + " 安装完成，点击打开");
        floatText.setOnClickListener(new AppLaunchClickListener(this, task));
        floatView.setVisibility(View.VISIBLE);
        floatView.postDelayed(new RemoveTaskRunnable(this, task), 3000);
    }

    private View buildFloat(BaseActivity activity) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xE0333333);
        floatText = new TextView(activity);
        floatText.setTextColor(0xFFFFFFFF);
        floatText.setPadding(24, 16, 24, 16);
        bar.addView(floatText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(24, 16, 24, 16);
        close.setOnClickListener(new FloatCancelListener(this));
        bar.addView(close);
        activity.addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return bar;
    }
}
