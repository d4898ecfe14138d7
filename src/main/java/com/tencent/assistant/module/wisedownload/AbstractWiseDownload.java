/*
 * Base strategy that decides whether a silent download may start or must pause. It combines four
 * optional ThresholdCondition slots (switch, time, primary, other) with a cached config, a switch
 * flag and a pending-package list. The constructor fills the cached values before building the
 * conditions, which receive this object. checkResult gates a start, while onTrigger says whether
 * an event should stop a running download. refresh and onConditionChanged reload the cached values
 * before the matching conditions.
 */
package com.tencent.assistant.module.wisedownload;

import android.os.Bundle;

import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.module.update.UpdateEngine;
import com.tencent.assistant.module.wisedownload.condition.ConditionFactory;
import com.tencent.assistant.module.wisedownload.condition.PrimaryCondition;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_TRIGGER_ACTION;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_TYPE;
import com.tencent.assistant.protocol.jce.AutoDownloadCfg;

import java.util.List;

public abstract class AbstractWiseDownload {

	protected ThresholdCondition primaryCondition;
	
	/**
	 * Not set in this class. Subclasses assign it after super() returns, so it is still null while
	 * the constructor builds the other conditions.
	 */
	protected ThresholdCondition otherCondition;
	
	protected ThresholdCondition timeCondition;
	
	protected ThresholdCondition switchCondition;
	
	private List<String> lockedPackages;
	
	
	// 开关是我们的共性行为
	protected boolean switchOn;
	
	protected AutoDownloadCfg autoDownloadCfg;
	
	public AbstractWiseDownload() {
		initConditions();
	}
	
	private void initConditions() {
		// This runs inside the superclass constructor, so subclass overrides of isUpdateEnabled
		// and initPrimaryCondition execute before the subclass constructor body. The cached values
		// are set before any condition is created with this.
		this.switchOn = isUpdateEnabled();
		loadConfig();
		lockedPackages = UpdateEngine.getInstance().getPendingPackages();
		this.switchCondition = ConditionFactory.createCondition(this, CONDITION_TYPE.CONDITION_SWITCH);
		this.timeCondition = ConditionFactory.createCondition(this, CONDITION_TYPE.CONDITION_TIME);
		initPrimaryCondition();
	}
	
	protected void initPrimaryCondition() {
		primaryCondition = ConditionFactory.createCondition(this, CONDITION_TYPE.CONDITION_PRIMARY);
	}
	
	public void loadConfig() {
		autoDownloadCfg =  AppSingletonManager.getInstance().getAutoDownloadCfg();
	}
	
	public abstract boolean isUpdateEnabled();
	
	public boolean isSwitchOn() {
		if(switchCondition != null) {
			return switchCondition.isSatisfied();
		}
		return false;
	}
	
	/**
	 * Returns the first failure in the fixed order switch, primary, other, and a null primary or
	 * other condition counts as passed. A condition that is unsatisfied yet reports OK gives the
	 * generic FAIL_PRIMARY_UNKNOW or FAIL_OTHER_UNKNOW instead.
	 */
	public CONDITION_RESULT_CODE checkResult() {
		if(!isSwitchOn()) {
			return CONDITION_RESULT_CODE.FAIL_SWITCH;
		}
		
		if(primaryCondition != null && !primaryCondition.isSatisfied()) {
			if(primaryCondition.getResultCode() != CONDITION_RESULT_CODE.OK) {
				return primaryCondition.getResultCode();
			}
			return CONDITION_RESULT_CODE.FAIL_PRIMARY_UNKNOW;
		}
		
		if(otherCondition != null && !otherCondition.isSatisfied()) {
			if(otherCondition.getResultCode() != CONDITION_RESULT_CODE.OK) {
				return otherCondition.getResultCode();
			}
			return CONDITION_RESULT_CODE.FAIL_OTHER_UNKNOW;
		}
		
		return CONDITION_RESULT_CODE.OK;
	}
	
