/*
 * Carries one loaded page of subject apps, its group info and the first-page flag to a
 * SubjectCallback.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SubjectCallback;

import java.util.List;

class SubjectSuccessCaller implements CallbackHelper.Caller<SubjectCallback> {

	SubjectSuccessCaller(SubjectEngine engine, int requestId, boolean isFirstPage, List pageData,
			AppGroupInfo appGroup) {
		this.owner = engine;
		this.appModels = pageData;
		this.groupInfo = appGroup;
		this.clearExisting = isFirstPage;
		this.requestId = requestId;
	}

	final SubjectEngine owner;

	final int requestId;

	/**
	 * True when the engine cleared its accumulated list, so the callback should replace its rows
	 * rather than append.
	 */
	final boolean clearExisting;

	final List appModels;

	final AppGroupInfo groupInfo;

	@Override
	public void call(SubjectCallback callback) {
		// Error code 0 marks success. The raw-typed list holds SimpleAppModel objects built by
		// SubjectEngine.
		callback.onSubjectAppsLoaded(requestId, 0, clearExisting, appModels, groupInfo);

	}

}
