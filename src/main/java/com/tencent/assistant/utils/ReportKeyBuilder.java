/*
 * Collects device and app fields through setters, some under alternate names, and joins them into
 * one key string in buildKey. The alternate setters write the same fields: setHeader sets userId,
 * setPartner deviceTag, setProductType productId, setOsVersion brand, setDeviceInfo model,
 * setAppVersion version, setChannelId channel and setRootStatus romLevel. setBuildNo is the only
 * setter for subTag.
 */
package com.tencent.assistant.utils;

import android.text.TextUtils;

public final class ReportKeyBuilder {

	private String productId;
	private String version;
	private String userId;
	private String deviceTag;
	private String subTag;
	private String networkType;
	private String channel;
	private int screenHeight;
	private int screenWidth;
	private int ramLevel;
	private int romLevel;
	private String brand;
	private String model;
	private boolean rooted;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDeviceTag(String deviceTag) {
		this.deviceTag = deviceTag;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setRamLevel(int ramLevel) {
		this.ramLevel = ramLevel;
	}

	public void setRomLevel(int romLevel) {
		this.romLevel = romLevel;
	}

	public void setRooted(boolean rooted) {
		this.rooted = rooted;
	}

	// The names Global uses when it builds the QUA from these fields.

	public void setHeader(String header) {
		setUserId(header);
	}

	public void setPartner(String partner) {
		setDeviceTag(partner);
	}

	public void setProductType(String productType) {
		setProductId(productType);
	}

	public void setBuildNo(String buildNo) {
		this.subTag = buildNo;
	}

	public void setOsVersion(String osVersion) {
		setBrand(osVersion);
	}

	public void setDeviceInfo(String deviceInfo) {
		setModel(deviceInfo);
	}

	public void setAppVersion(String appVersion) {
		setVersion(appVersion);
	}

	public void setChannelId(String channelId) {
		setChannel(channelId);
	}

	public void setRootStatus(int rootStatus) {
		setRomLevel(rootStatus);
	}

	/** Root granted to this app also counts as rooted. */
	public void setHasRoot(boolean hasRoot) {
		// Can only switch rooted on, so a later false never clears an earlier true; only setRooted
		// can.
		this.rooted = this.rooted || hasRoot;
	}

	public String build() {
		return buildKey();
	}

	/**
	 * Unset strings are appended as "null" and unset ints as 0. Example: productId P, brand B,
	 * model M, userId U1, deviceTag D, empty subTag, channel C, ram 2, rom 3, rooted, a 1080x1920
	 * screen, version V and network N give "P-B-M_U1/0UD&NA/0UD&C_2_3_1&67_120_14&V&N&NA&V3";
	 * 1080/16 truncates to 67.
	 */
	public String buildKey() {
		String prefix = buildPrefix();
		StringBuffer keyBuilder = new StringBuffer();
		keyBuilder.append(productId);
		keyBuilder.append("-");
		keyBuilder.append(brand);
		keyBuilder.append("-");
		keyBuilder.append(model);
		keyBuilder.append("_");
		keyBuilder.append(userId);
		// subTag and deviceTag are appended only when subTag is non-empty.
		if(!TextUtils.isEmpty(subTag)) {
			keyBuilder.append("_");
			keyBuilder.append(subTag).append("_").append(deviceTag);
		}

		keyBuilder.append("/");
		keyBuilder.append(prefix);
		keyBuilder.append("&NA");
		keyBuilder.append("/").append(prefix);
		keyBuilder.append("&").append(channel);
		keyBuilder.append("_").append(ramLevel);
		keyBuilder.append("_").append(romLevel);
		keyBuilder.append("_").append(rooted?1:0);
		keyBuilder.append("&").append(screenWidth / 16).append("_")
				.append(screenHeight / 16).append("_").append(14);
		keyBuilder.append("&");
		keyBuilder.append(version);
		keyBuilder.append("&").append(networkType);
		keyBuilder.append("&").append("NA");
		keyBuilder.append("&").append("V3");
		return keyBuilder.toString();
	}

	private String buildPrefix() {
		StringBuffer sb = new StringBuffer();
		// The prefix is "0", then the first character of userId, then deviceTag, so userId must be
		// set and non-empty before building.
		sb.append("0").append(userId.subSequence(0, 1)).append(deviceTag);
		return sb.toString();
	}
}
