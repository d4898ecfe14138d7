/*
 * Keeps the app's file downloads as an in-memory map from downloadId to CommonFileDownloadInfo,
 * mirrored to FileDownInfoTable and driven by the SDK's DownloadManager. The singleton's
 * constructor reloads saved records and copies received and total lengths from the SDK's task
 * records. Start and delete are posted to the download logic handler, pause to a temporary thread,
 * and SDK callbacks return through DownloadTaskListener, which edits the same map and table and
 * sends events through the shared dispatcher.
 */
package com.tencent.assistantv2.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.table.FileDownInfoTable;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadLogicHandlerHolder;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallDialogManager;
import com.tencent.assistantv2.model.AbstractDownloadInfo.DownState;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.DownloadProgressInfo;
import com.tencent.assistantv2.model.OutterCallDownloadInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.downloadsdk.DownloadManager;
import com.tencent.downloadsdk.DownloadTask;
import com.tencent.downloadsdk.TaskRecord;
import com.tencent.downloadsdk.TaskStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {
	
	private static DownloadTaskManager instance;

	private static final Object LOCK = new Object();
	
	/**
	 * Written by the handler thread, temporary threads and SDK callbacks; ConcurrentHashMap allows
	 * that without external locking and rejects null keys.
	 */
	Map<String,CommonFileDownloadInfo> downloadInfoMap = new ConcurrentHashMap<String,CommonFileDownloadInfo>(5);
	
	FileDownInfoTable downloadInfoTable = new FileDownInfoTable();
	
	EventDispatcher eventDispatcher = AstApp.getInstance().getEventDispatcher();
	
	private TaskStrategy downloadListener = null; 
	
	private Handler uiHandler = null;
	
	InstallUninstallDialogManager dialogManager = null;
	
	private DownloadTaskManager(){
		downloadListener = new DownloadTaskListener(this);
		uiHandler = DownloadLogicHandlerHolder.getDownloadLogicHandler();
		dialogManager = new InstallUninstallDialogManager();
		dialogManager.setNeedWait(true);
		
		// Any exception during reload is printed and swallowed, leaving the map with whatever
		// records were added before it.
		try {
			List<CommonFileDownloadInfo> downloadList = downloadInfoTable.queryAll();
			// Progress comes from the SDK task records; a record with no matching task keeps
			// whatever restoreState left.
			ArrayList<TaskRecord> taskList = DownloadManager.getInstance().getTasks(100);
			
			for (CommonFileDownloadInfo downloadInfo : downloadList) {
				downloadInfo.restoreState();
				downloadInfoMap.put(downloadInfo.downloadId, downloadInfo);
			}
			if (taskList != null) {
				for (TaskRecord taskRecord : taskList) {
					CommonFileDownloadInfo downloadInfo = downloadInfoMap.get(taskRecord.ticketId);
					if (downloadInfo != null) {
						if (downloadInfo.progressInfo == null) {
							downloadInfo.progressInfo = new DownloadProgressInfo();
						}
						downloadInfo.progressInfo.downloadedSize = taskRecord.receivedLength;
						downloadInfo.progressInfo.totalSize = taskRecord.totalLength;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Always returns true; startDownload runs later on the handler and its result is dropped.
	 */
	public boolean startDownloadAsync(CommonFileDownloadInfo downloadInfo) {
		uiHandler.post(new StartDownloadRunnable(this,downloadInfo));
		return true;
	}
	
	public boolean startDownload(CommonFileDownloadInfo downloadInfo) {
		// Returns false for a null info, an empty downloadId, or a save directory under
		// /data/data/.
		if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.downloadId)) {
			// A finished download is not restarted: 1155 is sent again, the record is re-saved and
			// true is returned.
			if (downloadInfo.isDownloadSucceed() || downloadInfo.isFileDownloaded()) {
				eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1155, downloadInfo));
				saveDownloadInfo(downloadInfo);
				return true;
			}
			
			String filePath = downloadInfo.getSaveDir();
			// A save directory under /data/data/ is refused: the space dialog is shown from a
			// temporary thread and no task is added.
			if (!TextUtils.isEmpty(filePath) && filePath.startsWith("/data/data/") ) {
				TemporaryThreadManager.get().start(new SpaceNotEnoughDialogRunnable(this));
				return false;
			}
			List<String> urls = new ArrayList<String>(1);
			urls.add(downloadInfo.url);
	
			// The downloadId is the ticket id, and the listener finds records by the source name
			// the SDK reports, so the two must match; the value 100 is the same one passed to
			// getTasks, pauseTask and cancelTask.
			DownloadTask task = new DownloadTask(100,
					downloadInfo.downloadId, 0L, 0L, downloadInfo.getSaveDir(), downloadInfo.fileName, urls, null);
			TaskStrategy reporter = StatReporter.startDownloadStat(downloadInfo.downloadId, 0L, 0L, (byte)downloadInfo.getDownloadType(), downloadInfo.statInfo, UIType.NORMAL, DownloadType.FILE);
			task.priority = DownloadInfo.getPriority(DownloadType.FILE, UIType.NORMAL);
			
			
			// Set from the task before it is handed to the SDK.
			downloadInfo.downloadingPath = task.getFilePath();
			// The listener updates the record and the reporter collects statistics, both from this
			// task's callbacks.
			task.postSegment(downloadListener);
			task.postSegment(reporter);
			
			DownloadManager.getInstance().addTask(task);
			
			boolean isNewTask = addDownloadInfo(downloadInfo);
			
			// A task the SDK has no stored record for is queued when two or more downloads already
			// count as running: with 2 running, a new id becomes QUEUING and sends 1151, while a
			// resumed id with a stored record goes to DOWNLOADING.
			if (!DownloadManager.getInstance().hasDbTask(downloadInfo.getDownloadType(), downloadInfo.downloadId)
					&& DownloadProxy.getInstance().getDownloadingCount() >= 2) {
				//排队任务
				downloadInfo.downState = DownState.QUEUING;
				eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1151, downloadInfo));
			} else {
				if (downloadInfo.downState != DownState.DOWNLOADING) {
					downloadInfo.downState = DownState.DOWNLOADING;
					eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1147, downloadInfo));
				}
				eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1149, downloadInfo));
			}
			// 1153 is sent only the first time an id enters the map, in addition to the state
			// message above.
			if (isNewTask) {
				//新下载的任务(状态)
				eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1153, downloadInfo));				
			}

			long ret = downloadInfoTable.saveDownloadInfo(downloadInfo);
			if(Global.ASSISTANT_DEBUG) {
				XLog.d("FileDownTag", "startDownload save info to db result:" + ret);
			}
			return true;
		} 
		
		return false;
	}
	
	
	/**
	 * Returns true and stamps createTime only for a new id; for a known id a different instance
	 * replaces the stored one and keeps its own createTime. A NullPointerException, which
	 * ConcurrentHashMap throws for a null key, yields false.
	 */
	private boolean addDownloadInfo(CommonFileDownloadInfo downloadInfo) {
		boolean isNewTask = false;
		try {
			if (!downloadInfoMap.containsKey(downloadInfo.downloadId)){
				downloadInfoMap.put(downloadInfo.downloadId, downloadInfo);
				downloadInfo.createTime = System.currentTimeMillis();
				isNewTask = true;
			} else {
				CommonFileDownloadInfo model = downloadInfoMap.get(downloadInfo.downloadId);
				if (model != downloadInfo) {
					downloadInfoMap.put(downloadInfo.downloadId, downloadInfo);
				}
				isNewTask = false;
			}
		} catch (NullPointerException e) {
		}
		return isNewTask;
	}
	/**
	 * Used only for finished downloads; unlike addDownloadInfo it overwrites the map entry without
	 * touching createTime.
	 */
	private void saveDownloadInfo(CommonFileDownloadInfo downloadInfo) {
		if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.downloadId)) {
			downloadInfoMap.put(downloadInfo.downloadId, downloadInfo);
			downloadInfoTable.saveDownloadInfo(downloadInfo);
		}
	}

	/**
	 * Unlike start and delete, this does not go through the download logic handler, so it is not
	 * ordered behind requests already posted there.
	 */
	public void pauseDownloadAsync(String downloadId) {
		//由与进调用的时候多数情况是在ui线程,为了保证ui,pause请求分发到另外的线程执行
		TemporaryThreadManager.get().start(new PauseDownloadRunnable(this, downloadId));
	}
	void pauseDownload(String downloadId) {
		if (TextUtils.isEmpty(downloadId)) {
			return;
		}
		CommonFileDownloadInfo downloadInfo =  downloadInfoMap.get(downloadId);
		if(downloadInfo == null) {
			return;
		}
		// The SDK pause is requested for every known id whatever its state; the record changes
		// only from DOWNLOADING or QUEUING.
		DownloadManager.getInstance().pauseTask(100, downloadId);
		
		if (downloadInfo.downState == DownState.DOWNLOADING  
				|| downloadInfo.downState == DownState.QUEUING) {
			downloadInfo.downState = DownState.PAUSED;
			eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1150, downloadInfo));
			downloadInfoTable.saveDownloadInfo(downloadInfo);
		}
	}
	
	
	
	/*
	 * 删除下载任务,如果任务问正在下载的,需要通知下载库取消下载
	 * 
	 * 可能比较耗时,由于调用者可能是在ui线程,所以把工作分发到工作线程做
	 */
	public boolean deleteDownloadAsync(String downloadId) {
		// Always returns true; the file stays on disk because DeleteDownloadRunnable passes false.
		uiHandler.post(new DeleteDownloadRunnable(this,downloadId));
		return true;

	}
	
	/**
	 * Removing from the map first means an unknown id returns false without cancelling any SDK
	 * task or touching the table.
	 */
	public boolean deleteDownload(String downloadId,boolean deleteFile) {
		if (TextUtils.isEmpty(downloadId)) {
			return false;
		}
		CommonFileDownloadInfo downloadInfo =  downloadInfoMap.remove(downloadId);
		if(downloadInfo == null) {
			return false;
		}
		
		DownloadManager.getInstance().cancelTask(100, downloadId);
		
		downloadInfoTable.deleteByDownId(downloadId);
		
		if (deleteFile) {
			FileUtil.deleteFile(downloadInfo.savePath);
		}
		
		// DELETE is set only on the detached object, which is already gone from the map and table,
		// and is sent with 1154 for listeners.
		downloadInfo.downState = DownState.DELETE;
		eventDispatcher.sendMessage(eventDispatcher.obtainMessage(1154, downloadInfo));
		return true;
	}
	
	/*
	 * 获取所有未删除,未取消的下载任务列表
	 */
	public List<CommonFileDownloadInfo> getAllDownloadInfos() {
		return queryDownloadInfos(0);
	}

	public List<CommonFileDownloadInfo> getDownloadList() {
		return getAllDownloadInfos();
	}
	
	/*
	 * queryType 0: 所有下载任务; 1: 正在下载或者排队中的下载任务
	 */
	private List<CommonFileDownloadInfo> queryDownloadInfos(int queryType) {
		 // queryType 0 returns every record, 1 only DOWNLOADING or QUEUING ones, and any other
		 // value an empty list; order follows map iteration.
		 List<CommonFileDownloadInfo> result = new ArrayList<CommonFileDownloadInfo>(downloadInfoMap.size());
		for (Map.Entry<String, CommonFileDownloadInfo> entry:downloadInfoMap.entrySet()) {
			if (queryType == 0 || 
					(queryType == 1 && (entry.getValue().downState == DownState.DOWNLOADING || entry.getValue().downState == DownState.QUEUING))) {
				result.add(entry.getValue());
			}
		}
		return result;
	}
	
	/**
	 * Synchronized lazy creation, so the constructor's reload runs once, on the first caller's
	 * thread.
	 */
	public static synchronized DownloadTaskManager getInstance() {
		
		if (instance == null) {
			instance = new DownloadTaskManager();
		}
		return instance;
	}
	
	public CommonFileDownloadInfo findDownloadInfo(OutterCallDownloadInfo info) {
		if (info == null || TextUtils.isEmpty(info.getUrlTicket())) {
			return null;
		}
		
		// Returns null for a null info or empty ticket; otherwise looks up the id built from
		// ticket and caller, so only downloads whose id was built this way are found.
		return downloadInfoMap.get(CommonFileDownloadInfo.buildDownloadId(info.getUrlTicket(), info.getCallFrom()));
	}
	
	
}
