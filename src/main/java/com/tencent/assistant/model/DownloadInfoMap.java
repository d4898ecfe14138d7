/*
 * Keeps download records by key in a concurrent map and, in arrival order, mirrors the APK-type
 * records in a list. put and remove change both collections under one lock so they move together.
 * The reads take the same lock.
 */
package com.tencent.assistant.model;

import android.text.TextUtils;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoMap {
	private List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
	private ConcurrentHashMap<String, DownloadInfo> downloadMap = new ConcurrentHashMap<String, DownloadInfo>();
	private Object lock = new Object();

	public DownloadInfoMap() {
	}

	public DownloadInfo put(String key, DownloadInfo value) {
		DownloadInfo pkgInfo = null;
		synchronized (this.lock) {
			// A null value or an empty key is ignored, and put returns null.
			if ((value != null) && (!TextUtils.isEmpty(key))) {
				pkgInfo = this.downloadMap.put(key, value);
				// Only APK records enter the list. Non-APK records live in the map alone.
				if (value.downloadType == DownloadType.APK) {
					if (pkgInfo != null) {
						// The replaced record leaves the list first, so the new one is appended at
						// the end instead of sitting twice.
						downloadList.remove(pkgInfo);
					}
					downloadList.add(value);
				}
			}
		}
		return pkgInfo;
	}

	public DownloadInfo remove(Object key) {
		synchronized (this.lock) {
			DownloadInfo pkgInfo = this.downloadMap.remove(key);
			// A record is taken out of the list only when it was an APK record, since only those
			// were added.
			if ((pkgInfo != null) && (pkgInfo.downloadType == DownloadType.APK)) {
				downloadList.remove(pkgInfo);
			}
			return pkgInfo;
		}
	}

	public boolean contains(String key) {
		synchronized (this.lock) {
			return this.downloadMap.containsKey(key);
		}
	}

	public DownloadInfo get(String key) {
		synchronized (this.lock) {
			return this.downloadMap.get(key);
		}
	}

	public Set<String> keySet() {
		synchronized (this.lock) {
			return this.downloadMap.keySet();
		}
	}

	public List<DownloadInfo> getDownloadList() {
		// Returns the list itself rather than a copy, and without taking the lock.
		return this.downloadList;
	}

}
