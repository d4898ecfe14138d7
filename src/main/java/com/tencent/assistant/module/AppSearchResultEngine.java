/*
 * Runs paged app searches against the server and turns each response into result items for the
 * search screen. search, searchNow and retrySearch cancel any pending request and send a
 * SearchRequest built from the shared keyword, paging context bytes and context id.
 * onRequestSuccessed accepts only the latest request for the current keyword, stores the returned
 * context for the next page, parses the cards and posts the results to the UI thread. Each card is
 * decoded by its type ordinal into an app item or a smart card model, and cards whose app, video
 * or book lists come up short are dropped. Failures are reported through SearchFailCaller together
 * with whether the failed request was a first page.
 */
package com.tencent.assistant.module;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardAppLimitModel;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardVideoAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardEbookModel;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendAppModel;
import com.tencent.assistant.model.smartcard.SmartCardVideoListModel;
import com.tencent.assistant.module.callback.SearchCallback;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.CommonCardInSearch;
import com.tencent.assistant.protocol.jce.EBookCard;
import com.tencent.assistant.protocol.jce.EBookInfo;
import com.tencent.assistant.protocol.jce.HitTagInSearch;
import com.tencent.assistant.protocol.jce.HitTopicInSearch;
import com.tencent.assistant.protocol.jce.SearchCard;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
import com.tencent.assistant.protocol.jce.VideoCard;
import com.tencent.assistant.protocol.jce.VideoInfo;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistantv2.home.EBookModelConverter;
import com.tencent.assistantv2.home.VideoModelConverter;

import java.util.ArrayList;
import java.util.List;

public class AppSearchResultEngine extends BaseEngine<SearchCallback> {

	/**
	 * Kinds of search result card; a card's type is the ordinal, so the order must not change.
	 */
	public enum DataType {
		APP_MODEL, HIT_TAG, TOPIC, VIDEOCARD, FENGYUNCARD, VIDEO, VIDEO_RELATE_CARD, EBOOK, EBOOK_RELATE_CARD, YUYI_TAG_CARD
	}

	/**
	 * Results asked for per page, sent with every request.
	 */
	private static int PAGE_SIZE = 10;

	/**
	 * Paging context returned by the server. An empty array asks for the first page, and it is
	 * reset for each new search.
	 */
	private byte[] searchContext = null;
	private String keyword = null;
	/**
	 * Used only in buildResult's cache key; if it is never set, the prefix becomes the text
	 * "null".
	 */
	public String cacheKeyPrefix = null;

	/**
	 * Id of the last request sent; only a response with this id is used, and 0 means nothing has
	 * been sent yet.
	 */
	private int requestId = 0;

	/**
	 * Set from the latest successful response; failure callbacks pass on whatever value it holds.
	 */
	boolean endFlag = false;
	/**
	 * Server context id, sent back with each request and put into the result model.
	 */
	long contextId = 0;

	private int searchType = 0;
	private int searchScene = 0;

	private AppListPageModel resultHolder = new AppListPageModel();
	ArrayList<SearchResultItem> resultCards = new ArrayList<SearchResultItem>();

	public void setScene(int scene) {
		this.searchScene = scene;
	}

	public AppSearchResultEngine() {
		super();
		// Starting with an empty context makes the first request a first page.
		searchContext = new byte[0];
	}

	/**
	 * 当keyword与之前搜索过的词不同的时候才发搜索请求
	 */
	public int search(String keyword, int searchType) {
		// Searching the same word twice in a row returns -1 the second time and sends nothing.
		if (keyword == null || keyword.length() <= 0 || keyword.equals(this.keyword)) {
			return -1;
		}

		this.keyword = keyword;
		this.searchType = searchType;
		// The request still in flight is cancelled so its late response cannot replace the new
		// results; the id check in onRequestSuccessed would drop it as well.
		if (requestId > 0) {
			cancel(requestId);
		}
		// Clearing the context makes the server return page one for the new keyword.
		searchContext = new byte[0];
		requestId = sendSearchRequest();

		return requestId;
	}

	/**
	 * Like search, but without the keyword checks, so even the current keyword starts a new
	 * first-page search.
	 */
	public int searchNow(String keyword, int searchType) {
		this.keyword = keyword;
		this.searchType = searchType;
		if (requestId > 0) {
			cancel(requestId);
		}
		searchContext = new byte[0];
		requestId = sendSearchRequest();

		return requestId;
	}

	/**
	 * Resends for the stored keyword with the stored context. After a failure this repeats the
	 * failed page; after a success it asks for the page after the last one received.
	 */
	public int retrySearch() {
		if (keyword == null || keyword.length() <= 0) {
			return -1;
		}

		if (requestId > 0) {
			cancel(requestId);
		}
		requestId = sendSearchRequest();

		return requestId;
	}

