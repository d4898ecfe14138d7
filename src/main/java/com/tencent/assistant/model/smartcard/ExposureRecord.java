/*
 * Records one shown item; isInExposureList matches package, versionCode and extraVersion.
 */
package com.tencent.assistant.model.smartcard;

/**
 * 智能卡曝光记录
 */
public class ExposureRecord {
	public int itemType;
	public int itemId;
	public String packageName;
	public int versionCode;
	public int extraVersion;
	public long timestamp;
}
