/*
 * Pushes download and login updates back to IPC callers. Resolvers are kept per callback key in
 * the static resolvers map. Matching events are encoded with each resolver's encodeResponse and
 * queued as BroadcastTasks for a daemon thread. Download events pass through shouldDispatch, which
 * keeps a BroadcastRecord per ticket to drop repeats and to space DOWNLOADING progress updates
 * more than 1000 ms apart. Login changes reach QueryLoginStateResolvers through
 * onUserStateChanged. The lock field guards record updates and the resolver lists.
 */
package com.tencent.assistant.sdk;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.plugin.UserStateInfo;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SDKIPCBroadcaster implements UIEventListener
{
	private static AstApp app;
	private static SDKIPCBroadcaster instance;
	private BroadcastQueue queue;

	/**
	 * Last dispatched state per ticket, written in hasStateChanged under lock and removed for
	 * deleted tasks.
	 */
	private ConcurrentHashMap<String, BroadcastRecord> records;
	/**
	 * Maps a callback key to the time of its last registerResolver call; QueryLoginInfoResolver
	 * registrations don't stamp it.
	 */
	ConcurrentHashMap<String, Long> lastSentTimes;

	/**
	 * Maps a callback key to the resolvers under it; entries are added only in registerResolver.
	 */
	private static ConcurrentHashMap<String, ArrayList<BaseResolver>> resolvers = new ConcurrentHashMap<String, ArrayList<BaseResolver>>();

	private Object lock = new Object();

	public static synchronized SDKIPCBroadcaster getInstance()
	{
		if (instance == null)
			instance = new SDKIPCBroadcaster();
		return instance;
	}

	public SDKIPCBroadcaster()
	{
		records = new ConcurrentHashMap<String, BroadcastRecord>();
		lastSentTimes = new ConcurrentHashMap<String, Long>();
		init();
	}

	public void init()
	{
		// The queue runs on its own daemon thread, so it does not keep the process alive; every
		// BroadcastTask is handed to it.
		queue = new BroadcastQueue(this);
		Thread queueThread = new Thread(queue, "Thread_SDKIPC");
		queueThread.setDaemon(true);
		queueThread.start();

		app = AstApp.getInstance();
		app.getEventController().addUIEventListener(1003, this);
		app.getEventController().addUIEventListener(1005, this);
		app.getEventController().addUIEventListener(1007, this);
		app.getEventController().addUIEventListener(1006, this);
		app.getEventController().addUIEventListener(1008, this);
		app.getEventController().addUIEventListener(1009, this);
		app.getEventController().addUIEventListener(1025, this);
		app.getEventController().addUIEventListener(1026, this);
		app.getEventController().addUIEventListener(1013, this);
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		String ticket = null;
		if (msg.obj instanceof String)
		{
			ticket = (String) msg.obj;
		}
		DownloadInfo info = null;
		if (!TextUtils.isEmpty(ticket))
			info = DownloadProxy.getInstance().getDownloadInfo(ticket);
		// Events for tasks whose isActiveTask() is true are dropped before any branch.
		if (info != null && info.isActiveTask())
			return;
		switch (msg.what)
		{
		case 1003:
		case 1008:
		{
			// Resets priority, then falls through into the 1005/1006 branch to dispatch.
			if (info != null)
			{
				if (info.priority != 0)
					info.priority = 0;
			}
		}
		case 1005:
		case 1006:
		{
			if (shouldDispatch(info))
				notifyResolvers(info);
			break;
		}
		case 1007:
		{
			if (info != null)
			{
				// Off Wi-Fi, a priority of 0 becomes -15; other priorities are kept.
				if (!NetworkUtils.isWifi() && info != null && info.priority == 0)
					info.priority = -15;
				if (shouldDispatch(info))
					notifyResolvers(info);
			}
			break;
		}
		case 1009:
		{
			if (!(msg.obj instanceof DownloadInfo))
				break;
			DownloadInfo deletedInfo = (DownloadInfo) msg.obj;
			DownloadInfo copy = deletedInfo.clone();
			// Deletion is reported only when no local APK matches package, version and gray
			// version; otherwise the event is ignored.
			if (ApkResourceManager.getInstance().getLocalApkInfo(copy.packageName, copy.versionCode, copy.grayVersionCode) == null)
			{
				// App被删除
				copy.downloadState = DownloadState.DELETED;
				if (shouldDispatch(copy))
				{
					// shouldDispatch has just recorded DELETED; removing that record makes the
					// next event for this ticket a first sighting.
					records.remove(deletedInfo.ticket);
					notifyResolvers(copy);
				}
			}
			break;
		}
		// 通知安装状态
		case 1025:
		{
			if (shouldDispatch(info))
			{
				// INSTALLING goes out on a clone. The check above recorded the stored state, not
				// INSTALLING.
				DownloadInfo tmpInfo = info.clone();
				tmpInfo.downloadState = DownloadState.INSTALLING;
				notifyResolvers(tmpInfo);
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * 当前的下载状态是否要通知
	 */
	private boolean shouldDispatch(DownloadInfo info)
	{
		// hasStateChanged runs only when a host package name is present, so tasks without one
		// leave no record.
		return (info != null) && !TextUtils.isEmpty(info.hostPackageName) && hasStateChanged(info);
	}

	/**
	 * 判断状态有无变化,记录下载状态
	 */
	private boolean hasStateChanged(DownloadInfo info)
	{
		// Example for one ticket: DOWNLOADING at t=0 is a first sighting (true, stamped 0).
		// DOWNLOADING at 600 ms gives false and keeps stamp 0; DOWNLOADING at 1200 ms gives true
		// and restamps 1200. Leaving DOWNLOADING always gives true, while from any other recorded
		// state the result is true only when the state differs. ticket must be non-null, since
		// ConcurrentHashMap rejects null keys.
		boolean result = false;
		synchronized (lock)
		{
			if (!records.containsKey(info.ticket))
			{
				records.put(info.ticket, new BroadcastRecord(this, info.downloadState, System.currentTimeMillis(), false));
				result = true;
			} else
			{
				BroadcastRecord broadCastRecord = records.get(info.ticket);
				DownloadState state = broadCastRecord.state;
				long timestamp = broadCastRecord.timestamp;
				if (state == DownloadState.DOWNLOADING)
				{
					if (info.downloadState == DownloadState.DOWNLOADING)
					{
						// 当前下载状态与上次下载状态都是下载中状态
						// 通知下载进度，减少发送包
						if ((System.currentTimeMillis() - timestamp) > 1000)
						{
							records.put(info.ticket, new BroadcastRecord(this, info.downloadState, System.currentTimeMillis(), true));
							result = true;
						}
					} else
					{
						records.put(info.ticket, new BroadcastRecord(this, info.downloadState, System.currentTimeMillis(), false));
						result = true;
					}
				} else
				{
					records.put(info.ticket, new BroadcastRecord(this, info.downloadState, System.currentTimeMillis(), false));
					result = state != info.downloadState;
				}
			}
		}
		return result;
	}

	public void notifyResolvers(DownloadInfo info)
	{
		if (info == null)
			return;
		// Held while scanning so registerResolver cannot change the lists meanwhile; each list is
		// iterated through a copy.
		synchronized (lock)
		{
			Set<String> keys = resolvers.keySet();
			for (String key : keys)
			{
				ArrayList<BaseResolver> resolverinfos = resolvers.get(key);
				ArrayList<BaseResolver> cloneResolvers = new ArrayList<BaseResolver>();
				cloneResolvers.addAll(resolverinfos);
				for (BaseResolver resolver : cloneResolvers)
				{
					// 只通知请求了这个任务的调用方
					IPCBaseParam param = resolver.getParam();
					// Matches on package name and on taskVersionCode equal to versionCode as text,
					// e.g. "120" for 120. Resolvers with a null param, such as both login
					// resolvers, never match.
					if (param != null && TextUtils.equals(param.taskPackageName, info.packageName)
							&& TextUtils.equals(param.taskVersionCode, String.valueOf(info.versionCode)))
					{
						// encodeResponse runs before queuing, so the task holds the bytes as they
						// are at this moment.
						queue.enqueue(new BroadcastTask(this, key, resolver.encodeResponse()));
					}
				}
			}
		}
	}

	private void enqueueResolverData(String resolverKey, BaseResolver resolver)
	{
		if (isPluginAction(resolverKey))
		{
			queue.enqueue(new BroadcastTask(this, resolverKey, resolver.encodeResponse()));
		}
	}

	private boolean isPluginAction(String resolverKey)
	{
		// Plugin keys are recognised only by the "__plugin_ipc_" prefix; null or empty keys are
		// not plugin keys.
		if (!(TextUtils.isEmpty(resolverKey)) && resolverKey.startsWith("__plugin_ipc_"))
		{
			return true;
		}
		return false;
	}

	/**
	 * 同步监听登录状态
	 */
	public void onUserStateChanged(UserStateInfo stateInfo)
	{
		if (stateInfo != null)
		{
			synchronized (lock)
			{
				Set<String> keys = resolvers.keySet();
				for (String key : keys)
				{
					ArrayList<BaseResolver> resolverinfos = resolvers.get(key);
					for (BaseResolver resolver : resolverinfos)
					{
						// 只对QueryLoginStateResolver做处理
						if (resolver == null || !(resolver instanceof QueryLoginStateResolver))
							continue;
						QueryLoginStateResolver queryResolver = (QueryLoginStateResolver) resolver;
						queryResolver.setStateInfo(stateInfo);

						// 只对插件的回调进行通知
						if (isPluginAction(key))
						{
							queue.enqueue(new BroadcastTask(this, key, resolver.encodeResponse()));
							// After sending for the first QueryLoginStateResolver under a plugin
							// key, the scan of that list stops, so later resolvers in it are not
							// updated. Under other keys, every such resolver gets the state, but
							// nothing is sent.
							break;
						}
					}
				}
			}
		}
	}

	public void registerResolver(String key, BaseResolver resolver)
	{
		// A QueryLoginInfoResolver is answered once and never stored; its reply is queued only for
		// plugin keys.
		if (resolver instanceof QueryLoginInfoResolver)
		{
			enqueueResolverData(key, resolver);
			return;
		}

		if (resolver.param != null)
		{
			// Integer.valueOf throws NumberFormatException if taskVersionCode is not a number, and
			// the lookup uses gray version 0. A found task gets the caller's host app id, package
			// and version, which shouldDispatch needs.
			DownloadInfo info = DownloadProxy.getInstance().findDownloadInfo(resolver.param.taskPackageName, Integer.valueOf(resolver.param.taskVersionCode), 0);
			if (info != null)
			{
				info.hostAppId = resolver.param.hostAppId;
				info.hostPackageName = resolver.getPackageName();
				info.hostVersionCode = resolver.getVersion();
			}

		}
		lastSentTimes.put(key, System.currentTimeMillis());
		synchronized (lock)
		{
			ArrayList<BaseResolver> list = resolvers.get(key);
			if (list == null)
			{
				list = new ArrayList<BaseResolver>();
				resolvers.put(key, list);
			}
			// An empty list takes any resolver. A non-empty list takes one only with mode 0, a
			// non-null getParam() and no entry sharing taskVersionCode, taskPackageName and
			// requestKey. For example, a second QueryLoginStateResolver (null param) under the
			// same key is not added.
			if (!list.isEmpty())
			{
				boolean bNeedRegister = false;
				// 优化请求，若mode属性为0，则判定是否已经有发送过相同的任务请求
				if (resolver.mode == 0)
				{
					IPCBaseParam newParam = resolver.getParam();
					if (newParam != null)
					{
						boolean bFind = false;
						for (BaseResolver eachResolver : list)
						{
							IPCBaseParam eachParam = eachResolver.getParam();
							if (eachParam != null && !TextUtils.isEmpty(eachParam.taskVersionCode) && eachParam.taskVersionCode.equals(newParam.taskVersionCode)
									&& !TextUtils.isEmpty(eachParam.taskPackageName) && eachParam.taskPackageName.equals(newParam.taskPackageName) && !TextUtils.isEmpty(eachParam.requestKey)
									&& eachParam.requestKey.equals(newParam.requestKey))
							{
								bFind = true;
								break;
							}
						}

						if (bFind)
						{
							XLog.i("IPC", "Already has same resolver");
						} else
						{
							bNeedRegister = true;
						}
					}
				}

				if (bNeedRegister)
				{
					XLog.i("IPC", "add resolver succ");
					list.add(resolver);
				}

			} else
			{
				list.add(resolver);
			}
		}
	}
}
