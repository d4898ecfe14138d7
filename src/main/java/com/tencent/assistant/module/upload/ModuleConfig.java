/*
 * Keeps a per-package queue of merge and patch files and uploads them when no patching, download
 * or install is in progress. Records come from the database at construction and from
 * saveUploadInfo, and live in pendingInfos keyed by package name. UI events set uiBusy or, on
 * event 1125, start an UploadRunnable; the matching response stores the server's control value,
 * and control 3 posts the pending item's files. The upload thread and event handlers share uiBusy,
 * uploading and pendingUpload.
 */
package com.tencent.assistant.module.upload;

import android.content.Context;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.db.model.DiffUploadInfo;
import com.tencent.assistant.db.table.DiffUploadInfoTable;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.JceRequestEngine;
import com.tencent.assistant.protocol.jce.UploadControlResponse;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.SignatureUtil;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.installuninstall.InstallManager;
import com.tencent.assistant.utils.patch.ApkPatchUtils;
import com.tencent.downloadsdk.DownloadManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微校验上传merge文件和patch文件
 */
public class ModuleConfig extends JceRequestEngine implements UIEventListener {

	private static ModuleConfig instance = null;
	/** 用来表示当前界面是否处于忙闲，或能否执行上传操作 */
	volatile boolean uiBusy = false;
	/** 表示是否正在执行上传操作 */
	volatile boolean uploading = false;
	/**
	 * Id of the request whose response is acted on; onRequestSuccessed ignores any other id. It
	 * starts at -1 before any request.
	 */
	int currentRequestId = -1;

	private ApkResCallback.Stub apkCallback = new ApkChangeCallback(this);

	private DiffUploadInfoTable uploadInfoTable = null;
	
	DiffUploadInfo pendingUpload;//执行网络请求后待删除的当前的pending项
	/**
	 * Synchronized, insertion-ordered map from package name to record; getFirstPending takes the
	 * earliest-inserted key.
	 */
	Map<String, DiffUploadInfo> pendingInfos = null;
	
	private AstApp app;
	
	/**
	 * Pending records are loaded before listeners are registered, so an event or callback arriving
	 * right after registration finds pendingInfos built.
	 */
	private ModuleConfig() {
		app = AstApp.getInstance();
		loadPendingInfos();
		registerListeners();
	}
	
	public static synchronized ModuleConfig getInstance() {
		if (instance == null) {
			instance = new ModuleConfig();
		}
		return instance;
	}
	
	/**
	 * Listens for eight event ids: 1125 can start an upload, and each of the others marks the UI
	 * busy.
	 */
	public void registerListeners() {
		app.getEventDispatcher().addUIEventListener(1002, this);
		app.getEventDispatcher().addUIEventListener(1008, this);
		app.getEventDispatcher().addUIEventListener(1126, this);
		app.getEventDispatcher().addUIEventListener(1127, this);
		app.getEventDispatcher().addUIEventListener(1025, this);
		app.getEventDispatcher().addUIEventListener(1028, this);
		app.getEventDispatcher().addUIEventListener(1125, this);
		app.getEventDispatcher().addUIEventListener(1101, this);
		
		ApkResourceManager.getInstance().registerApkResCallback(apkCallback);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		if (msg == null) {
			return;
		}
		
		switch (msg.what) {
		case 1125: {
			//条件不满足时不进行上传
			if (!canUpload()) {
				uiBusy = true;
				return;
			}
			uiBusy = false;
			// uploading is set before the thread starts, so another 1125 during a run starts no
			// second upload; the request callbacks clear it.
			if (!uploading && isUploadEnabled()) {
				uploading = true;
				startUpload();
			}
			break;
		}
		case 1002:
		case 1008:
		case 1126:
		case 1127:
		case 1025:
		case 1028:
		case 1101: {//其余监听的事件均表示当前忙
			uiBusy = true;
			break;
		}
		}
	}
	
	@Override
	protected void onRequestSuccessed(int reqId, JceStruct req, JceStruct rsp) {
		// A response to any other request is ignored and leaves uploading unchanged.
		if (currentRequestId != reqId) {
			return;
		}
		// The pending item stays queued; uploading is cleared but pendingUpload is left set.
		if (uiBusy) {//UI忙时放弃本次上传
			uploading = false;
			return;
		}
		
		if (rsp != null) {
			if (rsp instanceof UploadControlResponse) {
				UploadControlResponse response = (UploadControlResponse) rsp;
				// Stored before the check below so isUploadEnabled reflects it; control 1 turns
				// uploads off.
				SettingsManager.getInstance().setWiseUploadDiffRelatedFile(response.control);
				
				if (!isUploadEnabled()) {//现网采用不上传的配置则放弃所有pending
					app.getEventHandler().sendEmptyMessage(1128);
					removeAllPending();
					return;
				}
				if (response.control == 3) {//其它取值时保留所有pending项
					// Example: an existing merge file and a missing patch file give a one-file
					// list; a missing merge file gives null, and the record is dropped without an
					// upload.
					List<String> filelist = getExistingFiles(pendingUpload);
					if (filelist == null) {
						discardInfo(pendingUpload);
					} else {
						boolean success = uploadFiles(response.uploadUrl, response.uploadParam, filelist);
						if (success) {
							discardInfo(pendingUpload);
						}
					}
				}
			}
		}
		// Every path that reaches here, including a null or other-typed response, clears the
		// current item and the flag so a later 1125 can start again.
		pendingUpload = null;
		uploading = false;
	}
	
