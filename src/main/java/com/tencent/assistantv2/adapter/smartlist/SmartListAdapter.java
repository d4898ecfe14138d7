/*
 * Feeds a ListView with result rows, an optional banner row at position 0 and server-driven smart
 * cards. It chooses a layout per row and builds a stat record for each ordinary row. Data arrives
 * through setData or setDataWithDelay, which replace or append items and then refresh the list;
 * getCount, getItemViewType and getView map list positions to data indexes, shifting by one when
 * the banner is on. App-wide UI events reach handleUIEvent and either redraw rows or drop cards,
 * while onResume and onPause register and release those listeners along with the share bars, the
 * one-more-app callback and the banner. Subclasses supply the list type and stat prefix, and may
 * replace the stat building and exposure rules.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.smartcard.ISmartcard;
import com.tencent.assistant.component.smartcard.SmartcardFactory;
import com.tencent.assistant.component.smartcard.SmartcardListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.OneMoreAppEngine;
import com.tencent.assistant.module.callback.AppFetchCallback;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.share.ShareBarController;
import com.tencent.assistant.share.ShareManager;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.MainActivity;
import com.tencent.assistantv2.component.QuickBannerView;
import com.tencent.assistantv2.component.SoftwareBannerView;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.model.SimpleEbookModel;
import com.tencent.assistantv2.model.SimpleVideoModel;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表Adapter类
 */
public abstract class SmartListAdapter extends BaseAdapter implements UIEventListener
{
	/**
	 * The inner ListView; it stays null when the view passed in is none of the three accepted list
	 * types.
	 */
	private ListView listView; 
	private IViewInvalidater viewInvalidater;
	private boolean showTitle = false; //标题区域是否可见
	private boolean showDivider = false; //底部默认没有分割线
	private boolean hasBanner = false; //默认不显示幻灯片
	private List<BannerItem> banners=new ArrayList<BannerItem>();//存放幻灯片数据
	private List<ColorCardItem> colorCards = new ArrayList<ColorCardItem> ();
	/**
	 * Package-private; SmartcardEventListener reads and removes closed cards from it directly.
	 */
	List<SearchResultItem> items= new ArrayList<SearchResultItem>();//存放列表中的组件数据
	private int bannerStyle=1;//幻灯片显示的样式
	private Context context;
	/**
	 * Passed to card params and item configs, and compared with the record's scene when
	 * requiresSceneMatch is on.
	 */
	private int scene = 2000; //所属场景
	/**
	 * -100 means no category was set; buildStInfo adds a category content id only for other
	 * values.
	 */
	private long categoryId = -100; //频道ID
	private long categorySubId = 0; //频道子分类ID
	private AppListPageModel requestInfo = new AppListPageModel();
	/**
	 * Counts clearing loads and is handed to every smart card that is created or reset.
	 */
	private int refreshCount = 0; //刷新次数
	private boolean hasLoaded = false; //是否已拉過一次數據
	private AstApp app;
	
	/**
	 * Maps a card id to the view type given to it; an id seen for the first time takes the next
	 * number from nextViewType.
	 */
	private SparseArray<Integer> viewTypeMap = new SparseArray<Integer>(30); //key type element is from cards， value is view type
	/**
	 * Static, so one counter is shared by every adapter in the process; card view types start
	 * right after the SmartItemType ordinals.
	 */
	private static int nextViewType = SmartItemType.values().length;
	private QuickBannerView bannerView; //幻灯片组件
	private List<ShareBarController> shareBars;
	
	/**
	 * Set by refreshAppItem; getView marks content as changed only for the row holding
	 * updatedItem.
	 */
	private boolean contentChanged = false;
	private SearchResultItem updatedItem = null;
	
	private ExposureManager exReporter = null;
	
	private String pageTag = null;
	
	private SmartcardListener smartcardListener = new SmartcardEventListener(this);
	
	private AppFetchCallback eventCallback;
	
