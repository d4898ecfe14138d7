/*
 * Singleton that compares incoming server config objects with values held by SettingsManager,
 * saves the values that differ, and records each changed key with its new value in a map passed in
 * by the caller. notifyListeners then hands a map to every listener that is still reachable, so a
 * map filled by the apply methods delivers only the changed keys. Listeners are held by weak
 * reference, so registering does not keep them alive; references to collected listeners are purged
 * on the next registration. The download, download-check and raw-byte methods write their settings
 * unconditionally and add nothing to the map, so listeners never hear of those writes.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.CommonCfg;
import com.tencent.assistant.protocol.jce.DownloadCfg;
import com.tencent.assistant.protocol.jce.DownloadCheckCfg;
import com.tencent.assistant.protocol.jce.StatCfg;
import com.tencent.assistant.protocol.jce.TimerCfg;
import com.tencent.assistant.protocol.jce.WebviewCfg;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ConfigApplier {
    /**
     * Created lazily by getInstance; the static block's explicit null is the same as the default.
     */
    private static ConfigApplier instance;
    /**
     * Weak references let a registered listener be garbage collected. The concurrent queue's
     * iterator never throws ConcurrentModificationException, so notifyListeners can iterate while
     * another thread registers a listener.
     */
    private ConcurrentLinkedQueue<WeakReference<ConfigListener>> listeners;
    /**
     * The garbage collector enqueues here the WeakReference of each collected listener; only
     * registerListener drains it.
     */
    private ReferenceQueue<ConfigListener> referenceQueue;

    static {
        instance = null;
    }

    private ConfigApplier() {
        this.referenceQueue = new ReferenceQueue();
        this.listeners = new ConcurrentLinkedQueue();
    }

    /**
     * Static synchronized already holds the ConfigApplier.class lock, and the inner block
     * re-enters that same lock, so concurrent first calls still create one instance.
     */
    public static synchronized ConfigApplier getInstance() {
        ConfigApplier configApplier;
        synchronized (ConfigApplier.class) {
            if (instance == null) {
                instance = new ConfigApplier();
            }
            configApplier = instance;
        }
        return configApplier;
    }

    /**
     * A null listener is ignored. Duplicates are detected by identity, so registering the same
     * object twice leaves one entry.
     */
    public void registerListener(ConfigListener configListener) {
        if (configListener != null) {
            // Drop references whose listeners were already collected
            while (true) {
                Reference poll = this.referenceQueue.poll();
                if (poll == null) {
                    break;
                }
                // WeakReference does not override equals, so remove matches this exact reference
                // object and no other entry.
                this.listeners.remove(poll);
            }
            // A cleared reference yields null from get, which can never equal the non-null
            // argument, so dead entries never block a registration.
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                if (((ConfigListener) ((WeakReference) it.next()).get()) == configListener) {
                    return;
                }
            }
            // Registering the reference with the queue is what lets the purge loop above find it
            // once the listener is collected.
            this.listeners.add(new WeakReference(configListener, this.referenceQueue));
        }
    }

    public void applyCommonConfig(CommonCfg commonCfg, HashMap<String, Object> hashMap) {
    }

    /**
     * Interval and retry are checked separately against timerCfg.b and timerCfg.c, with -1 as the
     * stored default. Example: stored 3600 and -1, incoming b=3600 and c=2, so only
     * union_update_retry is saved and put in the map. A null timerCfg changes nothing, but a
     * non-null one with any difference needs a non-null map.
     */
    public void applyUnionUpdateConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        if (timerCfg != null) {
            int i = SettingsManager.getInstance().getInt("union_update_interval", -1);
            byte b = SettingsManager.getInstance().getByte("union_update_retry", (byte) -1);
            if (i != timerCfg.b) {
                hashMap.put("union_update_interval", Integer.valueOf(timerCfg.b));
                SettingsManager.getInstance().saveValue("union_update_interval", Integer.valueOf(timerCfg.b));
            }
            if (b != timerCfg.c) {
                hashMap.put("union_update_retry", Byte.valueOf(timerCfg.c));
                SettingsManager.getInstance().saveValue("union_update_retry", Byte.valueOf(timerCfg.c));
            }
        }
    }

    /**
     * Only the b field is used; no retry value is kept for the home page.
     */
    public void applyHomePageConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        if (timerCfg != null && SettingsManager.getInstance().getInt("home_page_interval", -1) != timerCfg.b) {
            hashMap.put("home_page_interval", Integer.valueOf(timerCfg.b));
            SettingsManager.getInstance().saveValue("home_page_interval", Integer.valueOf(timerCfg.b));
        }
    }

    /**
     * Zero or negative values are ignored, so the server cannot reset this setting to zero.
     * Example: i=0 writes nothing, and i=5 with 5 already stored also writes nothing.
     */
    public void applyScreenOnTaskConfig(int i, HashMap<String, Object> hashMap) {
        if (i > 0 && SettingsManager.getInstance().getInt("key_wifi_auto_download_install_task_screenon", -1) != i) {
            hashMap.put("key_wifi_auto_download_install_task_screenon", Integer.valueOf(i));
            SettingsManager.getInstance().saveValue("key_wifi_auto_download_install_task_screenon", Integer.valueOf(i));
        }
    }

    /**
     * Same positive-only rule as applyScreenOnTaskConfig, for the screen-off key.
     */
    public void applyScreenOffTaskConfig(int i, HashMap<String, Object> hashMap) {
        if (i > 0 && SettingsManager.getInstance().getInt("key_wifi_auto_download_install_task_screenoff", -1) != i) {
            hashMap.put("key_wifi_auto_download_install_task_screenoff", Integer.valueOf(i));
            SettingsManager.getInstance().saveValue("key_wifi_auto_download_install_task_screenoff", Integer.valueOf(i));
        }
    }

    public void applySystemInstallCheckConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        // The stored interval is read and written through SettingsManager's dedicated getter and
        // setter, while the map key is the literal string, so listeners look up
        // key_system_install_result_check_interval.
        if (timerCfg != null && ((long) SettingsManager.getInstance().getSystemInstallResultCheckInterval()) != timerCfg.b) {
            hashMap.put("key_system_install_result_check_interval", Integer.valueOf(timerCfg.b));
            SettingsManager.getInstance().setSystemInstallResultCheckInterval(timerCfg.b);
        }
    }

    /**
     * Same compare-and-save pattern as applyUnionUpdateConfig, for the setting_sync_ keys.
     */
    public void applySettingSyncConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        if (timerCfg != null) {
            int i = SettingsManager.getInstance().getInt("setting_sync_interval", -1);
            byte b = SettingsManager.getInstance().getByte("setting_sync_retry", (byte) -1);
            if (i != timerCfg.b) {
                hashMap.put("setting_sync_interval", Integer.valueOf(timerCfg.b));
                SettingsManager.getInstance().saveValue("setting_sync_interval", Integer.valueOf(timerCfg.b));
            }
            if (b != timerCfg.c) {
                hashMap.put("setting_sync_retry", Byte.valueOf(timerCfg.c));
                SettingsManager.getInstance().saveValue("setting_sync_retry", Byte.valueOf(timerCfg.c));
            }
        }
    }

    /**
     * Same pattern again, for the app_update_check_ keys.
     */
    public void applyAppUpdateCheckConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        if (timerCfg != null) {
            int i = SettingsManager.getInstance().getInt("app_update_check_interval", -1);
            byte b = SettingsManager.getInstance().getByte("app_update_check_retry", (byte) -1);
            if (i != timerCfg.b) {
                hashMap.put("app_update_check_interval", Integer.valueOf(timerCfg.b));
                SettingsManager.getInstance().saveValue("app_update_check_interval", Integer.valueOf(timerCfg.b));
            }
            if (b != timerCfg.c) {
                hashMap.put("app_update_check_retry", Byte.valueOf(timerCfg.c));
                SettingsManager.getInstance().saveValue("app_update_check_retry", Byte.valueOf(timerCfg.c));
            }
        }
    }

    /**
     * Same pattern again, for the self_update_check_ keys.
     */
    public void applySelfUpdateCheckConfig(TimerCfg timerCfg, HashMap<String, Object> hashMap) {
        if (timerCfg != null) {
            int i = SettingsManager.getInstance().getInt("self_update_check_interval", -1);
            byte b = SettingsManager.getInstance().getByte("self_update_check_retry", (byte) -1);
            if (i != timerCfg.b) {
                hashMap.put("self_update_check_interval", Integer.valueOf(timerCfg.b));
                SettingsManager.getInstance().saveValue("self_update_check_interval", Integer.valueOf(timerCfg.b));
            }
            if (b != timerCfg.c) {
                hashMap.put("self_update_check_retry", Byte.valueOf(timerCfg.c));
                SettingsManager.getInstance().saveValue("self_update_check_retry", Byte.valueOf(timerCfg.c));
            }
        }
    }

    /**
     * Net type and size are stored per report type statCfg.a, so their map keys carry that value
     * as a suffix; the interval is a single shared value. Example: a=2 gives the keys ST_netType_2
     * and ST_size_2, while the interval key is always ST_interval.
     */
    public void applyStatConfig(StatCfg statCfg, HashMap<String, Object> hashMap) {
        if (statCfg != null) {
            byte reportType = statCfg.a;
            byte savedNetType = SettingsManager.getInstance().getReportNetType(reportType);
            if (statCfg.b != savedNetType) {
                hashMap.put("ST_netType_" + reportType, statCfg.b);
                SettingsManager.getInstance().setReportNetType(reportType, statCfg.b);
            }
            int savedSize = SettingsManager.getInstance().getReportSize(reportType);
            if (statCfg.c != savedSize) {
                hashMap.put("ST_size_" + reportType, statCfg.c);
                SettingsManager.getInstance().setReportSize(reportType, statCfg.c);
            }
            int savedInterval = SettingsManager.getInstance().getStReportInterval();
            if (statCfg.d != savedInterval) {
                hashMap.put("ST_interval", statCfg.d);
                SettingsManager.getInstance().setStReportInterval(statCfg.d);
            }
        }
    }

    /**
     * All three values are saved under the key downloadCfg.a, even when they are unchanged, and
     * the map is never touched.
     */
    public void applyDownloadConfig(DownloadCfg downloadCfg, HashMap<String, Object> hashMap) {
        if (downloadCfg != null) {
            SettingsManager.getInstance().setSocketBuffer(downloadCfg.a, downloadCfg.b);
            SettingsManager.getInstance().setNotifyLength(downloadCfg.a, downloadCfg.c);
            SettingsManager.getInstance().setSaveLength(downloadCfg.a, downloadCfg.d);
        }
    }

    /**
     * Cleared references are skipped here but not removed. Listeners are called one after another
     * on the caller's thread, so an exception from one stops the rest.
     */
    public void notifyListeners(HashMap<String, Object> hashMap) {
        for (WeakReference<ConfigListener> reference : this.listeners) {
            ConfigListener configListener = reference.get();
            if (configListener != null) {
                configListener.onConfigChanged(hashMap);
            }
        }
    }

    /**
     * The JSON is saved and put in the map whenever the config is non-null, even if it is
     * unchanged. In lists b and c only the first two entries are used, as slots 0 and 1; empty or
     * null entries are skipped, which leaves that slot's stored value unchanged. Example: b=["x"]
     * sets slot 0 only.
     */
    public void applyWebviewConfig(WebviewCfg webviewCfg, HashMap<String, Object> hashMap) {
        if (webviewCfg != null) {
            SettingsManager.getInstance().setWebviewConfigJson(webviewCfg.a);
            if (!(webviewCfg.b == null || webviewCfg.b.size() <= 0)) {
                String slot0Model = webviewCfg.b.get(0);
                String slot1Model = webviewCfg.b.size() > 1 ? webviewCfg.b.get(1) : null;
                if (!TextUtils.isEmpty(slot0Model)) {
                    SettingsManager.getInstance().setHardwareAccelModelSetting((byte) 0, slot0Model);
                }
                if (!TextUtils.isEmpty(slot1Model)) {
                    SettingsManager.getInstance().setHardwareAccelModelSetting((byte) 1, slot1Model);
                }
            }
            if (!(webviewCfg.c == null || webviewCfg.c.size() <= 0)) {
                String slot0SdkId = webviewCfg.c.get(0);
                String slot1SdkId = webviewCfg.c.size() > 1 ? webviewCfg.c.get(1) : null;
                if (!TextUtils.isEmpty(slot0SdkId)) {
                    SettingsManager.getInstance().setHardwareAccelSdkIdSetting((byte) 0, slot0SdkId);
                }
                if (!TextUtils.isEmpty(slot1SdkId)) {
                    SettingsManager.getInstance().setHardwareAccelSdkIdSetting((byte) 1, slot1SdkId);
                }
            }
            hashMap.put("key_webview_config_json", webviewCfg.a);
        }
    }

    /**
     * Saved as given, with no comparison, and the map is left untouched.
     */
    public void applyRawBytes(byte[] bArr, HashMap<String, Object> hashMap) {
        SettingsManager.getInstance().setRecDownloadConfig(bArr);
    }

    /**
     * Passes the bytes to setNewRecDownloadConfig; the map is left untouched.
     */
    public void clearRawBytes(byte[] bArr, HashMap<String, Object> hashMap) {
        SettingsManager.getInstance().setNewRecDownloadConfig(bArr);
    }

    /**
     * Both sizes are saved unconditionally and listeners are not told.
     */
    public void applyDownloadCheckConfig(DownloadCheckCfg downloadCheckCfg, HashMap<String, Object> hashMap) {
        if (downloadCheckCfg != null) {
            SettingsManager.getInstance().setDownloadStartCheckApkFileSize(downloadCheckCfg.a);
            SettingsManager.getInstance().setDownloadStartCheckPatchFileSize(downloadCheckCfg.b);
        }
    }

    // Stores changed extra settings under an "exs_" prefix and records them in the change map
    public void applyExtraSettings(Map<String, String> map, HashMap<String, Object> hashMap) {
        // A null map does nothing, and entries with null values are skipped. A key is written when
        // nothing is stored under its exs_ name or the stored string differs. Example: {"a":"1"}
        // with exs_a already "1" writes nothing.
        if (map != null) {
            for (Map.Entry entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    String string = SettingsManager.getInstance().getString("exs_" + ((String) entry.getKey()), (Object) null);
                    if (string == null || !string.equals(entry.getValue())) {
                        String str = "exs_" + ((String) entry.getKey());
                        hashMap.put(str, entry.getValue());
                        SettingsManager.getInstance().saveValue(str, entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * Reads the same exs_-prefixed key as an int, passing i to SettingsManager.getInt as the
     * default.
     */
    public int getExtraInt(String str, int i) {
        return SettingsManager.getInstance().getInt("exs_" + str, i);
    }
}
