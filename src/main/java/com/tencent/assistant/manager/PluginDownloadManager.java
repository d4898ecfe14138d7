/*
 * Singleton that decides which plugins to fetch ahead of use and drives their downloads and
 * installs. Pre-download passes run on a lazily created delay handler: 1 s after the network
 * connects or changes, and 10 s after the plugin list loads. Each pass filters the list through
 * canPreDownload before starting a PLUGIN_PREDOWNLOAD task. schedulePreDownload instead records a
 * package and refreshes the list, and the next onPluginListLoaded starts that package without the
 * filter. UI events keyed by a download ticket retry, refresh, log, or, on completion, hand the
 * file to PluginInstallTask on a temporary thread.
 */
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
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginDownloadManager
  implements UIEventListener, NetworkMonitor.ConnectivityChangeListener, DownloadCallback
{
  /**
   * A whitelisted package whose installed copy is older than the listed version skips the loader,
   * compatibility, in-progress and network checks in canPreDownload.
   */
  private static HashSet<String> whitelistPackages = new HashSet(1);
  private static Handler delayHandler = null;
  private static PluginDownloadManager sInstance;
  private AstApp app;
  /**
   * Guards pendingPackages, which both schedulePreDownload and onPluginListLoaded read and write.
   */
  private Object pendingLock = new Object();
  /**
   * Packages waiting for a list refresh. It is null rather than empty when nothing is waiting, and
   * is reset to null after each dispatch that has a non-empty list.
   */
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

  private void addPendingPackage(String packageName) {
    synchronized (this.pendingLock) {
      if (this.pendingPackages == null) {
        this.pendingPackages = new HashSet(1);
      }
      this.pendingPackages.add(packageName);
    }
  }

  /**
   * Checks run in order and the first match decides. needPreDownload 0 refuses; then comes the
   * whitelist shortcut; then an installed copy that is up to date, or reported loaded, refuses;
   * then an incompatible version refuses; then an existing NORMAL download that is downloading,
   * queued or done refuses. Otherwise the network must fit the level. Example: level 2 on 3G
   * passes, while level 1 on 3G fails.
   */
  private boolean canPreDownload(PluginDownloadInfo plugin) {
    boolean allowed = false;
    if (Global.isDev()) {
      XLog.d("PluginDownloadManager", plugin.name + " 预下载参数 = " + plugin.needPreDownload);
      XLog.d("PluginDownloadManager", plugin.name + " id = " + plugin.pluginId + " 版本号 ：" + plugin.version + " 最小系统版本号： " + plugin.minApiLevel + " 插件大小 ：" + StorageSizeFormatter.formatSizeAdaptive(plugin.fileSize));
    }
    if (plugin.needPreDownload == 0)
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", "配置为不能预下载" + plugin);
      }
      return false;
    }
    PluginInfo installed = PluginInstalledManager.getInstance().getPluginByPackage(plugin.pluginPackageName);
    if ((whitelistPackages != null) && (whitelistPackages.contains(plugin.pluginPackageName)) && (installed != null) && (installed.getVersion() < plugin.version))
    {
      XLog.i("PluginDownloadManager", "[PluginDownloadmanager] ---> canPreDownloadPlugin pluginPackageName = com.tencent.assistant.freewifi");
      return true;
    }
    // With a copy installed, any version of 0 or more from PluginLoaderRegistry blocks
    // pre-download, even when the installed version is older.
    if ((installed != null) && ((installed.getVersion() >= plugin.version) || (PluginLoaderRegistry.getPluginVersion(plugin.pluginPackageName) >= 0)))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", plugin.name + "插件已存在");
      }
      return false;
    }
    if (!PluginCompatChecker.isCompatible(plugin.pluginPackageName, plugin.version))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", plugin.name + "不兼容.");
      }
      return false;
    }
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(plugin.downloadTicket);
    // Only NORMAL-type tasks block here. An earlier PLUGIN_PREDOWNLOAD task in any state lets the
    // checks continue, and startPluginPreDownload then reuses it.
    if ((downloadInfo != null) && (downloadInfo.uiType == SimpleDownloadInfo.UIType.NORMAL) && ((downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.DOWNLOADING) || (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.SUCC) || (downloadInfo.downloadState == SimpleDownloadInfo.DownloadState.QUEUING)))
    {
      if (Global.isDev()) {
        XLog.d("PluginDownloadManager", plugin.name + "插件已经在下载中，下载状态为 " + downloadInfo.downloadState);
      }
      return false;
    }
    if (Global.isDev()) {
      XLog.d("PluginDownloadManager", plugin.name + "网络状态为 ：   是否是wifi " + NetworkUtils.isWifi() + "/  是否是3G : " + NetworkUtils.is3G() + " /  是否是2 : " + NetworkUtils.is2G());
    }
    // preDownloadLevel 1 allows Wi-Fi, 2 also 3G, 3 also 2G
    int level = plugin.needPreDownload;
    // Wi-Fi that NetworkUtils.isRestrictedWifi reports as restricted does not satisfy the first
    // branch.
    if ((level >= 1) && (NetworkUtils.isWifi()) && (!NetworkUtils.isRestrictedWifi()))
      allowed = true;
    else if ((level >= 2) && (NetworkUtils.is3G()))
      allowed = true;
    else if ((level >= 3) && (NetworkUtils.is2G()))
      allowed = true;
    else if (Global.isDev())
      XLog.d("PluginDownloadManager", "not need pre down.network condition." + plugin);
    return allowed;
  }

  /**
   * For each listed plugin whose package was scheduled, starts a normal download regardless of
   * canPreDownload. It then forgets every scheduled package, even when the list had no match. With
   * a null or empty list, the set is kept for the next load.
   */
  private void dispatchPendingPreDownload(List<PluginDownloadInfo> plugins)
  {
    synchronized (this.pendingLock) {
      if ((this.pendingPackages != null) && (plugins != null) && (!plugins.isEmpty())) {
        for (PluginDownloadInfo plugin : plugins) {
          if (this.pendingPackages.contains(plugin.pluginPackageName)) {
            startDownload(plugin);
          }
        }
        this.pendingPackages = null;
      }
    }
  }

  /**
   * Created on first use and shared by every later delayed task.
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

  /**
   * Runs from the private constructor, so the list engine and the connection manager receive this
   * instance before getInstance has stored it in sInstance.
   */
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
    // handleUIEvent expects a String ticket in obj for these codes and drops any message without
    // one.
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

  public void cancelDownload(PluginDownloadInfo plugin)
  {
    DownloadInfo downloadInfo = DownloadProxy.getInstance().queryDownloadInfo(plugin.downloadTicket);
    if (downloadInfo != null)
      DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
  }

  /**
   * Returns the stored task only when its versionCode matches the plugin's version. A stale task
   * is deleted and null returned, the same result as when no task exists.
   */
  public DownloadInfo getExistingDownloadTask(PluginDownloadInfo plugin)
  {
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(plugin.downloadTicket);
    if (downloadInfo != null)
    {
      if (downloadInfo.versionCode == plugin.version)
        return downloadInfo;
      DownloadProxy.getInstance().deleteDownloadInfo(plugin.downloadTicket, false);
    }
    return null;
  }

  public PluginDownloadInfo getPluginItemByPackage(String packageName)
  {
    return PluginListEngine.getInstance().getPluginByPackageName(packageName);
  }

  public PluginDownloadInfo getPluginItemById(int pluginId)
  {
    return PluginListEngine.getInstance().getPluginById(pluginId);
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    // A message whose obj is not a String, or is an empty one, is dropped before the switch,
    // whatever its code.
    String ticket = "";
    if ((msg.obj instanceof String))
      ticket = (String)msg.obj;
    if (TextUtils.isEmpty(ticket))
      return;
    switch (msg.what)
    {
    default:
      return;
    case 1115:
      // When DownloadUiManager does not retry the failed ticket, the stored info is refreshed and
      // event 1116 is sent with the ticket.
      if (!DownloadUiManager.getInstance().retryFailedDownload(ticket)) {
        DownloadProxy.getInstance().updateDownloadInfo(ticket);
        this.app.getEventDispatcher().sendMessage(this.app.getEventDispatcher().obtainMessage(1116, ticket));
      }
      break;
    case 1105:
    case 1104:
      DownloadProxy.getInstance().updateDownloadInfo(ticket);
      break;
    case 1094:
      if (Global.isDev()) {
        PluginDownloadInfo plugin = PluginListEngine.getInstance().getPluginByName(ticket);
        DownloadInfo downloadInfo = DownloadProxy.getInstance().queryDownloadInfo(ticket);
        if ((plugin != null) && (downloadInfo != null))
          XLog.d("PluginDownloadManager", "downloading " + plugin.name + " " + DownloadInfo.getProgressPercent(downloadInfo));
      }
      break;
    case 1096:
      // Completion: the plugin is looked up by ticket through getPluginByName. No install is
      // started if either the download info or the plugin is missing.
      DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(ticket);
      if (Global.isDev())
      {
        PluginDownloadInfo plugin = PluginListEngine.getInstance().getPluginByName(ticket);
        if ((plugin != null) && (downloadInfo != null))
          XLog.d("PluginDownloadManager", plugin.name + " 下载完成");
      }
      if (downloadInfo == null)
        break;
      PluginDownloadInfo plugin = PluginListEngine.getInstance().getPluginByName(ticket);
      if (plugin == null)
        break;
      TemporaryThreadManager.get().start(new PluginInstallTask(this, downloadInfo, plugin));
    }
  }

  public DownloadInfo getOrCreateDownloadTask(PluginDownloadInfo plugin)
  {
    return getOrCreateDownloadTask(plugin, SimpleDownloadInfo.UIType.NORMAL);
  }

  /**
   * Reuses the stored task for the ticket unless its versionCode differs from the plugin's; in
   * that case the task is deleted and rebuilt from the plugin model. uiType is overwritten and
   * saved on every call, so a pre-download task later fetched through the one-argument overload
   * becomes NORMAL.
   */
  public DownloadInfo getOrCreateDownloadTask(PluginDownloadInfo plugin, SimpleDownloadInfo.UIType uiType)
  {
    DownloadInfo downloadInfo = DownloadProxy.getInstance().queryDownloadInfo(plugin.downloadTicket);
    if (downloadInfo == null)
      downloadInfo = DownloadInfo.fromPluginModel(plugin);
    else if (downloadInfo.versionCode != plugin.version)
    {
      DownloadProxy.getInstance().deleteDownloadInfo(plugin.downloadTicket, false);
      downloadInfo = DownloadInfo.fromPluginModel(plugin);
    }
    downloadInfo.uiType = uiType;
    DownloadProxy.getInstance().saveDownloadInfo(downloadInfo);
    return downloadInfo;
  }

  @Override
  public void onConnected(APN apn)
  {
    // The task reads the plugin list when it runs, 1 s later, not at the moment the connection
    // event arrives.
    getDelayHandler().postDelayed(new ConnectedPreDownloadTask(this), 1000L);
  }

  @Override
  public void onDisconnected(APN apn)
  {
  }

  @Override
  public void onDownloadPaused()
  {
  }

  /**
   * Synchronized, so passes from the connect, connectivity and list-loaded tasks do not interleave
   * their checks and starts. A null list does nothing.
   */
  synchronized void preDownloadList(List<PluginDownloadInfo> plugins)
  {
    if (plugins != null)
    {
      for (PluginDownloadInfo plugin : plugins)
      {
        if (canPreDownload(plugin))
          startPluginPreDownload(plugin);
      }
    }
  }

  @Override
  public void onConnectivityChanged(APN oldApn, APN newApn)
  {
    getDelayHandler().postDelayed(new ConnectivityPreDownloadTask(this), 1000L);
  }

  @Override
  public void onPluginListLoaded(List<PluginDownloadInfo> plugins)
  {
    dispatchPendingPreDownload(plugins);
    // Scheduled packages are started at once, while the filtered pass over the same list waits 10
    // s.
    getDelayHandler().postDelayed(new DelayedPreDownloadTask(this, plugins), 10000L);
  }

  @Override
  public void onPluginStateChanged(int state)
  {
    // Any plugin state change is forwarded as a bare event 1110 with no payload.
    this.app.getEventDispatcher().sendMessage(this.app.getEventDispatcher().obtainMessage(1110));
  }

  /**
   * The package is started only when a later onPluginListLoaded list contains it, and the refresh
   * with 0 requests that list.
   */
  public void schedulePreDownload(String packageName)
  {
    addPendingPackage(packageName);
    PluginListEngine.getInstance().refreshPluginList(0L);
  }

  /**
   * A task that is already DOWNLOADING is not started again. Every other state, finished ones
   * included, is passed to DownloadProxy.startDownload.
   */
  public void startDownload(PluginDownloadInfo plugin)
  {
    DownloadInfo downloadInfo = getOrCreateDownloadTask(plugin);
    if (downloadInfo.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING)
      DownloadProxy.getInstance().startDownload(downloadInfo);
  }

  public void startPluginPreDownload(PluginDownloadInfo plugin)
  {
    // Plugins without a download URL return before any stat is reported.
    if ((plugin == null) || (TextUtils.isEmpty(plugin.downUrl)))
      return;
    // Stat extra is id|package|stat tag (reserved3)|3; id 12, package p and tag t give "12|p|t|3".
    String statExtra = plugin.pluginId + "|" + plugin.pluginPackageName + "|" + plugin.reserved3 + "|" + 3;
    STInfoV2 stInfo = new STInfoV2(2033, "-1", 2033, "-1", 200);
    stInfo.extraData = statExtra;
    StatReporter.reportSTInfo(stInfo);
    // Marking the task PLUGIN_PREDOWNLOAD keeps canPreDownload's in-progress check from counting
    // it.
    DownloadProxy.getInstance().startDownload(getOrCreateDownloadTask(plugin, SimpleDownloadInfo.UIType.PLUGIN_PREDOWNLOAD));
    if (Global.isDev())
      XLog.d("PluginDownloadManager", plugin.name + " 下载开始");
  }

}