	/**
	 * Keeps the pending request only while the given keyword matches the stored one; empty or
	 * different text cancels it. Nothing happens if no request has been sent.
	 */
	public void cancelIfChanged(String keyword) {
		if (requestId <= 0) {
			return;
		}

		if (TextUtils.isEmpty(keyword) || !keyword.equals(this.keyword)) {
			this.cancel(requestId);
		}
	}

	/**
	 * Reads the engine's current state, so keyword, searchType and searchContext must be set
	 * before calling; returns the id that send assigns.
	 */
	private int sendSearchRequest() {
		SearchRequest searchRequest = new SearchRequest();
		searchRequest.keyword = this.keyword;
		searchRequest.contextData = this.searchContext;
		searchRequest.pageSize = PAGE_SIZE;
		searchRequest.searchType = searchType;
		searchRequest.contextId = contextId;
		searchRequest.scene = searchScene;
		return send(searchRequest);
	}

	/**
	 * Reuses the single resultHolder, so each call overwrites the previous model. The page offset
	 * is always 0, and prefix "home" with keyword "music" gives the cache key "home|music".
	 */
	public AppListPageModel buildResult() {
		resultHolder.setItems(resultCards);
		resultHolder.setPageOffset(0l);
		resultHolder.setCacheKey(cacheKeyPrefix + "|" + keyword);
		resultHolder.setContextId(contextId);
		return resultHolder;
	}

	@Override
	protected void onRequestSuccessed(int rspId, JceStruct request, JceStruct response) {
		// Drops any response but the latest, for example a reply to request 5 arriving after
		// request 6 was sent.
		if (response == null || requestId != rspId) {
			return;
		}

		SearchRequest req = (SearchRequest) request;
		String keyword = req.keyword;
		// the keyword may have been cleared while the request was running
		if (this.keyword == null || !this.keyword.equals(keyword)) {
			return;
		}

		SearchResponse resp = (SearchResponse) response;

		// Saved before parsing so that a later retrySearch continues from this page.
		searchContext = resp.contextData;
		contextId = resp.contextId;
		resultHolder.setContextId(contextId);
		// Decided from the request, not the response: a request sent with an empty context was a
		// first page, and the flag is passed on as isFirstPage.
		boolean isEmpty = req.contextData == null || req.contextData.length == 0;

		List<SearchResultItem> items = parseCards(resp);
		// The runnable gets its own copy of the parsed list.
		ArrayList<SearchResultItem> preCacheItems = new ArrayList<SearchResultItem>(items);
		// Only the value 1 marks the last page.
		endFlag = resp.endFlag == 1 ? true : false;

		int totalCount = resp.totalCount;
		String userKeyword = resp.userKeyword;

		// Results reach listeners on the UI thread through SearchResultRunnable, which carries the
		// items, page flags, raw response and counts.
		runOnUiThread(new SearchResultRunnable(this, isEmpty, preCacheItems, rspId, resp, endFlag, userKeyword, totalCount));
	}

	@Override
	protected void onRequestFailed(int rspId, int errorCode, JceStruct request, JceStruct response) {
		SearchRequest req = (SearchRequest) request;
		boolean isEmpty = req.contextData == null || req.contextData.length == 0;
		notifyDataChangedInMainThread(new SearchFailCaller(this, rspId, errorCode, isEmpty));
	}

	/**
	 * After this, any response still in flight fails the keyword check in onRequestSuccessed, and
	 * search accepts any non-empty keyword again, even the previous one.
	 */
	public void clearKeyword() {
		this.keyword = null;
	}

