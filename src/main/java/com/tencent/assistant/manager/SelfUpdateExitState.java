/*
 * Tracks whether the exit prompt for a self-update may be shown, keeping its state in settings as
 * one URI-style query string. The constructor loads and parses that string, and each setter and
 * recordExit rewrites the whole string from the current fields. shouldShowExit combines these
 * fields with the manager's update info and the installed version.
 */
package com.tencent.assistant.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.DeviceInfo;

public class SelfUpdateExitState{
	public int versionCode;// 最新新版本号
	public int popTimes;// 已经弹窗的次数
	public boolean clickLater;	// 用户点击“稍后提醒”
	public boolean manualCheck;	// 用户在检查更新时已经看过弹窗
	public String tipInfo;
	
	final SelfUpdateManager manager;

	public SelfUpdateExitState(SelfUpdateManager selfUpdateManager) {
		this.manager = selfUpdateManager;
		versionCode = 0;
		popTimes = 0;
		clickLater = false;
		manualCheck = false;
		initState();
	}

	private void initState() {
		this.loadTipInfo();
		this.parseTipInfo();	
	}

	/**
	 * Refreshes only the raw string; the fields change only when parseTipInfo runs, which happens
	 * in the constructor.
	 */
	public void loadTipInfo() {
		this.tipInfo = SettingsManager.getInstance().getSelfUpdateExitInfo();
	}

	private void parseTipInfo() {
		// Parameters absent from the string keep their defaults. A non-numeric number throws
		// NumberFormatException, and Boolean.valueOf yields false for anything but "true",
		// ignoring case.
		if (!TextUtils.isEmpty(tipInfo)) {
			Uri uri = Uri.parse(this.tipInfo);

			if(uri.getQueryParameter("versionCode")!=null)
				versionCode = Integer.valueOf(uri.getQueryParameter("versionCode"));

			if(uri.getQueryParameter("popTimes")!=null)
				popTimes = Integer.valueOf(uri.getQueryParameter("popTimes"));

			if(uri.getQueryParameter("isClickLater")!=null)
				clickLater = Boolean.valueOf(uri.getQueryParameter("isClickLater"));

			if(uri.getQueryParameter("isManualCheck")!=null)
				manualCheck = Boolean.valueOf(uri.getQueryParameter("isManualCheck"));
		}
	}

	public void updateVersion(int newVersionCode) {
			// Only a newer version resets the counter and both flags; an equal or older version
			// leaves state and settings untouched.
			if(newVersionCode > versionCode){
				versionCode = newVersionCode;
				popTimes = 0;
				clickLater = false;
				manualCheck = false;
				this.saveTipInfo();
			}
	}

	public void setManualCheck(boolean flag) {
			manualCheck = flag;
			this.saveTipInfo();
	}

	public void setClickLater(boolean flag) {
			clickLater = flag;
			this.saveTipInfo();
	}

	/** Marks the offered update as put off by the user, or clears that mark. */
	public void setIgnoreUpdate(boolean flag) {
		setClickLater(flag);
	}

	/** Marks that the user started the check and so has seen the result. */
	public void setUserTriggered(boolean flag) {
		setManualCheck(flag);
	}

	/**
	 * Counts one shown exit prompt; shouldShowExit then returns false until updateVersion resets
	 * the count.
	 */
	public void recordExit() {
		popTimes++;
		this.saveTipInfo();
	}

	private void saveTipInfo() {
		SettingsManager.getInstance().setSelfUpdateExitInfo(buildTipInfo());
	}

	private String buildTipInfo() {
		
		return "selfUpdate://exitInfo?versionCode="+versionCode+"&popTimes="+popTimes+"&isClickLater="+clickLater+"&isManualCheck="+manualCheck;
	}
	
	public boolean shouldShowExit(){	
		// True only when update info exists, no exit prompt has been counted, the stored version
		// is newer than the installed one, the update's package is available locally, the user
		// chose later, and no manual check showed it.
		return (manager.updateInfo!=null)
				&&(popTimes<=0)
				&&(versionCode > DeviceInfo.getAppVersionCode())
				&&(manager.isLocalApkAvailable(manager.updateInfo.versionCode))
				&&clickLater
				&&(!manualCheck);
	}
	
}
