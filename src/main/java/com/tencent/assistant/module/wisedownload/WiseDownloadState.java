/*
 * Collects the flags and numbers describing one wise-download check and flattens them into one
 * underscore-separated log string. Callers fill the trigger code and result, then optionally the
 * primary, self and update sections through their setters, and finally call toLogString. That
 * method joins the trigger code, the result and four section strings in a fixed order. The ready
 * flag becomes true only once the primary section has been set.
 */
package com.tencent.assistant.module.wisedownload;

import android.text.TextUtils;
import android.util.Log;

public class WiseDownloadState {
	
	public WiseDownloadState() {
		super();
	}

	public void setTriggerActionCode(int triggerActionCode) {
		this.triggerActionCode = triggerActionCode;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * True only after setPrimaryState has run; nothing in this class sets it back to false.
	 */
	public boolean getReady() {
		return this.ready;
	}
	
	private void setReady(boolean r) {
		this.ready = r;
	}
	
	/**
	 * Arguments map by position rather than by name. The int fourth argument lands in
	 * primaryCount, so the fifth and sixth booleans go to primaryFourth and primaryFifth, and the
	 * long goes to primaryTime. The call also marks the state ready.
	 */
	public void setPrimaryState(boolean primaryFirst, boolean primarySecond, boolean primaryThird, int primaryFourth, 
								 boolean primaryFifth, boolean primarySixth, long primarySeventh) {
		this.primaryFirst = primaryFirst;
		this.primarySecond = primarySecond;
		this.primaryThird = primaryThird;
		this.primaryCount = primaryFourth;
		this.primaryFourth = primaryFifth;
		this.primaryFifth = primarySixth;
		this.primaryTime = primarySeventh;
		setReady(true);
	}
	
	public void setSelfState(boolean selfFirst, boolean selfSecond, boolean selfThird) {
		this.selfFirst = selfFirst;
		this.selfSecond = selfSecond;
		this.selfThird = selfThird;
	}
	
	public void setUpdateState(boolean updateFirst, boolean updateSecond, boolean updateThird, int updateFirstValue,
								int updateSecondValue, int updateThirdValue, int updateFourthValue) {
		this.updateFirst = updateFirst;
		this.updateSecond = updateSecond;
		this.updateThird = updateThird;
		this.updateFirstValue = updateFirstValue;
		this.updateSecondValue = updateSecondValue;
		this.updateThirdValue = updateThirdValue;
		this.updateFourthValue = updateFourthValue;
	}
	
	
	
	
	
	
	
	/**
	 * Both default to zero, so a state logged without any setters starts with "0_0".
	 */
	int triggerActionCode = 0;
	int result = 0;
	private boolean ready = false;
	
	//A
	boolean primaryFirst;
	boolean primarySecond;
	boolean primaryThird;
	int primaryCount = 0;
	boolean primaryFourth;
	boolean primaryFifth;
	
	long primaryTime = 0l;
	
	//B
	boolean selfFirst;
	boolean selfSecond;
	boolean selfThird;
	
	//C
	boolean updateFirst;
	boolean updateSecond;
	boolean updateThird;
	int updateFirstValue = 0;
	int updateSecondValue = 0;
	int updateThirdValue = 0;
	int updateFourthValue = 0;
	
	//D
	boolean newAppFirst;
	boolean newAppSecond;
	boolean newAppThird;
	int newAppFirstValue = 0;
	int newAppSecondValue = 0;
	int newAppThirdValue = 0;
	int newAppFourthValue = 0;
	
	//E
	int spareA = 0;
	int spareB = 0;
	int spareC = 0;
	int spareD = 0;
	int spareE = 0;
	int spareF = 0;
	int spareG = 0;
	int spareH = 0;
	
	
	/**
	 * Booleans are encoded as "1" or "0" in every section string.
	 */
	public String flagToString(boolean t) {
		return t ? "1" : "0";
	}
	
	/**
	 * Returns the literal placeholder "defalut" for a null or empty string, and otherwise returns
	 * the input unchanged.
	 */
	public String valueOrDefault(String v) {
		return TextUtils.isEmpty(v) ? "defalut" : v;
	}
	
	/**
	 * Seven fields: the flags as 1/0, with primaryCount and primaryTime as plain decimals. A fresh
	 * state gives "0_0_0_0_0_0_0".
	 */
	public String toPrimaryString() {
		StringBuffer sb = new StringBuffer();
		sb.append(flagToString(primaryFirst)).append("_")
		.append(flagToString(primarySecond)).append("_")
		.append(flagToString(primaryThird)).append("_")
		.append(primaryCount).append("_")
		.append(flagToString(primaryFourth)).append("_")
		.append(valueOrDefault(flagToString(primaryFifth))).append("_")
		.append(primaryTime);
		return sb.toString();
	}
	
	/**
	 * Three flags only; for example true, false, true gives "1_0_1".
	 */
	public String toSelfString() {
		StringBuffer sb = new StringBuffer();
		sb.append(flagToString(selfFirst))
		.append("_")
		.append(flagToString(selfSecond))
		.append("_")
		.append(flagToString(selfThird));
		return sb.toString();
	}
	
	/**
	 * Three flags followed by four numbers. For example true, false, false, 2, 0, 1, 5 gives
	 * "1_0_0_2_0_1_5".
	 */
	public String toUpdateString() {
		StringBuffer sb = new StringBuffer();
		sb.append(flagToString(updateFirst)).append("_")
		.append(flagToString(updateSecond)).append("_")
		.append(flagToString(updateThird)).append("_")
		.append(updateFirstValue).append("_")
		.append(updateSecondValue).append("_")
		.append(updateThirdValue).append("_")
		.append(updateFourthValue);
		return sb.toString();
	}
	
	/**
	 * Same seven-field layout as the update section, built from the newApp fields.
	 */
	public String toNewAppString() {
		StringBuffer sb = new StringBuffer();
		sb.append(flagToString(newAppFirst)).append("_")
		.append(flagToString(newAppSecond)).append("_")
		.append(flagToString(newAppThird)).append("_")
		.append(newAppFirstValue).append("_")
		.append(newAppSecondValue).append("_")
		.append(newAppThirdValue).append("_")
		.append(newAppFourthValue);
		return sb.toString();
	}
	
	/**
	 * The result has 26 underscore-separated fields: trigger code, result, then the primary, self,
	 * update and newApp sections. For example, trigger 7 and result 3 with nothing else set give
	 * "7_3_" followed by 24 zeros. Each piece is also logged under the "AAA" tag as it is
	 * appended.
	 */
	public String toLogString() {
		String primaryStr = null;
		String selfStr = null;
		String updateStr = null;
		String newAppStr = null;
		primaryStr = toPrimaryString();
		selfStr = toSelfString();
		updateStr = toUpdateString();
		newAppStr = toNewAppString();
		
		StringBuffer sb = new StringBuffer();
		sb.append(triggerActionCode);
		Log.v("AAA", "trigger_action_code="+triggerActionCode);
		sb.append("_").append(result);
		Log.v("AAA", "result="+result);
		sb.append("_").append(primaryStr);
		Log.v("AAA", "primaryStr="+primaryStr);
		sb.append("_").append(selfStr);
		Log.v("AAA", "selfStr="+selfStr);
		sb.append("_").append(updateStr);
		Log.v("AAA", "updateStr="+updateStr);
		sb.append("_").append(newAppStr);
		Log.v("AAA", "newAppStr="+newAppStr);
		return sb.toString();
	}
	

	
}
