/*
 * Keeps settings as text in a process-wide singleton that pairs an in-memory ConcurrentHashMap
 * with a SettingTable. Typed getters join group and key as group + "_" + key, take the mapped
 * string or else the caller's default through String.valueOf, and parse it, falling back to the
 * default when parsing fails. Writers put into the map first, then update the table row and insert
 * one when update returns false; saveValueAsync hands that table step to SettingWriteTask on a
 * worker thread. Byte-array settings and a few string flags use the table directly and bypass the
 * map.
 */
package com.tencent.assistant;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.ROOT_STATUS;
import com.tencent.assistant.AppConst.WISE_DOWNLOAD_SWITCH_TYPE;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.db.table.SettingTable;
import com.tencent.assistant.module.wisedownload.WiseDownloadEntry;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SettingsManager {
	/**
	 * Created lazily by getInstance; because getInstance is synchronized, concurrent first calls
	 * still build only one instance.
	 */
	private static volatile SettingsManager instance = null;

	/**
	 * Keys are group + "_" + key and values always come from String.valueOf, so they are never
	 * null, which ConcurrentHashMap requires; every typed getter reads only this map.
	 */
	private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<String, String>();
	/**
	 * Left package-visible so SettingWriteTask can write through it from its worker thread; it is
	 * built from AstApp.self().
	 */
	SettingTable store = new SettingTable(
			AstApp.self());

	private SettingsManager() {
		// Fills the map before any getter can run, since the constructor is reached only through
		// getInstance.
		loadCache();
	}

	public static synchronized SettingsManager getInstance() {
		if (instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	/**
	 * Hands the live cache map to the table's loadAll; it is public, so it can be called again
	 * after construction.
	 */
	public void loadCache() {
		store.loadAll(cache);
	}

	public boolean getBoolean(String group, String key, boolean z) {
		// Group "" from the short overloads makes the cache key start with an underscore, e.g. key
		// "x" is looked up as "_x".
		String flagKey = group + "_" + key;
		try {
			String str = getString(flagKey, Boolean.valueOf(z));
			// Boolean.parseBoolean returns false, not the default, for any stored text other than
			// "true" ignoring case, e.g. "1" or "yes".
			z = Boolean.parseBoolean(str);
		} catch (NumberFormatException numberformatexception) {
		}
		return z;
	}

	/**
	 * Delegates with group "", so key "x" is read from "_x", the same cache key that
	 * saveValue("x", ...) writes.
	 */
	public boolean getBoolean(String key, boolean z) {
		return getBoolean("", key, z);
	}

	public int getInt(String group, String key, int i) {
		String flagKey = group + "_" + key;
		try {
			String str = getString(flagKey, Integer.valueOf(i));
			// When the key is absent the default goes to text and back, e.g. 100 to "100" to 100;
			// a stored non-number such as "abc" throws NumberFormatException, which is caught so
			// the default is returned.
			i = Integer.valueOf(str).intValue();
		} catch (NumberFormatException numberformatexception) {
		}
		return i;
	}

	public int getInt(String key, int i) {
		return getInt("", key, i);
	}
	
	public byte getByte(String group, String key, byte b) {
		String flagKey = group + "_" + key;
		try {
			String s = getString(flagKey, Byte.valueOf(b));
			// Byte.valueOf also throws NumberFormatException outside -128..127, so a stored "300"
			// returns the default b.
			b = Byte.valueOf(s).byteValue();
		} catch (NumberFormatException numberformatexception) {
		}
		return b;
	}

	public byte getByte(String key, byte b) {
		return getByte("", key, b);
	}

	public long getLong(String group, String key, long l) {
		String flagKey = group + "_" + key;
		try {
			String str = getString(flagKey, Long.valueOf(l));
			// Long parsing accepts values beyond int range, such as a stored
			// System.currentTimeMillis() from recordRootDialogShown.
			l = Long.valueOf(str).longValue();
		} catch (NumberFormatException numberformatexception) {
		}
		return l;
	}

	public long getLong(String key, long l) {
		return getLong("", key, l);
	}

	public String getString(String group, String key, String s) {
		String flagKey = group + "_" + key;
		// The cast selects the (String, Object) overload; without it two String arguments would
		// resolve to getString(String, String), which would prefix "_" again and call back into
		// this method.
		return getString(flagKey, (Object) s);
	}

	/**
	 * Two-String calls such as getString("channel_id", "NA") resolve here rather than to the
	 * Object overload, so they read "_channel_id".
	 */
	public String getString(String group, String s) {
		return getString("", group, s);
	}

	/**
	 * Expects an already joined cache key; only map membership decides, so a stored value wins
	 * even when it is empty text.
	 */
	public String getString(String key, Object obj) {
		String s = null;
		// A null default comes back as the text "null", since String.valueOf of a null Object
		// yields that string.
		if (cache.containsKey(key))
			s = cache.get(key);
		else
			s = String.valueOf(obj);
		return s;
	}

	public boolean putValue(String group, String key, Object obj) {
		boolean result = false;
		String flagKey = group + "_" + key;
		// The map changes before the table and whatever the table returns, so later reads see the
		// new value even when this method returns false.
		cache.put(flagKey, String.valueOf(obj));
		// An update that returns false is followed by an insert, so the first write of a key
		// creates its row and later writes reuse it; the result is that of the last table call.
		result = store.update(group, key, String.valueOf(obj));
		if (!result)
			result = store.insert(group, key, String.valueOf(obj));
		return result;
	}

	public boolean saveValueAsync(String group, String key, Object value) {
		String flagKey = group + "_" + key;
		// Only the map is written on the caller's thread, so getters see the value at once while
		// the table write is still pending.
		cache.put(flagKey, String.valueOf(value));

		TemporaryThreadManager.get().start(
				new SettingWriteTask(this, group, key, value));

		// Returned before the table write runs, so a failed write is never reported to the caller.
		return true;
	}

	public boolean saveValue(String key, Object obj) {
		return putValue("", key, obj);
	}

	/**
	 * Same as saveValue: group "" and a table write on the caller's thread.
	 */
	public boolean set(String key, Object obj) {
		return saveValue(key, obj);
	}

	public String getChannelId() {
		return this.getString("channel_id", "NA");
	}

	public void setChannelId(String channelId) {
		this.saveValue("channel_id", channelId);
	}

	public int getServerAddress() {
		// Returns -1 when no address has been stored.
		return this.getInt("server_address", -1);
	}

	public void setServerAddress(int serverAddr) {
		this.saveValue("server_address", serverAddr);
	}

	public String getFixedCode() {
		// A fixed string, not read from the settings map or table.
		return "511";
	}

	public int getRootDialogTimes() {
		return getInt("install_request_root_dialog_times", 0);
	}

	public boolean recordRootDialogShown(int i) {
		// Stamps the current time and stores i as given, nothing is incremented here; true only
		// when both writes succeed, and the time stays written even if the count write then fails.
		boolean timeSaved = saveValue(
				"install_request_root_dialog_last_datetime",
				System.currentTimeMillis());
		boolean countSaved = saveValue("install_request_root_dialog_times", i);
		return timeSaved && countSaved;
	}

	public long getRootDialogLastTime() {
		return getLong("install_request_root_dialog_last_datetime", 0l);
	}

	public boolean hasPermanentRootValue() {
		// The "" default makes this true only when some value was ever stored, even "false", so it
		// tells an unset flag apart from one set to false, which isPermanentRootAvailable cannot.
		String s = getString("key_permanent_root_avaliable", "");
		return !TextUtils.isEmpty(s);
	}

	public boolean isPermanentRootAvailable() {
		return getBoolean("key_permanent_root_avaliable", false);
	}

	public boolean setPermanentRootAvailable(boolean f) {
		return saveValue("key_permanent_root_avaliable", f);
	}

	public boolean isRequestRootPermission() {
		return getBoolean("request_root_permission", false);
	}

	public boolean setRequestRootPermission(boolean bool) {
		return saveValue("request_root_permission", bool);
	}

	public void setRootStatus(ROOT_STATUS status) {
		// Persisted as the enum ordinal, which getRootStatus uses as an array index, so reordering
		// ROOT_STATUS constants changes what stored values mean.
		saveValue("root", status.ordinal());
	}

	public boolean isRequestAutoInstall() {
		return getBoolean("request_auto_install", true);
	}
	
	// 默认值取自模块配置
	public boolean isRequestAutoDelPackage() {
		return getBoolean("request_auto_del_package", ModuleConfig.getInstance().isDefaultEnabled("request_auto_del_package"));
	}

	public boolean setRequestAutoDelPackage(boolean bool) {
		return saveValue("request_auto_del_package", bool);
	}
	
	public boolean isShowWifiTipsBeforeDownload() {
		return getBoolean("key_show_wifi_tips_before_download", true);
	}

	public boolean setShowWifiTipsBeforeDownload(boolean bool) {
		return saveValue("key_show_wifi_tips_before_download", bool);
	}
	
	public ROOT_STATUS getRootStatus() {
		int i = getInt("root", 0);
		// The stored int indexes values() directly: the default 0 gives the first constant, and a
		// value outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
		ROOT_STATUS status = ROOT_STATUS.values()[i];
		return status;
	}
	
	public boolean isShowThumbnail() {
		return getBoolean("show_thumbnail", ModuleConfig.getInstance().isDefaultEnabled("show_thumbnail"));
	}
	
	public boolean setShowThumbnail(boolean bool) {
		return saveValue("show_thumbnail", bool);
	}

	public boolean isSoftwareUpdatePrompt() {
		return getBoolean("software_update_prompt", ModuleConfig.getInstance().isDefaultEnabled("software_update_prompt"));
	}
	
	public boolean setSoftwareUpdatePrompt(boolean bool) {
		return saveValue("software_update_prompt", bool);
	}

	public boolean isRecommendMessagePushPrompt() {
		return getBoolean("recommend_message_push_prompt", ModuleConfig.getInstance().isDefaultEnabled("recommend_message_push_prompt"));
	}
	
	public boolean setRecommendMessagePushPrompt(boolean bool) {
		return saveValue("recommend_message_push_prompt", bool);
	}
	
	public boolean isPhoneManagerPushPrompt() {
		return getBoolean("phone_manager_push_prompt", false);
	}
	
	public boolean isPersonalMessagePushPrompt() {
		return getBoolean("personal_message_push_prompt", false);
	}
	
	public boolean isPersonalFreewifiPushPrompt() {
		return getBoolean("personal_freewifi_push_prompt", false);
	}
	
	public long getUnionData(byte type) {
		// The byte type is appended in decimal, e.g. type 3 reads cache key "_union_data_3"; -1
		// comes back when nothing is stored.
		return getLong("union_data_" + type, -1);
	}

	public void setUnionData(byte type, long value) {
		this.saveValue("union_data_" + type, value);
	}

	public long getLocalPluginListVersion() {
		return getLong("local_plugin_list_v", -1l);
	}

	public void setLocalPluginListVersion(long value) {
		this.saveValue("local_plugin_list_v", value);
	}

	public int getReportSize(byte type) {
		// Each report type has its own key, with 100 when unset.
		return getInt("report_size_" + type, 100);
	}

	public void setReportSize(byte type, int value) {
		this.saveValue("report_size_" + type, value);
	}

	public int getStReportInterval() {
		// 3 * 3600 gives 10800 when unset.
		return getInt("ST_report_interval", 3 * 3600);
	}

	public void setStReportInterval(int value) {
		this.saveValue("ST_report_interval", value);
	}

	public byte getReportNetType(byte type) {
		return getByte("report_netType_" + type, (byte) 7);
	}

	public void setReportNetType(byte type, byte value) {
		this.saveValue("report_netType_" + type, value);
	}

	public void setSocketBuffer(byte type, int value) {
		this.saveValue("socket_buffer_" + type, value);
	}

	public void setSaveLength(byte type, int value) {
		this.saveValue("save_length_" + type, value);
	}

	public void setNotifyLength(byte type, int value) {
		this.saveValue("notify_length_" + type, value);
	}

	public boolean isOldReceiverDisabled() {
		return getBoolean("old_receiver_disabled", false);
	}

	public void setOldReceiverDisabled(boolean f) {
		this.saveValue("old_receiver_disabled", f);
	}

	public boolean isExistContinueDownload() {
		return getBoolean("key_exist_continue_download", true);
	}

	public void setExistContinueDownload(boolean value) {
		this.saveValue("key_exist_continue_download", value);
	}
	
	public void setLastRefreshTime(long time){
		this.saveValue("key_last_refresh_time", time);
	}
	
	public void setHardwareAccelModelSetting(byte g, String value) {
		 // g is appended in decimal, so each byte value gets its own key; the getter returns ""
		 // when unset.
		 this.saveValue("key_webview_sethardwareacce_modelsetting_"+g, value);
	}
	
	public String getHardwareAccelModelSetting(byte g) {
		 return this.getString("key_webview_sethardwareacce_modelsetting_"+g, "");
	}
	
	public void setHardwareAccelSdkIdSetting(byte g, String value) {
		 this.saveValue("key_webview_sethardwareacce_sdkidsetting_"+g, value);
	}
	
	public String getHardwareAccelSdkIdSetting(byte g){
		 return this.getString("key_webview_sethardwareacce_sdkidsetting_"+g, "");
	}
	
	public void setWebviewConfigJson(String webviewConfigJson){
		 this.saveValue("key_webview_config_json", webviewConfigJson);
	}
	
	public String getWebviewConfigJson() {
		return this.getString("key_webview_config_json", "");
	}
	
	public void setServerTimeOffset(long time){
		 this.saveValue("key_server_time_offset", time);
	}
	
	public long getServerTimeOffset(){
		return this.getLong("key_server_time_offset",0);
	}
	
	public void setSelfUpdatePopInfo(String popInfo) {
		this.saveValue("key_selfupdate_popInfo",popInfo);
	}
	
	public String getSelfUpdatePopInfo() {
		return this.getString("key_selfupdate_popInfo","");
	}
	
	public void setSelfUpdateExitInfo(String popInfo) {
		this.saveValue("key_selfupdate_exitInfo",popInfo);
	}
	
	public String getSelfUpdateExitInfo() {
		return this.getString("key_selfupdate_exitInfo","");
	}
	
	/**
	 * Only UPDATE and NEW_DOWNLOAD map to a key; any other constant, or null, yields null, which
	 * the wise switch methods below check before reading or writing.
	 */
	public String getWiseShowSwitchKey(WISE_DOWNLOAD_SWITCH_TYPE type) {
		String key = null;
		if (type == WISE_DOWNLOAD_SWITCH_TYPE.UPDATE) {
			key = "key_wise_update_show_switch";
		} else if (type == WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD) {
			key = "key_wise_new_download_show_switch";
		}
		return key;
	}

	/**
	 * Control keys hold 0, 1 or 2 as written by setWiseControlSwitch; isWiseControlSwitchOn treats
	 * only 1 as on.
	 */
	public String getWiseControlSwitchKey(WISE_DOWNLOAD_SWITCH_TYPE type) {
		String key = null;
		if (type == WISE_DOWNLOAD_SWITCH_TYPE.UPDATE) {
			key = "key_wised_update_control_switch";
		} else if (type == WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD) {
			key = "key_wised_new_download_control_switch";
		}
		return key;
	}

	public String getWiseServerSyncKey(WISE_DOWNLOAD_SWITCH_TYPE type) {
		String key = null;
		if (type == WISE_DOWNLOAD_SWITCH_TYPE.UPDATE) {
			key = "key_is_wise_update_switch_2_server";
		} else if (type == WISE_DOWNLOAD_SWITCH_TYPE.NEW_DOWNLOAD) {
			key = "key_is_wise_new_download_switch_2_server";
		}
		return key;
	}

	public boolean isWiseSwitchEnabled(WISE_DOWNLOAD_SWITCH_TYPE type) {
		// Both types fall back to the module default for "setting_wifiupdate" when no show value
		// is stored.
		String key = getWiseShowSwitchKey(type);
		if (key == null) {
			return false;
		}
		
		// 默认值取自模块配置
		return getBoolean(key, ModuleConfig.getInstance().isDefaultEnabled("setting_wifiupdate"));
	}

	public boolean setWiseSwitchEnabled(WISE_DOWNLOAD_SWITCH_TYPE type, boolean value) {
		boolean result = false;
		String show_key = getWiseShowSwitchKey(type);
		// The control key is non-null here because it maps the same two types as the show key; a
		// stored control value other than 0 or 1, such as 2, is left untouched, so stored 2 with
		// value false saves show=false and keeps control at 2.
		if(show_key!=null) {
			//如果为服务器控制开关，同时对同一个类型的开关值进行刷新
			int store_control_value = getInt(getWiseControlSwitchKey(type), 0);
			//仅当之前所设置的值为0或1时刷新
			if (store_control_value == 0 || store_control_value == 1) {
				//设置当前所有开关的状态，以便wise download job
				int set_control_value = value ? 1 : 0;
				// Skips a redundant write when control already matches, e.g. stored 1 with value
				// true.
				if(store_control_value!=set_control_value) {
					saveValue(getWiseControlSwitchKey(type), set_control_value);
				}
			}
			
			//设置wise download的show开关
			result = saveValue(show_key, value);
		}
		// False when the type has no key; otherwise it reflects only the show switch write, not
		// the control write.
		return result;
	}

	public boolean isWiseSwitchServerSynced(WISE_DOWNLOAD_SWITCH_TYPE type) {
		String key = getWiseServerSyncKey(type);
		if (key == null) {
			return false;
		}
		// Defaults to true, so a type counts as synced until false is stored.
		return getBoolean(key, true);
	}

	public boolean setWiseSwitchServerSynced(WISE_DOWNLOAD_SWITCH_TYPE type, boolean value) {
		String key = getWiseServerSyncKey(type);
		if (key == null) {
			return false;
		}
		return saveValue(key, value);
	}
	
	public boolean isWiseControlSwitchOn(WISE_DOWNLOAD_SWITCH_TYPE type) {
		String key = getWiseControlSwitchKey(type);
		if (key == null) {
			return false;
		}
		int value = getInt(key, 0);
		// Only exactly 1 is on; 0, 2 and the unset default 0 all give false.
		if(value==1)return true;
		return false;
	}

	public void setWiseControlSwitch(WISE_DOWNLOAD_SWITCH_TYPE type, int value) {
		String key = getWiseControlSwitchKey(type);
		if (key == null) {
			return;
		}
		// Values outside 0..2 are ignored and nothing is stored.
		if(value==0 || value==1 ||value==2)
		{
			if(value==0||value==1)
			{
				boolean v = false;
				if (value == 1) {
					v = true;
				}
				// Syncs the show switch first; e.g. stored control 2 and value 1:
				// setWiseSwitchEnabled leaves control alone since 2 is not 0 or 1, saves
				// show=true, then the next save writes control 1.
				setWiseSwitchEnabled(type, v); 
			}
			// Runs for 0, 1 and 2, so in each accepted case the control key ends equal to value; 2
			// changes only the control key.
			saveValue(key, value);
		}
	}
	
	
	public boolean isAutoDownloadTipsShown() {
		return getBoolean("key_is_auto_download_tips_show", false);
	}

	public boolean setAutoDownloadTipsShown(boolean bool) {
		return saveValue("key_is_auto_download_tips_show", bool);
	}
	
	
	public long getYingYongBaoLatestLaunchedTime(){
		return getLong("key_ying_yong_bao_latest_launched_time", 0);
	}

	
	public boolean setRecDownloadLastTime(long packageid, int time) {
		// One key per package id in decimal, e.g. id 42 uses cache key
		// "_key_rec_download_last_time_42".
		return saveValue("key_rec_download_last_time_"+packageid, time);
	}

	public int getRecDownloadLastTime(long packageid) {
		return getInt("key_rec_download_last_time_"+packageid, 0);
	}
	
	public boolean setRecDownloadShowLastDialogTime(int time) {
		return saveValue("key_rec_download_show_last_dialog_time", time);
	}

	public int getRecDownloadShowLastDialogTime() {
		return getInt("key_rec_download_show_last_dialog_time", 0);
	}
	
	public boolean setRecPopupShownTimes(Long packageid, int times) {
		// A boxed Long concatenates to the same digits as the long in getRecPopupShownTimes, so
		// both reach one key; a null id gives the suffix "null".
		return saveValue("key_rec_popup_shown_times_"+packageid, times);
	}

	public int getRecPopupShownTimes(long packageid) {
		return getInt("key_rec_popup_shown_times_"+packageid, 0);
	}
	
	
	public boolean setRecPopupCurrentMonth(Long packageid, int month) {
		return saveValue("key_rec_popup_current_month_"+packageid, month);
	}

	public int getRecPopupCurrentMonth(long packageid) {
		return getInt("key_rec_popup_current_month_"+packageid, 0);
	}
	
	public void setRecDownloadConfig(byte[] config){
		// Byte arrays skip the cache: they go straight to the table with group "" and an empty
		// third argument, update first and insert when update returns false, and their getters
		// query the table on each call.
		if(!store.updateBytes("", "key_rec_download_config","", config)){
			store.insertBytes("", "key_rec_download_config","", config);
		}
	}
	
	
	public byte[] getNewRecDownloadConfig(){
		return store.queryBytes("", "key_new_rec_download_config");
	}
	
	
	public void setNewRecDownloadConfig(byte[] config){
		if(!store.updateBytes("", "key_new_rec_download_config","", config)){
			store.insertBytes("", "key_new_rec_download_config","", config);
		}
	}
	
	
	/**
	 * The generic form of the byte-array pattern; the navi type config methods build their keys on
	 * it.
	 */
	public void setByteArray(String key, byte[] value){
		if(!store.updateBytes("", key,"", value)){
			store.insertBytes("", key,"", value);
		}
	}
	
	public byte[] getByteArray(String key){
		return store.queryBytes("", key);
	}
	
	
	public byte[] getNaviTypeConfig(int type){
		// One key per int type, e.g. type 2 uses "key_navi_type_2".
		return getByteArray("key_navi_type_"+type);
	}
	
	public void setNaviTypeConfig(int type, byte[] data){
		setByteArray("key_navi_type_"+type, data);
	}
	
	
	public boolean isRubbishShortCutSwitch(){
		return getBoolean("key_rubbish_short_cut_switch", false);
	}
	
	public void setRubbishShortCutSwitch(boolean value){
		saveValue("key_rubbish_short_cut_switch", value);
	}
	
	public byte[] getNotifyCard(){
		return store.queryBytes("", "key_notify_card");
	}
	
	public void setNotifyCard(byte[] config){
		if(!store.updateBytes("", "key_notify_card","", config)){
			store.insertBytes("", "key_notify_card","", config);
		}
	}
	
	
	public int getWiseUploadDiffRelatedFile(){
		return getInt("key_wise_upload_diff_related_file", 0);
	}
	
	public void setWiseUploadDiffRelatedFile(int value){
		saveValue("key_wise_upload_diff_related_file", value );
	}
	
	public void setHottabDownloadFilterTipTimes(String value){
		saveValue("hottab_download_filtertip_times",value);
	}
	
	public String getHottabDownloadFilterTipTimes(){
		return getString("hottab_download_filtertip_times","");
	}
	
	
	public long getGoBackgroundTime() {
		return getLong("key_go_background_time", 0);
	}

	public void setGoBackgroundTime(long time) {
		this.saveValue("key_go_background_time", time);
	}
	
	public void setHottabFilterSetting(boolean open) {
		this.saveValue("hottab_filter_setting", open);
	}
	
	public int getWifiAutoDownloadInstallTaskScreenOn(){
		return getInt("key_wifi_auto_download_install_task_screenon", 5);
	}
	
	public int getWifiAutoDownloadInstallTaskScreenOff(){
		return getInt("key_wifi_auto_download_install_task_screenoff", 3);
	}
	
	public void setInstalledWiseUpdateItem(WiseDownloadEntry wiseDownloadEntry) {
		if (wiseDownloadEntry == null) {
			// A null entry overwrites the value with "" through update only, never insert, and
			// getInstalledWiseUpdateItem treats "" as no entry; these two-argument table calls
			// bypass the cache.
			store.update("key_i_w_u_i", "");
		} else {
			// Fields are joined with "|" in title, url, count order, the same order
			// getInstalledWiseUpdateItem reads them back.
			String value = wiseDownloadEntry.title + "|" + wiseDownloadEntry.url + "|" + wiseDownloadEntry.count;
			if (!store.update("key_i_w_u_i", value)) {
				store.insert("key_i_w_u_i", value);
			}
		}
	}
	
	public WiseDownloadEntry getInstalledWiseUpdateItem() {
		String value = store.query("key_i_w_u_i");
		if (!TextUtils.isEmpty(value)) {
			String[] strs = StringUtils.splitByDelimiter(value, "|");
			// Exactly three fields are required; any other count, and null or empty text, gives
			// null.
			if (strs != null && strs.length == 3) {
				WiseDownloadEntry item = new WiseDownloadEntry();
				item.title = strs[0];
				item.url = strs[1];
				item.count = StringUtils.parseInt(strs[2]);
				return item;
			}
		}
		return null;
	}
	
	public boolean shouldRecordInstallUpdate() {
		String value = store.query("key_r_i_u");
		// A missing row or any value but "no" means record; only disableInstallUpdateRecord writes
		// this key, and only with "no".
		return value == null || !value.equals("no");
	}	
	
	public void disableInstallUpdateRecord() {
		if (!store.update("key_r_i_u", "no")) {
			store.insert("key_r_i_u", "no");
		}
	}	

	public void setSystemInstallResultCheckInterval(int value) {
		this.saveValue("key_system_install_result_check_interval", value);
	}
	
	public int getSystemInstallResultCheckInterval() {
		// 6 * 60 gives 360 when unset.
		return getInt("key_system_install_result_check_interval", 6 * 60);
	}
	
	public void setDownloadStartCheckApkFileSize(boolean value) {
		this.saveValue("key_download_start_check_apk_file_size", value);
	}
	
	public boolean isDownloadStartCheckApkFileSize() {
		return getBoolean("key_download_start_check_apk_file_size", true);
	}
	
	public void setDownloadStartCheckPatchFileSize(boolean value) {
		this.saveValue("key_download_start_check_patch_file_size", value);
	}
	
	public boolean isDownloadStartCheckPatchFileSize() {
		return getBoolean("key_download_start_check_patch_file_size", true);
	}
	
	
	public long getHomePageIntervalMillis() {
		// The stored int (3600 when unset) times 1000L, e.g. 3600 becomes 3,600,000; the long
		// literal makes the product long, so stored values above 2,147,483 do not overflow int.
		return getInt("home_page_interval", 60 * 60) * 1000L;
	}
	
	
	/**
	 * 设置已安装应用的tips为是否第一次显示
	 * @param isFirst
	 */
	public void setHideInstalledAppsFirstTime(boolean isFirst) {
		this.saveValue("key_hide_installed_apps_first_time", isFirst);
	}
	
	/**
	 * 获取已安装应用的tips为是否第一次显示
	 * @return true :第一次显示
	 */
	public boolean  isHideInstalledAppsFirstTime() {
		return getBoolean("key_hide_installed_apps_first_time", true);
	}
	
	/**
	 * 设置已安装应用的tips为是否第一次显示
	 * @param is
	 */
	public void setShowOtherPageHideInstalledAppsFirstTime(boolean is) {
		this.saveValue("key_show_other_page_hide_installed_apps_is_first_time", is);
	}
	
	/**
	 * 获取已安装应用的tips为是否第一次显示
	 * @return true :第一次显示
	 */
	public boolean  isShowOtherPageHideInstalledAppsFirstTime() {
		return getBoolean("key_show_other_page_hide_installed_apps_is_first_time", true);
	}

	/**
	 * 设置已安装应用的tips为是否第一次显示
	 * @param is
	 */
	public void setShowOtherPageHideInstalledAppsFirstTimeRank(boolean is) {
		this.saveValue("key_show_other_page_hide_installed_apps_first_time_rank", is);
	}
	
	/**
	 * 获取已安装应用的tips为是否第一次显示
	 * @return true :第一次显示
	 */
	public boolean  isShowOtherPageHideInstalledAppsFirstTimeRank() {
		return getBoolean("key_show_other_page_hide_installed_apps_first_time_rank", false);
	}

	/**
	 * 设置已安装应用的tips为是否第一次显示
	 * @param is
	 */
	public void setShowOtherPageHideInstalledAppsFirstTimeAppGame(boolean is) {
		this.saveValue("key_show_other_page_hide_installed_apps_first_time_app_game", is);
	}
	
	
	/**
	 * 获取已安装应用的tips为是否第一次显示
	 * @return true :第一次显示
	 */
	public boolean  isShowOtherPageHideInstalledAppsFirstTimeAppGame() {
		return getBoolean("key_show_other_page_hide_installed_apps_first_time_app_game", false);
	}
	
	/**
	 * 总开关
	 */
	public boolean isGxbTipsInfoToShow() {
		return getBoolean("key_gxb_tips_info_whether_to_show", true);
	}
	
	/**
	 * 总开关
	 */
	public void setGxbTipsInfoToShow(boolean isToShow) {
		this.saveValue("key_gxb_tips_info_whether_to_show", isToShow);
	}
	
	
	/**
	 * 默认不启用
	 */
	public boolean isLbsInfoToRun() {
		return getBoolean("key_lbs_info_whether_to_run", false);
	}
	
	public boolean isSwitchAppDownloadKeyUsed() {
		return getBoolean("key_switch_app_download_key_is_uesed", false);
	}
	
	public void setSwitchAppDownloadKeyUsed(boolean isUsed) {
		this.saveValue("key_switch_app_download_key_is_uesed", isUsed);
	}


	// Rank list header areas: each shows once until reset.

	public boolean getInstalledAreaFlag() {
		return getBoolean("key_installed_area_flag", true);
	}

	public void setInstalledAreaFlag(boolean show) {
		saveValue("key_installed_area_flag", show);
	}

	public boolean getAppRankAreaFlag() {
		return getBoolean("key_app_rank_area_flag", true);
	}

	public void setAppRankAreaFlag(boolean show) {
		saveValue("key_app_rank_area_flag", show);
	}

	public boolean getGameRankAreaFlag() {
		return getBoolean("key_game_rank_area_flag", true);
	}

	public void setGameRankAreaFlag(boolean show) {
		saveValue("key_game_rank_area_flag", show);
	}

	public boolean getResetFlag() {
		return getBoolean("key_rank_area_reset_flag", false);
	}

	public void setResetFlag(boolean reset) {
		saveValue("key_rank_area_reset_flag", reset);
	}

	public boolean needShowRankHeader() {
		return getBoolean("key_need_show_rank_header", true);
	}

	public void setNeedShowRankHeader(boolean show) {
		saveValue("key_need_show_rank_header", show);
	}

	public boolean needShowSlotRankHeader() {
		return getBoolean("key_need_show_slot_rank_header", true);
	}

	public void setNeedShowSlotRankHeader(boolean show) {
		saveValue("key_need_show_slot_rank_header", show);
	}

	/** How long a loaded rank list stays fresh, in milliseconds; 30 minutes unless the server set it. */
	public long getRankRefreshInterval() {
		return getLong("key_rank_refresh_interval", 30 * 60 * 1000L);
	}

	/** Whether lists show plain rows on Wi-Fi instead of cards. */
	public boolean isListModeEnabled() {
		return getBoolean("key_list_mode_enabled", true);
	}

	/** The server in use: a developer override first, else the saved choice (see Global.getServerAddress). */
	public int getServerEnvironment() {
		int serverType = DevConfig.getInstance().getConnectServer();
		// A negative override means none is set, so the saved server address is used, which itself
		// is -1 when unset.
		return serverType < 0 ? getServerAddress() : serverType;
	}
}
