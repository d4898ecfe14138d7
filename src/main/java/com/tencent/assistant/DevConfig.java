/*
 * Holds a developer override that counts only while dev_config.aid in the common path says
 * APP_STATUS=DEV and its saved timestamp is under a day old. getInstance builds the single
 * instance and reads that file once. saveAppStatus rewrites the file with the current time and
 * resets assistant_setting.ini to defaults. The server, channel and version getters check
 * isDevEnabled first, then fill a static cache from assistant_setting.ini on first use. A missing
 * key or the value "-1" means no override.
 */
package com.tencent.assistant;

import android.text.TextUtils;

import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DevConfig {
	
	static {
		// Static and shared by every instance; nothing in this class clears it, so edits to
		// assistant_setting.ini after the first successful load are not seen.
		settingsCache = new HashMap<String, String>();
	}
	
	private static DevConfig instance;
	private String appStatus = "";
	private long configTime = 0L;
	
	public static synchronized DevConfig getInstance(){
		if(instance == null){
			instance = new DevConfig();
			// getInstance is synchronized, so other callers wait until the file has been read and
			// never get an instance whose status is still unset.
			instance.loadDevConfig();
		}
		return instance;
	}
	
	public void loadDevConfig(){
		String configFileName = FileUtil.getCommonPath(null) + File.separator + "dev_config.aid";
		Map<String, String> settings =  FileUtil.readConfigFile(configFileName);
		XLog.d("Config", "************* init devConfig" + settings);
		// Unless the file holds APP_STATUS=DEV, appStatus stays "" and configTime stays 0, so
		// isDevEnabled returns false.
		if(settings.containsKey("APP_STATUS")){
			String appStatus = settings.get("APP_STATUS");
			if(isDevStatus(appStatus)){
				this.appStatus = appStatus;
				if(settings.containsKey("time")){
					String time = settings.get("time");
					if(!TextUtils.isEmpty(time) && !time.equals("NA")){
						// A missing, empty or "NA" time leaves configTime at 0, so the offset in
						// isConfigFresh is the full epoch time and the override is never fresh.
						configTime = StringUtils.parseLong(time.trim());
					}
				}
			}
		}
	}
	
	/**
	 * Only the file changes here; appStatus and configTime in memory keep their old values until
	 * loadDevConfig runs again.
	 */
	public void saveAppStatus(String appStatus){
		String configFileName = FileUtil.getCommonPath(null) + File.separator + "dev_config.aid";		
		StringBuffer sb = new StringBuffer();
		sb.append("APP_STATUS=" + appStatus).append("\n");
		sb.append("time=" + System.currentTimeMillis());
		FileUtil.write(configFileName, sb.toString());
		// Resets the overrides to server 0, channel 0 and version -1, the "-1" sentinel that the
		// getters read as unset.
		writeDefaultSettings();
	}
	
	private boolean isDevStatus(String status){
		return !TextUtils.isEmpty(status) && status.equals("DEV");
	}
	
	private boolean isConfigFresh(){
		long offset = System.currentTimeMillis() - configTime;
		// The window is 86,400,000 ms. Saved an hour ago gives an offset of 3,600,000, which is
		// fresh. Saved 25 hours ago is stale. A timestamp ahead of the clock gives an offset of 0
		// or less, which is also stale.
		return offset > 0 && offset < 24 * 60 * 60 * 1000;
	}
	
	private static HashMap<String, String> settingsCache;
	private static final String KEY_CHANNEL_ID = "QUA_ChannelId";
	private static final String KEY_APP_VERSION = "QUA_Version";
	private static final String KEY_CONNNECT_SERVER = "Connect_Server";
	
	public int getConnectServer() {
		if(isDevEnabled()) {
			loadSettingsCache();
			if(settingsCache.containsKey(KEY_CONNNECT_SERVER) && !settingsCache.get(KEY_CONNNECT_SERVER).equals("-1")) {
				XLog.d("Config", "****************** getServerAddress=" + settingsCache.get(KEY_CONNNECT_SERVER));
				try{
					// A value that is not a number, such as "abc", throws here and falls through
					// to the -1 return, which getServerAddress reads as no override.
					return Integer.valueOf(settingsCache.get(KEY_CONNNECT_SERVER));
				}catch(Exception e){					
				}			
			}
		}
		return -1;
	}
	
	/**
	 * Returns "" rather than null when there is no override, and Global.initChannelId then falls
	 * back to SettingsManager.
	 */
	public String getChannelIdSetting() {
		if(isDevEnabled()) {
			loadSettingsCache();
			if(settingsCache.containsKey(KEY_CHANNEL_ID) && !settingsCache.get(KEY_CHANNEL_ID).equals("-1")) {
				XLog.d("Config", "****************** getChannelId=" + settingsCache.get(KEY_CHANNEL_ID));
				return settingsCache.get(KEY_CHANNEL_ID);
			}
		}
		return "";
	}
	
	public String getAppVersionSetting() {
		if(isDevEnabled()) {
			loadSettingsCache();
			if(settingsCache.containsKey(KEY_APP_VERSION) && !settingsCache.get(KEY_APP_VERSION).equals("-1")) {
				XLog.d("Config", "****************** getAppVersion=" + settingsCache.get(KEY_APP_VERSION));
				return settingsCache.get(KEY_APP_VERSION);
			}
		}
		return "";
	}
	
	public boolean isDevEnabled(){
		return isDevStatus(appStatus) && isConfigFresh();
	}
	
	private void loadSettingsCache() {		
		// Reads only while the cache is empty, so a missing or empty settings file is read again
		// on every call.
		if(settingsCache.isEmpty()){
			String file = FileUtil.getCommonPath(null) + File.separator + "assistant_setting.ini";
			Map<String, String> map = FileUtil.readConfigFile(file);
			if(map != null && map.size() > 0){
				settingsCache.putAll(map);
			}
		}
	}
	
	private void writeDefaultSettings() {
		String file = FileUtil.getCommonPath(null) + File.separator + "assistant_setting.ini";
		StringBuffer sb = new StringBuffer();
		// Writes three lines: Connect_Server=0, QUA_ChannelId=0 and QUA_Version=-1.
		sb.append(KEY_CONNNECT_SERVER+"=0").append("\n").append(KEY_CHANNEL_ID+"=0").append("\n").append(KEY_APP_VERSION+"=-1");
		FileUtil.write(file, sb.toString());
	}
}
