/*
 * Wise-download condition for uploads: construction sets otherCondition to a new
 * WiseDownloadFetcher, state events are ignored, and updates count as enabled unless the
 * wise-upload setting equals 1, the same test as ModuleConfig.isUploadEnabled.
 */
package com.tencent.assistant.module.upload;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.WiseDownloadState;

/**
 * 根据配置开关判断是否允许上传
 */
public class ModuleCondition extends AbstractWiseDownload {

	public ModuleCondition() {
		initConditions();
	}
	
	public void initConditions() {
		otherCondition = new WiseDownloadFetcher();
	}

	@Override
	public void notifyListener(WiseDownloadState event) {
	}
	
	@Override
	public boolean isUpdateEnabled() {
		return SettingsManager.getInstance().getWiseUploadDiffRelatedFile() != 1;
	}
}
