/*
 * Turns download, install and uninstall events from the app's event dispatcher into per-package
 * AppState notifications. The single instance subscribes to a fixed list of event codes when first
 * created; handleUIEvent pulls a package name from each message and maps its code to a state, and
 * notifyAppStateWithBean delivers that state to every live listener registered for the package.
 * Listeners are kept as weak references queued on listenerQueue, and registerListener drains that
 * queue to drop cleared references before adding. All changes to the map and its lists happen
 * while holding the map's monitor.
 */
package com.tencent.assistant.manager;

import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统一监听下载与安装事件，并按包名分发应用状态变化给注册的监听者
 */
public class AppStateDispatcher implements UIEventListener {

    private static AppStateDispatcher instance;

    /**
     * Maps a package name to the weak references registered for it; a package's entry is removed
     * once a purge empties its list, and cleared references may stay in a list until the next
     * registerListener call.
     */
    private ConcurrentHashMap<String, ArrayList<WeakReference<AppStateListener>>> listenersByPackage = null;

    private AstApp app = null;

    private AppStateDispatcher() {
        app = AstApp.getInstance();
        // Each code added here also needs a case in handleUIEvent, or its events are received and
        // then dropped by the default branch.
        app.getEventDispatcher().addUIEventListener(1002, this);
        app.getEventDispatcher().addUIEventListener(1003, this);
        app.getEventDispatcher().addUIEventListener(1005, this);
        app.getEventDispatcher().addUIEventListener(1007, this);
        app.getEventDispatcher().addUIEventListener(1006, this);
        app.getEventDispatcher().addUIEventListener(1008, this);
        app.getEventDispatcher().addUIEventListener(1010, this);
        app.getEventDispatcher().addUIEventListener(1013, this);
        app.getEventDispatcher().addUIEventListener(1012, this);
        app.getEventDispatcher().addUIEventListener(1022, this);
        app.getEventDispatcher().addUIEventListener(1001, this);
        app.getEventDispatcher().addUIEventListener(1025, this);
        app.getEventDispatcher().addUIEventListener(1026, this);
        app.getEventDispatcher().addUIEventListener(1027, this);
        app.getEventDispatcher().addUIEventListener(1028, this);
        app.getEventDispatcher().addUIEventListener(1029, this);
        app.getEventDispatcher().addUIEventListener(1030, this);
        app.getEventDispatcher().addUIEventListener(1064, this);

        listenersByPackage = new ConcurrentHashMap<String, ArrayList<WeakReference<AppStateListener>>>();
        // Created here even though it is declared further down; it must exist before any
        // registration, since every WeakReference is tied to it.
        listenerQueue = new ReferenceQueue<AppStateListener>();
    }

    /**
     * Lazily creates the instance under the class lock, so the event subscriptions are made
     * exactly once.
     */
    public static synchronized AppStateDispatcher getInstance() {
        if (instance == null) {
            instance = new AppStateDispatcher();
        }
        return instance;
    }

