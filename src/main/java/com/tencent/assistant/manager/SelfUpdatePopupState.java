/*
 * Throttles the self-update popup per version and keeps that state in settings as a URI-style
 * query string. applyUpdateInfo takes the version, maximum count and minimum interval from server
 * update info, and canPopupVersion checks them. onPopupShown stamps the time and counts the
 * showing before saving. The constructor loads and parses the stored string once.
 */
package com.tencent.assistant.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.XLog;

public class SelfUpdatePopupState {
	public int versionCode;// 最新的新版本号
	public int popTimes;// 已经弹窗的次数
	public int maxPopTimes;// 新版本最大的弹窗次数
	public long minIntervalTime;// 两次弹窗的最小间隔
	public String tipInfo; // 序列化存储的String
	public long popTimeStamp;// 最近一次弹窗的时间
	
	final SelfUpdateManager manager;

	public SelfUpdatePopupState(SelfUpdateManager selfUpdateManager) {
		this.manager = selfUpdateManager;
		initState();
	}

	private void initState() {
		this.loadTipInfo();
		this.parseTipInfo();	
		XLog.e("self_update", "tipInfo = " + tipInfo);
	}
	
	public void onPopupShown(){
		// The timestamp is in milliseconds to match canPopupVersion. A showing during a forced
		// download clears that flag instead of counting toward the limit.
		popTimeStamp = System.currentTimeMillis();
		
		// 顺便记录当前下载状态
		if(SelfUpdateManager.getInstance().isForceDownloading())
			SelfUpdateManager.getInstance().setForceDownloading(false);
		else
			popTimes++;
		
		XLog.e("self_update", "popTimes = " + popTimes);
		this.saveTipInfo();
	}
	
	/**
	 * record and recordDismiss both apply the same update as onPopupShown.
	 */
	public void record() {
		onPopupShown();
	}

	public void recordDismiss() {
		onPopupShown();
	}

	public boolean canPopupVersion(int version){
		// Example: maxPopTimes 3, popTimes 2 and minIntervalTime 86,400,000 with the last popup 10
		// hours ago fails on the interval. A version other than the stored one always fails.
		boolean canPopup = (version==versionCode)&&(popTimes<maxPopTimes)&&(System.currentTimeMillis()-popTimeStamp>minIntervalTime);
				
		return canPopup;
	}
	
	public void loadTipInfo() {
		this.tipInfo = SettingsManager.getInstance().getSelfUpdatePopInfo();
	}

	private void parseTipInfo() {
		if (!TextUtils.isEmpty(tipInfo)) {
			Uri uri = Uri.parse(this.tipInfo);

			if(uri.getQueryParameter("versionCode")!=null)
				versionCode = Integer.valueOf(uri.getQueryParameter("versionCode"));

			if(uri.getQueryParameter("popTimes")!=null)
				popTimes = Integer.valueOf(uri.getQueryParameter("popTimes"));

			// The key spelling maxpopTimes must match buildTipInfo, or the maximum would reload as
			// 0 and block every popup.
			if(uri.getQueryParameter("maxpopTimes")!=null)
				maxPopTimes = Integer.valueOf(uri.getQueryParameter("maxpopTimes"));

			if(uri.getQueryParameter("popTimeStamp")!=null)
				popTimeStamp = Long.valueOf(uri.getQueryParameter("popTimeStamp"));

			if(uri.getQueryParameter("minIntervalTime")!=null)
				minIntervalTime = Long.valueOf(uri.getQueryParameter("minIntervalTime"));
		}
	}

	private void saveTipInfo() {
		SettingsManager.getInstance().setSelfUpdatePopInfo(buildTipInfo());
	}

	private String buildTipInfo() {
		
		return "selfUpdate://popInfo?versionCode="+versionCode+"&popTimes="+popTimes+"&maxpopTimes="+maxPopTimes+"&popTimeStamp="+popTimeStamp+"&minIntervalTime="+minIntervalTime;
	}
	
	void applyUpdateInfo(SelfUpdateManager.SelfUpdateInfo updateInfo){
		// The downgrade guard applies only when a stored string was loaded; with none, any version
		// is accepted.
		if(!TextUtils.isEmpty(tipInfo)){
			if(updateInfo.versionCode<this.versionCode)
				return;
		}

		// A newer version starts fresh: count and timestamp go to 0, so the interval check passes
		// at once. An equal version keeps its count but takes the new limits.
		if(updateInfo.versionCode>this.versionCode){
			this.versionCode = updateInfo.versionCode;
			this.popTimes = 0;
			this.popTimeStamp = 0;
		}
		// The server's level becomes the maximum count, and expireTime becomes the minimum
		// interval, compared in milliseconds.
		this.maxPopTimes = updateInfo.level;
		this.minIntervalTime = updateInfo.expireTime;
		saveTipInfo();
	}
	
}
