/*
 * Builds one batch request for simple app details from a list of app models, sends it through the
 * base engine, and turns the outcome into callbacks posted on the main thread. A success hands
 * over the response's detail list and a failure hands over the error code. Each outcome is wrapped
 * in a caller object, and the base engine dispatches it to the registered callbacks.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppSimpleDetailCallback;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppSimpleDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class AppSimpleDetailEngine extends BaseEngine<AppSimpleDetailCallback> {
	
	/**
	 * Returns -1 without sending when the list is null or empty; otherwise returns whatever send
	 * returns for the request.
	 */
	public int requestAppDetails(List<SimpleAppModel> appList) {
		if (appList == null) {
			return -1;
		}

		GetAppSimpleDetailRequest request = new GetAppSimpleDetailRequest();
		ArrayList<AppDetailParam> appParams = new ArrayList<AppDetailParam>();
		for (SimpleAppModel item : appList) {
			AppDetailParam perApp = new AppDetailParam();
			perApp.appId = item.appId;		
			perApp.packageName = item.packageName;
			// Null or empty channel ids and recommend info are not copied, so the param keeps its
			// own default for those fields.
			if(!TextUtils.isEmpty(item.channelId)){
				perApp.channelId = item.channelId;
			}
			perApp.versionCode = item.versionCode;
			perApp.apkId = item.apkId;
			perApp.sourceScene = item.sourceScene;
			perApp.sourceSlot = item.sourceSlot;
			perApp.recommendId = item.recommendId;
			perApp.sourceType = item.sourceType;

			if(!TextUtils.isEmpty(item.recommendInfo)){
				perApp.recommendInfo = item.recommendInfo;
			}

			appParams.add(perApp);
		}

		// An empty input list leaves appParams empty, and that case ends here with -1.
		if(appParams != null && appParams.size() > 0) {
			request.appParams = appParams;
			return send(request);
		} else {
			return -1;
		}
	}
	
	@Override
	protected void onRequestSuccessed(int requestId, JceStruct request, JceStruct response) {
		List<AppSimpleDetail> details = extractDetails((GetAppSimpleDetailResponse) response);
		notifyDataChangedInMainThread(new AppSimpleDetailSuccessCaller(this, requestId, details));
	}
	
	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct request, JceStruct response) {
		notifyDataChangedInMainThread(new AppSimpleDetailFailedCaller(this, requestId, errorCode));
	}
	
	/**
	 * A null response yields a null list, and that null still reaches the success callback.
	 */
	private List<AppSimpleDetail> extractDetails(GetAppSimpleDetailResponse response) {
		if (response != null) {
			return response.details;
		}
		return null;
	}

}