    /**
     * 按包名注册应用状态监听，监听者以弱引用保存
     * 
     * @param packageName 包名
     * @param listener
     */
    public void registerListener(String packageName, AppStateListener listener) {
        // Null listeners and null or empty package names are ignored without any signal.
        if (listener != null && !TextUtils.isEmpty(packageName)) {
            synchronized (listenersByPackage) {
                // 清理已被回收的监听者
                Reference<? extends AppStateListener> ref;
                // Each reference polled here was cleared by the collector; it is compared by
                // identity against every package's list, so one dead listener costs a scan of the
                // whole map.
                while ((ref = listenerQueue.poll()) != null) {
                    Iterator<String> iter = listenersByPackage.keySet().iterator();
                    while (iter.hasNext()) {
                        String pack = iter.next();
                        ArrayList<WeakReference<AppStateListener>> listeners = listenersByPackage.get(pack);
                        // The list is copied so entries can be removed from it while the copy is
                        // walked; removing from the list being iterated would throw
                        // ConcurrentModificationException.
                        ArrayList<WeakReference<AppStateListener>> weakRefs = new ArrayList<WeakReference<AppStateListener>>();
                        weakRefs.addAll(listeners);
                        for (WeakReference<AppStateListener> weakRef : weakRefs) {
                            if (weakRef == ref) {
                                listeners.remove(weakRef);
                            }
                        }
                        // Removing an emptied package while walking keySet is allowed because
                        // ConcurrentHashMap iterators do not fail on concurrent change.
                        if (listeners.size() == 0) {
                            listenersByPackage.remove(pack);
                        }
                    }
                }

                if (listenersByPackage.containsKey(packageName)) {
                    Iterator<WeakReference<AppStateListener>> weakRefsIter = listenersByPackage.get(packageName).iterator();
                    while (weakRefsIter.hasNext()) {
                        // Duplicate guard: the same listener object registered twice for a package
                        // is kept once; a cleared reference returns null and never matches the
                        // non-null listener.
                        if (weakRefsIter.next().get() == listener) {
                            return;
                        }
                    }
                    WeakReference<AppStateListener> newRef = new WeakReference<AppStateListener>(listener, listenerQueue);
                    ArrayList<WeakReference<AppStateListener>> listeners = listenersByPackage.get(packageName);
                    if (listeners != null) {
                        listeners.add(newRef);
                        return;
                    }
                    listeners = new ArrayList<WeakReference<AppStateListener>>();
                    listeners.add(newRef);
                    listenersByPackage.put(packageName, listeners);
                    return;
                }
                // First listener for this package: a one-element list is created for it.
                WeakReference<AppStateListener> newRef = new WeakReference<AppStateListener>(listener, listenerQueue);
                ArrayList<WeakReference<AppStateListener>> listeners = new ArrayList<WeakReference<AppStateListener>>();
                listeners.add(newRef);
                listenersByPackage.put(packageName, listeners);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Messages carry either the package name itself or an install task bean; any other
        // payload, or a bean without a package name, leaves this empty and the event is dropped.
        String packageName = "";
        InstallUninstallTaskBean bean = null;
        if (msg.obj instanceof String) {
            packageName = (String) msg.obj;
        } else if (msg.obj instanceof InstallUninstallTaskBean) {
            bean = (InstallUninstallTaskBean) msg.obj;
            packageName = bean.packageName;
        }

        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Several codes share a state, e.g. 1002, 1003 and 1010 all report DOWNLOADING, and 1012,
        // 1022, 1027, 1029 and 1030 all report ILLEGAL; only codes 1025 to 1027 pass their bean
        // on.
        switch (msg.what) {
            case 1001:
            case 1064:
                notifyAppState(packageName, AppConst.AppState.DOWNLOAD);
                break;
            case 1002:
            case 1003:
                notifyAppState(packageName, AppConst.AppState.DOWNLOADING);
                break;
            case 1005:
                notifyAppState(packageName, AppConst.AppState.PAUSED);
                break;
            case 1006:
                notifyAppState(packageName, AppConst.AppState.DOWNLOADED);
                break;
            case 1007:
                notifyAppState(packageName, AppConst.AppState.FAIL);
                break;

            case 1008:
                notifyAppState(packageName, AppConst.AppState.QUEUING);
                break;
            case 1010:
                notifyAppState(packageName, AppConst.AppState.DOWNLOADING);
                break;
            case 1012:
                notifyAppState(packageName, AppConst.AppState.ILLEGAL);
                break;
            case 1013:
                notifyAppState(packageName, AppConst.AppState.INSTALLED);
                break;
            case 1022:
                notifyAppState(packageName, AppConst.AppState.ILLEGAL);
                break;

            case 1025:
                notifyAppStateWithBean(packageName, AppConst.AppState.INSTALLING, bean);
                break;
            case 1026:
                notifyAppStateWithBean(packageName, AppConst.AppState.INSTALLED, bean);
                break;
            case 1027:
                notifyAppStateWithBean(packageName, AppConst.AppState.ILLEGAL, bean);
                break;
            case 1028:
                notifyAppState(packageName, AppConst.AppState.UNINSTALLING);
                break;
            case 1029:
            case 1030:
                notifyAppState(packageName, AppConst.AppState.ILLEGAL);
                break;

            default:
                break;
        }
    }

    /**
     * The state goes only to listeners of this exact package; the bean argument goes only to the
     * filter below.
     */
    private void notifyAppStateWithBean(String packageName, AppConst.AppState appState, InstallUninstallTaskBean bean) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(packageName);
        // 静默升级任务的下载类状态不分发
        if (isDownloadStateMatching(downloadInfo, appState, bean)) {
            return;
        }

        if (listenersByPackage == null || listenersByPackage.size() <= 0) {
            return;
        }

        // Referents are copied out under the lock and called after releasing it; a listener that
        // registers during its callback would otherwise add to the very list being iterated and
        // cause ConcurrentModificationException.
        ArrayList<AppStateListener> strongRefs = new ArrayList<AppStateListener>();
        synchronized (listenersByPackage) {
            ArrayList<WeakReference<AppStateListener>> weakRefs = listenersByPackage.get(packageName);
            if (weakRefs == null) {
                return;
            }

            Iterator<WeakReference<AppStateListener>> weakRefsIter = weakRefs.iterator();
            while (weakRefsIter.hasNext()) {
                // A cleared reference adds null here; those entries are skipped in the loop below
                // rather than removed.
                strongRefs.add(weakRefsIter.next().get());
            }
        }

        Iterator<AppStateListener> strongRefsIter = strongRefs.iterator();
        while (strongRefsIter.hasNext()) {
            AppStateListener listener = strongRefsIter.next();
            if (listener != null) {
                listener.onAppStateChange(packageName, appState);
            }
        }
    }

    private void notifyAppState(String packageName, AppConst.AppState appState) {
        notifyAppStateWithBean(packageName, appState, null);
    }

    /**
     * The collector enqueues each listener reference here after clearing it; only registerListener
     * polls it.
     */
    protected ReferenceQueue<AppStateListener> listenerQueue;

    /**
     * True for a download whose isWiseUpdate holds and whose state is one of the four download
     * phases; e.g. such a download reporting PAUSED is suppressed, while the same download
     * reaching INSTALLED is delivered.
     */
    private boolean isDownloadStateMatching(DownloadInfo downloadInfo, AppConst.AppState appState, InstallUninstallTaskBean bean) {
        return downloadInfo != null
                && downloadInfo.isWiseUpdate()
                && (appState == AppConst.AppState.QUEUING || appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.PAUSED || appState == AppConst.AppState.FAIL);
    }
}
