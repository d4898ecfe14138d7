/*
 * Receives the download SDK's per-task callbacks and mirrors them onto the matching
 * CommonFileDownloadInfo in DownloadTaskManager.downloadInfoMap, looked up by sourceName, so the
 * SDK's source name must equal the downloadId used as map key. Each handler updates state, error
 * code, paths or progress, sends a numbered event through the manager's dispatcher, and most also
 * persist the record to the manager's table. Callbacks for ids not in the map change nothing,
 * except that onTaskFailed still runs its error-code handling.
 */
package com.tencent.assistantv2.manager;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.AbstractDownloadInfo.DownState;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.DownloadProgressInfo;
import com.tencent.downloadsdk.TaskStrategy;

import java.io.File;

class DownloadTaskListener implements TaskStrategy {
	
	final DownloadTaskManager owner;
	
	DownloadTaskListener(DownloadTaskManager owner) {
		this.owner = owner;
	}
	
	/**
	 * Sets both downloadingPath and savePath to the reported path, then sends 1155, the same
	 * message as onTaskSucceed, and persists the record.
	 */
	@Override
	public void onTaskAlreadyCompleted(int downloadType, String sourceName, String savePath) {
		if(Global.ASSISTANT_DEBUG) {
			XLog.d("FileDownTag","onTaskAlreadyCompleted." 
   				 +"type:" + downloadType
   				 +",ticketid:"+sourceName
   				 +",savePath:" + savePath);
		}
		CommonFileDownloadInfo downloadInfo = owner.downloadInfoMap.get(sourceName);
		 if (downloadInfo != null) {
			 downloadInfo.downloadingPath = savePath;
			 downloadInfo.savePath = savePath;
			 downloadInfo.downState = DownState.SUCC;
			 downloadInfo.errorCode = 0;
			 downloadInfo.finishTime = System.currentTimeMillis();
			 owner.eventDispatcher.sendMessage(
					 owner.eventDispatcher.obtainMessage(1155, downloadInfo));
			 owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
		 }
	}
	@Override
	public void onTaskStarted(int downloadType, String sourceName) {
		if(Global.ASSISTANT_DEBUG) {
			XLog.d("FileDownTag","onTaskStarted." 
   				 +"type:" + downloadType
   				 +",ticketid:"+sourceName);
		}
		CommonFileDownloadInfo downloadInfo =  owner.downloadInfoMap.get(sourceName);
		 if (downloadInfo != null) {
			 downloadInfo.downState = DownState.DOWNLOADING;
			 downloadInfo.errorCode = 0;
			 
			 owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1147, downloadInfo));
			 owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
			 
		 }
	}
	@Override
	public void onTaskSizeDetermined(int downloadType, String sourceName, long length, String savePath, String contentType) {
		if(Global.ASSISTANT_DEBUG) {
			XLog.d("FileDownTag","onTaskSizeDetermined." 
       				 +"type:" + downloadType
       				 +",ticketid:"+sourceName
       				 +",length:"+length+",savePath:"+savePath
       				 +",contentType:"+contentType);
		}
		CommonFileDownloadInfo downloadInfo =  owner.downloadInfoMap.get(sourceName);
		 if (downloadInfo != null) {
			 // A record that has never received size data may have no progress info, so it is
			 // created here before totalSize is written.
			 if (downloadInfo.progressInfo == null) {
				 downloadInfo.progressInfo = new DownloadProgressInfo();
			 }
			 downloadInfo.progressInfo.totalSize = length;
			 downloadInfo.fileSize = length;
			 // An empty savePath keeps the previous savePath and fileName.
			 if (!TextUtils.isEmpty(savePath)) {
				downloadInfo.savePath = savePath;
				 File file = new File(savePath);
				downloadInfo.fileName = file.getName();
			 }
			
			 downloadInfo.contentType = contentType;
			 owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1148, downloadInfo));
			 owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
			
		 }
	}
	@Override
	public void onTaskReceived(int downloadType, String sourceName, long totallength, long benchmark, double speed) {
		 CommonFileDownloadInfo downloadInfo =  owner.downloadInfoMap.get(sourceName);
		 if(Global.ASSISTANT_DEBUG) {
			 XLog.d("FileDownTag","onTaskReceived." 
	   				 +"type:" + downloadType
	   				 +",ticketid:"+sourceName
	   				 +",totallength:"+totallength
	   				 +",length:"+ benchmark +",speed:"+speed);
		 }
		 
		 if (downloadInfo != null) {
			 // Sends the started message 1147 only on the transition into DOWNLOADING, for
			 // instance when a QUEUING task receives its first bytes; later progress calls send
			 // only 1149.
			 if (downloadInfo.downState != DownState.DOWNLOADING) {
				 owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1147, downloadInfo));
			 }
			 downloadInfo.downState = DownState.DOWNLOADING;
			 downloadInfo.errorCode = 0;
			 
			 // Progress is kept in memory and dispatched but not written to the table, unlike the
			 // other callbacks.
			 downloadInfo.progressInfo.downloadedSize = benchmark;
			 downloadInfo.progressInfo.totalSize = totallength;
			 // The speed is truncated to whole bytes before formatting, so 1536.9 becomes 1536.
			 downloadInfo.progressInfo.progressText = StorageSizeFormatter.formatSize((long) speed);
			 
			 owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1149, downloadInfo));
		 }
	}
	
	@Override
	public void onTaskSucceed(int downloadType, String sourceName, String savePath, String contentType) {
		 if(Global.ASSISTANT_DEBUG) {
			XLog.d("FileDownTag","onTaskSucceed." 
       				 +"type:" + downloadType
       				 +",ticketid:"+sourceName
       				 +",savePath:"+savePath
       				 +",contentType:" + contentType);
		 }
		CommonFileDownloadInfo downloadInfo = owner.downloadInfoMap.get(sourceName);
		if (downloadInfo != null) {
			downloadInfo.savePath = savePath;
			if (!TextUtils.isEmpty(savePath)) {
				 File file = new File(savePath);
				 downloadInfo.fileName = file.getName();
				 
			}
			downloadInfo.contentType = contentType;
			downloadInfo.downState = DownState.SUCC;
			downloadInfo.errorCode = 0;
			downloadInfo.finishTime = System.currentTimeMillis();
			
			
			// Sets downloaded size equal to the total so the record reads as complete even if the
			// last progress callback reported less.
			downloadInfo.progressInfo.downloadedSize = downloadInfo.progressInfo.totalSize;
			owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1155, downloadInfo));
			owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
		 }
	}
	@Override
	public void onTaskFailed(int downloadType, String sourceName, int errorCode, byte[] cachedData,
			String savePath) {
		if(Global.ASSISTANT_DEBUG) {
			XLog.d("FileDownTag","onTaskFailed." 
   				 +"type:" + downloadType
   				 +",ticketid:"+sourceName
   				 +",errorCode:"+errorCode
   				 +",savePath:" + savePath);
		}
		
		CommonFileDownloadInfo downloadInfo =  owner.downloadInfoMap.get(sourceName);
		if (downloadInfo != null) {
			downloadInfo.downState = DownState.FAIL;
			downloadInfo.errorCode = errorCode;
			
			owner.eventDispatcher.sendMessage(
					owner.eventDispatcher.obtainMessage(1152, downloadInfo));
			owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
		}
		// These branches depend only on the error code, so they run even when the id is unknown:
		// -12 starts the space dialog on a temporary thread, -11 posts ClearCacheRunnable to the
		// main handler.
		if (errorCode == -12) {
			//磁盘空间不足
			TemporaryThreadManager.get().start(new SpaceNotEnoughListenerRunnable(this));
		} else if (errorCode == -11) {
			ThreadHandlers.getMainHandler().post(new ClearCacheRunnable(this));
		}
		//检查更换存储路径
		FileUtil.tryRefreshPath(errorCode);
	}
	
	@Override
	public void onTaskFileCreated(int downloadType, String sourceName, String createdFilePath) {
		// no use
		
	}
	@Override
	public void onTaskPaused(int downloadType, String sourceName) {
		if(Global.isDev())
		{
			 XLog.d("FileDownTag","onTaskPaused." 
	       				 +"type:" + downloadType
	       				 +",ticketid:"+sourceName);
		}
		CommonFileDownloadInfo downloadInfo =  owner.downloadInfoMap.get(sourceName);
		if (downloadInfo != null) {
			// Only a queued or running task becomes PAUSED; pauseDownload applies the same check,
			// so whichever of the two runs second finds PAUSED and sends no second 1150.
			if (downloadInfo.downState == DownState.QUEUING 
					|| downloadInfo.downState == DownState.DOWNLOADING) {
				downloadInfo.downState = DownState.PAUSED;
				downloadInfo.errorCode = 0;
					
				owner.eventDispatcher.sendMessage(owner.eventDispatcher.obtainMessage(1150, downloadInfo));
				owner.downloadInfoTable.saveDownloadInfo(downloadInfo);
			}
		}
	}
	
	
}