	@Override
	protected void onRequestFailed(int reqId, int errCode, JceStruct req, JceStruct rsp) {
		//请求失败，不删除pending
		pendingUpload = null;
		uploading = false;
	}
	
	/** 开始上传执行 */
	public void startUpload() {
		TemporaryThreadManager.get().start(new UploadRunnable(this));
	}
	
	/** 根据{@link DiffUploadInfo}获得待上传文件列表 */
	public List<String> getExistingFiles(DiffUploadInfo info) {
		// Returns null when info is null or its merge file is missing; otherwise the merge path,
		// followed by the patch path when that file exists.
		if (info == null) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		//merge文件必须存在
		if (!new File(info.mergePath).exists()) {
			return null;
		}
		list.add(info.mergePath);
		//patch文件存在时一并上传
		if (new File(info.patchPath).exists()) {
			list.add(info.patchPath);
		}
		return list;
	}
	
	/**
	 * Sends each existing file in its own multipart POST to serverUrl?param and returns true
	 * unless the UI turned busy mid-file or anything threw. A null or empty list or an empty URL
	 * returns false at once; missing files are skipped, so a list whose files have all vanished
	 * returns true.
	 */
	private boolean uploadFiles(String serverUrl, String param, List<String> filePathList) {
		if (filePathList == null || filePathList.isEmpty() || TextUtils.isEmpty(serverUrl)) {
			return false;
		}
		DataOutputStream outStream = null;
		DataInputStream inStream = null;
		HttpURLConnection connection = null;
		URL url;
		int ch;
		PowerManager pm = null;
		PowerManager.WakeLock wk = null;
		boolean flag = true;
		try {
			pm = (PowerManager)AstApp.getInstance().getSystemService(Context.POWER_SERVICE);
			// The partial wake lock is not reference-counted; the finally block releases it if
			// still held.
			wk = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
			wk.setReferenceCounted(false);
			wk.acquire();
			String end = "\r\n";
			String boundary = "---------7d4a6d158c9";
			String twoHyphens = "--";
			byte[] closeBoundary = (end + twoHyphens + boundary + twoHyphens + end).getBytes();
			int fileCount = filePathList.size();
			byte[] buffer = null;
			for (int i = 0; i < fileCount; i++) {//逐个上传文件
				String filepath = filePathList.get(i);
				String filename = new File(filepath).getName();
				File file = new File(filepath);
				if (!file.exists()) {
					continue;
				}
				// A new connection per file: with two files the parts are named file0 and file1,
				// each in its own request.
				url = new URL(serverUrl + "?" + param);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoOutput(true);
				connection.setDoInput(false);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("connection", "Keep-Alive");
				connection.setRequestProperty("Charsert", "UTF-8");
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				connection.setChunkedStreamingMode(2048);
				String paramBut = "Content-Disposition: form-data;" + "name=\"file" + i + "\";filename=\"" + filename + "\""
						+ end;
				String contentType = "Content-Type:application/octet-stream" + end + end;
				String header = twoHyphens + boundary + end + paramBut + contentType;

				outStream = new DataOutputStream(connection.getOutputStream());
				outStream.write(header.getBytes());
				inStream = new DataInputStream(new FileInputStream(file));
				buffer = new byte[1024];
				long time = System.currentTimeMillis();
				// uiBusy is checked before each 1024-byte read, so a busy event stops the copy
				// within one chunk; each chunk is flushed at once.
				while (!uiBusy) {//UI忙时中断上传
					ch = inStream.read(buffer);
					if (ch == -1) {
						break;
					}
					outStream.write(buffer, 0, ch);
					outStream.flush();
				}
				inStream.close();
				outStream.write(closeBoundary);
				outStream.flush();
				outStream.close();
				if (uiBusy) {
					flag = false;
					break;
				}
				connection.getResponseCode();
			}
		} catch (Throwable e) {
			flag = false;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					;
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					;
				}
			}
			if (wk != null && wk.isHeld()) {
				wk.release();
			}
		}
		return flag;
	}
	
	public static boolean isUploadEnabled() {
		return SettingsManager.getInstance().getWiseUploadDiffRelatedFile() != 1;
	}

	/**
	 * 当前是否允许上传操作：无应用下载，无补头耗时处理，无安装操作 
	 *
	 * @return boolean 表示当前是否允许上传操作
	 */
	public static boolean canUpload() {
		return !ApkPatchUtils.isPatching()
			&& !DownloadManager.getInstance().hasTasks()
			&& !InstallManager.getInstance().hasPendingInstall();
	}
	
	public static String getManifestMd5(long uuid) {
		LocalApkInfo info = ApkResourceManager.getInstance().getLocalApkInfo(uuid);
		return info != null ? info.manifestMd5 : "";
	}
	
	/**
	 * Rows with an empty merge path or a missing merge file are deleted from the table. Among rows
	 * sharing a package name, only the first returned by queryAll enters the map; the others stay
	 * in the table.
	 */
	private void loadPendingInfos() {
		uploadInfoTable = new DiffUploadInfoTable(AstApp.getInstance());
		pendingInfos = Collections.synchronizedMap(new LinkedHashMap<String, DiffUploadInfo>());
		List<DiffUploadInfo> list = uploadInfoTable.queryAll();
		if (list != null && !list.isEmpty()) {
			for (DiffUploadInfo info : list) {
				if (TextUtils.isEmpty(info.mergePath)) {
					uploadInfoTable.deleteRecord(info);
					continue;
				}
				if (!new File(info.mergePath).exists()) {
					uploadInfoTable.deleteRecord(info);
					continue;
				}
				if (!pendingInfos.containsKey(info.packageName)) {
					pendingInfos.put(info.packageName, info);
				}
			}
		}
	}
	
	/** 如果info为空，则不改变pending列表 */
	final void addPending(DiffUploadInfo info, boolean force) {
		// An existing entry for the package is replaced only when force is true; a replaced key
		// keeps its queue position, since LinkedHashMap re-insertion does not reorder. The table
		// is written only when the map changes.
		if (info == null 
				|| (pendingInfos.containsKey(info.packageName) && !force)) {
			return;
		}
		pendingInfos.put(info.packageName, info);
		uploadInfoTable.saveRecord(info);
	}
	
	/**
	 * Removes the map entry for info's package name, deletes its table record and deletes the
	 * patch file; the merge file stays on disk.
	 */
	final void discardInfo(DiffUploadInfo info) {
		if (info != null) {
			pendingInfos.remove(info.packageName);
			uploadInfoTable.deleteRecord(info);
			if (!TextUtils.isEmpty(info.patchPath)) {
				FileUtil.deleteFile(info.patchPath);
			}
		}
	}
	
	private void removeAllPending() {
		if (!pendingInfos.isEmpty()) {
			// 先复制key，避免遍历时删除
			List<String> list = new ArrayList<String>(pendingInfos.keySet());
			for (String key : list) {
				discardInfo(pendingInfos.get(key));
			}
		}
	}
	
	/** 记录信息用于上传，上传成功或文件被删除后需删除该记录 */
	public void saveUploadInfo(long uuid, long taskId, String patchPath, String mergePath, int slot, String extra) {
		// The record is built and queued on a temporary thread, so this returns before any file
		// check or insertion.
		TemporaryThreadManager.get().start(new SaveUploadInfoTask(this, mergePath, patchPath, uuid, taskId, slot, extra));
	}
	
	/**
	 * Fills in size and digest for the merge file, then the patch file, skipping any digest
	 * already set. Returns false for null info, for an empty or missing path whose digest is
	 * unset, or when uiBusy is seen before a digest; fields already filled stay filled. Unlike
	 * getExistingFiles, this needs the patch file whenever its digest is empty.
	 */
	final boolean prepareInfo(DiffUploadInfo info) {
		if (info != null) {
			//计算merge文件的大小和摘要
			if (TextUtils.isEmpty(info.mergeFileDigest)) {
				if (TextUtils.isEmpty(info.mergePath)) {
					return false;
				}
				File file = new File(info.mergePath);
				if (!file.exists()) {
					return false;
				}
				info.mergeFileSize = file.length();
				if (uiBusy) {
					return false;
				}
				info.mergeFileDigest = SignatureUtil.getFileDigest(file);
			}
			if (TextUtils.isEmpty(info.patchFileDigest)) {//计算patch文件的大小和摘要
				if (TextUtils.isEmpty(info.patchPath)) {
					return false;
				}
				File file = new File(info.patchPath);
				if (!file.exists()) {
					return false;
				}
				info.patchFileSize = file.length();
				if (uiBusy) {
					return false;
				}
				info.patchFileDigest = SignatureUtil.getFileDigest(file);
			}
			return true;
		}
		return false;
	}
	
	public DiffUploadInfo getFirstPending() {
		if (pendingInfos.isEmpty()) {
			return null;
		}
		List<String> list = new ArrayList<String>(pendingInfos.keySet());
		return pendingInfos.get(list.get(0));
	}
	
	public boolean hasPending() {
		return !pendingInfos.isEmpty();
	}

	// The names the patch code uses: a failed patch's files are kept for upload like a diff.
	public static boolean isPatchReportEnabled() {
		return isUploadEnabled();
	}

	/**
	 * appId becomes uuid, apkId becomes the taskId used to find the download, sourcePath becomes
	 * the merge path, resultCode the slot and errorMessage the extra.
	 */
	public void reportPatchFailure(long appId, long apkId, String patchPath, String sourcePath, int resultCode, String errorMessage) {
		saveUploadInfo(appId, apkId, patchPath, sourcePath, resultCode, errorMessage);
	}
}
