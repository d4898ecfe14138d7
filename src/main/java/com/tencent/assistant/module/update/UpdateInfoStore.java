/*
 * Keeps available app updates in memory, keyed by package name, in insertion order. typeMap holds
 * each package's launch type. setUpdateInfos() replaces everything from launch-type groups 1 to 3.
 * addUpdateInfos() adds only packages not yet present. moveToRemoved() shifts an entry into
 * removedInfos. The query methods rebuild groups or filter by type. getUpdateInfosByType() falls
 * back to AppSingletonManager's cached map while the store is empty.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class UpdateInfoStore {
    /**
     * This is a synchronized wrapper around a LinkedHashMap, so iteration follows first insertion.
     * Re-putting an existing key keeps its original position.
     */
    private Map<String, AppUpdateInfo> updateInfoMap = Collections.synchronizedMap(new LinkedHashMap());
    private Map<String, ArrayList<Integer>> typeMap = new Hashtable();
    /**
     * Created on first use in moveToRemoved(), so it stays null until then.
     */
    private Map<String, AppUpdateInfo> removedInfos;

    private void clearAll() {
        this.updateInfoMap.clear();
        this.typeMap.clear();
        if (this.removedInfos != null) {
            this.removedInfos.clear();
        }
    }

    private boolean isEmptyKey(String key) {
        return TextUtils.isEmpty(key);
    }

    public AppUpdateInfo getUpdateInfo(String key) {
        if (isEmptyKey(key)) {
            return null;
        }
        return (AppUpdateInfo) this.updateInfoMap.get(key);
    }

    public ArrayList<Integer> getLaunchTypes(String key) {
        // Returns the stored list itself, or null. A later addLaunchType() for the same package
        // clears and refills this same list object.
        return (ArrayList) this.typeMap.get(key);
    }

    public boolean containsPackage(String packageName) {
        return (!TextUtils.isEmpty(packageName)) && this.updateInfoMap.containsKey(packageName);
    }

    public void moveToRemoved(String packageName) {
        if (!isEmptyKey(packageName)) {
            // Only updateInfoMap loses the entry. Its typeMap entry remains, so getLaunchTypes()
            // still answers for it, while groupByLaunchType() and getUpdateInfosByType() skip it
            // because they iterate updateInfoMap.
            if (this.updateInfoMap.containsKey(packageName)) {
                AppUpdateInfo val = this.updateInfoMap.remove(packageName);
                if (this.removedInfos == null) {
                    this.removedInfos = Collections.synchronizedMap(new HashMap());
                }
                this.removedInfos.put(packageName, val);
            }
        }
    }

    public void setUpdateInfos(Map<Integer, ArrayList<AppUpdateInfo>> updateGroups) {
        clearAll();
        if (updateGroups != null && !updateGroups.isEmpty()) {
            // Only keys 1, 2 and 3 are read. A package found in several groups ends with the info
            // and type of the highest one: in groups 1 and 3 it keeps group 3's info and type [3].
            for (int i = 1; i <= 3; i++) {
                List<AppUpdateInfo> infos = (List) updateGroups.get(Integer.valueOf(i));
                if (infos != null && !infos.isEmpty()) {
                    for (AppUpdateInfo info : infos) {
                        if (!isEmptyKey(info.getPackageName())) {
                            this.updateInfoMap.put(info.packageName, info);
                            addLaunchType(info.packageName, i);
                        }
                    }
                }
            }
        }
    }

    public void addUpdateInfos(int launchType, List<AppUpdateInfo> newUpdateList) {
        if (newUpdateList != null && !newUpdateList.isEmpty()) {
            if (this.updateInfoMap == null) {
                this.updateInfoMap = Collections.synchronizedMap(new LinkedHashMap());
            }
            for (AppUpdateInfo newInfo : newUpdateList) {
                // Null entries, entries without a name, and packages already present are skipped,
                // so an existing package keeps its info and launch type.
                if (!((newInfo == null) || (TextUtils.isEmpty(newInfo.packageName)) || (this.updateInfoMap.containsKey(newInfo.packageName)))) {
                    this.updateInfoMap.put(newInfo.packageName, newInfo);
                    addLaunchType(newInfo.packageName, launchType);
                }
            }
        }
    }

    public List<AppUpdateInfo> getAllUpdateInfos() {
        // Returns a copy, so callers can change the list without touching the store.
        return new ArrayList(this.updateInfoMap.values());
    }

    /**
     * Packages with no launch type are left out. Because addLaunchType() keeps one type per
     * package, each package lands in exactly one group.
     */
    public Map<Integer, ArrayList<AppUpdateInfo>> groupByLaunchType() {
        Map<Integer, ArrayList<AppUpdateInfo>> typedGroups = new Hashtable();
        List<AppUpdateInfo> allUpdate = getAllUpdateInfos();
        for (AppUpdateInfo info : allUpdate) {
            List<Integer> types = (List) this.typeMap.get(info.getPackageName());
            if ((types != null) && (!types.isEmpty())) {
                for (Iterator typeIterator = types.iterator(); typeIterator.hasNext();) {
                    int type = ((Integer) typeIterator.next()).intValue();
                    ArrayList<AppUpdateInfo> group = (ArrayList) typedGroups.get(Integer.valueOf(type));
                    if (group == null) {
                        group = new ArrayList();
                        typedGroups.put(Integer.valueOf(type), group);
                    }
                    group.add(info);
                }
            }
        }
        return typedGroups;
    }

    // a package keeps only its latest launch type
    private void addLaunchType(String packageName, int type) {
        // The list object is reused rather than replaced when the package already has one.
        ArrayList<Integer> types = null;
        if (!this.typeMap.containsKey(packageName)) {
            types = new ArrayList();
            this.typeMap.put(packageName, types);
        } else {
            types = (ArrayList) this.typeMap.get(packageName);
            if (!types.isEmpty()) {
                types.clear();
            }
        }
        if (!types.contains(Integer.valueOf(type))) {
            types.add(Integer.valueOf(type));
        }
    }

    public List<AppUpdateInfo> getUpdateInfosByType(int requestType) {
        // If either map is empty, for example after setUpdateInfos(null), the answer comes from
        // AppSingletonManager's cached groups and may be null.
        if ((this.updateInfoMap == null) || (this.updateInfoMap.isEmpty()) || (this.typeMap == null) || (this.typeMap.isEmpty())) {
            Map<Integer, ArrayList<AppUpdateInfo>> map = AppSingletonManager.getInstance().getAppUpdateInfos();
            if (map == null) {
                return null;
            }
            return (List) map.get(Integer.valueOf(requestType));
        }

        // Copying the keys first means the loop does not iterate the live synchronized map while
        // other threads change it.
        LinkedHashSet<String> keys = new LinkedHashSet(this.updateInfoMap.keySet());
        if (keys == null) {
            return null;
        }
        List<AppUpdateInfo> updateTmepList = new ArrayList();
        for (String pkg : keys) {
            if (!TextUtils.isEmpty(pkg)) {
                List<Integer> types = (List) this.typeMap.get(pkg);
                if ((types != null) && (types.contains(Integer.valueOf(requestType)))) {
                    // Results follow the store's insertion order. For example, packages added as A
                    // then B, both of type 2, return [A, B].
                    updateTmepList.add(this.updateInfoMap.get(pkg));
                }
            }
        }
        return updateTmepList;
    }
}
