/*
 * Callback type, extending ActionCallback, whose one method hands a list of LocalApkInfo records
 * to the listener.
 */
package com.tencent.assistant.localres.callback;

import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.callback.ActionCallback;

import java.util.List;

/**
 *
 * Apk文件加载状态回调
 *
 */
public interface LocalApkListCallback extends ActionCallback {

	public void onLocalApkListLoaded(List<LocalApkInfo> localapklist);
}