	/**
	 * Unwraps the refresh and get-more containers to reach their inner ListView, then subscribes
	 * to UI events 1009, 1016, 1113, 1114, 1081 and 1085, so the adapter receives them from
	 * construction on, before any onResume.
	 */
	public SmartListAdapter(Context context, View listView, AppListPageModel requestInfo){
		super();
		app = AstApp.self();
		this.context = context;
		this.requestInfo = requestInfo;
		if(listView != null && listView instanceof TXRefreshGetMoreListView)
		{
			this.listView = ((TXRefreshGetMoreListView)listView).getListView();

		}
		else if(listView != null && listView instanceof TXGetMoreListView)
		{
			this.listView = ((TXGetMoreListView)listView).getListView();
		}
		else if(listView instanceof ListView)
		{
			this.listView = (ListView)listView;
		}
		app.getEventDispatcher().addUIEventListener(
				1009, this);
		app.getEventDispatcher().addUIEventListener(1016, this);
		app.getEventDispatcher().addUIEventListener(1113, this);
		app.getEventDispatcher().addUIEventListener(1114, this);
		app.getEventDispatcher().addUIEventListener(1081, this);
		app.getEventDispatcher().addUIEventListener(1085, this);
		
		shareBars = new ArrayList<ShareBarController>();
		exReporter = new ExposureManager();
	}
	
	/**
	 * 立即刷新数据，无延迟 
	 * @param isClearOld 是否清除数据，
	 * @param newItems 新列表数据
	 * @param newBanners 新幻灯片数据
	 */
	public void setData(boolean isClearOld, List<SearchResultItem> newItems, List<BannerItem> newBanners,
			List<ColorCardItem> newColorCards)
	{
		setDataWithDelay(isClearOld, newItems, newBanners, newColorCards, 0);
	}
	
	/**
	 * 刷新数据
	 * @param isClearOld 是否清除数据
	 * @param newItems 新列表数据
	 * @param newBanners 新幻灯片数据
	 * @param delay 传给幻灯片组件的延迟时间
	 */
	public void setDataWithDelay(boolean isClearOld, List<SearchResultItem> newItems, List<BannerItem> newBanners,
			List<ColorCardItem> newColorCards, long delay)
	{
		
		// A null item list leaves everything untouched, even when isClearOld is true, so the old
		// rows stay shown.
		if(newItems == null)
			return;
		// Clearing replaces the banners and color cards as well; appending adds items only and
		// leaves the banner data as it was.
		if (isClearOld) 
		{
			items.clear();
			banners.clear();
			colorCards.clear();
			
			if (newBanners != null || newColorCards != null)
			{
				if (newBanners != null) {
					banners.addAll(newBanners);
				}
				
				if (newColorCards != null) {
					colorCards.addAll(newColorCards);
				}
				
				// The banner view exists only after getView has built the banner row; until then
				// the new banner data waits in the lists and is applied when the view is created.
				if(bannerView != null) {
					
					bannerView.setData(delay, banners,colorCards);
				}
			}
			
			// End-of-load timing is reported for the app, game and discover pages; the search page
			// reports none.
			if (this.getListType() == SmartListType.AppPage) {
				StatReporter.reportCostTime(200501,CostTimeSTManager.TIMETYPE.END,System.currentTimeMillis());
			}
			else if(this.getListType() == SmartListType.GamePage) {
				StatReporter.reportCostTime(2001,CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
			}
			else if(this.getListType() == SmartListType.DiscoverPage) {
				StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.END,
						System.currentTimeMillis());
			}
			// Counted only for clearing loads, so appending more items keeps the same count.
			refreshCount++;
		}
		items.addAll(newItems);
		
		// Set even when newItems is empty.
		hasLoaded = true;
		notifyDataSetChanged();
	}
	
	/**
	 * 设置频道，供会上报数据统计使用
	 * @param scene 所属场景
	 * @param categoryId 频道ID 大分类
	 */
	public void setCategory(int scene, long categoryId)
	{
		this.scene = scene;
		this.categoryId = categoryId;
	}
	
	/**
	 * 设置频道，供会上报数据统计使用
	 * @param scene 所属场景
	 * @param categoryId 频道ID 大分类
	 * @param categorySubId 频道子分类ID
	 */
	public void setCategoryWithSubId(int scene, long categoryId, long categorySubId)
	{
		this.scene = scene;
		this.categoryId = categoryId;
		this.categorySubId = categorySubId;
	}
	
