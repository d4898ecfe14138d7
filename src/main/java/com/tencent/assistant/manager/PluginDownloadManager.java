package com.tencent.assistant.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.PluginListEngine;
import com.tencent.assistant.module.callback.DownloadCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginCompatChecker;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter2;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton that pre-downloads plugins from the plugin list and installs them once a download
 * finishes. Its UI-event, plugin-list and connectivity listeners are registered once, in the
 * private constructor.
 */
public class PluginDownloadManager
  implements UIEventListener, NetworkMonitor.ConnectivityChangeListener, DownloadCallback
{
  private static HashSet<String> whitelistPackages = new HashSet(1);
  private static Handler delayHandler = null;
  private static PluginDownloadManager sInstance;
  private AstApp app;
  /**
   * pendingLock guards pendingPackages. The set stays null while no package is waiting for the
   * next plugin list.
   */
  private Object pendingLock = new Object();
  private Set<String> pendingPackages = null;
  private DownloadInfoTable pluginTable;
  private EventDispatcher mainHandler;

  static
  {
    whitelistPackages.add("com.tencent.assistant.freewifi");
  }

  private PluginDownloadManager()
  {
    initManagers();
  }

  /**
   * Queues a package to be downloaded as soon as the next plugin list arrives. The set is created
   * lazily, and a duplicate name collapses into one entry.
   */
  private void addPendingPackage(String paramString) {
    synchronized (this.pendingLock) {
      if (this.pendingPackages == null) {
        this.pendingPackages = new HashSet(1);
      }
      this.pendingPackages.add(paramString);
    }
  }

  /**
   * Decides whether a plugin may be fetched in the background. It rejects level 0, an installed
   * copy at the same or a newer version, an incompatible version, and a normal download already
   * queued, running or finished. Otherwise the current network must fit the level.
   */
  private boolean canPreDownload(PluginDownloadInfo paramPluginDownloadInfo) {
    boolean bool = false;
    if (Global.isDev()) {
      XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + " 预下载参数 = " + paramPluginDownloadInfo.needPreDownload);
      XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + " id = " + paramPluginDownloadInfo.pluginId + " 版本号 ：" + paramPluginDownloadInfo.version + " 最小系统版本号： " + paramPluginDownloadInfo.minApiLevel + " 插件大小 ：" + StorageSizeFormatter.formatSizeAdaptive(paramPluginDownloadInfo.fileSize));
    }
    if (paramPluginDownloadInfo.needPreDownload == 0)
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", "配置为不能预下载" + paramPluginDownloadInfo);
      }
      return false;
    }
    PluginInstalledManager localPluginInstalledManager = PluginInstalledManager.getInstance();
    PluginInfo localPluginInfo = localPluginInstalledManager.getPluginByPackage(paramPluginDownloadInfo.pluginPackageName);
    if ((whitelistPackages != null) && (whitelistPackages.contains(paramPluginDownloadInfo.pluginPackageName)) && (localPluginInfo != null) && (localPluginInfo.getVersion() < paramPluginDownloadInfo.version))
    {
      XLog.i("PluginDownloadManager", "[PluginDownloadmanager] ---> canPreDownloadPlugin pluginPackageName = com.tencent.assistant.freewifi");
      return true;
    }
    // For an installed plugin, a loaded version of 0 or more also blocks pre-download, even when
    // the list offers a newer version.
    if ((localPluginInfo != null) && ((localPluginInfo.getVersion() >= paramPluginDownloadInfo.version) || (PluginLoaderRegistry.getPluginVersion(paramPluginDownloadInfo.pluginPackageName) >= 0)))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + "插件已存在");
      }
      return false;
    }
    if (!PluginCompatChecker.isCompatible(paramPluginDownloadInfo.pluginPackageName, paramPluginDownloadInfo.version))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + "不兼容.");
      }
      return false;
    }
    // Only NORMAL tasks count here, so an existing PLUGIN_PREDOWNLOAD task does not stop this
    // check from passing.
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getDownloadInfo(paramPluginDownloadInfo.downloadTicket);
    if ((localDownloadInfo != null) && (localDownloadInfo.uiType == SimpleDownloadInfo.UIType.NORMAL) && ((localDownloadInfo.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING) || (localDownloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) || (localDownloadInfo.downloadState == SimpleDownloadInfo.DownloadState.QUEUING)))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + "插件已经在下载中，下载状态为 " + localDownloadInfo.downloadState);
      }
      return false;
    }
    if (Global.isDev()) {
      XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + "网络状态为 ：   是否是wifi " + NetworkUtils.isWifi() + "/  是否是3G : " + NetworkUtils.is3G() + " /  是否是2 : " + NetworkUtils.is2G());
    }
    // preDownloadLevel 1 allows Wi-Fi, 2 also 3G, 3 also 2G
    int i = paramPluginDownloadInfo.needPreDownload;
    // A restricted Wi-Fi does not satisfy level 1.
    if ((i >= 1) && (NetworkUtils.isWifi()) && (!NetworkUtils.isRestrictedWifi()))
      bool = true;
    else if ((i >= 2) && (NetworkUtils.is3G()))
      bool = true;
    else if ((i >= 3) && (NetworkUtils.is2G()))
      bool = true;
    else if (Global.isDev())
      XLog.d("PluginDownloadManager", "not need pre down.network condition." + paramPluginDownloadInfo);
    return bool;
  }

  /**
   * Starts a normal download for each listed plugin queued through schedulePreDownload, then
   * clears the queue. A null or empty list leaves the queue for a later list. Queued names missing
   * from a non-empty list are dropped.
   */
  private void dispatchPendingPreDownload(List<PluginDownloadInfo> paramList)
  {
    synchronized (this.pendingLock) {
      if ((this.pendingPackages != null) && (paramList != null) && (!paramList.isEmpty())) {
        for (PluginDownloadInfo localPluginDownloadInfo : paramList) {
          if (this.pendingPackages.contains(localPluginDownloadInfo.pluginPackageName)) {
            startDownload(localPluginDownloadInfo);
          }
        }
        this.pendingPackages = null;
      }
    }
  }

  /**
   * The handler is static but is created under the instance lock; this serializes creation only
   * because getInstance yields a single instance.
   */
  private synchronized Handler getDelayHandler() {
    if (delayHandler == null) {
      delayHandler = ThreadHandlers.createThreadHandler("plugin_down_delay");
    }
    return delayHandler;
  }

  public static synchronized PluginDownloadManager getInstance() {
    if (sInstance == null) {
      sInstance = new PluginDownloadManager();
    }
    return sInstance;
  }

  private void initManagers()
  {
    this.app = AstApp.getInstance();
    this.pluginTable = new DownloadInfoTable();
    registerUIListeners();
    PluginListEngine.getInstance().register(this);
    ConnectionManager.getInstance().addConnectivityListener(this);
  }

  private void registerUIListeners()
  {
    this.mainHandler = this.app.getEventDispatcher();
    this.app.getEventController().addUIEventListener(1098, this);
    this.app.getEventController().addUIEventListener(1094, this);
    this.app.getEventController().addUIEventListener(1095, this);
    this.app.getEventController().addUIEventListener(1096, this);
    this.app.getEventController().addUIEventListener(1097, this);
    this.app.getEventController().addUIEventListener(1105, this);
    this.app.getEventController().addUIEventListener(1104, this);
    this.app.getEventController().addUIEventListener(1115, this);
  }

  public void cancelDownload(PluginDownloadInfo paramPluginDownloadInfo)
  {
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().queryDownloadInfo(paramPluginDownloadInfo.downloadTicket);
    if (localDownloadInfo != null)
      DownloadUiManager.getInstance().restartDownload(localDownloadInfo.ticket);
  }

  /**
   * Returns the stored task only if its versionCode equals the listed version. A task for any
   * other version is deleted and null is returned.
   */
  public DownloadInfo getExistingDownloadTask(PluginDownloadInfo paramPluginDownloadInfo)
  {
    DownloadInfo localDownloadInfo1 = DownloadProxy.getInstance().getDownloadInfo(paramPluginDownloadInfo.downloadTicket);
    if (localDownloadInfo1 != null)
    {
      if (localDownloadInfo1.versionCode == paramPluginDownloadInfo.version)
        return localDownloadInfo1;
      DownloadProxy.getInstance().deleteDownloadInfo(paramPluginDownloadInfo.downloadTicket, false);
    }
    return null;
  }

  public PluginDownloadInfo getPluginItemByPackage(String paramString)
  {
    return PluginListEngine.getInstance().getPluginByPackageName(paramString);
  }

  public PluginDownloadInfo getPluginItemById(int paramInt)
  {
    return PluginListEngine.getInstance().getPluginById(paramInt);
  }

  @Override
  public void handleUIEvent(Message paramMessage)
  {
    // Each handled event carries the download ticket as a String in obj. Events without one are
    // ignored.
    String str = "";
    if ((paramMessage.obj instanceof String))
      str = (String)paramMessage.obj;
    if (TextUtils.isEmpty(str))
      return;
    switch (paramMessage.what)
    {
    default:
      return;
    case 1115:
      // When a failed download cannot be retried, the stored info is refreshed and 1116 is
      // broadcast with the same ticket.
      if (!DownloadUiManager.getInstance().retryFailedDownload(str)) {
        DownloadProxy.getInstance().updateDownloadInfo(str);
        this.app.getEventDispatcher().sendMessage(this.app.getEventDispatcher().obtainMessage(1116, str));
      }
      break;
    case 1105:
    case 1104:
      DownloadProxy.getInstance().updateDownloadInfo(str);
      break;
    case 1094:
      if (Global.isDev()) {
        PluginDownloadInfo localPluginDownloadInfo2 = PluginListEngine.getInstance().getPluginByName(str);
        DownloadInfo localDownloadInfo2 = DownloadProxy.getInstance().queryDownloadInfo(str);
        if ((localPluginDownloadInfo2 != null) && (localDownloadInfo2 != null))
          XLog.d("PluginDownloadManager", "downloading " + localPluginDownloadInfo2.name + " " + DownloadInfo.getProgressPercent(localDownloadInfo2));
      }
      break;
    case 1096:
      DownloadInfo localDownloadInfo1 = DownloadProxy.getInstance().getDownloadInfo(str);
      if (Global.isDev())
      {
        PluginDownloadInfo localPluginDownloadInfo1 = PluginListEngine.getInstance().getPluginByName(str);
        if ((localPluginDownloadInfo1 != null) && (localDownloadInfo1 != null))
          XLog.d("PluginDownloadManager", localPluginDownloadInfo1.name + " 下载完成");
      }
      // Installation needs both the finished task and a list entry found for the ticket. It runs
      // on a worker thread, not on the event thread.
      if (localDownloadInfo1 == null)
        break;
      PluginDownloadInfo localPluginDownloadInfo3 = PluginListEngine.getInstance().getPluginByName(str);
      if (localPluginDownloadInfo3 == null)
        break;
      TemporaryThreadManager.get().start(new PluginInstallTask(this, localDownloadInfo1, localPluginDownloadInfo3));
    }
  }

  public DownloadInfo getOrCreateDownloadTask(PluginDownloadInfo paramPluginDownloadInfo)
  {
    return getOrCreateDownloadTask(paramPluginDownloadInfo, SimpleDownloadInfo.UIType.NORMAL);
  }

  /**
   * Reuses the stored task for the ticket when its versionCode equals the plugin version, and
   * otherwise replaces it with a fresh one. uiType is overwritten either way before saving, so one
   * task can switch between NORMAL and PLUGIN_PREDOWNLOAD.
   */
  public DownloadInfo getOrCreateDownloadTask(PluginDownloadInfo paramPluginDownloadInfo, SimpleDownloadInfo.UIType paramUIType)
  {
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().queryDownloadInfo(paramPluginDownloadInfo.downloadTicket);
    if (localDownloadInfo == null)
      localDownloadInfo = DownloadInfo.fromPluginModel(paramPluginDownloadInfo);
    else if (localDownloadInfo.versionCode != paramPluginDownloadInfo.version)
    {
      DownloadProxy.getInstance().deleteDownloadInfo(paramPluginDownloadInfo.downloadTicket, false);
      localDownloadInfo = DownloadInfo.fromPluginModel(paramPluginDownloadInfo);
    }
    localDownloadInfo.uiType = paramUIType;
    DownloadProxy.getInstance().saveDownloadInfo(localDownloadInfo);
    return localDownloadInfo;
  }

  @Override
  public void onConnected(APN paramAPN)
  {
    // Runs a pre-download pass over the current plugin list 1000 ms after a connect.
    getDelayHandler().postDelayed(new ConnectedPreDownloadTask(this), 1000L);
  }

  @Override
  public void onDisconnected(APN paramAPN)
  {
  }

  @Override
  public void onDownloadPaused()
  {
  }

  /**
   * Synchronized so that the delayed, connect and connectivity tasks never evaluate lists at the
   * same time. A null list does nothing.
   */
  synchronized void preDownloadList(List<PluginDownloadInfo> paramList)
  {
    if (paramList != null)
    {
      for (PluginDownloadInfo localPluginDownloadInfo : paramList)
      {
        if (canPreDownload(localPluginDownloadInfo))
          startPluginPreDownload(localPluginDownloadInfo);
      }
    }
  }

  @Override
  public void onConnectivityChanged(APN paramAPN1, APN paramAPN2)
  {
    getDelayHandler().postDelayed(new ConnectivityPreDownloadTask(this), 1000L);
  }

  @Override
  public void onPluginListLoaded(List<PluginDownloadInfo> paramList)
  {
    dispatchPendingPreDownload(paramList);
    // Queued packages are dispatched at once. The general pre-download pass follows 10000 ms later
    // on the delay thread.
    getDelayHandler().postDelayed(new DelayedPreDownloadTask(this, paramList), 10000L);
  }

  @Override
  public void onPluginStateChanged(int paramInt)
  {
    this.app.getEventDispatcher().sendMessage(this.app.getEventDispatcher().obtainMessage(1110));
  }

  /**
   * refreshPluginList(0L) requests a new list. The queued package is started from
   * onPluginListLoaded when that list arrives.
   */
  public void schedulePreDownload(String paramString)
  {
    addPendingPackage(paramString);
    PluginListEngine.getInstance().refreshPluginList(0L);
  }

  public void startDownload(PluginDownloadInfo paramPluginDownloadInfo)
  {
    DownloadInfo localDownloadInfo = getOrCreateDownloadTask(paramPluginDownloadInfo);
    // A task that is already DOWNLOADING is not started again. Every other state, including SUCC,
    // is passed to startDownload.
    if (localDownloadInfo.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING)
      DownloadProxy.getInstance().startDownload(localDownloadInfo);
  }

  public void startPluginPreDownload(PluginDownloadInfo paramPluginDownloadInfo)
  {
    // A plugin without a download URL is skipped before any stat is reported.
    if ((paramPluginDownloadInfo == null) || (TextUtils.isEmpty(paramPluginDownloadInfo.downUrl)))
      return;
    // Stat extra is id|package|stat tag (reserved3)|3; id 12, package p and tag t give "12|p|t|3".
    String str = paramPluginDownloadInfo.pluginId + "|" + paramPluginDownloadInfo.pluginPackageName + "|" + paramPluginDownloadInfo.reserved3 + "|" + 3;
    STInfoV2 localSTInfoV2 = new STInfoV2(2033, "-1", 2033, "-1", 200);
    localSTInfoV2.extraData = str;
    StatReporter2.reportSTInfo(localSTInfoV2);
    // Unlike startDownload, this does no state check; callers gate it with canPreDownload.
    DownloadProxy.getInstance().startDownload(getOrCreateDownloadTask(paramPluginDownloadInfo, SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD));
    if (Global.isDev())
      XLog.d("PluginDownloadManager", paramPluginDownloadInfo.name + " 下载开始");
  }

}
