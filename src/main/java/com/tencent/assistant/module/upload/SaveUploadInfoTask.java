/*
 * Builds one upload record on a worker thread and queues it in its ModuleConfig owner without
 * replacing an existing entry for the same package.
 */
package com.tencent.assistant.module.upload;

import android.text.TextUtils;

import com.tencent.assistant.db.model.DiffUploadInfo;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.FileUtil;

/** 保存待上传的信息 */
class SaveUploadInfoTask implements Runnable {

	final String mergePath;
	final String patchPath;
	final long uuid;
	final long taskId;
	final ModuleConfig owner;
	final int slot;
	final String extra;
	
	SaveUploadInfoTask(ModuleConfig owner, String mergePath, String patchPath, long uuid, long taskId, int slot, String extra) {
		this.owner = owner;
		this.mergePath = mergePath;
		this.patchPath = patchPath;
		this.uuid = uuid;
		this.taskId = taskId;
		this.slot = slot;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		//merge包或patch包存在时才记录
		if (!FileUtil.isFileExists(mergePath) && !FileUtil.isFileExists(patchPath)) {
			return;
		}
		DiffUploadInfo info = new DiffUploadInfo();
		info.createTime = System.currentTimeMillis();
		info.uuid = uuid;
		info.taskId = taskId;
		
		info.mergePath = mergePath;
		info.patchPath = patchPath;
	
		// The record is kept only when a download is found for taskId, looked up as a string;
		// otherwise nothing is saved even if the files exist.
		DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(String.valueOf(taskId));
		if (downloadInfo != null) {
			info.versionCode = downloadInfo.versionCode;
			info.packageName = downloadInfo.packageName;
			//修补info
			if (TextUtils.isEmpty(info.packageName) || info.localVersionCode == 0) {
				LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo(uuid);
				if (localApkInfo != null) {
					info.localVersionCode = localApkInfo.mVersionCode;
					info.packageName = localApkInfo.mPackageName;
				}
			}
			info.slot = slot;
			info.extra = extra;
			// Without force, a record for a package that is already pending is dropped here.
			owner.addPending(info, false);
		}
	}
}
