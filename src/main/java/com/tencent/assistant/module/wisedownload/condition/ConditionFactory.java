/*
 * Maps a CONDITION_TYPE to a new condition bound to the given owner, which reads its settings from
 * that owner when it is built.
 */
package com.tencent.assistant.module.wisedownload.condition;

import com.tencent.assistant.module.wisedownload.AbstractWiseDownload;
import com.tencent.assistant.module.wisedownload.condition.ThresholdCondition.CONDITION_TYPE;

public class ConditionFactory {

	public static ThresholdCondition createCondition(AbstractWiseDownload wiseDownload, CONDITION_TYPE conditionType) {

		// A null owner or any type other than switch, primary or time yields null, so callers must
		// check the result. The primary type gives the base PrimaryCondition, not the app-update
		// or self-update variant.
		ThresholdCondition result = null;
		if (wiseDownload != null) {
			switch (conditionType) {
			case CONDITION_SWITCH: {
				result = new SwitchCondition(wiseDownload);
				break;
			}
			case CONDITION_PRIMARY: {
				result = new PrimaryCondition(wiseDownload);
				break;
			}
			case CONDITION_TIME: {
				result = new TimeCondition(wiseDownload);
				break;
			}
			default: {
				result = null;
				break;
			}
			}
		}
		return result;
	}

}
