/*
 * Sorts local APK records into lists held in apkListsByType under integer keys. addApk and
 * addFirstApk fill keys 1 and 2. sortAndDeduplicate orders each list by last-modified time and
 * regroups it by package, marking every entry after a group's first as history and selected.
 * classifyApks then splits the records into a suggest-delete list under key 3 and a keep list
 * under key 4. removeApk and addInstalledApkWithHistory edit the lists in place afterwards, and
 * smartSelected holds the outcome of the last grouping pass.
 */
package com.tencent.assistant.localres;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalApkProcessor {

	/**
	 * Key 1 receives APKs whose mInstall is true, key 2 the others, key 3 the suggest-delete list
	 * and key 4 the keep list. The synchronized wrapper guards single map calls only, not the
	 * multi-step edits below.
	 */
	Map<Integer, ArrayList<LocalApkInfo>> apkListsByType = Collections.synchronizedMap(new LinkedHashMap());
	
	private boolean smartSelected = false;
	
	ArrayList<LocalApkInfo> pendingList = new ArrayList();
	
	HashMap<String, LocalApkInfo> keepMap = new HashMap<String, LocalApkInfo>();
	
	public void clear() {
		apkListsByType.clear();
		smartSelected = false;
	}
	
	/**
	 * Both the key 1 and key 2 lists are created even though only one gets the APK;
	 * sortAndDeduplicate later removes whichever stays empty.
	 */
	public void addApk(LocalApkInfo localApkInfo) {
		if (null != localApkInfo) {
			ArrayList<LocalApkInfo> installedApkList = apkListsByType.get(2);
			if (null == installedApkList) {
				installedApkList = new ArrayList<LocalApkInfo>();
				apkListsByType.put(2, installedApkList);
			}
			ArrayList<LocalApkInfo> unInstalledApkList = apkListsByType.get(1);
			if (null == unInstalledApkList) {
				unInstalledApkList = new ArrayList<LocalApkInfo>();
				apkListsByType.put(1, unInstalledApkList);
			}
			if (localApkInfo.mInstall) {
				unInstalledApkList.add(localApkInfo);
			} else {
				installedApkList.add(localApkInfo);
			}
		}
	}
	
	/**
	 * Key 2 is grouped without whole-selection and key 1 with it, so every entry put back under
	 * key 1 is marked selected. Lists that are missing or empty are removed from the map.
	 */
	public void sortAndDeduplicate() {
		List<LocalApkInfo> uninstalledApkList = apkListsByType.get(2);
		if (uninstalledApkList == null || uninstalledApkList.isEmpty()) {
			apkListsByType.remove(2);
		} else {
			ApkSorter.sortByLastModified(uninstalledApkList);
			ArrayList<LocalApkInfo> dedupedUninstalled = dedupeByPackage(uninstalledApkList, false);
			apkListsByType.put(2, dedupedUninstalled);
		}
		List<LocalApkInfo> installedApkList = apkListsByType.get(1);
		if (installedApkList == null || installedApkList.isEmpty()) {
			apkListsByType.remove(1);
		} else {
			ApkSorter.sortByLastModified(installedApkList);
			ArrayList<LocalApkInfo> dedupedInstalled = dedupeByPackage(installedApkList, true);
			apkListsByType.put(1, dedupedInstalled);
		}
	}
	
	/**
	 * Key 1 entries go to the keep map when mIsUpdateApk is set and to the delete list otherwise.
	 * Key 2 entries are kept when modified within thirty days and deleted otherwise. The keep
	 * map's winners then fill key 4, and keepMap is emptied for the next run.
	 */
	public void classifyApks() {
		// Keys 3 and 4 are emptied first so repeated calls do not pile up entries.
		Object deleteList = apkListsByType.get(3);
		if (deleteList != null) {
			((ArrayList<LocalApkInfo>) deleteList).clear();
		}
		Object keeplist = apkListsByType.get(4);
		if (keeplist != null) {
			((ArrayList<LocalApkInfo>) keeplist).clear();
		}
		ArrayList<LocalApkInfo> installList = (ArrayList<LocalApkInfo>) apkListsByType.get(1);
		if (null != installList && !installList.isEmpty()) {
			for (int i = 0; i < installList.size(); i++) {
				LocalApkInfo localApkInfo = installList.get(i);
				if (Global.isDev()) {
					XLog.d("LocalApkProcessor", "installList---appName = " + localApkInfo.mAppName
							+ " packageName = " + localApkInfo.mPackageName + " localPath = " + localApkInfo.mLocalFilePath);
				}
				if (localApkInfo.mIsUpdateApk) {
					addToSuggestKeepMap(localApkInfo);
				} else {
					addToSuggestDeleteList(localApkInfo);
				}
			}
		}
		ArrayList<LocalApkInfo> uninstallList = null;
		if (apkListsByType.get(2) != null) {
			uninstallList = new ArrayList<LocalApkInfo>(apkListsByType.get(2));
		}
		if (null != uninstallList && !uninstallList.isEmpty()) {
			long currTime = System.currentTimeMillis();
			// 86400 × 30 × 1000 = 2,592,000,000 ms; the long literals keep this product from
			// overflowing int.
			long thirtyDays = 86400L * 30L * 1000L;// 三十天的毫秒值
			for (int j = 0; j < uninstallList.size(); j++) {
				LocalApkInfo localApkInfo = uninstallList.get(j);
				if (Global.isDev()) {
					XLog.d("LocalApkProcessor", "uninstallList---appName = " + localApkInfo.mAppName
							+ " packageName = " + localApkInfo.mPackageName + " localPath = " + localApkInfo.mLocalFilePath);
				}
				if (null != localApkInfo) {
					long result = currTime - localApkInfo.mLastModified;
					if (Global.isDev()) {
						XLog.d("LocalApkProcessor", "uninstallList---currTime = " + currTime
								+ " info.mLastModified = " + localApkInfo.mLastModified + " result = "
								+ result + "thirtyDays = " + thirtyDays);
					}
					// Example: an APK modified 10 days ago gives a result of about 864,000,000,
					// below the limit, so it is kept. A future mLastModified gives a negative
					// result and is kept too.
					if (result < thirtyDays) {
						// 保留；
						addToSuggestKeepMap(localApkInfo);
					} else {
						addToSuggestDeleteList(localApkInfo);
					}
				}
			}
		}
		collectKeepList();
		keepMap.clear();
	}
	
	/**
	 * Appends keep candidates to key 4 in four groups: update and internal, internal only, update
	 * and external, then neither. The order inside a group follows keepMap's hash iteration.
	 */
	private void collectKeepList() {
        ArrayList<LocalApkInfo> uninstallKeepList = apkListsByType
                .get(4);
        if (uninstallKeepList == null) {
            uninstallKeepList = new ArrayList<LocalApkInfo>();
            apkListsByType.put(4, uninstallKeepList);
        }
        ArrayList<LocalApkInfo> unInstallInternalUpdateDownloadKeepList = new ArrayList<LocalApkInfo>();
        ArrayList<LocalApkInfo> unInstallInternalDownloadKeepList = new ArrayList<LocalApkInfo>();
        ArrayList<LocalApkInfo> unInstallExternalUpdateDownloadKeepList = new ArrayList<LocalApkInfo>();
        ArrayList<LocalApkInfo> unInstallExternalDownloadKeepList = new ArrayList<LocalApkInfo>();
        
        // 调整下载来源顺序，把自更新&内部的放在最前面，因此需要把keepMap里面的按照多维度排好顺序再放到uninstallKeepList里面
        Set<Map.Entry<String, LocalApkInfo>> result = keepMap.entrySet();
        if (result != null) {
            for (Map.Entry<String, LocalApkInfo> entry : result) {
                LocalApkInfo localApkInfo = entry.getValue();
                if (localApkInfo != null) {
                    if (localApkInfo.mIsUpdateApk
                            && localApkInfo.mIsInternalDownload) {
                        // 自更新&内部
                    	unInstallInternalUpdateDownloadKeepList.add(localApkInfo);
                    } else if (localApkInfo.mIsUpdateApk
                            && !localApkInfo.mIsInternalDownload) {
                        // 自更新&外部
                    	unInstallExternalUpdateDownloadKeepList.add(localApkInfo);
                    } else if (!localApkInfo.mIsUpdateApk
                            && localApkInfo.mIsInternalDownload) {
                        // !自更新&内部
                    	unInstallInternalDownloadKeepList.add(localApkInfo);
                    } else {
                        // !自更新&外部
                    	unInstallExternalDownloadKeepList.add(localApkInfo);
                    }
                }
            }
        }
        
        uninstallKeepList.addAll(unInstallInternalUpdateDownloadKeepList);
        uninstallKeepList.addAll(unInstallInternalDownloadKeepList);
        uninstallKeepList.addAll(unInstallExternalUpdateDownloadKeepList);
        uninstallKeepList.addAll(unInstallExternalDownloadKeepList);
    }
	
	/**
	 * The new entry goes just before the first entry with the same package, unless that match is
	 * at index 0 or there is no match; then it is appended. Example: with [a, b, c], adding b'
	 * gives [a, b', b, c], while adding a' gives [a, b, c, a'].
	 */
	private void addToSuggestDeleteList(LocalApkInfo apkInfo) {
		if (Global.isDev()) {
			XLog.d("LocalApkProcessor", "addToSuggestDeleteListAndSort ==PACKAGE = "+apkInfo.mPackageName);
		}
		ArrayList<LocalApkInfo> deleteList = apkListsByType.get(3);
		if (deleteList == null) {
			deleteList = new ArrayList<LocalApkInfo>();
			apkListsByType.put(3, deleteList);
		}
		if (deleteList != null && apkInfo != null) {
			int j = deleteList.size();
			int i = 0;
			for (;i<j;i++) {
				if (TextUtils.equals(deleteList.get(i).mPackageName, apkInfo.mPackageName)) {
					break;
				}
			}
			if (i == 0) {
				deleteList.add(apkInfo);
			} else {
				deleteList.add(i, apkInfo);
			}
		}
	}
	
	/**
	 * When the package already has a candidate, the higher mVersionCode wins. On equal versions a
	 * strictly higher mGrayVersionCode wins, and a tie keeps the existing one. The loser goes to
	 * the delete list. Example: existing 10/2 and new 10/3 keeps the new one and deletes the
	 * existing one.
	 */
	private void addToSuggestKeepMap(LocalApkInfo apkInfo) {
		if (Global.isDev()) {
			XLog.d("LocalApkProcessor", "addToSuggestKeepMap ==PACKAGE = "+apkInfo.mPackageName);
		}
		boolean replace = false;
		Set<String> keySet = keepMap.keySet();
		if (keySet != null && keySet.contains(apkInfo.mPackageName)) {
			LocalApkInfo exit = keepMap.get(apkInfo.mPackageName);
			if (exit.mVersionCode > apkInfo.mVersionCode) {
				replace = false;
			} else if (exit.mVersionCode == apkInfo.mVersionCode) {
				if (exit.mGrayVersionCode < apkInfo.mGrayVersionCode) {
					replace = true;
				} else {
					replace = false;
				}
			} else {
				replace = true;
			}
			if (replace) {
				keepMap.put(apkInfo.mPackageName, apkInfo);
				addToSuggestDeleteList(exit);
			} else {
				addToSuggestDeleteList(apkInfo);
			}
		} else {
			keepMap.put(apkInfo.mPackageName, apkInfo);
		}
	}
	
	/**
	 * 按包名分组，每组排序并标记选择状态后依次合并输出；
	 */
	private ArrayList<LocalApkInfo> dedupeByPackage(List<LocalApkInfo> srcApks, boolean isInstallAction) {
		ArrayList<LocalApkInfo> localInfos = new ArrayList<LocalApkInfo>();
		if (srcApks == null || srcApks.isEmpty()) {
			return localInfos;
		}
		
		// LinkedHashMap keeps the groups in the order each package first appears in the sorted
		// input.
		Map<String, ArrayList<LocalApkInfo>> dumpArraysKeyByPackage = new LinkedHashMap<String, ArrayList<LocalApkInfo>>();
		ArrayList<LocalApkInfo> tempInfos = new ArrayList<LocalApkInfo>(srcApks);
		for (LocalApkInfo localInfo : tempInfos) {
			if (null != localInfo) {
				ArrayList<LocalApkInfo> infos = dumpArraysKeyByPackage.get(localInfo.mPackageName);
				if (null == infos) {
					infos = new ArrayList<LocalApkInfo>();
					dumpArraysKeyByPackage.put(localInfo.mPackageName, infos);
				}
				infos.add(localInfo);
			}
		}
		Set<String> keySetMap = dumpArraysKeyByPackage.keySet();
		for (String packageName : keySetMap) {
			ArrayList<LocalApkInfo> infos = dumpArraysKeyByPackage.get(packageName);
			if (infos != null) {
				ArrayList<LocalApkInfo> infoCopy = new ArrayList<LocalApkInfo>(infos);
				List<LocalApkInfo> sortedList = ApkSorter.sortByVersionCode(infoCopy);
				if (sortedList != null) {
					for (int index = 0; index < sortedList.size(); index++) {
						// Index 0 is the first entry of the ApkSorter.sortByVersionCode result;
						// every later index is marked history.
						markSelection(sortedList.get(index), index, isInstallAction);
					}
				}
				localInfos.addAll(sortedList);
			}
		}
		return localInfos;
	}
	
	
	/**
	 * Every call sets smartSelected first, so after a pass the flag reflects only the last entry
	 * marked. Example: for group [v3, v2, v1] with wholeSelect false, v3 is untouched and v2 and
	 * v1 become selected, smart-selected and history. An index-0 entry already selected clears the
	 * flag.
	 */
	private void markSelection(LocalApkInfo localInfo, int index, boolean wholeSelect) {
		smartSelected = true;
		if (wholeSelect || index > 0) {
			localInfo.mIsSelect = true;
			localInfo.mIsSmartSlect = true;
			if (index > 0) {
				localInfo.mIsHistory = true;
			}
		} else {
			if (localInfo.mIsSelect) {
				smartSelected = false;
			}
		}
	}
	
	public Map<Integer, ArrayList<LocalApkInfo>> getApkListMap() {
		return apkListsByType;
	}
	
	public boolean isSmartSelected() {
		return smartSelected;
	}
	
	public void resetSmartSelected() {
		this.smartSelected = false;
	}
	
	public void addFirstApk(LocalApkInfo localApkInfo, boolean install) {
		if (null != localApkInfo) {
			ArrayList<LocalApkInfo> list = null;
			if (install) {
				list = apkListsByType.get(1);
				if (null == list) {
					list = new ArrayList<LocalApkInfo>();
					apkListsByType.put(1, list);
				}
			} else {
				list = apkListsByType.get(2);
				if (null == list) {
					list = new ArrayList<LocalApkInfo>();
					apkListsByType.put(2, list);
				}
			}
			list.add(0, localApkInfo);
		}
	}
	
	/**
	 * Loops over a copy of the keys so map entries can be removed mid-loop. In each list
	 * containing the APK by equals, removing an entry without mIsHistory first clears mIsHistory
	 * on the entry right after it. The APK is then removed by matching path, and lists left empty
	 * are dropped from the map.
	 */
	public void removeApk(LocalApkInfo localApkInfo) {
		if (localApkInfo != null) {
			HashSet<Integer> keys = new HashSet<Integer>(apkListsByType.keySet());
			Iterator<Integer> iterator = keys.iterator();
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				ArrayList<LocalApkInfo> list = apkListsByType.get(key);
				if (list != null) {
					int index = list.indexOf(localApkInfo);
					if (index >= 0) {
						if (!localApkInfo.mIsHistory) {
							if (list != null && list.size() > index + 1) {
								LocalApkInfo info = list.get(index + 1);
								if (info != null) {
									info.mIsHistory = false;
								}
							}
						}
						removeByLocalPath(list, localApkInfo.mLocalFilePath);
					}
				}
				if (list == null || list.isEmpty()) {
					iterator.remove();
					apkListsByType.remove(key);
				}
			}
		}
	}
	
	/**
	 * Moves an APK and its later same-package entries from key 2 to the front of key 1. Example:
	 * key 2 is [A1 at path p, B, A2, A3] and A1 is added. The scan from the end collects 3 then 2,
	 * prepending A3 then A2, and pathIndex 0 goes last. A1 is then prepended, giving key 1 [A1,
	 * A2, A3, ...], and removing indices 3, 2, 0 leaves key 2 [B].
	 */
	public void addInstalledApkWithHistory(LocalApkInfo localApkInfo) {
		if (localApkInfo != null) {
			ArrayList<LocalApkInfo> installedList = apkListsByType.get(1);
			if (null == installedList) {
				installedList = new ArrayList<LocalApkInfo>();
				apkListsByType.put(1, installedList);
			}
			for (int i = 0; i < installedList.size(); i++) {// 避免重复添加。
				LocalApkInfo apkInfo = installedList.get(i);
				if (apkInfo != null && apkInfo.getLocalApkInfoKey().equals(localApkInfo.getLocalApkInfoKey())) {
					return;
				}
			}
			ArrayList<Integer> indexs = new ArrayList<Integer>();
			//如果存在历史版本，则将其历史版本也要归为已安装
			ArrayList<LocalApkInfo> uninstalledList = apkListsByType.get(2);
			if (uninstalledList != null) {
				// When the path is not in the list, pathIndex is -1, so the scan covers the whole
				// list and the -1 index is later ignored.
				int pathIndex = indexOfLocalPath(uninstalledList, localApkInfo.mLocalFilePath);
				for (int i = uninstalledList.size() - 1; i > pathIndex; i--) {// 只判断当前位置之后的，更新installedList,indexs。
					LocalApkInfo apkInfo = uninstalledList.get(i);
					if (apkInfo.mPackageName.equals(localApkInfo.mPackageName)) {
						indexs.add(Integer.valueOf(i));
						installedList.add(0, apkInfo);
					}
				}
				indexs.add(Integer.valueOf(pathIndex));
			}
			
			installedList.add(0, localApkInfo);
			if (installedList != null) {
				// The indices are in descending order, so each removal leaves the smaller ones
				// still pointing at their entries.
				removeByIndices(uninstalledList, indexs);
				if (uninstalledList == null || uninstalledList.isEmpty()) {
					apkListsByType.remove(2);
				}
			}
		}
	}
	
	/**
	 * Returns the first index with an equal path, or -1 for a null list, an empty path or no
	 * match.
	 */
	private int indexOfLocalPath(List<LocalApkInfo> list, String localPath) {
		if (list != null && !TextUtils.isEmpty(localPath)) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				LocalApkInfo info = list.get(i);
				if (info != null && info.mLocalFilePath.equals(localPath)) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * With no match the index is -1; the resulting IndexOutOfBoundsException is caught and
	 * printed, and the list stays unchanged.
	 */
	private void removeByLocalPath(List<LocalApkInfo> list, String localPath) {
		if (list != null && !TextUtils.isEmpty(localPath)) {
			int index = indexOfLocalPath(list, localPath);
			try {
				list.remove(index);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes in the order given and skips out-of-range indices; callers pass indices in
	 * descending order so each still names its original entry.
	 */
	private void removeByIndices(List<LocalApkInfo> list, List<Integer> indices) {
		if (list != null && indices != null) {
			for (int i = 0; i < indices.size(); i++) {
				int index = indices.get(i).intValue();
				if (index >= 0 && index < list.size()) {
					try {
						list.remove(index);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}
