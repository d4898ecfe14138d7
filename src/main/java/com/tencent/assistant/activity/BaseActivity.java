/*
 * Base class for the app's screens. On create it registers an exit broadcast receiver, reads
 * caller and external-launch extras from the intent, and reports page statistics built from
 * pageInfo and externalInfo. On resume it marks the app as foreground and hooks into the
 * self-update engine. On the first resume since the class was loaded, tracked in static flags, it
 * also runs an update check and posts startup tasks to a lazily created shared UI handler.
 * Outgoing intents are stamped with this page's id and slot, which the next screen reads back in
 * initPageInfo. Back and finish return to a calling app's recent task, and the menu key opens a
 * custom popup instead of the platform menu.
 */
package com.tencent.assistant.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.module.timer.job.SelfUpdateTimerJob;
import com.tencent.assistant.st.StatConfig;
import com.tencent.assistant.utils.AppInitHelper;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STExternalInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.assistantv2.st.page.STPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类是整个应用的基类activity：将设置和意见反馈加入到menu中，注册应用退出receiver，接管onKeyDown中的返回键。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Rebuilt on every onMenuOpened; position i here matches index i of the icon typed array read
     * in addMenuItems.
     */
    private List<ActivityIndexKey> menuItems = new ArrayList<ActivityIndexKey>();

    private LinearLayout menuLayout = null; // 菜单弹窗的内容布局
    private LayoutInflater inflater = null;
    /**
     * Replaced by a new window each time onMenuOpened runs, so it only refers to the latest popup.
     */
    PopupWindow popupWindow = null; // 弹出式框
    private ActivityClickListener menuClickListener = null;

    // onPause时需要dismiss的对话框
    private Dialog dialog = null;

    /**
     * Static, so one handler is shared by all instances; create it through getUiHandler rather
     * than directly.
     */
    private static Handler uiHandler = null;
    /**
     * Static: only the first onResume of any subclass instance runs the one-time update check and
     * AppStartupTask.
     */
    private static boolean mFirstResume = true;
    // 首次onResume触发了自更新检查时置为true
    private static boolean mSelfUpdatePending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws.
     */
    private BroadcastReceiver exitReceiver = new ActivityIntentReceiver(this);

    /**
     * Starts equal to the default page tag; setPageTagName also forwards changes to QubeManager.
     */
    private int pageTagName = 2000;
    /**
     * Static and sticky: once any launch intent sets fromAction, later screens skip the resume
     * update check and refresh hooks, and stop reading external info.
     */
    static boolean mSkipSelfUpdate = false;
    protected String callerPackage = "";
    /**
     * onPause posts message 10086 after 100 ms and onResume removes it, so it is only delivered
     * when no screen resumes in that window, e.g. not when moving between two screens of the app.
     */
    static Handler pauseHandler = new BaseActivityHandler();

    /**
     * pageId is overwritten from getDefaultPageTag in getPageInfo; the previous-page fields come
     * from the launch intent in initPageInfo.
     */
    protected STPageInfo pageInfo = new STPageInfo();
    public STExternalInfo externalInfo = new STExternalInfo();

    protected boolean isExternalCall = false;

    /**
     * Checks isFinishing first so a second call does not rerun finish's caller-task and process
     * logic.
     */
    protected void finishSafely(Intent intent) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 捕获启动活动时的异常，并附带上一个页面的统计信息
     */
    @Override
    public void startActivity(Intent i) {
        // Any Throwable, from stamping extras or from the launch itself, is swallowed, so a failed
        // start is silent to the caller.
        try {
            attachPreActivityInfo(i);
            super.startActivity(i);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void startActivityForResult(Intent i, int requestCode) {
        try {
            attachPreActivityInfo(i);
            super.startActivityForResult(i, requestCode);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only stamps intents that lack preActivityTagName, so an id the caller already set wins over
     * this page's id.
     */
    private void attachPreActivityInfo(Intent i) {
        if (i != null) {
            Bundle bundle = i.getExtras();
            if (bundle == null || bundle.get("preActivityTagName") == null) {
                i.putExtra("preActivityTagName", pageInfo.pageId);
                i.putExtra("preActivitySlotTagName", pageInfo.slotId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AstApp.getInstance().initProcess();

        // Enter animation for this screen; it has to follow super.onCreate to apply to this
        // transition.
        overridePendingTransition(2130968580, 2130968579);
        IntentFilter filter = new IntentFilter(
                "com.tencent.android.qqdownloader.action.EXIT_APP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(exitReceiver, filter);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must run before initPageInfo and reportStInfo so that externalInfo is filled when
        // buildStInfo copies it.
        readIntentExtras();

        // Example: preActivityTagName -1000 records -1000; 2005, or a missing extra (default
        // 2000), records getDefaultPageTag() instead.
        int preTagName = getIntent().getIntExtra("preActivityTagName", 2000);
        if (preTagName == -1000) {
            StatConfig.setResultCode(preTagName);
        } else {
            StatConfig.setResultCode(getDefaultPageTag());
        }

        // Previous-page ids must be set before the report so the statistics carry them.
        initPageInfo();
        if (shouldReportSt()) {
            reportStInfo();
        }

        AppInitHelper.init();
    }

    /**
     * Since super is not called, view and fragment state are not stored either, so a recreated
     * screen rebuilds from its intent alone.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    /**
     * With no extras every field keeps its default; getString gives null for an absent key, which
     * TextUtils.isEmpty treats as empty.
     */
    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();

        if (args != null) {
            isExternalCall = args
                    .getBoolean(com.tencent.assistant.extra.ExtraKeys.isFromPushClick);
            callerPackage = args.getString(com.tencent.assistant.extra.ExtraKeys.packageName);
            // Once the flag is true, fromAction is no longer re-read and externalInfo keeps its
            // defaults on later screens.
            if (!mSkipSelfUpdate) {
                mSkipSelfUpdate = args
                        .getBoolean(com.tencent.assistant.extra.ExtraKeys.fromAction);
                readExternalInfo(args);
            }
        }
    }

    /**
     * Each field is copied as a string extra; absent keys leave it null.
     */
    private void readExternalInfo(Bundle bundle) {
        if (bundle != null) {
            externalInfo.via = bundle.getString(com.tencent.assistant.extra.ExtraKeys.via);
            externalInfo.uin = bundle.getString(com.tencent.assistant.extra.ExtraKeys.uin);
            externalInfo.packageName = bundle.getString(com.tencent.assistant.extra.ExtraKeys.packageName);
            externalInfo.externalParam = bundle.getString(com.tencent.assistant.extra.ExtraKeys.externalParam);
            externalInfo.traceId = bundle.getString(com.tencent.assistant.extra.ExtraKeys.traceId);
            externalInfo.ipcStatExtra = bundle.getString(com.tencent.assistant.extra.ExtraKeys.ipcStatExtra);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent callers get the same handler.
     */
    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = ThreadHandlers.createDefaultHandler();
        }

        return uiHandler;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseHandler.sendEmptyMessageDelayed(10086, 100L);

        // Dismisses the dialog handed over through setDialog so it does not outlive the paused
        // window.
        if (dialog != null) {
            dialog.dismiss();
        }

        // 应用更新 自更新引擎取消对更新事件的注册
        if (!(this instanceof SelfUpdateActivity)) {
            SelfUpdateEngine.getInstance().unregister(selfUpdateCallback);
        }
    }

    /**
     * The same callback object must be passed to register and unregister for the engine to match
     * them.
     */
    SelfUpdateCallback selfUpdateCallback = new SelfUpdateCheckCallback(this);

    @Override
    protected void onResume() {
        super.onResume();

        pauseHandler.removeMessages(10086); // 清除onPause时发出的延迟消息

        // Marks the app as foreground and posts message 1031 to the application's main handler.
        refreshAppState();
        // onDestroy only clears this if it is still the current activity.
        AstApp.setCurrentActivity(this);

        // 未开启自更新模块时，向自更新引擎注册回调
        if (!ModuleConfig.getInstance().isEnabled("selfupdate")) {
            SelfUpdateEngine.getInstance().register(selfUpdateCallback);
        }

        // With the module enabled, every resume of a screen other than SelfUpdateActivity starts a
        // check task on a worker thread.
        if (ModuleConfig.getInstance().isEnabled("selfupdate")) {
            if (!(this instanceof SelfUpdateActivity)) {
                TemporaryThreadManager.get().start(new SelfUpdateCheckTask(this));
            }
        }

        if (mFirstResume) {
            mFirstResume = false;

            // start app auto update process
            if (ModuleConfig.getInstance().isEnabled("selfupdate")) {
                if (shouldCheckUpdateOnResume()) {
                    // Arms launchSelfUpdate so that one prompt for a non-forced, not yet
                    // downloaded update can get through.
                    mSelfUpdatePending = true;
                    XLog.d("dev", this + "mFirstOnResume : 检查更新");
                    SelfUpdateTimerJob.getInstance().checkUpdate();
                }
            }

            // Example: MainActivity waits 1000 ms before the startup task; other screens post it
            // with no delay.
            int showDelay = 0;

            if (this instanceof MainActivity) {
                showDelay = 1000;
            }

            uiHandler = getUiHandler();
            if (uiHandler != null) {
                uiHandler.postDelayed(new AppStartupTask(this), showDelay);
            }

        }

        // MainActivity delays the refresh task by 2000 ms; it is posted on every resume where
        // shouldRefreshOnResume is true.
        int delay = this instanceof MainActivity ? 2000 : 0;

        if (shouldRefreshOnResume()) {
            uiHandler = getUiHandler();
            if (uiHandler != null) {
                uiHandler.postDelayed(new ActivityDelayedShowTask(this),
                        delay);
            }
        }
    }

    /**
     * Hook for subclasses; by default it follows the sticky mSkipSelfUpdate flag.
     */
    protected boolean shouldCheckUpdateOnResume() {
        return !mSkipSelfUpdate;
    }

    protected boolean shouldRefreshOnResume() {
        return !mSkipSelfUpdate;
    }

    protected void refreshAppState() {
        AstApp.getInstance().setForeground(true, 0);
        AstApp.getInstance().getMainHandler()
                .sendEmptyMessage(1031);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the receiver never outlives the activity.
        unregisterReceiver(exitReceiver);

        // Guard so that a newer screen already set as current is not cleared.
        if (AstApp.getCurrentActivity() == this) {
            AstApp.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * 处理返回键：getKeyDownMode()为0时不处理；
     * 被外部调用（callerPackage有效或外部启动）时直接结束本界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no caller package and no external call, and every other key, falls through to
        // super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (getKeyDownMode() == 0) {
                    return false;
                }

                if (!TextUtils.isEmpty(callerPackage) || isExternalCall) {
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs GET_TASKS. It scans up to 10 recent tasks, excluded ones included, and relaunches the
     * first whose base package equals callerPackage, then stops scanning.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(callerPackage)) {
            if (AstApp.getInstance().checkCallingOrSelfPermission(
                    android.Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED) {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RecentTaskInfo> rtis = am.getRecentTasks(10,
                        ActivityManager.RECENT_WITH_EXCLUDED);
                if (rtis != null) {
                    for (ActivityManager.RecentTaskInfo rti : rtis) {
                        if (rti.baseIntent == null)
                            continue;

                        if (rti.baseIntent.getComponent().getPackageName()
                                .equals(callerPackage)) {
                            Intent intent = null;
                            // 若baseIntent指向QQ的LoginActivity，则改为拉起QQ正在运行的任务
                            if ("com.tencent.mobileqq".equals(callerPackage)
                                    && rti.baseIntent.getComponent() != null) {
                                if ("com.tencent.mobileqq.activity.LoginActivity"
                                        .equals(rti.baseIntent.getComponent()
                                                .getClassName())) {
                                    // Scans up to 10 running tasks and uses the first whose base
                                    // activity is in that package, keeping the recent task's
                                    // intent but pointing it at that activity.
                                    List<ActivityManager.RunningTaskInfo> processes = am
                                            .getRunningTasks(10);
                                    if (processes != null) {
                                        for (ActivityManager.RunningTaskInfo process : processes) {
                                            if (process.baseActivity == null)
                                                continue;
                                            if ("com.tencent.mobileqq"
                                                    .equals(process.baseActivity
                                                            .getPackageName())) {
                                                intent = new Intent(
                                                        rti.baseIntent);
                                                intent.setComponent(process.baseActivity);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // Otherwise the recent task's base intent is copied as is.
                            if (intent == null) {
                                intent = new Intent(rti.baseIntent);
                            }
                            if (intent != null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
                                // Goes through this.startActivity, which also stamps page extras
                                // and swallows its own errors; any launch failure is ignored.
                                try {
                                    this.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                } catch (Exception e) {
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Example: an external launch with no MainActivity instance, or one with the app in the
        // background, ends the whole process before super.finish.
        if (isExternalCall && (MainActivity.getInstance() == null
                || MainActivity.getInstance() != null && !AstApp.getInstance().isForeground())) {
            DeviceInfo.finishProcess(AstApp.getInstance().getPackageName(), null);
        }
        super.finish();

        // Exit animation, which subclasses can switch off through shouldOverrideTransition.
        if (shouldOverrideTransition()) {
            this.overridePendingTransition(2130968578, 2130968581);
        }
    }

    public boolean shouldOverrideTransition() {
        return true;
    }

    /**
     * 返回键的处理模式：返回0时onKeyDown不处理返回键，交给系统继续处理
     *
     * @return
     */
    public int getKeyDownMode() {
        return 1;
    }

    /**
     * Default 2000. It feeds pageId, the create-time result code, getActivityPageId and
     * getSceneId, so overriding it changes all four.
     */
    public int getDefaultPageTag() {
        return 2000;
    }

    public int getPageTagName() {
        return pageTagName;
    }

    /**
     * Besides storing the tag, it publishes it to QubeManager as the previous page id.
     */
    public void setPageTagName(int pageTag) {
        this.pageTagName = pageTag;
        QubeManager.getInstance().setPrePageId(pageTagName);
    }

    protected boolean shouldReportSt() {
        return true;
    }

    public int getActivityPageId() {
        return getDefaultPageTag();
    }

    public int getSceneId() {
        return getDefaultPageTag();
    }

    public STPageInfo getStPageInfo() {
        return getPageInfo();
    }

    /**
     * Each call resets pageId from getDefaultPageTag, so direct writes to pageInfo.pageId do not
     * last.
     */
    public STPageInfo getPageInfo() {
        pageInfo.pageId = getDefaultPageTag();
        return pageInfo;
    }

    public void setSlotTagName(String srcSlot, String targetSlot) {
        pageInfo.slotId = STInfoUtils.insertStatusSuffix(srcSlot, targetSlot);
    }

    /**
     * A null st leaves the previous-page fields as they were.
     */
    public void setPreviousPageInfo(STPageInfo st, String srcSlot, String targetSlot) {
        if (st != null) {
            pageInfo.prePageId = st.pageId;
            pageInfo.prePageSlotId = STInfoUtils.insertStatusSuffix(srcSlot, targetSlot);
        }
    }

    /**
     * An absent extra gives id 2000 and a null slot.
     */
    protected void initPageInfo() {
        pageInfo.prePageId = getIntent().getIntExtra(
                "preActivityTagName", 2000);
        pageInfo.prePageSlotId = getIntent().getStringExtra(
                "preActivitySlotTagName");
    }

    /**
     * A null result from the builder is returned unchanged, and reportStInfo passes it on as is.
     */
    protected STInfoV2 buildStInfo() {
        STInfoV2 info = STInfoBuilder.buildSTInfo(this,
                100);
        if (info != null) {
            info.updateWithExternalPara(externalInfo);
        }
        return info;
    }

    protected void reportStInfo() {
        StatReporter.reportSTInfo(buildStInfo());
    }

    /**
     * Builds three items, a fresh layout and a new popup on each call; returning false suppresses
     * the platform menu so only the popup shows.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuItems.clear();
        // 意见反馈、设置、退出
        menuItems.add(new ActivityIndexKey(this, 2131362208,
                2130837960));
        menuItems.add(new ActivityIndexKey(this, 2131362207,
                2130837999));
        menuItems.add(new ActivityIndexKey(this, 2131362209,
                2130838002));

        menuLayout = (LinearLayout) inflater
                .inflate(2130903261, null);
        if (menuLayout != null) {
            popupWindow = new PopupWindow(menuLayout,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(2131230724)));
            menuClickListener = new ActivityClickListener(this);
            // count is the last index, inclusive: for three items, 0 through 2.
            addMenuItems(menuLayout, 0, menuItems.size() - 1, 1);
        }

        if (popupWindow != null && menuLayout != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                menuLayout.setFocusable(true);
                // Focus and the key listener let a key press dismiss the popup.
                menuLayout.setOnKeyListener(new DialogKeyDismissListener(this));

                menuLayout.setFocusableInTouchMode(true);
                // Not shown while finishing; failures from showAtLocation are only printed.
                if (!isFinishing() && !popupWindow.isShowing()) {
                    try {
                        popupWindow.showAtLocation(menuLayout, Gravity.BOTTOM, 0, 0);
                        popupWindow.setFocusable(true);
                        popupWindow.update();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return false;
    }

    // 加入自定义图标到MENU菜单中
    private void addMenuItems(LinearLayout menuContentLayout, int start,
                              int count, int orientation) {
        // Item i takes its icon from index i of this array; a missing entry yields 0.
        TypedArray array = getResources().obtainTypedArray(
                2131099648);
        int resId;
        ImageView menuItemImg;
        TextView menuTx;
        LinearLayout menuItem;
        int key;
        ActivityIndexKey menuIndexKey;
        int i;
        for (i = start; i <= count; i++) {
            menuIndexKey = menuItems.get(i);
            key = menuIndexKey.getKey();
            menuItem = (LinearLayout) inflater.inflate(2130903260, null);
            menuItemImg = (ImageView) menuItem
                    .findViewById(2131166112);
            menuTx = (TextView) menuItem.findViewById(2131166113);
            resId = array.getResourceId(i, 0);
            menuItemImg.setBackgroundResource(resId);
            // The text resource id doubles as the view id, so onMenuItemClick can switch on the
            // same keys.
            menuTx.setText(key);
            menuItem.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            menuItem.setId(menuIndexKey.getKey());

            // 最后一项不显示分隔线
            if (i == count) {
                menuItem.findViewById(2131166114).setVisibility(View.GONE);
            } else {
                menuItem.findViewById(2131166114).setVisibility(View.VISIBLE);
            }

            menuContentLayout.addView(menuItem);
            menuLayout.findViewById(menuIndexKey.getKey()).setOnClickListener(
                    menuClickListener);

        }
        menuContentLayout.setWeightSum(count - i + 1);
        // The typed array must be recycled once all icons have been read.
        array.recycle();
    }

    // 点击之后触发的方法
    protected void onMenuItemClick(View view) {
        // The popup is dismissed before any action, including the exit path.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        switch (view.getId()) {
            case 2131362208:
                startActivity(new Intent(this, HelperFeedbackActivity.class));
                break;
            case 2131362207:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 2131362209:
                // Statistics are flushed before handleExit so pending reports are not lost on
                // exit.
                StatReporter.getInstance().flushNow();
                FunctionUtils.handleExit(this);
                break;
            default:
                break;
        }
    }

    /**
     * Without GET_TASKS, or with an empty task list, the foreground state is left unchanged;
     * otherwise the top task's package decides it.
     */
    protected static void updateForegroundState() {
        if (AstApp.getInstance().checkCallingOrSelfPermission(
                android.Manifest.permission.GET_TASKS) == PackageManager.PERMISSION_GRANTED) {
            ActivityManager am = (ActivityManager) AstApp.getInstance()
                    .getApplicationContext().getSystemService(
                            Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && !list.isEmpty()) {
                String topApp = list.get(0).topActivity.getPackageName();
                String localApp = AstApp.getInstance().getPackageName();
                if (!topApp.equals(localApp)) {
                    AstApp.getInstance().setForeground(false, 0);
                } else {
                    AstApp.getInstance().setForeground(true, 0);
                }
            }
        }
    }

    /**
     * A null argument is ignored, so an earlier dialog stays set.
     */
    public void setDialog(Dialog dialog) {
        if (dialog != null) {
            this.dialog = dialog;
        }
    }

    /**
     * Forced update: it always launches, first clearing the prompt flag when info exists and the
     * update is downloaded. Not forced with info present but not downloaded: it launches only when
     * mSelfUpdatePending is set, consumes that flag, and then needs the update not to be ignored.
     * Example: pending true and not ignored gives one launch, and a second call returns early.
     */
    void launchSelfUpdate() {
        if (SelfUpdateManager.getInstance().isUpdateForced()) {
            if (SelfUpdateManager.getInstance().getUpdateInfo() != null
                    && SelfUpdateManager.getInstance().isUpdateDownloaded()) {
                SelfUpdateManager.getInstance().setNeedPrompt(false);
            }
        } else {
            if (SelfUpdateManager.getInstance().getUpdateInfo() != null
                    && !SelfUpdateManager.getInstance().isUpdateDownloaded()) {
                if (mSelfUpdatePending == false) {
                    return;
                } else {
                    mSelfUpdatePending = false;

                    if (SelfUpdateManager.getInstance().isUpdateIgnored()) {
                        return;
                    }
                }
            }
        }

        SelfUpdateManager.getInstance().setDialogShown(true);
        Intent intent = new Intent(this, SelfUpdateActivity.class);
        // Carries this page's default tag, so attachPreActivityInfo leaves it in place.
        intent.putExtra("preActivityTagName",
                this.getDefaultPageTag());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