	/**
	 * 解析出app卡片跟非app卡片，他们的标题和描述
	 */
	private List<SearchResultItem> parseCards(SearchResponse resp) {
		// Each server card gives at most one item. Cards that fail to decode and cards with short
		// lists are skipped with continue, so ret can be shorter than resp.cards.
		List<SearchResultItem> ret = new ArrayList<SearchResultItem>();

		if (resp == null || resp.cards == null || resp.cards.size() == 0) {
			return ret;
		}

		for (int i = 0; i < resp.cards.size(); i++) {

			SearchCard card = resp.cards.get(i);
			SearchResultItem item = new SearchResultItem();
			{
				item.title = card.title;
			}

			// Plain app cards get status 1; smart card summaries get 2, single videos 3 and single
			// books 4.
			if (card.type == DataType.APP_MODEL.ordinal()) {
				CardItem cardItem = (CardItem) JceSerializer.parseJceStruct(card.data, CardItem.class);
				if (cardItem == null) {
					continue;
				}
				item.appModel = AppModelHelper.cardToModel(cardItem);
				AppModelHelper.applyLocalApkInfo(item.appModel);
				item.status = 1;
			} else if (card.type == DataType.HIT_TAG.ordinal()) {
				HitTagInSearch tagCard = (HitTagInSearch) JceSerializer.parseJceStruct(card.data, HitTagInSearch.class);
				if (tagCard == null) {
					continue;
				}

				SmartCardAppListModel model = new SmartCardAppListModel();
				model.cardTitle = tagCard.title;
				// Apps whose installed copy already matches both versions are removed first, so
				// the card survives only if at least count other apps remain. For example, 5 apps
				// with 2 up to date and count 4 leave 3, and the card is skipped.
				model.appModels = filterInstalledApps(AppModelHelper.cardsToModels(tagCard.apps));
				model.maxCount = tagCard.count;
				if (model.appModels == null || model.appModels.size() == 0 || model.appModels.size() < tagCard.count) {
					continue;
				}
				model.cardType = 2002;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.TOPIC.ordinal()) {
				HitTopicInSearch topicCard = (HitTopicInSearch) JceSerializer.parseJceStruct(card.data, HitTopicInSearch.class);
				if (topicCard == null) {
					continue;
				}
				SmartCardOpModel model = new SmartCardOpModel();
				// Topic cards have no list and no length check; a missing summary leaves cardDesc
				// unset.
				model.cardLink = topicCard.link;
				if (topicCard.summary != null) {
					model.cardDesc = topicCard.summary.text;
				}
				model.title = topicCard.title;
				model.cardType = 2001;
				model.cardSubType = topicCard.type;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.VIDEOCARD.ordinal()) {
				CommonCardInSearch videoCard = (CommonCardInSearch) JceSerializer.parseJceStruct(card.data, CommonCardInSearch.class);
				if (videoCard == null) {
					continue;
				}
				SmartCardVideoAppListModel model = new SmartCardVideoAppListModel();
				model.cardTitle = videoCard.title;
				model.apps = AppModelHelper.cardsToModels(videoCard.apps);
				model.count = videoCard.count;
				// Video app lists are not filtered by install state; the card is dropped only when
				// the server sent fewer apps than count.
				if (model.apps == null || model.apps.size() == 0 || model.apps.size() < videoCard.count) {
					continue;
				}
				model.cardType = 2003;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.FENGYUNCARD.ordinal()) {
				CommonCardInSearch fengyunCard = (CommonCardInSearch) JceSerializer.parseJceStruct(card.data, CommonCardInSearch.class);
				if (fengyunCard == null) {
					continue;
				}
				SmartCardRecommendAppModel model = new SmartCardRecommendAppModel();
				model.cardTitle = fengyunCard.title;
				// The sorted filter keeps every app and moves up-to-date installed ones to the
				// end, so this check fails only when the server sent fewer apps than count.
				model.apps = filterInstalledAppsSorted(AppModelHelper.cardsToModels(fengyunCard.apps));
				model.maxCount = fengyunCard.count;
				model.cardLink = fengyunCard.link;
				model.cardDesc = fengyunCard.desc;
				if (model.apps == null || model.apps.size() == 0 || model.apps.size() < fengyunCard.count) {
					continue;
				}
				model.cardType = 2004;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.VIDEO.ordinal()) {
				VideoInfo video = (VideoInfo) JceSerializer.parseJceStruct(card.data, VideoInfo.class);
				if (video == null) {
					continue;
				}
				item.videoModel = VideoModelConverter.convert(video);
				item.status = 3;
			} else if (card.type == DataType.VIDEO.ordinal()) {
				VideoInfo video = (VideoInfo) JceSerializer.parseJceStruct(card.data, VideoInfo.class);
				if (video == null) {
					continue;
				}
				item.videoModel = VideoModelConverter.convert(video);
				item.status = 3;
			} else if (card.type == DataType.VIDEO_RELATE_CARD.ordinal()) {
				VideoCard videoCard = (VideoCard) JceSerializer.parseJceStruct(card.data, VideoCard.class);
				if (videoCard == null) {
					continue;
				}
				SmartCardVideoListModel model = new SmartCardVideoListModel();
				model.cardTitle = videoCard.title;
				model.videos = VideoModelConverter.convertList(videoCard.videos);
				model.count = videoCard.count;
				// count here is read from the model, which already holds videoCard.count, so the
				// rule is the same as for the other cards.
				if (model.videos == null || model.videos.size() <= 0 || model.videos.size() < model.count) {
					continue;
				}
				model.cardType = 2005;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.EBOOK.ordinal()) {
				EBookInfo eBookInfo = (EBookInfo) JceSerializer.parseJceStruct(card.data, EBookInfo.class);
				if (eBookInfo == null) {
					continue;
				}
				item.ebookModel = EBookModelConverter.convert(eBookInfo);
				item.status = 4;
			} else if (card.type == DataType.EBOOK.ordinal()) {
				EBookInfo eBookInfo = (EBookInfo) JceSerializer.parseJceStruct(card.data, EBookInfo.class);
				if (eBookInfo == null) {
					continue;
				}
				item.ebookModel = EBookModelConverter.convert(eBookInfo);
				item.status = 4;
			} else if (card.type == DataType.EBOOK_RELATE_CARD.ordinal()) {
				EBookCard eBookCard = (EBookCard) JceSerializer.parseJceStruct(card.data, EBookCard.class);
				if (eBookCard == null) {
					continue;
				}
				SmartCardEbookModel model = new SmartCardEbookModel();
				model.cardTitle = eBookCard.title;
				model.ebooks = EBookModelConverter.convertList(eBookCard.books);
				model.ebookCount = eBookCard.count;
				if (model.ebooks == null || model.ebooks.size() <= 0 || model.ebooks.size() < model.ebookCount) {
					continue;
				}
				model.cardType = 2006;
				item.appSummary = model;
				item.status = 2;
			} else if (card.type == DataType.YUYI_TAG_CARD.ordinal()) {
				CommonCardInSearch yuyiTagCard = (CommonCardInSearch) JceSerializer.parseJceStruct(card.data, CommonCardInSearch.class);
				if (yuyiTagCard == null) {
					continue;
				}
				SmartCardAppLimitModel model = new SmartCardAppLimitModel();
				model.cardTitle = yuyiTagCard.title;
				model.apps = filterInstalledAppsSorted(AppModelHelper.cardsToModels(yuyiTagCard.apps));
				// getAppIds reports only the first limit apps, and after the sorted filter these
				// are the apps not yet up to date, listed first.
				model.limit = yuyiTagCard.count;
				model.cardLink = yuyiTagCard.link;
				model.cardDesc = yuyiTagCard.desc;
				if (model.apps == null || model.apps.size() == 0 || model.apps.size() < yuyiTagCard.count) {
					continue;
				}
				model.cardType = 2007;
				item.appSummary = model;
				item.status = 2;
			}

			if(item != null){
				ret.add(item);
			}

		}
		return ret;
	}

