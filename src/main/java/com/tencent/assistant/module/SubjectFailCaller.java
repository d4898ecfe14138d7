/*
 * Reports a failed subject page load to a SubjectCallback, with no data, through the same
 * onSubjectAppsLoaded method that success uses.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.callback.CallbackHelper;
import com.tencent.assistant.module.callback.SubjectCallback;

class SubjectFailCaller implements CallbackHelper.Caller<SubjectCallback> {

	SubjectFailCaller(SubjectEngine engine, int requestId, int errorCode, boolean clearExisting) {
		this.requestId = requestId;
		this.errorCode = errorCode;
		this.owner = engine;
		this.clearExisting = clearExisting;
	}

	final SubjectEngine owner;

	final int requestId;

	final int errorCode;

	final boolean clearExisting;

	@Override
	public void call(SubjectCallback callback) {
		// Apps and group are null. clearExisting tells the callback whether the failed request was
		// for a first page.
		callback.onSubjectAppsLoaded(requestId, errorCode, clearExisting, null, null);

	}

}
