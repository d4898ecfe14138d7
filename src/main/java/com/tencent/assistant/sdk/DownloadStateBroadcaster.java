/*
 * Listens to download events and reports each change of a task's state to the host apps registered
 * for that task, through ReportSender. handleUIEvent turns the event's ticket into a DownloadInfo
 * and adjusts its priority. shouldNotify then drops tasks lacking host data, or whose state hasn't
 * changed since the last event, tracked per ticket in lastStates. notifyHosts first refreshes the
 * registration list for the task's apkId via updateTaskInfo, then sends one report per registered
 * host.
 */
package com.tencent.assistant.sdk;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.sdk.install.DownloadStateMapper;
import com.tencent.tmassistantsdk.report.ReportSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadStateBroadcaster implements UIEventListener {
	private static AstApp app;
	private static DownloadStateBroadcaster instance;

	public static synchronized DownloadStateBroadcaster getInstance() {
		if (instance == null)
			instance = new DownloadStateBroadcaster();
		return instance;
	}

	public DownloadStateBroadcaster() {
		app = AstApp.getInstance();
	}

	public void registerListeners() {
		app.getEventController().addUIEventListener(1003, this);
		app.getEventController().addUIEventListener(1005, this);
		app.getEventController().addUIEventListener(1007, this);
		app.getEventController().addUIEventListener(1006, this);
		app.getEventController().addUIEventListener(1008, this);
		app.getEventController().addUIEventListener(1009, this);
		app.getEventController().addUIEventListener(1025, this);
	}

	@Override
	public void handleUIEvent(Message msg) {
		// msg.obj is a ticket String for most events; for 1009 it is the deleted DownloadInfo
		// itself, so info stays null there.
		String ticket = null;
		if (msg.obj instanceof String)
			{
				ticket = (String) msg.obj;
			}
		DownloadInfo info = null;
		if (!TextUtils.isEmpty(ticket))
			info = DownloadProxy.getInstance().getDownloadInfo(ticket);
		switch (msg.what) {
			case 1003 :
			case 1008 :
			{
				if (info != null) {
					// Clears any priority set earlier, such as the -15 from the branch below;
					// notifyHosts sends priority as errorCode.
					if (info.priority != 0)
						info.priority = 0;
					if (shouldNotify(info, true))
						notifyHosts(info);
				}
				break;
			}
			case 1005 :
			case 1006 :
			{
				if (info != null && shouldNotify(info, true))
					notifyHosts(info);
				break;
			}
			case 1007 :
			{
				if (info != null)
					{
						// Off Wi-Fi, a priority of 0 becomes -15; a non-zero priority is kept.
						if (!NetworkUtils.isWifi() && info != null
								&& info.priority == 0)
							info.priority = -15;
						if (shouldNotify(info, true))
							notifyHosts(info);
					}
				break;
			}			
			case 1009 :
			{
				if (msg.obj instanceof DownloadInfo) {
					DownloadInfo deletedInfo = (DownloadInfo) msg.obj;
					// Deletion skips the state check. Dropping the ticket from lastStates makes a
					// later task with the same ticket count as new, and the clone leaves the
					// stored info's state untouched.
					if (shouldNotify(deletedInfo, false)) {
						DownloadInfo copy = deletedInfo.clone();
						copy.downloadState = DownloadState.DELETED;
						lastStates.remove(deletedInfo.ticket);
						notifyHosts(copy);
					}
				}
				break;
			}
			// 通知安装状态
			case 1025 : {
				// INSTALLING is reported on a clone; lastStates is neither read nor updated here.
				if (shouldNotify(info, false)) {
					DownloadInfo tmpInfo = info.clone();
					tmpInfo.downloadState = DownloadState.INSTALLING;
					notifyHosts(tmpInfo);
				}
				break;
			}
		}
	}

	/**
	 * Requires hostAppId, hostPackageName and taskId, which updateTaskInfo fills in. Because of
	 * short-circuiting, hasStateChanged runs, and records a state, only for tasks that pass these
	 * checks and only when checkState is true.
	 */
	private boolean shouldNotify(DownloadInfo info, boolean checkState) {
		return info != null &&
				!TextUtils.isEmpty(info.hostAppId)
				&& !TextUtils.isEmpty(info.hostPackageName)
				&& !TextUtils.isEmpty(info.taskId)
				&& (!checkState || hasStateChanged(info));
	}

	/**
	 * ConcurrentHashMap rejects null keys and values, so ticket and downloadState must be non-null
	 * when checked.
	 */
	private ConcurrentHashMap<String, DownloadState> lastStates = new ConcurrentHashMap<String, DownloadState>();

	/**
	 * A first sighting counts as a change. Example for one ticket: DOWNLOADING, DOWNLOADING,
	 * INSTALLING gives true, false, true, and the map ends holding the latest state.
	 */
	private boolean hasStateChanged(DownloadInfo info) {
		boolean result = false;
		if (!(lastStates.containsKey(info.ticket))) {
			lastStates.put(info.ticket, info.downloadState);
			result = true;
		} else {
			DownloadState state = (DownloadState) lastStates.get(info.ticket);
			if (state == info.downloadState) {
				result = false;
			} else {
				lastStates.put(info.ticket, info.downloadState);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Maps apkId, as a string, to the hosts registered for that task. The map is static, so it is
	 * shared by every instance.
	 */
	private static ConcurrentHashMap<String, ArrayList<TaskHostInfo>> hostRegistrations = new ConcurrentHashMap<String, ArrayList<TaskHostInfo>>();

	public void notifyHosts(DownloadInfo info) {
		if (info == null)
			return;
		// The registration is refreshed with the host fields on info before the list is read,
		// provided updateTaskInfo finds the stored DownloadInfo.
		updateTaskInfo(String.valueOf(info.apkId), info.packageName,
				info.versionCode, info.grayVersionCode, info.hostAppId,
				info.hostPackageName, info.hostVersionCode, info.taskId);
		String packageName = String.valueOf(info.apkId);
		boolean contains = hostRegistrations.containsKey(packageName);
		if (!contains)
			return;

		ArrayList<TaskHostInfo> reginfos = (ArrayList<TaskHostInfo>) hostRegistrations
				.get(packageName);
		if (reginfos == null)
			return;
		if (reginfos.isEmpty())
			return;
		// Host fields come from each registration; task fields, state code and priority come from
		// the event's info.
		for (TaskHostInfo reg : reginfos) {
			HashMap<String, String> args = new HashMap<String, String>();
			args.put("hostPackageName", reg.hostPackageName);
			args.put("hostVersion", reg.hostVersion);
			args.put("sngAppId", reg.hostAppId);
			args.put("taskId", reg.taskId);
			args.put("taskApkId", String.valueOf(info.apkId));
			args.put("taskAppId", String.valueOf(info.appId));
			args.put("taskPackageName", info.packageName);
			args.put("taskVersion", String.valueOf(info.versionCode));
			args.put("via", info.via);
			args.put("state",
					String.valueOf(DownloadStateMapper.getDownloadStateCode(info)));
			args.put("uin", info.uin);
			args.put("uinType", info.uinType);
			args.put("errorCode", String.valueOf(info.priority));
			args.put("errorMsg", "a");
			ReportSender.send(app, args);
		}
	}

	/**
	 * Looks the task up by apkId, falling back to package name, version and gray version. If
	 * neither finds it, nothing changes, the registrations included.
	 */
	public void updateTaskInfo(String apkId, String taskPkgName,
			int versionCode, int grayVersionCode, String hostAppId,
			String hostPackageName, String hostVersionCode, String taskId) {
		DownloadInfo info = null;
		if (!TextUtils.isEmpty(apkId)) {
			info = DownloadProxy.getInstance().getDownloadInfo(apkId);
		}
		if (info == null)
			info = DownloadProxy.getInstance().findDownloadInfo(taskPkgName, versionCode,
					grayVersionCode);
		if (info == null) {
			return;
		}
		info.hostAppId = hostAppId;
		info.hostPackageName = hostPackageName;
		info.hostVersionCode = hostVersionCode;
		info.taskId = taskId;

		ArrayList<TaskHostInfo> taskRegs = (ArrayList<TaskHostInfo>) hostRegistrations
				.get(apkId);
		if (taskRegs == null) {
			taskRegs = new ArrayList<TaskHostInfo>();
			hostRegistrations.put(apkId, taskRegs);
		}

		// Keeps one entry per hostAppId, compared ignoring case: the list is rebuilt without
		// earlier entries for this host, and the new one is appended. Example: [A, B] with
		// hostAppId "b" becomes [A, b]. With an empty hostAppId, regs stays empty and the list is
		// left unchanged.
		if (!taskRegs.isEmpty()) {
			ArrayList<TaskHostInfo> regs = new ArrayList<TaskHostInfo>();
			if (!TextUtils.isEmpty(hostAppId)) {
				for (Iterator<TaskHostInfo> it = taskRegs
						.iterator(); it.hasNext();) {
					TaskHostInfo taskReg = it.next();
					if (!hostAppId.equalsIgnoreCase(taskReg.hostAppId))
						regs.add(new TaskHostInfo(taskReg.hostAppId, taskReg.hostPackageName,
								taskReg.hostVersion, taskReg.taskId));
				}
				regs.add(new TaskHostInfo(hostAppId, hostPackageName,
						hostVersionCode, taskId));
			}
			if (!regs.isEmpty()) {
				taskRegs.clear();
				taskRegs.addAll(regs);
			}
		} else {
			// An empty list takes the entry as is, even when hostAppId is empty.
			taskRegs.add(new TaskHostInfo(hostAppId, hostPackageName, hostVersionCode,
					taskId));
		}
	}

}