	/**
	 * Returns a new list without the apps whose installed copy matches both versionCode and
	 * grayVersionCode; null entries and apps that are not installed are kept. Null or empty input
	 * returns null, and the callers skip the card in that case.
	 */
	private ArrayList<SimpleAppModel> filterInstalledApps(List<SimpleAppModel> apps) {
		if (apps == null || apps.size() == 0) {
			return null;
		}

		List<SimpleAppModel> deleteItems = new ArrayList<SimpleAppModel>();
		ArrayList<SimpleAppModel> filteredItems = new ArrayList<SimpleAppModel>(apps);
		for (SimpleAppModel item : apps) {
			if (item == null) {
				continue;
			}
			LocalApkInfo info = ApkResourceManager.getInstance().getInstalledApkInfo(item.packageName);
			// With no install info there is nothing to compare, so the app stays.
			if (info == null) {
				continue;
			}

			if (info.mVersionCode == item.versionCode && info.mGrayVersionCode == item.grayVersionCode) {
				deleteItems.add(item);
			}
		}

		filteredItems.removeAll(deleteItems);
		return filteredItems;

	}

	/**
	 * Uses the same test as filterInstalledApps, but moves matching apps to the end instead of
	 * dropping them, keeping their order. For example, [A, B, C] with B up to date becomes [A, C,
	 * B].
	 */
	private ArrayList<SimpleAppModel> filterInstalledAppsSorted(List<SimpleAppModel> apps) {
		if (apps == null || apps.size() == 0) {
			return null;
		}

		List<SimpleAppModel> deleteItems = new ArrayList<SimpleAppModel>();
		ArrayList<SimpleAppModel> filteredItems = new ArrayList<SimpleAppModel>(apps);
		for (SimpleAppModel item : apps) {
			if (item == null) {
				continue;
			}
			LocalApkInfo info = ApkResourceManager.getInstance().getInstalledApkInfo(item.packageName);
			if (info == null) {
				continue;
			}

			if (info.mVersionCode == item.versionCode && info.mGrayVersionCode == item.grayVersionCode) {
				deleteItems.add(item);
			}
		}

		filteredItems.removeAll(deleteItems);
		filteredItems.addAll(deleteItems);
		return filteredItems;

	}

	/**
	 * Same as buildResult, so each call rebuilds the shared holder.
	 */
	public AppListPageModel getResultData() {
		return buildResult();
	}
}
