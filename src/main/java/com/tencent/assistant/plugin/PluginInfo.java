/*
 * Describes one installed plugin: its version and package, its minimum requirements, its process
 * mode, the implementation names it supplies for receivers and services, and the entry points
 * shown for it. Paths and keys are derived from packageName and version through PluginUtils, so
 * both must be set before getPluginApkPath, getApplicationInfo or addEntry are used. Entry icons
 * and the ApplicationInfo are read from the plugin APK through PackageManager archive parsing, and
 * the ApplicationInfo is cached after the first successful read. Two extra maps of implementation
 * names can be set from a delimited string, read back as one, or edited one pair at a time.
 */
package com.tencent.assistant.plugin;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.plugin.mgr.PluginUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginInfo {	
	private String TAG = "PluginInfo";
	
	/**
	 * One entry of a plugin: a title, an icon and the activity class it starts, plus a
	 * back-reference to the owning PluginInfo.
	 */
	public static class PluginEntry{
		/**
		 * The fields are set only here and there are no setters, so an entry is fixed once built.
		 */
		public PluginEntry(PluginInfo info, String title, Drawable icon, String startActivity){
			this.owner = info;
			this.title = title;
			this.icon = icon;
			
			this.startActivity = startActivity;
		}
		private PluginInfo owner;
		/**
		 * 名称
		 */
		private String title;
		
		public String getTitle() {
			return title;
		}

		/** The plug-in this entry belongs to. */
		public PluginInfo getHostPlugInfo() {
			return owner;
		}

		public Drawable getIcon() {
			return icon;
		}

		public String getStartActivity() {
			return startActivity;
		}

		/**
		 * 插件入口图标
		 */
		private Drawable icon;
		/**
		 * 插件入口要启动的Activity
		 */
		private String startActivity;
	}

	/**
	 * 版本号
	 */
	private int version;
	/**
	 * 包名
	 */
	private String packageName;
	/**
	 * 插件标识id
	 */
	private int pkgid;
	/**
	 * 所需的宝典号
	 */
	private int minBaoVersion;
	/**
	 * 所需的api level
	 */
	private int minApiLevel;
	/**
	 * 所需的Framework level
	 */
	private int minFLevel;
    
    public static final String META_DATA_FREE_WIFI_RECEIVER = "freewifi_receiver";
    public static final String META_DATA_FREE_WIFI_SERVICE = "freewifi_service";

    public static final String META_DATA_QREADER_RECEIVER = "qreader_receiver";

    public static final String META_DATA_COMMANDHANDLE_SERVICE = "command_handle_service";

    public static final String META_DATA_DOCK_SEC_SERVICE = "dock_sec_service";

    public static final String META_DATA_DEEP_ACC_SERVICE = "deep_acc_service";
	
	/**
	 * PluginHelper passes this unchanged to PluginLoaderRegistry.getProxyActivityClass and
	 * PluginProxyActivity.startPlugin, and puts it in the _plugin_InProcess extra of proxied
	 * intents.
	 */
	private int inProcess;
	
	/**
	 * PluginHelper hands this to PluginProxyActivity.startPlugin together with inProcess.
	 */
	private String launchApplication;
	
	/**
	 * This and the following *Impl strings are filled only through their setters; this class just
	 * stores them and prints them in toString.
	 */
	private String smsReceiverImpl;
	
	private String mainReceiverImpl;
	
	private String apkRecieverImpl;
	
	private String smsSentReceiverImpl;
	
	private String authorReceiverImpl;
	
	private String heartBeatReceiverImpl;

    private String dockReceiverImpl;

    private String accelerationServiceImpl;
	
	private String appServiceImpl;
	
	private String ipcServiceImpl;
	
	/**
	 * Cache for getApplicationInfo. It stays null until a parse of the APK succeeds and is never
	 * cleared, so it keeps describing the APK found at the path in force at that first success.
	 */
	private ApplicationInfo applicationInfo;
	
	/**
	 * Filled only through addEntry; getPluginEntryList hands out this same list object.
	 */
	private List<PluginEntry> entryList = new ArrayList<PluginEntry>();

    public String getDockReceiverImpl() {
        return dockReceiverImpl;
    }

    public void setDockReceiverImpl(String dockReceiverImpl) {
        this.dockReceiverImpl = dockReceiverImpl;
    }

    public String getAccelerationServiceImpl() {
        return accelerationServiceImpl;
    }

    public void setAccelerationServiceImpl(String accelerationServiceImpl) {
        this.accelerationServiceImpl = accelerationServiceImpl;
    }

    public String getHeartBeatReceiverImpl() {
		return heartBeatReceiverImpl;
	}

	public void setHeartBeatReceiverImpl(String heartBeatReceiverImpl) {
		this.heartBeatReceiverImpl = heartBeatReceiverImpl;
	}

	public String getAuthorReceiverImpl() {
		return authorReceiverImpl;
	}

	public void setAuthorReceiverImpl(String authorReceiverImpl) {
		this.authorReceiverImpl = authorReceiverImpl;
	}

	public String getSmsSentReceiverImpl() {
		return smsSentReceiverImpl;
	}

	public void setSmsSentReceiverImpl(String smsSentReceiverImpl) {
		this.smsSentReceiverImpl = smsSentReceiverImpl;
	}

	public String getLaunchApplication() {
		return launchApplication;
	}

	public void setLaunchApplication(String launchApplication) {
		this.launchApplication = launchApplication;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packgeName) {
		this.packageName = packgeName;
	}

	public int getPkgid() {
		return pkgid;
	}

	public void setPkgid(int pkgid) {
		this.pkgid = pkgid;
	}
 
	
	public int getMinBaoVersion() {
		return minBaoVersion;
	}

	public void setMinBaoVersion(int minBaoVersion) {
		this.minBaoVersion = minBaoVersion;
	}

	public int getMinApiLevel() {
		return minApiLevel;
	}

	public void setMinApiLevel(int minApiLevel) {
		this.minApiLevel = minApiLevel;
	}

	public int getMinFLevel() {
		return minFLevel;
	}

	public void setMinFLevel(int minFLevel) {
		this.minFLevel = minFLevel;
	}

	public int getInProcess() {
		return inProcess;
	}

	public void setInProcess(int inProcess) {
		this.inProcess = inProcess;
	}

	public String getSmsReceiverImpl() {
		return smsReceiverImpl;
	}

	public void setSmsReceiverImpl(String smsReceiverImpl) {
		this.smsReceiverImpl = smsReceiverImpl;
	}

	/**
	 * The icon is read from the APK right away, so an entry added before the APK exists at
	 * getPluginApkPath keeps a null icon; duplicate entries are not filtered.
	 */
	public void addEntry(String title, String startActivity){
		Drawable icon = getActivityIcon(startActivity);
		PluginEntry item = new PluginEntry(this, title,icon, startActivity);
		entryList.add(item);
	}
	
	public List<PluginEntry> getPluginEntryList(){
		// Returns the live list, so changes a caller makes are seen by
		// getPluginEntryByStartActivity.
		return this.entryList;
	}
	
	public String getPluginUniqueKey(){
		// The key depends on both packageName and version.
		return PluginUtils.getVersionedPluginKey(packageName, version);
	}
	
	public String getPluginApkPath(){
		return PluginUtils.getPluginApkPath(packageName, version);
	}
	
	/**
	 * Synchronized so only one thread parses at a time and later callers reuse the cached value. A
	 * failed parse leaves the cache null and is retried on the next call. Example: called before
	 * the APK exists it returns null; once the file is in place, the next call parses it and
	 * caches the result.
	 */
	public synchronized ApplicationInfo getApplicationInfo(){
		if (applicationInfo == null){
			PackageManager pm = AstApp.h().getPackageManager();
			PackageInfo pkg = pm.getPackageArchiveInfo(getPluginApkPath(), PackageManager.GET_ACTIVITIES);
			if (pkg != null)
				applicationInfo = pkg.applicationInfo;
		}
		return applicationInfo;
	}
	
	/**
	 * Returns null when the APK cannot be read, when no activity's name equals startActivity, or
	 * when any step throws; errors are logged under TAG.
	 */
	private Drawable getActivityIcon(String startActivity){
		Drawable icon = null;
		PackageManager pm = AstApp.h().getPackageManager();
    	try {
			 PackageInfo pi = ApkUtil.getPackageArchiveInfoSafe(pm, getPluginApkPath(), PackageManager.GET_ACTIVITIES);
			 if (pi != null && pi.applicationInfo != null){
				 // The ApplicationInfo from archive parsing is pointed at the APK file so that
				 // PackageManager.getDrawable can load resources from the uninstalled APK.
				 String path = getPluginApkPath();
				 pi.applicationInfo.sourceDir = path;
				 pi.applicationInfo.publicSourceDir = path;

				 if (pi.activities != null && pi.activities.length > 0){
					 for (ActivityInfo act : pi.activities){
						 // Names are compared exactly, so startActivity must be the fully
						 // qualified class name as the archive parser reports it; the first match
						 // wins.
						 if (act.name != null && act.name.equals(startActivity)){
							 // getIconResource gives the activity's own icon, or the application's
							 // icon when the activity declares none.
							 int iconres = act.getIconResource();
							 icon = pm.getDrawable(pi.packageName, iconres, pi.applicationInfo);
							 break;
						 }
					 }
				 }

			 }				
		} catch(Throwable e) {
			XLog.e(TAG, e.getMessage());
		}
		
		return icon;
	}
	
	public String getMainReceiverImpl() {
		return mainReceiverImpl;
	}

	public void setMainReceiverImpl(String mainReceiverImpl) {
		this.mainReceiverImpl = mainReceiverImpl;
	}

	public String getApkRecieverImpl() {
		return apkRecieverImpl;
	}

	public void setApkRecieverImpl(String apkRecieverImpl) {
		this.apkRecieverImpl = apkRecieverImpl;
	}

	public String getAppServiceImpl() {
		return appServiceImpl;
	}
	
	public void setAppServiceImpl(String appServiceImpl) {
		this.appServiceImpl = appServiceImpl;
	}

	public String getIpcServiceImpl() {
		return ipcServiceImpl;
	}

	public void setIpcServiceImpl(String ipcServiceImpl) {
		this.ipcServiceImpl = ipcServiceImpl;
	}

	public String getPluginLibPath(){
		// Only packageName is passed, so the result does not vary with version.
		return PluginUtils.getOrCreatePluginDir(packageName);
	}
	
	public PluginEntry getPluginEntryByStartActivity(String startActivityClassFullName) {
		// Returns the first entry whose start activity equals the argument; a null argument or no
		// match gives null.
		if (entryList != null && entryList.size() > 0) {
			for (PluginEntry entry : entryList) {
				if (entry.getStartActivity() != null && entry.getStartActivity().equals(startActivityClassFullName)) {
					return entry;
				}
			}
		}
		return null;
	}
	
    /**
     * Both maps stay null until a setter or add method runs; the single-key getters treat a null
     * map as having no entry.
     */
    private Map<String, String> extendServiceMap;
    private Map<String, String> extendReceiverMap;

    public String getExtendServiceImpl(){
        // Serializes the whole map through PluginUtils with ":" and "|" as separators, the same
        // pair the setter passes when parsing.
        return PluginUtils.joinKeyValueMap(extendServiceMap, ":", "|");
    }

    public String getExtendServiceImpl(String key){
        return (extendServiceMap != null) ? extendServiceMap.get(key) : null;
    }
    
    public String getExtendReceiverImpl(String key){
        return (extendReceiverMap != null) ? extendReceiverMap.get(key) : null;
    }

    public void setExtendServiceImpl(String extendServiceImpl){
        // Replaces the whole map, dropping pairs added earlier through addExtendServiceImpl.
        extendServiceMap = PluginUtils.parseKeyValueMap(extendServiceImpl, ":", "|");
    }

    /**
     * The map is created even when the pair is then skipped; an empty key or value is ignored, and
     * an existing key gets overwritten.
     */
    public synchronized void addExtendServiceImpl(String key, String value) {
        if (null == extendServiceMap) {
            extendServiceMap = new HashMap<String, String>();
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extendServiceMap.put(key,value);
        }
    }

    public String getExtendReceiverImpl(){
    	return PluginUtils.joinKeyValueMap(extendReceiverMap, ":", "|");
    }

    public void setExtendReceiverImpl(String extendReceiverImpl){
    	// Replaces the whole receiver map, with the same separators that getExtendReceiverImpl
    	// uses.
    	extendReceiverMap = PluginUtils.parseKeyValueMap(extendReceiverImpl, ":", "|");
    }

    /**
     * Same rules as addExtendServiceImpl, applied to the receiver map.
     */
    public synchronized void addExtendReceiverImpl(String key, String value) {
    	if (null == extendReceiverMap) {
    		extendReceiverMap = new HashMap<String, String>();
    	}
    	if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
    		extendReceiverMap.put(key, value);
    	}
    }


    @Override
    public String toString() {
        // applicationInfo prints as null until getApplicationInfo has succeeded once.
        return "PluginInfo{" +
                "version=" + version +
                ", packageName='" + packageName + '\'' +
                ", pkgid=" + pkgid +
                ", minBaoVersion=" + minBaoVersion +
                ", minApiLevel=" + minApiLevel +
                ", minFLevel=" + minFLevel +
                ", inProcess=" + inProcess +
                ", launchApplication='" + launchApplication + '\'' +
                ", applicationInfo=" + applicationInfo +
                ", entryList=" + entryList +
                ", smsReceiverImpl='" + smsReceiverImpl + '\'' +
                ", mainReceiverImpl='" + mainReceiverImpl + '\'' +
                ", apkRecieverImpl='" + apkRecieverImpl + '\'' +
                ", smsSentReceiverImpl='" + smsSentReceiverImpl + '\'' +
                ", authorReceiverImpl='" + authorReceiverImpl + '\'' +
                ", heartBeatReceiverImpl='" + heartBeatReceiverImpl + '\'' +
                ", AppServiceImpl='" + appServiceImpl + '\'' +
                ", ipcServiceImpl='" + ipcServiceImpl + '\'' +
                ", dockReceiverImpl='" + dockReceiverImpl + '\'' +
                ", accelerationServiceImpl='" + accelerationServiceImpl + '\'' +
                ", extendServiceMap=" + extendServiceMap +
                ", extendReceiverMap=" + extendReceiverMap +
                '}';
    }
}
