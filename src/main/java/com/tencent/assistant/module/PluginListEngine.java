/*
 * Singleton that keeps the plugin list in a local table, refreshes it from the server and informs
 * DownloadCallback listeners through caller objects posted to the main thread. The constructor
 * loads stored rows, splits them into compatible plugins (pluginList) and rejected package names,
 * and in the main process sends a request with either the stored version or 0. onRequestSuccessed
 * drops replies whose seq is not the latest request; a non-empty reply rewrites the table,
 * replaces pluginList with the sorted compatible entries, stores the reply's version and notifies
 * listeners.
 */
package com.tencent.assistant.module;

import android.os.Build;
import android.util.Pair;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.table.DownloadInfoTable;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.module.callback.DownloadCallback;
import com.tencent.assistant.plugin.mgr.PluginCompatChecker;
import com.tencent.assistant.plugin.mgr.PluginUtils;
import com.tencent.assistant.protocol.jce.GetPluginListRequest;
import com.tencent.assistant.protocol.jce.GetPluginListResponse;
import com.tencent.assistant.protocol.jce.MAPlugin;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PluginListEngine extends BaseEngine<DownloadCallback> implements QuickEntranceListener {
	
	private static PluginListEngine instance;

	private DownloadInfoTable pluginTable;
	/**
	 * Package-private so the caller classes can read it; holds only compatible plugins and stays
	 * null until stored rows or a reply fill it.
	 */
	List<PluginDownloadInfo> pluginList = null;
	private Set<String> rejectedPluginNames = null; // 去除plugin兼容性问题

	/**
	 * Sequence number of the latest request; a success reply with any other seq is dropped, so
	 * only the newest request can change the list.
	 */
	private int requestSerial;
	/**
	 * Version sent to the server: loaded from settings in the constructor, overwritten by
	 * refreshPluginList, and set to the reply's version after a non-empty success.
	 */
	private long pluginListVersion;
	
	public static synchronized PluginListEngine getInstance(){
		if(instance == null){
			instance = new PluginListEngine();
		}
		return instance;
	}
	
	private PluginListEngine(){
		pluginListVersion = SettingsManager.getInstance().getLocalPluginListVersion();
        NotifyPromptEngine.getInstance().addListener(this);
		pluginTable = new DownloadInfoTable();
		List<PluginDownloadInfo> infos = pluginTable.getAll();
		if (infos != null && infos.size() > 0) {
			Pair<List<PluginDownloadInfo>, Set<String>> resultPair = splitValidPlugins(infos);
			pluginList = resultPair.first;
			rejectedPluginNames = resultPair.second;
		}
		// Outside the main process the engine only loads local rows and sends nothing from here.
		if(!AstApp.getInstance().isMainProcess()){
			return;
		}
		// Version 0 is sent when nothing valid is stored or the saved version is -1; otherwise the
		// stored version is sent unless needsFullRefresh asks to start from 0.
		if (pluginList == null || pluginList.size() == 0 || pluginListVersion == -1) {
			refreshPluginList(0);
		} else {
			if (AstApp.getInstance() == null) {
				refreshPluginList(pluginListVersion);
			} else if (!AstApp.getInstance().needsFullRefresh()) {
				refreshPluginList(pluginListVersion);
			} else {
				refreshPluginList(0);
			}
		}
	}
	
	/**
	 * Returns compatible entries in input order plus the package names of rejected ones; the names
	 * go into a set, so repeats collapse.
	 */
	private Pair<List<PluginDownloadInfo>, Set<String>> splitValidPlugins(List<PluginDownloadInfo> pluginList) {
		List<PluginDownloadInfo> validList = new ArrayList<PluginDownloadInfo>(pluginList.size());
		Set<String> invalidList = new HashSet<String>(0);
		for (PluginDownloadInfo pluginDownloadInfo : pluginList) {
			if (PluginCompatChecker.isCompatible(pluginDownloadInfo)) {
				validList.add(pluginDownloadInfo);
			} else {
				invalidList.add(pluginDownloadInfo.pluginPackageName);
			}
		}
		return Pair.create(validList, invalidList);
	}
	
	/**
	 * The field is set before sending, so refreshPluginList(0) leaves pluginListVersion at 0 even
	 * if the request then fails.
	 */
	public int refreshPluginList(long version){
		pluginListVersion = version;
		return sendPluginListRequest(pluginListVersion);
	}
	
	/**
	 * Posts the started notice before sending; requestSerial is replaced on every call, so a reply
	 * to any earlier request still in flight is ignored.
	 */
	public int sendPluginListRequest(long version){
		notifyDataChangedInMainThread(new DataChangedCaller(this));
		
		GetPluginListRequest request = new GetPluginListRequest();
		// The long version is narrowed to int for the request.
		request.setListVersion((int) version);
		request.setAppVersionCode(Global.getAppVersionCode());
		request.setApiLevel(Build.VERSION.SDK_INT);
		request.setPluginFormatVersion(PluginUtils.getPluginFormatVersion());
		requestSerial = send(request);
		return requestSerial;
	}

	@Override
	protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
		// A reply to an older request is dropped without notifying anyone.
		if (seq != requestSerial) {
			return; 
		}
		
		GetPluginListResponse resp = (GetPluginListResponse) response;
		if (Global.isDev()) {
			XLog.d("Plugin", "onRequestSuccessed response:" + resp);
		}
		
		List<MAPlugin> newPluginList = resp.getPluginList();
		long version = resp.getListVersion();
		// A null or empty list leaves the table, pluginList and the stored version unchanged;
		// listeners are told only if a non-empty list is already held, and they receive that old
		// list.
		if(newPluginList== null || newPluginList.size() == 0
				|| (version != pluginListVersion 
				&& newPluginList.size() == 0)){
			if (pluginList != null && pluginList.size() > 0) {
				notifyDataChangedInMainThread(new EmptyPluginListCaller(this));
			}
			return;
		}
		if(newPluginList!= null && newPluginList.size() > 0) {
			// Snapshot of the rows taken before this reply is saved; compared later with
			// newPluginListIds.
			List<PluginDownloadInfo> oldPluginList = pluginTable.getAll();
			Set<Integer> newPluginListIds = new HashSet<Integer>(newPluginList.size());
			List<PluginDownloadInfo> validList = new ArrayList<PluginDownloadInfo>(newPluginList.size());
			Set<String> invalidList = new HashSet<String>(0);
			
			for (MAPlugin newPlugin : newPluginList) {
				PluginDownloadInfo plugin = new PluginDownloadInfo();
				plugin.pluginId = newPlugin.pluginId;
				plugin.iconUrl = newPlugin.iconUrl;
				plugin.name = newPlugin.name;
				plugin.desc = newPlugin.desc;
				plugin.fileSize = newPlugin.filesize; 
				plugin.version = newPlugin.version;
				plugin.minPluginVersion = newPlugin.minFrameworkVersion;
				plugin.downUrl = newPlugin.downloadUrl;
				plugin.reserved2 = newPlugin.type;
				// A missing actionUrl is stored as an empty string.
				plugin.reserved3 = (newPlugin.actionUrl == null ? "" : newPlugin.actionUrl.url);
				plugin.startActivity = newPlugin.lanchActivity;
				plugin.pluginPackageName = newPlugin.packageName;
				plugin.displayOrder = newPlugin.displayOrder;
				plugin.minApiLevel = newPlugin.minApiLevel;
				plugin.minBaoVersion = newPlugin.minBaoVersion;
				plugin.needPreDownload = newPlugin.needPreDownload;
				plugin.imgUrl = newPlugin.imgUrl;
				plugin.downloadTicket = plugin.getPluginPackageName();
				plugin.reserved1 = newPlugin.pluginForBaoType;
				
				// 保存单个到数据库
				pluginTable.save(plugin); // 这里若是保存失败了呢 ?
				// Every reply id is recorded, compatible or not, so incompatible plugins stay in
				// the table while being left out of pluginList.
				newPluginListIds.add(newPlugin.pluginId);
				// 去除plugin兼容性问题
				if (PluginCompatChecker.isCompatible(plugin)) {
					validList.add(plugin);
				} else {
					invalidList.add(plugin.pluginPackageName);
				}
			}
			
			//将新的列表进行排序
			try {
				// Uses PluginDownloadInfo's natural order; if the sort throws, the stack trace is
				// printed and validList is still used.
				Collections.sort(validList);
			}catch(Exception e)
			{
			  e.printStackTrace();
			}
			
			// 清理数据库
			if ( oldPluginList != null && oldPluginList.size() > 0)
			{
			    // Rows whose id is absent from the new reply are deleted. Every stored row is
			    // checked, compatible or not.
			    for (PluginDownloadInfo plugin : oldPluginList) {
			        if (!newPluginListIds.contains(plugin.pluginId)) {
			            pluginTable.deleteByPluginId(plugin.pluginId);
			        }
			    }
			}
			// The reference is replaced rather than the old list edited, so a caller holding the
			// previous list still sees its old contents.
			pluginList = validList;
			rejectedPluginNames = invalidList;
		}
		
		// Reached only for a non-empty reply; the saved version is what the constructor loads on
		// the next start.
		pluginListVersion = version;
		SettingsManager.getInstance().setLocalPluginListVersion(pluginListVersion);
		
		// Listeners receive pluginList as read when the caller runs, which is the list just built
		// unless a later reply replaced it.
		notifyDataChangedInMainThread(new PluginListUpdatedCaller(this));
	}

	@Override
	protected void onRequestFailed(int seq, int errCode, JceStruct request, JceStruct response) {
		// Every failure is forwarded with its error code; pluginList and the version stay as they
		// were.
		notifyDataChangedInMainThread(new PluginListFailedCaller(this, errCode));
	}

	@Override
	public void onRefresh() {
		long appListUpdateTime = SettingsManager.getInstance().getUnionData((byte) 6);
		
		// Three cases send nothing: an update time of -11, a local version of -1, or a local
		// version already equal to the update time. Otherwise the stored version is requested
		// again without changing pluginListVersion.
		if (appListUpdateTime == -11) {
			return;
		}
		
		if (pluginListVersion == -1) {
			return;
		}
		
		if (pluginListVersion == appListUpdateTime) {
			return;
		}
		
		sendPluginListRequest(pluginListVersion);
	}

	@Override
	public void onQuickEntranceChanged(ArrayList<QuickEntranceNotify> list) {
		
	}
	
	/**
	 * Returns the live list, which may be null; each successful reply replaces the field instead
	 * of editing the list.
	 */
	public List<PluginDownloadInfo> getPluginList() {
		return pluginList;
	}
	
	/**
	 * Linear search over compatible plugins only, so a rejected plugin is never found even though
	 * it is in the table; the first match wins.
	 */
	public PluginDownloadInfo getPluginById(int pluginId) {
		if (pluginList != null && pluginList.size() > 0) {
			for (PluginDownloadInfo plugin : pluginList) {
				if (plugin.pluginId == pluginId) {
					return plugin;
				}
			}
		}
		return null;
	}
	
	/**
	 * Matches through getPluginPackageName(), whereas getPluginByPackageName reads the field;
	 * entries with a null name are skipped.
	 */
	public PluginDownloadInfo getPluginByName(String name) {
		if (pluginList != null && pluginList.size() > 0) {
			for (PluginDownloadInfo plugin : pluginList) {
				if (plugin.getPluginPackageName() != null && plugin.getPluginPackageName().equals(name)) {
					return plugin;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same search as getPluginByName but reading pluginPackageName directly; the first match wins.
	 */
	public PluginDownloadInfo getPluginByPackageName(String packageName) {
		if (pluginList != null && pluginList.size() > 0) {
			for (PluginDownloadInfo plugin : pluginList) {
				if (plugin.pluginPackageName != null && plugin.pluginPackageName.equals(packageName)) {
					return plugin;
				}
			}
		}
		return null;
	}


}
