/*
 * Pages through the apps of one subject, ten at a time, using the server's page context as a
 * cursor. reload clears the cursor and requests the first page; loadMore continues from the stored
 * cursor. On success the page is appended to appModels, and the cursor, timestamp and end flag are
 * updated. The page then goes with the subject's group info to a SubjectSuccessCaller. A page
 * counts as first, and the accumulated list is cleared, when the request had no cursor or the
 * server's timestamp changed.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.SubjectCallback;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetSubjectRequest;
import com.tencent.assistant.protocol.jce.GetSubjectResponse;

import java.util.ArrayList;
import java.util.List;

public class SubjectEngine extends BaseEngine<SubjectCallback> {

	/**
	 * Set from the last response's endFlag and reported by isFinished.
	 */
	private boolean finished;

	/**
	 * Opaque page context from the last response; null or empty means there is no next page to
	 * load.
	 */
	private byte[] cookie;

	/**
	 * Holds all pages received since the last first page, in arrival order.
	 */
	private List<SimpleAppModel> appModels;

	private AppListPageModel dataCache;

	/**
	 * Server timestamp of the last page. It starts at -1, so unless the server itself returns -1,
	 * the first response differs and is treated as a first page.
	 */
	private long lastTimestamp;

	/**
	 * Id of the last request sent, or -1; reload cancels it when positive.
	 */
	private int pendingRequestId = -1;

	private int subjectId = -1;

	private String subjectKey = null;

	{
		// The instance initializer runs before each constructor body, so the two-argument
		// constructor's subjectId and subjectKey overwrite these defaults.
		cookie = null;
		finished = false;
		lastTimestamp = -1l;
		pendingRequestId = -1;
		subjectId = -1;
		subjectKey = null;
		appModels = new ArrayList<SimpleAppModel>();
		dataCache = new AppListPageModel();
	}

	public int reload() {
		if (pendingRequestId > 0) {
			cancel(pendingRequestId);
		}

		// Clearing the cursor makes the request ask for the first page and makes its response
		// count as a first page.
		cookie = null;
		pendingRequestId = sendRequest();
		return pendingRequestId;
	}

	public int loadMore() {
		// Returns -1 before any page has loaded, or after the server returns an empty context.
		// Unlike reload, a request still pending is not cancelled.
		if (cookie == null || cookie.length == 0) {
			return -1;
		}

		pendingRequestId = sendRequest();
		return pendingRequestId;
	}

	private int sendRequest() {
		GetSubjectRequest request = new GetSubjectRequest();
		request.subjectId = subjectId;
		request.subjectKey = subjectKey;
		// Fixed page size of 10.
		request.pageSize = 10;
		request.pageContext = cookie;
		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int requestId, JceStruct jceRequest, JceStruct jceResponse) {
		GetSubjectRequest request = (GetSubjectRequest) jceRequest;
		GetSubjectResponse response = (GetSubjectResponse) jceResponse;
		// a changed timestamp or a request without page context starts the list anew
		boolean isFirstPage = (response.timestamp != lastTimestamp) || (request.pageContext == null || request.pageContext.length == 0);
		// Only endFlag 1 marks the end; any other value leaves more pages expected.
		finished = response.endFlag == 1;
		ArrayList<SimpleAppModel> pageData = AppModelHelper.cardsToModels(response.appCardList);
		// Updated only after isFirstPage is computed from the old value. Swapping these steps
		// would hide a timestamp change from the first-page test.
		lastTimestamp = response.timestamp;
		dataCache.setTimestamp(lastTimestamp);
		cookie = response.pageContext;
		if (isFirstPage) {
			// Example: pages A and B are loaded, then a loadMore response arrives with a new
			// timestamp. appModels is cleared and holds only the new page.
			appModels.clear();
		}
		appModels.addAll(pageData);

		AppGroupInfo appGroupInfo = new AppGroupInfo();
		if (response.appGroup != null) {
			AppGroup appGroup = response.appGroup;
			appGroupInfo.setGroupId(appGroup.groupId);
			appGroupInfo.setGroupName(appGroup.groupName);
			appGroupInfo.setDescription(appGroup.description);
			appGroupInfo.setGroupType(appGroup.groupType);
			appGroupInfo.setIconUrl(appGroup.iconUrl);
			appGroupInfo.setBannerUrl(appGroup.bannerUrl);
			if (appGroup.actionInfo != null) {
				appGroupInfo.setActionInfo(appGroup.actionInfo);
			}
		}

		// Only this page's models are passed, and clearExisting tells the callback whether to
		// replace or append. appGroupInfo stays empty when the response has no group.
		notifyDataChangedInMainThread(new SubjectSuccessCaller(this, requestId, isFirstPage,  pageData, appGroupInfo));
	}

	@Override
	protected void onRequestFailed(int requestId, int errorCode, JceStruct jceRequest, JceStruct jceResponse) {
		GetSubjectRequest request = (GetSubjectRequest) jceRequest;
		// Without a response, the first-page flag comes only from the request's cursor.
		boolean isFirstPage = (request.pageContext == null || request.pageContext.length == 0);
		notifyDataChangedInMainThread(new SubjectFailCaller(this, requestId, errorCode, isFirstPage));

	}

	public boolean isFinished() {
		return finished;
	}

	public SubjectEngine() {
		super();
	}

	public SubjectEngine(int subjectId, String subjectKey) {
		this();
		this.subjectId = subjectId;
		this.subjectKey = subjectKey;
	}

	/**
	 * Same as reload.
	 */
	public int loadData() {
		return reload();
	}
}
