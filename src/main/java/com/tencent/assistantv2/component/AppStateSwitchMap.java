/*
 * Builds a lookup from each AppState ordinal to a small case number, from 1 for DOWNLOAD through
 * 12 for UNINSTALLING, filled once when the class loads. Any state not listed here keeps 0.
 */
package com.tencent.assistantv2.component;

import com.tencent.assistant.AppConst;

class AppStateSwitchMap {

	/**
	 * The array is sized by the number of AppState constants at run time, so every ordinal is a
	 * valid index.
	 */
	static final int[] appStateIndex = new int[AppConst.AppState
			.values().length];
	static {
		// Each assignment sits in its own try block. A constant that is absent at run time throws
		// NoSuchFieldError, which leaves only its own slot at 0 while the other slots are still
		// filled.
		try {
			appStateIndex[AppConst.AppState.DOWNLOAD
					.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.UPDATE
					.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.DOWNLOADING
					.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.QUEUING
					.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.PAUSED
					.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.FAIL
					.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.DOWNLOADED
					.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.INSTALLED
					.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.SDKUNSUPPORT
					.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.ILLEGAL
					.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.INSTALLING
					.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}
		try {
			appStateIndex[AppConst.AppState.UNINSTALLING
					.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}
	}
}
