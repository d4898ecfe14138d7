/*
 * App-update strategy whose switch comes from the UPDATE wise-control setting. It uses
 * AppUpdatePrimaryCondition as its primary condition and UpdateSwitchCondition as its other
 * condition, and notifyListener copies that condition's settings into the state.
 */
package com.tencent.assistant.module.wisedownload;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module.wisedownload.condition.AppUpdatePrimaryCondition;
import com.tencent.assistant.module.wisedownload.condition.UpdateSwitchCondition;

public class UpdateDownloadStrategy extends AbstractWiseDownload {

	public UpdateDownloadStrategy() {
		super();
		initOtherCondition();
	}
	
	public void initOtherCondition() {
		this.otherCondition = new UpdateSwitchCondition(this);
	}
	
	@Override
	protected void initPrimaryCondition() {
		this.primaryCondition = new AppUpdatePrimaryCondition(this);
	}
	
	@Override
	public boolean isUpdateEnabled() {
		return SettingsManager.getInstance().isWiseControlSwitchOn(AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE);
	}
	
	@Override
	public void notifyListener(WiseDownloadState state) {
		if(state != null) {
			boolean onOff = isSwitchOn();
			boolean cOnOff = false;
			boolean cAllow = false;
			int trigger = 0;
			int wifiImportance = 0;
			int flow  = 0;
			int battery = 0;
			if(otherCondition != null && otherCondition instanceof UpdateSwitchCondition) {
				UpdateSwitchCondition ucondition = (UpdateSwitchCondition)otherCondition;
				cOnOff = ucondition.isConditionOn();
				cAllow = ucondition.isAllowed();
				trigger = ucondition.getTrigger();
				wifiImportance = ucondition.getWifiImportance();
				flow = ucondition.getFlow();
				battery = ucondition.getBattery();
			}
			state.setUpdateState(onOff, cOnOff, cAllow, trigger, wifiImportance, flow, battery);
		}
	}
}
