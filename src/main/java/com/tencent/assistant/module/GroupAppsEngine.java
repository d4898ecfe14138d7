/*
 * Loads pages of app groups for a groupId and subGroupId. A page comes from the
 * AppSingletonManager store when its revision matches union data 3, otherwise five are requested
 * from the server. contextData is the page cursor shared by the cache lookup, the request and the
 * reply: it is emptied for the first page and then replaced by each cached or received page's
 * cursor. Results go out through notifyGroupApps or the empty and fail callers. onRefresh reloads
 * the first page when the version moves.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.QuickEntranceNotify;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.protocol.jce.GetGroupAppsRequest;
import com.tencent.assistant.protocol.jce.GetGroupAppsResponse;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GroupAppsEngine extends BaseEngine<AppGroupCallback> implements
		QuickEntranceListener {

	private static int pageSize = 5;

	private byte[] contextData;

	private int requestSeq = -1;

	/**
	 * -1 until a cached page or a reply sets it. Compared with union data 3 to decide whether data
	 * is current.
	 */
	private long version = -1;

	/**
	 * 0 means no group is chosen. sendGroupRequest then sends nothing and returns -1.
	 */
	private int groupId = 0;

	private int subGroupId = 0;

	/**
	 * When true, loadFromCache always misses, so every refresh goes to the server. Successful
	 * replies are still written to the store.
	 */
	private boolean skipCache = false;

	public GroupAppsEngine() {
		contextData = new byte[0];

		NotifyPromptEngine.getInstance().addListener(this);
	}

	public GroupAppsEngine(boolean skipCache) {
		this.skipCache = skipCache;

		contextData = new byte[0];

		NotifyPromptEngine.getInstance().addListener(this);
	}

	/**
	 * contextData becomes null, not empty, so refreshNextPage returns -1 until a first-page
	 * refresh. With requestSeq at -1, the success reply of any request in flight is ignored and is
	 * not cancelled later.
	 */
	public void clearState() {

		// 清空状态
		contextData = null;
		requestSeq = -1;
		version = -1;
	}
	
	public void clearContext(){
		
		contextData = new byte[0];
	}

	/**
	 * Always uses subgroup 0.
	 */
	public int refreshFirstPage(int groupId) {
		return refreshGroupData(groupId, 0);
	}

	public long getVersion() {
		return version;
	}

	/**
	 * Returns -1 when served from cache or when groupId is 0, otherwise the request seq. The cache
	 * lookup runs after clearContext, so it always uses the first page's context.
	 */
	public int refreshGroupData(int groupId, int subGroupId) {
		XLog.d("million", "GetGroupAppsEngine refreshData(is first page)...");
		this.groupId = groupId;
		this.subGroupId = subGroupId;

		// 从memory中加载数据
		clearContext();
		if (loadFromCache(true))
			return -1;

		// Only a network request cancels the one in flight. A cache hit above returns first and
		// leaves it running, and its reply is still accepted because requestSeq is unchanged.
		if (requestSeq != -1) {
			cancel(requestSeq);
		}

		// The request must carry an empty cursor so that onRequestSuccessed treats its reply as a
		// first page.
		clearContext();

		requestSeq = sendGroupRequest();

		return requestSeq;
	}

	public int refreshNextPage() {

		XLog.d("million", "GetGroupAppsEngine refreshNextPageData...");

		// No cursor means no known next page: nothing was loaded yet, the last page returned a
		// null or empty cursor, or clearState ran.
		if (contextData == null || contextData.length == 0) {
			return -1;
		}

		// The lookup is keyed by the current cursor, which is the cursor the wanted page was
		// requested with.
		if (loadFromCache(false))
			return -1;

		XLog.d("million", "refreshNextPageData... contextData = " + contextData);

		// A previous request is not cancelled here. Overwriting requestSeq makes its success reply
		// ignored.
		requestSeq = sendGroupRequest();

		return requestSeq;
	}

	private boolean loadFromCache(boolean isFirstPage) {

		// 不使用缓存时直接返回
		if (skipCache)
			return false;

		GetGroupAppsResponse ret = AppSingletonManager.getInstance()
				.getGroupApps(getCacheKey(), contextData);

		// The do-while(false) lets each failed check break out to the miss return.
		do {

			// A stored page with no groups counts as a miss.
			if (ret == null || ret.getGroupList() == null || ret.getGroupList().size() <= 0)
				break;

			// Set before the version check, so a rejected stale page still leaves its revision in
			// version.
			version = ret.revision;

			long unionVersion = SettingsManager.getInstance().getUnionData(
					(byte) 3);

			// Example: stored revision 7 and union data 8 gives a miss, and the caller falls
			// through to the network.
			if (version != unionVersion)
				break;

			boolean hasMoreData = false;

			if (ret.hasNext == 1)
				hasMoreData = true;

			// On a hit the cursor advances to the stored page's own cursor, so the next
			// refreshNextPage looks up or requests the page after it.
			contextData = ret.contextData;
			ArrayList<Long> contentIds = ret.getIdList();

			if (ret.getGroupList() != null) {
				// A seq of -1 marks a page served from the store rather than from a request.
				notifyGroupApps(-1, isFirstPage, hasMoreData, contentIds, ret.getGroupList());
			}
			return true;
		} while (false);
		return false;
	}

	private int sendGroupRequest() {

		if (groupId == 0)
			return -1;

		GetGroupAppsRequest request = new GetGroupAppsRequest();
		request.groupId = groupId;
		request.pageSize = pageSize;
		request.contextData = contextData;
		request.subGroupId = subGroupId;

		XLog.d("million", "GetGroupAppsEngine sendRequest groupId="
				+ request.subGroupId);

		return send(request);
	}

	@Override
	protected void onRequestSuccessed(int seqId, JceStruct request,
			JceStruct response) {
		// Replies for anything but the latest request are dropped without notifying anyone.
		if (requestSeq == seqId) {
			GetGroupAppsResponse ngsResponse = (GetGroupAppsResponse) response;
			GetGroupAppsRequest ngsRequest = (GetGroupAppsRequest) request;

			// The cursor advances before anything else, even when the reply turns out to be empty.
			contextData = ngsResponse.contextData;

			XLog.d("million", "onRequestSuccessed... contextData = "
					+ contextData);

			XLog.d("million", "onRequestSuccessed... revision = "
					+ ngsResponse.revision + " mVersion = " + version);

			// Compared before version is overwritten below. A changed revision also forces
			// isFirstPage, so listeners restart the list. Example: page one gave version 4 and
			// page two returns revision 5, so isFirstPage is true despite a non-empty request
			// cursor. The first reply after construction sees version -1.
			boolean isFirstPage = ngsResponse.revision != version
					|| ngsRequest.contextData == null || ngsRequest.contextData.length == 0;

			XLog.d("million", "onRequestSuccessed... isFirst = " + isFirstPage);

			version = ngsResponse.revision;

			boolean hasNextPage = false;

			if (ngsResponse.hasNext == 1) {
				hasNextPage = true;
			}

			List<AppGroup> groupList = ngsResponse.getGroupList();
			ArrayList<Long> idList = ngsResponse.getIdList();
			if (groupList == null || groupList.size() == 0) {
				notifyDataChangedInMainThread(new GroupAppsEmptyCaller(this, seqId, isFirstPage, idList, hasNextPage));
			} else {
				notifyGroupApps(seqId, isFirstPage, hasNextPage, idList, groupList);

				// Stored under the request's cursor, the same key loadFromCache uses when
				// contextData equals that cursor.
				AppSingletonManager.getInstance().saveGroupApps(
						getCacheKey(), ngsRequest.contextData, ngsResponse);
			}
		}
	}

	private void notifyGroupApps(int seqId, boolean isFirstPage,
			boolean hasNextPage, ArrayList<Long> idList,
			List<AppGroup> groupList) {
		// LinkedHashMap keeps the groups in the order the reply lists them.
		LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>> groupMap = new LinkedHashMap<AppGroupInfo, ArrayList<SimpleAppModel>>();
		for (AppGroup group : groupList) {
			AppGroupInfo groupInfo = new AppGroupInfo();
			groupInfo.setGroupId(group.groupId);
			groupInfo.setGroupName(group.groupName);
			groupInfo.setGroupDesc(group.groupDesc);
			groupInfo.setGroupType(group.groupType);
			groupInfo.setIconUrl(group.iconUrl);
			groupInfo.setSortIndex(group.sortIndex);
			// action is copied only when present, otherwise AppGroupInfo keeps its own default.
			if (group.action != null) {
				groupInfo.setAction(group.action);
			}
			ArrayList<SimpleAppModel> groupAppList = AppModelHelper
					.cardsToModels(group.apps);

			groupMap.put(groupInfo, groupAppList);
		}
		notifyDataChangedInMainThread(new GroupAppsSuccessCaller(this, seqId, isFirstPage, groupMap, idList, hasNextPage));
	}

	@Override
	protected void onRequestFailed(int seqId, int errorCode,
			JceStruct request, JceStruct response) {
		// Failures are reported for any seqId, including superseded requests, unlike successes.
		GetGroupAppsRequest ngsRequest = (GetGroupAppsRequest) request;
		boolean isFirstPage = ngsRequest.contextData == null
				|| ngsRequest.contextData.length == 0;
		notifyDataChangedInMainThread(new GroupAppsFailCaller(this, seqId, errorCode, isFirstPage));
	}

	@Override
	public void onQuickEntranceChanged(
			ArrayList<QuickEntranceNotify> quickEntranceNotifyList) {
	}

	@Override
	public void onRefresh() {

		// 是否需要重新刷新数据
		long unionVersion = SettingsManager.getInstance().getUnionData(
				(byte) 3);

		// Reloads the first page of the current group and subgroup. With groupId 0 this can only
		// hit the store: it sends nothing and sets requestSeq to -1, after cancelling any request
		// in flight.
		if (version != unionVersion) {
			this.refreshGroupData(groupId, subGroupId);
		}
	}

	private String getCacheKey() {
		// Example: group 12 and subgroup 3 give "12_3". The cursor is passed to the store
		// separately.
		return groupId + "_" + subGroupId;
	}

	// The names the customised rank list and the group list use for the requests above.
	public int loadPage(int groupId, int subGroupId) {
		return refreshGroupData(groupId, subGroupId);
	}

	/**
	 * Loads the next page, not the first.
	 */
	public int refresh() {
		return refreshNextPage();
	}

	public long getCurrentId() {
		// Returns the data revision, which is -1 before any load or after clearState, as
		// getRefreshTime does.
		return getVersion();
	}

	public int requestGroups(int groupId) {
		return refreshFirstPage(groupId);
	}

	public int loadData(int groupId) {
		return refreshFirstPage(groupId);
	}

	public int loadGroupData(int groupId) {
		return refreshFirstPage(groupId);
	}

	public long getRefreshTime() {
		return getVersion();
	}
}
