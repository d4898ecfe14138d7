/*
 * Turns wise-download outcomes into stat reports. reportWiseResult and reportDownloadEvent choose
 * an action id and a scene number. sendStatInfo logs them and sends an STInfoV2 record through
 * StatLogReporter, with the scene folded into a stat id by buildStatId.
 */
package com.tencent.assistant.module.wisedownload;

import android.util.Log;

import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_RESULT_CODE;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.st.StatLogReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class WiseDownloadStat {
	/**
	 * Only a non-OK result is also pushed to the condition listeners. The state carries just the
	 * trigger code and the result, so every other field in its log string stays at its default.
	 */
	public static void reportWiseResult(int group, CONDITION_RESULT_CODE lastResult, int triggerActionCode) {
		WiseDownloadState state = new WiseDownloadState();
		state.setTriggerActionCode(triggerActionCode);
		state.setResult(lastResult.ordinal());
		if (lastResult != CONDITION_RESULT_CODE.OK) {
			WiseDownloadManager.getInstance().notifyConditionListener(state);
		}
		sendStatInfo(group, 1240, lastResult.ordinal(), state.toLogString());
	}
	
	public static void reportDownloadEvent(int group, CONDITION_RESULT_CODE result, int triggerActionCode) {
		// The scene defaults to 100 for any other result. For example, OK_CONTINUE_DOWNLOAD in
		// group 2 becomes sendStatInfo(2, 900, 201, triggerCode as text).
		int slot = 100;
		if (result == CONDITION_RESULT_CODE.OK_BEGIN_DOWNLOAD) {
			slot = 200;
		}
		else if (result == CONDITION_RESULT_CODE.OK_CONTINUE_DOWNLOAD) {
			slot = 201;
		}
		sendStatInfo(group, 900, slot, String.valueOf(triggerActionCode));
	}

	public static void sendStatInfo(int group, int actionId, int scene, String detail) {
		Log.v("AAA", "group= "+group + " actionId = "+actionId + " eventId = "+scene + " statUserInfoStr  = "+detail);
		// Groups other than 1 and 2 are only written to the verbose log and never reported.
		switch(group) {
			case 1: 
				STInfoV2 st = new STInfoV2(203401, buildStatId(3, scene),
						203401, "-1", actionId);
				st.extraData = detail;
				StatLogReporter.report(st);
				break;
			case 2: 
				STInfoV2 st2 = new STInfoV2(2034, buildStatId(3, scene),
						2034, "-1", actionId);
				st2.extraData = detail;
				StatLogReporter.report(st2);
				break;
		}
	}
	
	
	private static String buildStatId(int slot, int eventId) {
		// The slot gets a leading "0" and is joined to the formatted event id by an underscore, so
		// slot 3 always yields the prefix "03_".
		return  "0" + String.valueOf(slot) + "_" + StringUtils.formatThreeDigits(eventId);
	}
	
	public static int getActionId(UIType uiType) {
		int actionId;
		// These values match the first constructor argument that sendStatInfo uses for groups 1
		// and 2. Any other UI type gets -1.
		switch(uiType) {
			case WISE_SELF_UPDAET:
				actionId = 203401;
				break;
			case WISE_APP_UPDATE:
				actionId = 2034;
				break;
			default: 
				actionId = -1;
		}
		return actionId;
	}
}
