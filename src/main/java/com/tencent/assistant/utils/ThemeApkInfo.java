/*
 * Holds a theme APK's package name and versionCode, starting as "" and 0.
 */
package com.tencent.assistant.utils;

public class ThemeApkInfo {

	public String packageName;
	public int versionCode;

	public ThemeApkInfo() {
		packageName = "";
		versionCode = 0;
	}
}
