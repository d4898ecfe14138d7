/*
 * Singleton that owns the self-update, app-update and optional module-upload strategies, and turns
 * system and app events into start or pause decisions. Battery, screen and user-present broadcasts
 * reach it through a PhoneStatusReceiver. Connectivity, download and time-point callbacks are
 * wrapped as intents and posted through that receiver, and do nothing until register has created
 * it. trigger starts the first strategy whose checkResult is OK, while checkTriggerWithExtras asks
 * each strategy's onTrigger whether to pause.
 */
package com.tencent.assistant.module.wisedownload;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.config.ModuleConfig;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.module.timer.job.AutoDownloadTimerJob;
import com.tencent.assistant.module.upload.ModuleCondition;
import com.tencent.assistant.module.upload.ModuleUploadManager;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_TRIGGER_ACTION;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_TYPE;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.receiver.PhoneStatusReceiver;

public class WiseDownloadManager implements UIEventListener, NetworkMonitor.ConnectivityChangeListener {

	
	private static WiseDownloadManager instance = null;
	
	private PhoneStatusReceiver receiver = null;
	
	
	private AbstractWiseDownload apkCondition = null;
	
	private AbstractWiseDownload updateCondition = null;
	
	private AbstractWiseDownload moduleCondition = null;
	
	public WiseDownloadManager() {
		init();
	}
	
	public static synchronized WiseDownloadManager getInstance() {
		if(instance == null) {
			instance = new WiseDownloadManager();
		}
		return instance;
	}
	