	/**
	 * Returns true when the event means this strategy's download should stop. Example: CONNECT
	 * with the screen unlocked returns true, and with it locked returns false. DISCONNECT always
	 * returns true, and unlisted actions such as SCREEN_OFF or TIME_POINT return false.
	 */
	public boolean onTrigger(CONDITION_TRIGGER_ACTION action, Bundle extras) {
		boolean allowStopThis = false;
		switch(action) {
			case SCREEN_ON:
			case USER_PRESENT:
				if(primaryCondition == null || !((PrimaryCondition)primaryCondition).checkScreenCondition()) {
					return true;
				}
				break;
			case BATTERY_CHANGED:
				if(primaryCondition != null) {
					// The extras must be applied before checkBattery, so that the check sees the
					// new level and charging status.
					primaryCondition.applyExtras(extras);
					if(!((PrimaryCondition)primaryCondition).checkBattery()) {
						return true;
					}
				}
				break;
			case CONNECT:
			case CONNECT_CHANGED:
				if(!ThresholdCondition.isScreenLocked())
					return true;
				break;
			case DISCONNECT:
				return true;
		}
		return allowStopThis;
	}
	
	/**
	 * Reloads every non-null condition except the switch condition, and switchOn is not recomputed
	 * here.
	 */
	public  void refresh() {
		// 重新加载配置信息
		loadConfig();
		lockedPackages = UpdateEngine.getInstance().getPendingPackages();
		
		// reload time condition first, then the others
		if(timeCondition != null) {
			timeCondition.reload(this);
		}
		if(primaryCondition != null) {
			primaryCondition.reload(this);
		}
		if(otherCondition != null) {
			otherCondition.reload(this);
		}
	}
	
	/**
	 * Reloads only the condition of the given type, after first refreshing the cached value it
	 * depends on. That is switchOn for the switch, the config for the others, and also the pending
	 * packages for the primary one. A type whose condition is null is ignored.
	 */
	public void onConditionChanged(CONDITION_TYPE type) {
		switch(type) {
			case CONDITION_SWITCH: 
				if(switchCondition != null) {
					// 重新加载开关
					switchOn = isUpdateEnabled();
					switchCondition.reload(this);
				}
				break;
			case CONDITION_TIME: 
				if(timeCondition != null) {
					loadConfig();
					timeCondition.reload(this);
				}
				break;
			case CONDITION_PRIMARY: 
				if(primaryCondition != null) {
					loadConfig();
					lockedPackages = UpdateEngine.getInstance().getPendingPackages();
					primaryCondition.reload(this);
				}
				break;
			case CONDITION_OTHER:
				if(otherCondition != null) {
					loadConfig();
					otherCondition.reload(this);
				}
				break;
		}
	}
	
	public boolean getSwitchState() {
		return this.switchOn;
	}
	
	public List<String> getLockedPackages() {
		return this.lockedPackages;
	}
	
	public AutoDownloadCfg getConfig() {
		return this.autoDownloadCfg;
	}
	
	/**
	 * The primary snapshot is filled only when the state is not ready. Without a PrimaryCondition
	 * it holds false, 0 and 0L. The listener is notified for any non-null state.
	 */
	public void checkAndNotify(WiseDownloadState state) {
		if(state != null) {
			if(!state.getReady()) {
				boolean screenON = false;
				boolean screenLOCK = false;
				boolean isCharge = false;
				int blevel = 0;
				boolean bpower = false;
				boolean wifi = false;
				long flowleft = 0L;
				if(primaryCondition != null && primaryCondition instanceof PrimaryCondition) {
					PrimaryCondition pcondition = (PrimaryCondition)primaryCondition;
					screenON = ThresholdCondition.isScreenOn();
					screenLOCK = ThresholdCondition.isScreenLocked();
					isCharge = pcondition.isCharging();
					blevel = pcondition.getBatteryLevel();
					bpower = pcondition.checkBattery();
					wifi = pcondition.checkReliableWifi();
					flowleft = ThresholdCondition.getRemainingFlow();
					
				}
				state.setPrimaryState(screenON, screenLOCK, isCharge, blevel, bpower, wifi, flowleft);
			} 
			
			// 通知业务方
			notifyListener(state);
		}
	}
	
	public abstract void notifyListener(WiseDownloadState state);
}
