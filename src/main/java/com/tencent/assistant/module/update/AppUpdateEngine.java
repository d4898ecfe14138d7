/*
 * Coordinates requests for app-update information. startUpdate() stores the trigger type. Once
 * local APK data is ready, it either starts a background location attempt or, with no attempts
 * left, sends the request at once with the last known location. LocationResultListener finishes a
 * location attempt by reading triggerType, lbsData and locateRetriesLeft, which are shared
 * package-private state. Package install, replace and uninstall changes send requests with their
 * own launch types. Every request goes to AppUpdateInfoEngine.startRequest and then stops
 * location.
 */
package com.tencent.assistant.module.update;

import android.os.Handler;

import com.qq.AppService.AstApp;
import com.tencent.assistant.lbs.LbsChangeListener;
import com.tencent.assistant.lbs.LbsManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.protocol.jce.LbsData;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateEngine
{
  private static AppUpdateEngine instance = null;
  /**
   * The location listener reads this when its result arrives. A startUpdate() call made in between
   * changes the type that gets sent.
   */
  AppUpdateConst.RequestLaunchType triggerType = AppUpdateConst.RequestLaunchType.TYPE_DEFAULT;
  LbsManager locationClient = null;
  LbsData lbsData = null;
  UIEventListener uiEventListener = new UpdateEventListener(this);
  static int MAX_LOCATE_RETRIES = 2;
  /**
   * Decremented by each tryLocate() attempt. Only a successful location result in
   * LocationResultListener restores it to MAX_LOCATE_RETRIES.
   */
  int locateRetriesLeft = MAX_LOCATE_RETRIES;
  private LbsChangeListener locationListener = new LocationResultListener(this);

  private ApkResCallback.Stub apkResCallback = new ApkChangeCallback(this);

  /**
   * Bound to the main looper, so its messages are handled on the UI thread.
   */
  Handler mainHandler = new UpdateHandler(this, AstApp.self().getMainLooper());

  private AppUpdateEngine()
  {
    this.locationClient = new LbsManager(AstApp.self(), this.locationListener);
  }

  public static synchronized AppUpdateEngine getInstance()
  {
    if (instance == null) {
      instance = new AppUpdateEngine();
      // Listener registration runs only when the instance is first created, so the listener is not
      // added twice.
      instance.registerUIListeners();
    }
    return instance;
  }

  private void registerUIListeners()
  {
    // The same UpdateEventListener receives both event ids 1033 and 1032.
    AstApp.self().getEventController().addUIEventListener(1033, this.uiEventListener);
    AstApp.self().getEventController().addUIEventListener(1032, this.uiEventListener);
  }

  final boolean tryLocate()
  {
    // With MAX_LOCATE_RETRIES = 2, the first call leaves 1 and starts LocateTask, the second
    // leaves 0 and starts it again, and the third returns false without starting anything.
    if (this.locateRetriesLeft > 0) {
      this.locateRetriesLeft -= 1;
      TemporaryThreadManager.get().start(new LocateTask(this));
      return true;
    }

    return false;
  }

  private void stopLocation()
  {
    if (this.locationClient != null)
      this.locationClient.stop();
  }

  public void registerApkCallback()
  {
    XLog.d("AppUpdateEngine", "注册回调 triggerType＝" + this.triggerType);
    ApkResourceManager.getInstance().registerApkResCallback(this.apkResCallback, false);
  }

  public void startUpdate(AppUpdateConst.RequestLaunchType launchType)
  {
    XLog.d("AppUpdateEngine", "触发更新......" + " type =" + launchType);

    this.triggerType = launchType;

    // If local APK data is not ready, only triggerType is recorded and nothing is sent here. If
    // tryLocate() starts a task, sending is left to the location listener.
    if (ApkResourceManager.getInstance().isLocalApkDataReady() && !tryLocate())
      dispatchUpdateRequest(this.triggerType, this.lbsData, null);
  }

  /**
   * 2 is handled as uninstall, 3 as replace and 1 as install; other values are ignored. Uninstall
   * and install send a request only when isReplacing is false, but the AppUpdateInfoEngine
   * bookkeeping runs either way.
   */
  final void onPackageChanged(int changeType, boolean isReplacing, String packageName, int versionCode)
  {
    if (changeType == 2) {
      XLog.d("AppUpdateEngine", "卸载 packageName =" + packageName + " isReplacing=" + isReplacing);
      if (!isReplacing) {
        // The uninstalled package's name and version code go along as request parameters. Other
        // launch types pass null.
        Map params = new HashMap();
        params.put("packagename", packageName);
        params.put("versioncode", String.valueOf(versionCode));
        dispatchUpdateRequest(AppUpdateConst.RequestLaunchType.TYPE_APP_UNINSTALL, this.lbsData, params);
      }
      AppUpdateInfoEngine.getInstance().removeUpdateInfo(packageName, versionCode);
    }
    else if (changeType == 3) {
      XLog.d("AppUpdateEngine", "覆盖 packageName =" + packageName + " isReplacing=" + isReplacing);
      dispatchUpdateRequest(AppUpdateConst.RequestLaunchType.TYPE_APP_REPLACED, this.lbsData, null);
    } else if (changeType == 1) {
      XLog.d("AppUpdateEngine", "安装 packageName =" + packageName + " isReplacing=" + isReplacing);

      if (!isReplacing) {
        dispatchUpdateRequest(AppUpdateConst.RequestLaunchType.TYPE_APP_INSTALLED, this.lbsData, null);
      }

      AppUpdateInfoEngine.getInstance().restoreIgnored(packageName, versionCode);
    }
  }

  /**
   * lbsData is null if no location has ever succeeded. Location is stopped after every
   * request.
   */
  final void dispatchUpdateRequest(AppUpdateConst.RequestLaunchType launchType, LbsData lbsData, Map<String, String> params)
  {
    XLog.d("AppUpdateEngine", "dispatchUpdateRequest type =" + launchType + " type=" + launchType.ordinal());

    AppUpdateInfoEngine.getInstance().startRequest(launchType, lbsData, params);
    // Location stops after every dispatch, including those caused by package changes.
    stopLocation();
  }
}
