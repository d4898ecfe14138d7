package com.tencent.assistantv2.component;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap {

	/**
	 * Sized to values().length, so every AppState ordinal is a valid index.
	 */
	static final int[] $SwitchMap$com$tencent$assistant$AppConst$AppState = new int[AppConst.AppState
			.values().length];
	static {
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOAD
					.ordinal()] = 1;
		} catch (NoSuchFieldError localNoSuchFieldError1) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UPDATE
					.ordinal()] = 2;
		} catch (NoSuchFieldError localNoSuchFieldError2) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADING
					.ordinal()] = 3;
		} catch (NoSuchFieldError localNoSuchFieldError3) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.QUEUING
					.ordinal()] = 4;
		} catch (NoSuchFieldError localNoSuchFieldError4) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.PAUSED
					.ordinal()] = 5;
		} catch (NoSuchFieldError localNoSuchFieldError5) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.FAIL
					.ordinal()] = 6;
		} catch (NoSuchFieldError localNoSuchFieldError6) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.DOWNLOADED
					.ordinal()] = 7;
		} catch (NoSuchFieldError localNoSuchFieldError7) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLED
					.ordinal()] = 8;
		} catch (NoSuchFieldError localNoSuchFieldError8) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.SDKUNSUPPORT
					.ordinal()] = 9;
		} catch (NoSuchFieldError localNoSuchFieldError9) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.ILLEGAL
					.ordinal()] = 10;
		} catch (NoSuchFieldError localNoSuchFieldError10) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.INSTALLING
					.ordinal()] = 11;
		} catch (NoSuchFieldError localNoSuchFieldError11) {
		}
		try {
			$SwitchMap$com$tencent$assistant$AppConst$AppState[AppConst.AppState.UNINSTALLING
					.ordinal()] = 12;
		} catch (NoSuchFieldError localNoSuchFieldError12) {
		}
	}
}