	/**
	 * moduleCondition is built only if module upload is enabled at this moment, and event 1128 can
	 * drop it later.
	 */
	private void init() {
		this.apkCondition = new ApkWiseDownload();
		this.updateCondition = new UpdateDownloadStrategy();
		if(ModuleUploadManager.isUploadEnabled()) {
			this.moduleCondition = new ModuleCondition();
		}
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1102, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1128, this);
		register();
	}
	
	public void unregister() {
		this.unregisterReceiver();
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1102, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1128, this);
	}
	
	public void register() {
		ConnectionManager.getInstance().addConnectivityListener(this);
		if(receiver == null) {
			receiver = new PhoneStatusReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		AstApp.getInstance().registerReceiver(receiver, filter);
		
		AutoDownloadTimerJob.getInstance().reschedule();
	}
	
	/**
	 * Unregistration errors are swallowed. The receiver field is kept so that a later register
	 * reuses it, and the alarm is cancelled even when no receiver exists.
	 */
	public void unregisterReceiver() {
		if(receiver != null) {
			try{
				AstApp.getInstance().unregisterReceiver(receiver);
			}catch(Exception e) {
			}
		}
		// cacel alarm
		AutoDownloadTimerJob.getInstance().cancelAlarm();
	}
	
	
	/**
	 * Only the app-update strategy is refreshed; the self-update and module strategies keep their
	 * loaded state.
	 */
	public void refreshConditions() {
		
		if(updateCondition != null) {
			updateCondition.refresh();
		}
		
		// reschedule
		AutoDownloadTimerJob.getInstance().reschedule();
	}
	
	public void onPrimaryConditionChanged() {
		if(updateCondition != null) {
			updateCondition.onConditionChanged(CONDITION_TYPE.CONDITION_PRIMARY);
		}
	}
	
	public void onSwitchChanged() {
		dispatchConditionChange(1);
		dispatchConditionChange(2);
	}
	
	/**
	 * Group 1 is the self-update strategy and group 2 the app-update one, the same numbers used as
	 * arg1 of main messages and in stats. Other values are ignored.
	 */
	public void dispatchConditionChange(int wiseGroup) {
		if(wiseGroup == 1) {
			if(apkCondition != null) {
				apkCondition.onConditionChanged(CONDITION_TYPE.CONDITION_SWITCH);
			}
		}else if(wiseGroup == 2) {
			if(updateCondition != null) {
				updateCondition.onConditionChanged(CONDITION_TYPE.CONDITION_SWITCH);
			}
		}
	}
	
	/**
	 * Charging is true only for BATTERY_STATUS_CHARGING, so a full battery counts as not charging,
	 * and a missing level becomes 0. These keys are what each strategy's applyExtras receives.
	 */
	public void onBatteryChanged(Intent intent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("battery_charging_status", intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN) == BatteryManager.BATTERY_STATUS_CHARGING);
		bundle.putInt("battery_level",  intent.getIntExtra("level", 0));
		this.checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.BATTERY_CHANGED, bundle);
	}
	
	/**
	 * When the config allows any option, screen-on acts as a start trigger; otherwise it only runs
	 * the pause check.
	 */
	public void onScreenOn(Intent Intent) {
		if(WiseDownloadHelper.hasAnyOptionAllowed(AppSingletonManager.getInstance().getAutoDownloadCfg())) {
			trigger(CONDITION_TRIGGER_ACTION.SCREEN_ON);
		}else {
			checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.SCREEN_ON, null);
		}
	}
	
	public void onScreenOff(Intent Intent) {
		trigger(CONDITION_TRIGGER_ACTION.SCREEN_OFF);
	}
	
	public void onUserPresent(Intent Intent) {
		checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.USER_PRESENT, null);
	}
	
	public void onTimePoint() {
		trigger(CONDITION_TRIGGER_ACTION.TIME_POINT);
	}
	
	public void onDownloadSucc() {
		trigger(CONDITION_TRIGGER_ACTION.DOWNLOAD_SUCC);
	}
	
	public void onDownloadFail() {
		trigger(CONDITION_TRIGGER_ACTION.DOWNLOAD_FAIL);
	}
	
	/**
	 * Runs the pause check first and tries to start only if some strategy did not ask to pause.
	 * Example: with the screen locked both onTrigger calls return false, so trigger(CONNECT) runs.
	 */
	public void onNetworkConnect() {
		if(!checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.CONNECT, null))
			trigger(CONDITION_TRIGGER_ACTION.CONNECT);
	}

	public void onNetworkDisconnect() {
		checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.DISCONNECT, null);
	}
	
	public void onNetworkChanged() {
		if(!checkTriggerWithExtras(CONDITION_TRIGGER_ACTION.CONNECT_CHANGED, null))
			trigger(CONDITION_TRIGGER_ACTION.CONNECT_CHANGED);
	}
	
	public void notifyTimePoint() {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_TIME_POINT");
			receiver.postIntent(intent);
		}
	}
	
	public void notifyDownloadSucc() {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_DOWNLOAD_SUCC");
			receiver.postIntent(intent);
		}
	}
	
	public void notifyDownloadFail() {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_DOWNLOAD_FAIL");
			receiver.postIntent(intent);
		}
	}
	
	@Override
	public void onConnected(APN type) {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_CONNECTED");
			receiver.postIntent(intent);
		}
	}

	@Override
	public void onDisconnected(APN type) {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_DISCONNECTED");
			receiver.postIntent(intent);
		}
	}

	@Override
	public void onConnectivityChanged(APN oldType, APN newType) {
		if(receiver != null) {
			Intent intent = new Intent("ACTION_ON_CONNECTIVITY_CHANGE");
			receiver.postIntent(intent);
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
	        case 1102: {
	        	dispatchConditionChange(2);
	            break;
	        }
	        case 1128: {
	        	moduleCondition = null;
	        	break;
	        }
		}
	}
	
	/**
	 * Nothing happens while a silent download is active. Otherwise strategies are tried in the
	 * order self-update, app-update, module, and the first whose result is OK gets message 1100,
	 * or 1125 for the module, with the action ordinal as arg2. Self-update is skipped when the
	 * selfupdate module is disabled. Failed self-update and app-update checks are reported to
	 * stats.
	 */
	public void trigger(CONDITION_TRIGGER_ACTION action) {
		if(WiseDownloadTaskManager.getInstance().hasActiveDownload()) {
			// 已经有进入静默下载状态中,忽略此次触发
		}else {
			CONDITION_RESULT_CODE code = null;
			if(ModuleConfig.getInstance().isEnabled("selfupdate")) {
				if(apkCondition != null) {
					code = apkCondition.checkResult();
					if(code == CONDITION_RESULT_CODE.OK) {
						WiseDownloadStat.reportWiseResult(1, code, action.ordinal());
						sendMainMessage(1100, 1, action.ordinal());
						return;
					}
				}
				
				if(apkCondition != null) {
					WiseDownloadStat.reportWiseResult(1, code, action.ordinal());
				}
			}
			
			if(updateCondition != null) {
				code = updateCondition.checkResult();
				if(code == CONDITION_RESULT_CODE.OK) {
					WiseDownloadStat.reportWiseResult(2, code, action.ordinal());
					sendMainMessage(1100, 2, action.ordinal());
					return;
				}
			}
			
			if(updateCondition != null) {
				WiseDownloadStat.reportWiseResult(2, code, action.ordinal());
			}
			
			if(moduleCondition != null && moduleCondition.checkResult() == CONDITION_RESULT_CODE.OK) {
				sendMainMessage(1125, -1, action.ordinal());
			}
		}	
	}
	
	// 返回false表示有策略未要求暂停
	public boolean checkTriggerWithExtras(CONDITION_TRIGGER_ACTION action, Bundle extras) {
		
		// Stays true only if every non-null strategy asks to pause, or if none exist. Each
		// strategy that asks gets message 1101 with its group. The pause is reported to stats only
		// when that group is the one currently downloading.
		boolean allowStopThis = true;
		
		if(apkCondition != null) {
			if(apkCondition.onTrigger(action, extras)) {
				if(WiseDownloadTaskManager.getCurrentWiseGroup() == 1) {
					// 上报统计Pause情况
					WiseDownloadStat.reportWiseResult(1, CONDITION_RESULT_CODE.FAIL_NEED_PAUSE, action.ordinal());
				}
				sendMainMessage(1101, 1, action.ordinal());	
			}else {
				allowStopThis = false;
			}
		}
		
		if(updateCondition != null) {
			if(updateCondition.onTrigger(action, extras)) {
				if(WiseDownloadTaskManager.getCurrentWiseGroup() == 2) {
					// 上报统计Pause情况
					WiseDownloadStat.reportWiseResult(2, CONDITION_RESULT_CODE.FAIL_NEED_PAUSE, action.ordinal());
				}
				sendMainMessage(1101, 2, action.ordinal());
			}else {
				allowStopThis = false;
			}
		}
		
		return allowStopThis;
	}
	
	/**
	 * A msgId of 0 sends nothing. For 1125 the module upload is prepared before the message is
	 * posted.
	 */
	public void sendMainMessage(int msgId, int arg1, int arg2) {
		if(msgId != 0) {
			WiseDownloadTaskManager.getInstance();
			if(msgId == 1125) {
				ModuleUploadManager.prepareUpload();
			}
			Message msg = AstApp.getInstance().getMainHandler().obtainMessage(msgId);
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			AstApp.getInstance().getMainHandler().sendMessage(msg);
		}
	}
	
	/**
	 * Both strategies fill the same state object, self-update first.
	 */
	public void notifyConditionListener(WiseDownloadState state) {
		if(state != null) {
			if(apkCondition != null) {
				apkCondition.checkAndNotify(state);
			}
			if(updateCondition != null) {
				updateCondition.checkAndNotify(state);
			}
		}
	}
}
