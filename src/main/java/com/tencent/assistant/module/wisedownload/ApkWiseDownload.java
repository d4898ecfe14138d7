/*
 * Self-update strategy. Its switch is whether the first subscribed package still needs
 * downloading, its primary condition is a SelfUpdatePrimaryCondition, and its other condition is a
 * SpaceCondition whose space and pending-download results go into the state.
 */
package com.tencent.assistant.module.wisedownload;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.module.wisedownload.condition.SelfUpdatePrimaryCondition;
import com.tencent.assistant.module.wisedownload.condition.SpaceCondition;
import com.tencent.assistant.protocol.jce.AutoDownloadInfo;

import java.io.File;
import java.util.List;

public class ApkWiseDownload extends AbstractWiseDownload {

	public ApkWiseDownload() {
		super();
		initOtherCondition();
	}
	
	
	public void initOtherCondition() {
		this.otherCondition = new SpaceCondition(this);
	}
	
	@Override
	protected void initPrimaryCondition() {
		this.primaryCondition = new SelfUpdatePrimaryCondition(this);
	}
	
	/*
	 * Apk 开关即是否需要下载
	 */
	@Override
	public boolean isSwitchOn() {
		// Uses the cached switchOn flag, so switchCondition is never consulted for this strategy.
		// The flag is set at construction and again on onConditionChanged(CONDITION_SWITCH).
		return switchOn;
	}
	
	@Override
	public boolean isUpdateEnabled() {
		// 未下载成功或安装包已不存在时可下载
		boolean canDownload = false;
		// Only the first subscribed entry is checked, and a null or empty list yields false.
		// Example: a record in SUCC state whose file was deleted allows a new download, while no
		// record, or any state other than SUCC, allows it directly.
		List<AutoDownloadInfo> list = UpdateEngine.getInstance().getSubscribeList();
		if(list != null && !list.isEmpty()) {
			AutoDownloadInfo update = list.get(0);
			DownloadInfo info = DownloadProxy.getInstance().getDownloadInfoByVersion(update.packageName, update.versionCode, 0);
			if(info != null && info.downloadState == DownloadState.SUCC) {
				File file = new File(info.getFilePath());
				if(!file.exists()) {
					canDownload = true;
				}
			}else {
				canDownload = true;
			}
		}
		
		return canDownload;
	}
	
	@Override
	public void notifyListener(WiseDownloadState state) {
		if(state != null) {
			boolean onOff = isSwitchOn();
			boolean permit = false;
			boolean pause = false;
			if(otherCondition != null && otherCondition instanceof SpaceCondition) {
				SpaceCondition scondition = (SpaceCondition)otherCondition;
				permit = scondition.hasEnoughSpace();
				pause = scondition.hasSelfUpdateDownload();
			}
			
			state.setSelfState(onOff, permit, pause);
		}
	}
}