	/**
	 * 清除所有数据，后续刷新只能重头刷新
	 */
	public void clearData()
	{
		// hasLoaded and refreshCount keep their values, so isDataLoaded still returns true after a
		// clear.
		items.clear();
		banners.clear();
		colorCards.clear();
		// Each visible row's holder is collapsed once its data is gone.
		if (listView != null) {
			for (int i = 0; i < listView.getChildCount(); i++) {
				View toClear = listView.getChildAt(i);
				if (toClear != null && toClear.getTag() instanceof SmartListItemHolder) {
					SmartListItemHolder holder = (SmartListItemHolder)toClear.getTag();
					holder.expandViews.state = 0;
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 设置view invalidater对象
	 * @param invalidater 刷新器
	 */
	public void setViewInvalidater(IViewInvalidater invalidater)
	{
		viewInvalidater = invalidater;
	}
	
	/**
	 * 刷新某条app组件
	 * @param updateModel app数据model
	 */
	public void refreshAppItem(SimpleAppModel updateModel)
	{
		// Only the first item whose app has the same package name is changed: its picture list is
		// dropped, and it becomes the single updatedItem, replacing any earlier one.
		if (items == null || updateModel == null || TextUtils.isEmpty(updateModel.packageName)) {
			return;
		}
		for (SearchResultItem item : items) {
			if (item == null || item.getAppModel() == null)
				continue;
			if (updateModel.packageName.equals(item.getAppModel().packageName)) {
				item.getAppModel().pictureList = null;
				contentChanged = true;
				updatedItem = item;
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void setPageTag(String tag)
	{
		this.pageTag = tag;
	}
	
	public String getPageTag()
	{
		return this.pageTag; 
	}
	
	public long getRequestId()
	{
		// -1 when no request info is set.
		return requestInfo == null ? -1 : requestInfo.getRequestId();
	}
	
	public void setRequestInfo(AppListPageModel info)
	{
		requestInfo = info;
	}
	
	public Context getContext()
	{
		return context;
	}
	
	public int getDataCount()
	{
		return items != null ? items.size() : 0;
	}
	
	@Override
	public int getCount()
	{
		// One extra row for the banner: 5 items with the banner on give a count of 6.
		int count = items != null ? items.size() :0;
		if(hasBanner)
			count++;
		return count;
	}
	
	public boolean hasData()
	{
		return items != null && items.size() > 0;
	}
	
	/**
	 * 是否已加载过数据
	 * @return true 为已加载过，false为无加载
	 */
	public boolean isDataLoaded()
	{
		return hasLoaded;
	}
	
	@Override
	public Object getItem(int position)
	{
		int dataPosition = toDataPosition(position);
		
		// With the banner on, position 0 maps to -1 and yields null instead of an item.
		return items != null && dataPosition >= 0 ? items.get(dataPosition) : null;
	}
		
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * 取消广播事件注册
	 */
	public void unregisterListeners()
	{
		// Drops events 1009, 1016 and 1038, unhooks the one-more-app callback, releases the share
		// manager, unregisters every share bar and pauses a software banner; the card events are
		// removed separately in unregisterCardEvents.
		app.getEventDispatcher().removeUIEventListener(
				1009, this);
		app.getEventDispatcher().removeUIEventListener(1016, this);
		app.getEventDispatcher().removeUIEventListener(1038, this);
		OneMoreAppEngine.getInstance().unregister(eventCallback);
		ShareManager.getInstance().release();
		for (ShareBarController controller : shareBars) {
			controller.unregister();
		}
		
		if(bannerView != null && bannerView instanceof SoftwareBannerView)
			((SoftwareBannerView) bannerView).onPause();
		
	}
	
	/**
	 * 注册广播事件
	 */
	public void registerListeners()
	{
		// Adds events 1009, 1016, 1038, 1114, 1113 and 1085, re-registers the share bars and the
		// one-more-app callback, and resumes a software banner.
		app.getEventDispatcher().addUIEventListener(
				1009, this);
		app.getEventDispatcher().addUIEventListener(1016, this);
		app.getEventDispatcher().addUIEventListener(1038, this);
        app.getEventDispatcher().addUIEventListener(1114, this);
        app.getEventDispatcher().addUIEventListener(1113, this);

        app.getEventDispatcher().addUIEventListener(1085, this);
		
		for (ShareBarController controller : shareBars) {
			controller.register();
		}
		
		OneMoreAppEngine.getInstance().register(eventCallback);
		
		if(bannerView != null && bannerView instanceof SoftwareBannerView)
			((SoftwareBannerView) bannerView).onResume();
	}
	
	/**
	 * unregister listeners which used to call cards
	 */	
	public void unregisterCardEvents()
	 {
		 // Removes the events that drop cards from the list: 1113, 1114, 1081 and 1085.
		 app.getEventDispatcher().removeUIEventListener(1113, this);
		 app.getEventDispatcher().removeUIEventListener(1114, this);
		 
		 app.getEventDispatcher().removeUIEventListener(1081, this);
		 app.getEventDispatcher().removeUIEventListener(1114, this);
		 app.getEventDispatcher().removeUIEventListener(1113, this);
		 app.getEventDispatcher().removeUIEventListener(1085, this);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int dataPosition = toDataPosition(position);
		SearchResultItem item = null;
		if(items != null && dataPosition >= 0 && dataPosition < items.size())
			item = items.get(dataPosition);
		View view = null;
		
		int viewType = getItemViewType(position);
		
		// A card row reuses convertView only when it is already a smart card; a recycled card is
		// reset with new data instead of rebuilt.
		if(viewType >= SmartItemType.values().length && item != null) //卡片
		{
			SmartCardBaseModel cardModel = item.getAppSummary();
			SmartListCardParams params =new SmartListCardParams().setScene(scene).setPageTag(pageTag).setSearchId(getRequestId()).setPosition(position);
			if (convertView != null && convertView instanceof ISmartcard)
				view = SmartcardFactory.getInstance().resetSmartcard((ISmartcard)convertView, context, 
						cardModel, this.smartcardListener, refreshCount,params, viewInvalidater);
			else
				view = SmartcardFactory.getInstance().createSmartcard(context, 
					cardModel, this.smartcardListener, refreshCount,params, viewInvalidater);
		}
		else if(SmartItemType.BANNER.ordinal() == viewType)
		{
			// The banner view is built once and kept for the adapter's life: the app and game
			// pages get a SoftwareBannerView, which onResume and onPause also drive, and other
			// pages get a QuickBannerView keyed by the list type's ordinal.
			if(this.bannerView == null)
			{
				if(getListType()==SmartListType.AppPage)
				{
					this.bannerView=new SoftwareBannerView(context, null, SmartListType.AppPage.ordinal());
				}
				else if(getListType() == SmartListType.GamePage){
					this.bannerView=new SoftwareBannerView(context, null, SmartListType.GamePage.ordinal());
				}
				else{
					bannerView = new QuickBannerView(context, null, getListType().ordinal());
				}
				this.bannerView.setData(bannerStyle,banners,colorCards);
			}
			view = bannerView;
		}
		else
		{
			SmartListConfig config = new SmartListConfig();
			config.setRequestInfo(requestInfo).setScene(scene).setShowTitle(showTitle).setShowDivider(showDivider).setCategoryId(categoryId).setListView(listView);
			// Marks the row as changed only when it holds the same object that refreshAppItem
			// updated.
			if (contentChanged && updatedItem != null && updatedItem == item && updatedItem.appModel != null) {
				config.setContentChanged(true);
			}
			
			AppDownloadState model = AppModelHelper.buildDownloadModel(item.getAppModel());
			
			// 上报结构化st
			STInfoV2 stInfoV2 = buildStInfo(position, item, 100, model);
			
			// 需要曝光检查时，仅在当前页面上报
			boolean isExposureReport = shouldReportExposure();
			SmartListType type = this.getListType();
			boolean shouldContinue = true;
			// With exposure checking on, a row is reported only when the context is MainActivity
			// and this list belongs to its current tab; otherwise the record is still attached but
			// no exposure is sent.
			if (isExposureReport)
			{
				if (!(context instanceof MainActivity && ((MainActivity)context).isSmartListOfCurrentTab(type)))
				{
					shouldContinue = false;
				}	
			}
			
			boolean requiresScenceMatch = requiresSceneMatch();
			if (requiresScenceMatch) 
			{
				// A null record also stops the report.
				if(null == stInfoV2 || stInfoV2.scene != scene)
				{
					shouldContinue = false;
				}
			}

			
			if(shouldContinue)
			{
				// Under scene matching, the record's scene equals the adapter's scene here.
				config.setScene(stInfoV2.scene);
				
				// 曝光上报
				if (exReporter != null) {
						exReporter.exposure(stInfoV2);
				}

			}
			
			// The record and the exposure manager are set on every row, whether or not it was
			// reported.
			config.setStInfo(stInfoV2);
			config.setDownloadState(model);
			config.setExposureManager(exReporter);
			
			config.setListType(getListType());
			view = SmartItemViewFactory.createView(context, config, convertView, SmartItemType.values()[viewType], position, item,viewInvalidater);

		}
		
		return view;
	}
	
	/**
	 * 获取ListView对应的行数
	 * @param viewPosition listView的position值
	 * @return 数据的index
	 */
	private int toDataPosition(int viewPosition) {
		// Banner on: view position 3 is data index 2; banner off: the two are equal.
		return hasBanner ? viewPosition - 1 : viewPosition; 
	}
	
	@Override
	public int getViewTypeCount() {
		// Leaves room for 30 card view types; any card ids beyond these share the last type.
		return SmartItemType.values().length + 30; //NOTE: 留30个长度取值取决于viewTypeMap细节
	}
	
	@Override
	public int getItemViewType(int position)
	{
		int viewType = -1;
		// Position 0 is the banner only when hasBanner is set; otherwise it is data row 0.
		if(position == 0 && hasBanner) {
			viewType = SmartItemType.BANNER.ordinal();
		}
		else {
			final SearchResultItem item = items.get(toDataPosition(position));
			// Status 2 marks a smart card row; a card with a summary gets one view type per card
			// id, handed out once and remembered in viewTypeMap.
			if (item.status == 2 && item.appSummary != null) {
				Integer cardViewType = viewTypeMap.get(item.appSummary.getCardId());
				if (cardViewType == null) {
					cardViewType = nextViewType++;
					// Clamps to the last legal type because ListView rejects view types at or
					// above getViewTypeCount: with N SmartItemType values, ids get N to N+29, and
					// every later new card id in any adapter gets N+29, so those cards share
					// recycled views.
					if (cardViewType >= getViewTypeCount()) {
						if (Global.isDev()) {
							XLog.d("SmartListAdaper", "current view type (" + cardViewType
									+ ")>= max view type(" + getViewTypeCount() + ")!!!");
						}
						cardViewType = getViewTypeCount() - 1;
					}
					viewTypeMap.put(item.appSummary.getCardId(), cardViewType);
				}
				if(Global.isDev())
				{
					XLog.d("itemview", "data type:" + item.appSummary.getCardId() + ",position:" + position
							+ ",data:" + item.appSummary + ",view type:" + cardViewType);
				}
				viewType = cardViewType;
			} else {
				// When the network is limited, every item except type 5 renders as NORMAL or
				// NORMAL_NO_REASON, depending on hasReason. The competitive, video and ebook
				// layouts are chosen only when the network is not limited.
				if(isNetworkLimited() && item.status != 5)
					viewType = !item.hasReason() ? SmartItemType.NORMAL_NO_REASON.ordinal()
						: SmartItemType.NORMAL.ordinal();
				else if (item.status == 1)
				{
					SimpleAppModel model = item.getAppModel();
					if (model != null) {
						if (SimpleAppModel.CARD_TYPE.NORMAL == model.cardType)
						{
							viewType = !item.hasReason() ? SmartItemType.NORMAL_NO_REASON.ordinal()
									: SmartItemType.NORMAL.ordinal();
						}
						else if (SimpleAppModel.CARD_TYPE.QUALITY == model.cardType)
						{
							viewType = SmartItemType.COMPETITIVE.ordinal();
						}
						else
						{
							viewType = SmartItemType.NORMAL.ordinal();
						}
					}
					else {
						viewType = SmartItemType.NORMAL.ordinal();
					}
				}
				else if (item.status == 3)
				{
					SimpleVideoModel model = item.getVideoModel();
					if (model != null) {
						if (model.cardType == SimpleVideoModel.CARD_TYPE.NORMAL)
							viewType = SmartItemType.VIDEO_NORMAL.ordinal();
						else if (model.cardType == SimpleVideoModel.CARD_TYPE.RICH)
							viewType = SmartItemType.VIDEO_RICH.ordinal();
						else
							viewType = SmartItemType.VIDEO_NORMAL.ordinal();
					}
					else {
						viewType = SmartItemType.VIDEO_NORMAL.ordinal();
					}
				}
				else if (item.status == 4)
				{
					SimpleEbookModel model = item.getEbookModel();
					if (model != null) {
						if (model.cardType == SimpleEbookModel.CARD_TYPE.NORMAL)
							viewType = SmartItemType.EBOOK_NORMAL.ordinal();
						else if (model.cardType == SimpleEbookModel.CARD_TYPE.RICH)
							viewType = SmartItemType.EBOOK_RICH.ordinal();
						else
							viewType = SmartItemType.EBOOK_NORMAL.ordinal();
					}
					else {
						viewType = SmartItemType.EBOOK_NORMAL.ordinal();
					}
				}
				else if (item.status == 5) 
				{
					viewType = SmartItemType.NORMAL_LIST.ordinal();
				}
				else {
					viewType = SmartItemType.NORMAL.ordinal();
				}
				
			}
		}

		
		return viewType;
	}
	
	private boolean isNetworkLimited()
	{
		// The network counts as limited off wifi while images are set to show on wifi only. With
		// that setting off, it never counts as limited.
		return !NetworkUtils.isWifi()
				&& SettingsManager.getInstance().isShowThumbnail();
	}

	@Override
	public void handleUIEvent(Message msg) {
		// Events 1009, 1016 and 1038 only redraw rows and post the refresh; the card events change
		// items and refresh without posting.
		switch(msg.what)
		{
		case 1009:
			DownloadInfo downloadInfo = msg.obj instanceof DownloadInfo
					? (DownloadInfo) msg.obj : null;
			// A download event redraws the list once, on the first app whose download ticket
			// equals the event's ticket; events without a DownloadInfo or a ticket are ignored.
			if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.ticket)) {
				List<SimpleAppModel> models = getAppModels();
				for (SimpleAppModel appModel : models) {
					if (appModel == null) {
						continue;
					}
					String packageName = appModel.getDownloadTicket();
					if (!TextUtils.isEmpty(packageName) && packageName.equals(downloadInfo.ticket)) {
						postNotifyChanged();
						break;
					}
				}
			}
			
			break;
		case 1016:
			// Updates the install state of every app row before redrawing.
			AppModelHelper.updateInstallState(getAppModels());
			postNotifyChanged();
			break;
		case 1038:
			postNotifyChanged();
			break;
		case 1081:
		// Login events drop recommend cards that belong to another user.
		case 1085:
	        removeCardsForLoginUser();
	        break;
		case 1113:
			// 1113 removes cards of type 2 with sub type 0; 1114 removes those of types 3 and 4
			// with sub type 0.
			removeCardsByKey(2, 0);
			break;
	    case 1114:
	        removeCardsByKey(3, 0);
	        removeCardsByKey(4, 0);
	        break;
		default:
			break;
		}
	}
	
	/**
	 * Collects the app model of each status 1 row; a row whose model is null adds a null entry,
	 * which the download loop skips.
	 */
	private List<SimpleAppModel> getAppModels() {
		List<SimpleAppModel> result = new ArrayList<SimpleAppModel>();
		for (SearchResultItem item : items) {
			if (item != null && item.status == 1) {
				result.add(item.getAppModel());
			}
		}
		return result;
	}
	
	private void postNotifyChanged() {
		// Posts to the main handler because adapter refreshes must run on the UI thread, while
		// events may arrive on other threads; the refresh runs after the current message
		// completes.
		ThreadHandlers.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 是否显示幻灯片数据
	 * @param hasBanner true 为显示，false为不显示
	 */
	public void setHasBanner(boolean hasBanner)
	{
		this.hasBanner = hasBanner;
	}

	private void removeCardsByKey(int removeType, int key) {

		List<SearchResultItem> removeFList = new ArrayList<SearchResultItem>();

		// Matching items are collected first and removed after the loop, because removing from
		// items inside the for-each would throw ConcurrentModificationException.
		for (SearchResultItem item : items) {
			if(item.status != 2){
				continue;
			}
			SmartCardBaseModel sm = item.getAppSummary();
			if (null == sm) {
				continue;
			}
				
			if(sm.cardType == removeType && sm.cardSubType == key){	
				removeFList.add(item);
				
				// Each removed card is reported with action id 202900 plus its card type and extra
				// data of the form sub type, two bars, type, bar, 1; a type 3 card with sub type 0
				// gives 202903 and 0||3|1.
				String extraData = sm.cardSubType + "||" + sm.cardType+"|1"; //删除卡片
		        STInfoV2 st = new STInfoV2((sm.cardType + 202900), "-1", scene, "-1", 100);
				st.extraData = extraData;
		        StatReporter.reportSTInfo(st);
			}
		}

		// The list is refreshed only when something was removed.
		if (removeFList != null && removeFList.size() > 0) {
			items.removeAll(removeFList);
			notifyDataSetChanged();
			

		}

	}
	
	private void removeCardsForLoginUser() {
	    List<SearchResultItem> removeFList = new ArrayList<SearchResultItem>();
        // Without a mobile Q login nothing is removed, so cards of every user stay.
        if(LoginProxy.getInstance().isMobileQLogin())
        {
            long userId = LoginProxy.getInstance().getMobileQUin();
            for (SearchResultItem item : items) {
                if(item.status != 2){
                    continue;
                }
                
                SmartCardBaseModel sm = item.getAppSummary();
                if (null == sm) {
                    continue;
                }
                
                if(isOtherUserCard(sm, userId))
                {
                    removeFList.add(item);
                    
                    String extraData = sm.cardSubType + "||" + sm.cardType+"|1"; //删除卡片
                    STInfoV2 st = new STInfoV2((sm.cardType + 202900), "-1", scene, "-1", 100);
                    st.extraData = extraData;
                    StatReporter.reportSTInfo(st);
                }
            }
            if (removeFList != null && removeFList.size() > 0) {
                items.removeAll(removeFList);
                notifyDataSetChanged();
            }
        }
    }
	
	/**
	 * True only for a type 7 SmartCardRecommendModel whose uin differs from the logged-in user;
	 * cards of other types never count.
	 */
	private boolean isOtherUserCard(SmartCardBaseModel model, long loginUserId)
	{	
	    //推荐卡片所属用户与当前登录用户不同
	    if(model instanceof SmartCardRecommendModel
	       && model.cardType == 7 
	           && ((SmartCardRecommendModel)model).uin != loginUserId)
	    {
	        return true;
	    }
	    
		return false;
	}

	/**
	 * Selects the cost-time report, the banner class and the tab check used for exposure.
	 */
	protected abstract SmartListType getListType();
	/**
	 * Prefix of the default stat key; the position lets a subclass vary it per row.
	 */
	protected abstract String  getPagePrefix(int position);
	
    private String buildStatKey(int position)
    {
    	String prefix = this.getPagePrefix(position);
    	// The key ends in a bar plus the last digit of the position; for example, position 23 ends
    	// in |3.
    	return prefix+"_"+StringUtils.formatThreeDigits(position)+"|"+position%10;
    }
	
	/*
	 * 子类可覆盖
	 */
	public STInfoV2 buildStInfo(int position, SearchResultItem data, int searchId,
			AppDownloadState downloadState) {
		// A null item passes a null app model to the builder.
		SimpleAppModel app = data != null ? data.getAppModel() : null;
		
		STInfoV2 st = STInfoBuilder.buildSTInfo(context, app, buildStatKey(position), 
				searchId, null,downloadState);
		
		// Adds the category content id only after setCategory has set a category, joined as
		// categoryId_categorySubId; for example, 12 and 0 give 12_0.
		if (st != null && categoryId != -100)
		{
			st.updateContentId(STCommonInfo.ContentIdType.CATEGORY, categoryId + "_" + categorySubId);
		}
		return st;

	}
	
	/**
	 * By default, exposure is reported only for the current tab; subclasses may turn this off.
	 */
	public boolean shouldReportExposure()
	{
		return true; 
	}
	
	/**
	 * By default there is no scene check; subclasses may turn it on.
	 */
	public boolean requiresSceneMatch()
	{
		return false; 
	}
	

	/** The names the tab pages use: resume and pause follow the list's event registration. */
	public void onResume()
	{
		registerListeners();
	}

	public void onPause()
	{
		unregisterListeners();
	}

	/**
	 * Another name for setViewInvalidater; the invalidater is passed to every card and item view.
	 */
	public void setScrollListener(IViewInvalidater invalidater)
	{
		setViewInvalidater(invalidater);
	}

	/** Tab pages (software, game) show the banner row above their list. */
	public void setPageMode(boolean pageMode)
	{
		setHasBanner(pageMode);
	}

	/**
	 * Game lists use the same banner switch as page mode.
	 */
	public void setGameListMode(boolean gameListMode)
	{
		setPageMode(gameListMode);
	}

	/** The screens a smart list is shown on; banner views take the ordinal. */
	public enum SmartListType {
		AppPage, GamePage, DiscoverPage, SearchPage
	}
}
