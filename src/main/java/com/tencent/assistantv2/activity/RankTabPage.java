/*
 * Hosts a second-level tab bar over a pager of rank lists, with tabs taken from the navigation
 * engine. The layout is inflated on the first onVisibleChanged. selectTab then builds a page,
 * adapter and RankPageHolder for each tab lacking a ready one, and starts a load for the chosen
 * tab on its first visit or when it needs a refresh. Helper classes in this package share
 * selectedIndex, pages, adapters and navigationView: the page-change listener and delayed tasks
 * keep the navigation bar in step, and the scroll and installed-APK callbacks act on the selected
 * page or on every adapter. Listeners are registered on visibility and removed in onPagePause and
 * onStop.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.adapter.RankFriendsListAdapter;
import com.tencent.assistant.adapter.ViewListPagerAdapter;
import com.tencent.assistant.component.RankFriendsListPage;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollMode;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.adapter.AppGroupExpandableAdapter;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.RankCustomizeListPage;
import com.tencent.assistantv2.component.RankNormalListPage;
import com.tencent.assistantv2.component.RankSecondNavigationView;
import com.tencent.assistantv2.component.TXSecondViewPager;
import com.tencent.assistantv2.component.TabSelectListener;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.manager.RankTabType;
import com.tencent.assistantv2.home.NavigationEngine;
import com.tencent.assistantv2.home.NavigationTabItem;
import com.tencent.assistantv2.home.TabContainer;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager.TIMETYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RankTabPage extends BaseFragment implements UIEventListener, TabSelectListener
{
	private final String tag = "HotTabActivity:";
	private RelativeLayout rootLayout;
	private TXSecondViewPager tabPager;
	private TabContainer tabData;
	private View tabContentView;
	private View emptyView;
	/**
	 * Package-visible: the scroll and page-change listeners and both delayed tasks drive it.
	 */
	RankSecondNavigationView navigationView;
	/**
	 * Keyed by tab title, so tabs with equal titles share one entry and the later createPage
	 * replaces it.
	 */
	private HashMap<String, RankPageHolder> pageHolders = new HashMap<>();
	/**
	 * Maps a tab index to true once that tab's first load has started; selectTab then only
	 * notifies its adapter unless a refresh is needed.
	 */
	private HashMap<Integer, Boolean> loadedTabs = new HashMap<>();
	/**
	 * -1 until selectTab reaches a ready tab; RankPageChangeListener also writes it and the other
	 * helper classes read it.
	 */
	int selectedIndex = -1;
	private int pendingIndex = -1;
	/**
	 * pages backs the pager adapter, and adapters is walked to register and unregister listeners;
	 * createPage appends to both.
	 */
	protected List<View> pages = new ArrayList<>();
	protected List<Object> adapters = new ArrayList<>();
	private ViewListPagerAdapter pagerAdapter = null;
	private boolean firstResume = true;
	/**
	 * Each listener is a single instance; createPage hands scrollListener to every page, so its
	 * scroll state carries across tabs.
	 */
	private ApkResCallback.Stub apkCallback = new InstalledApkCallback(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new RankPageChangeListener(this);
	private ListViewScrollListener scrollListener = new RankListScrollListener(this);

	public RankTabPage()
	{
		super(MainActivity.readIntentExtras());
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.currentTimeMillis();
		rootLayout = new RelativeLayout(context);
		setContentView(rootLayout);
	}

	/**
	 * Hides the tab container and fills the navigation bar from navigation tab set 1; tabData,
	 * which selectTab and onVisibleChanged index into, is set only here.
	 */
	public void initViews(View view)
	{
		tabContentView = view.findViewById(R.id.by_page_tab_container);
		emptyView = tabContentView.findViewById(R.id.empty_view);
		tabContentView.setVisibility(View.GONE);

		tabPager = (TXSecondViewPager) view.findViewById(R.id.viewpager);
		navigationView = (RankSecondNavigationView) view.findViewById(R.id.nav_view);
		navigationView.setListener(this);
		tabData = NavigationEngine.getInstance().getNavigationTab(1);

		ArrayList<String> titles = new ArrayList();
		for (NavigationTabItem tabItem : tabData.tabs)
		{
			titles.add(tabItem.title);
		}
		navigationView.setTabTitles(titles);

		// selectTab calls notifyDataSetChanged on this adapter after appending pages.
		pagerAdapter = new ViewListPagerAdapter(pages);

		tabPager.setAdapter(pagerAdapter);
		tabPager.setOnPageChangeListener(pageChangeListener);

		tabPager.setCanScroll(false);
	}

	@Override
	public void onVisibleChanged(boolean isChanged)
	{
		if (firstResume)
		{
			firstResume = false;
			// Attaches the layout to rootLayout and returns rootLayout itself.
			View content = inflater.inflate(R.layout.by_page_second_level_tab, rootLayout);
			rootLayout.requestLayout();
			rootLayout.forceLayout();
			rootLayout.invalidate();
			initViews(content);
		}

		MainActivity activity = null;
		if (context instanceof MainActivity)
		{
			activity = (MainActivity) context;
		}

		// The activity's colnum value is one-based: colnum 3 gives index 2, valid with at least
		// three tabs; without a MainActivity the index stays -1.
		int cacheIndex = -1;
		if (activity != null)
		{
			cacheIndex = activity.getUiHandler().getInt("colnum") - 1;
		}
		// Selections made on visibility pass false, so no page stat is reported for them.
		if ((cacheIndex >= 0) && (cacheIndex <= tabData.tabs.size() - 1))
		{
			selectTab(cacheIndex, false);
			// Rehighlights selectedIndex in the navigation bar 200 ms later.
			ThreadHandlers.getMainHandler().postDelayed(new RankNavigationSyncTask(this), 200L);
		}
		else if (selectedIndex == -1)
		{
			selectTab(0, false);
			navigationView.selectTab(0);
		}
		else
		{
			// Same index again, so selectTab proceeds only if the config or the tab's page asks
			// for a refresh.
			selectTab(selectedIndex, false);
		}

		// Re-subscribes the adapters that onPagePause unsubscribed.
		for (Object adapter : adapters)
		{
			if ((adapter instanceof RankNormalListAdapter))
			{
				((RankNormalListAdapter) adapter).registerUIEvents();
				((RankNormalListAdapter) adapter).notifyDataSetChanged();
			}
			else if ((adapter instanceof AppGroupExpandableAdapter))
			{
				((AppGroupExpandableAdapter) adapter).registerListeners();
				((AppGroupExpandableAdapter) adapter).notifyDataSetChanged();
			}
		}

		// Normal list pages resume and customize pages cancel their load, the counterpart of
		// onStop's pause and reset.
		Iterator<String> iterator = this.pageHolders.keySet().iterator();
		if (iterator != null)
		{
			while (iterator.hasNext())
			{
				String key = iterator.next();
				RankPageHolder holders = this.pageHolders.get(key);
				if ((holders != null) && (holders.view != null))
				{
					if ((holders.view instanceof RankNormalListPage))
					{
						((RankNormalListPage) holders.view).onResume();
					}
					if ((holders.view instanceof RankCustomizeListPage))
					{
						((RankCustomizeListPage) holders.view).cancelLoad();
					}
				}
			}
		}

		// Paired with the unregister in onPagePause. UI event 1131 is removed in onStop.
		ApkResourceManager.getInstance().registerApkResCallback(this.apkCallback);

		AstApp.getInstance().getEventDispatcher().addUIEventListener(1131, this);
		ThreadHandlers.getMainHandler().postDelayed(new RankNavigationDelayedTask(this), 200L);
	}

	@Override
	public void onPagePause()
	{
		super.onPagePause();
		// Unsubscribes every adapter, whatever tab it belongs to, not just the visible one.
		for (Object adapter : this.adapters)
		{
			if ((adapter instanceof RankNormalListAdapter))
			{
				((RankNormalListAdapter) adapter).unregisterUIEvents();
			}
			else if ((adapter instanceof AppGroupExpandableAdapter))
			{
				((AppGroupExpandableAdapter)adapter).unregisterListeners();
			}
		}

		ApkResourceManager.getInstance().unRegisterApkResCallback(this.apkCallback);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Pauses normal pages and resets customize lists for every created tab.
		Iterator iterator = this.pageHolders.keySet().iterator();
		if (iterator != null)
		{
			while (iterator.hasNext())
			{
				String key = (String)iterator.next();
				RankPageHolder holders = this.pageHolders.get(key);
				if ((holders != null) && (holders.view != null))
				{
					if ((holders.view instanceof RankNormalListPage))
					{
						((RankNormalListPage)holders.view).onPause();
					}
					if ((holders.view instanceof RankCustomizeListPage))
					{
						((RankCustomizeListPage)holders.view).resetList();
					}
				}
			}
		}

		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1131, this);
	}

	@Override
	public int getStPageId()
	{
		// 204101 is returned when no valid tab is selected; otherwise the selected page supplies
		// its own id.
		int stPageId = 204101;
		if ((this.pages != null) && (this.pages.size() > this.selectedIndex) && (this.selectedIndex >= 0))
		{
			View rankPage = this.pages.get(this.selectedIndex);
			if ((rankPage instanceof RankNormalListPage))
			{
				stPageId = ((RankNormalListPage)this.pages.get(this.selectedIndex)).getPageId();
			}
			else if ((rankPage instanceof RankCustomizeListPage))
			{
				stPageId = ((RankCustomizeListPage)this.pages.get(this.selectedIndex)).getPageId();
			}
		}
		return stPageId;
	}

	/**
	 * Has no body; loads are started from selectTab.
	 */
	@Override
	public void loadData()
	{
	}

	@Override
	public int getDefaultTab()
	{
		return 0;
	}

	@Override
	public int getTabType()
	{
		return 2;
	}

	@Override
	public void refreshData()
	{
		reportPageST();
	}

	/**
	 * User clicks pass true so the page stat is reported after switching.
	 */
	@Override
	public void onTabSelected(int clickIndex)
	{
		selectTab(clickIndex, true);
	}

	/**
	 * num must be a valid index into tabData.tabs. Work is skipped when num is already selected,
	 * unless the tab config requires a refresh or the tab's ready page reports that one is needed.
	 */
	private void selectTab(int num, boolean isTriggerSelect)
	{
		boolean hitConfig = ConfigManager.getInstance().getTabConfig().isRefreshRequired();
		boolean refresh = false;

		NavigationTabItem tabItem = tabData.tabs.get(num);
		RankPageHolder rankholder = this.pageHolders.get(tabItem.title);
		// An APPLIST page asks getNeedRefresh; any other ready page with a customAdapter counts as
		// needing a refresh when it has no data.
		if ((tabItem != null) && (rankholder != null) && (isPageReady(tabItem, rankholder)))
		{
			if (tabItem.tabType == RankTabType.APPLIST.ordinal())
			{
				if (rankholder.adapter != null)
				{
					refresh = ((RankNormalListPage)rankholder.view).getNeedRefresh();
				}
			}
			else if (rankholder.customAdapter != null) {
				refresh = ((RankCustomizeListPage)rankholder.view).hasNoData();
			}

		}

		if ((num != this.selectedIndex) || (hitConfig) || (refresh))
		{
			// Builds a holder for every tab that lacks one or is not ready, not only the selected
			// one.
			for (NavigationTabItem item : tabData.tabs)
			{
				if (!this.pageHolders.containsKey(item.title))
				{
					createPage(item);
				}
				else if (!isPageReady(item, this.pageHolders.get(item.title)))
				{
					createPage(item);
				}

			}
			pagerAdapter.notifyDataSetChanged();

			if (tabItem != null)
			{
				rankholder = this.pageHolders.get(tabItem.title);
				// Re-read, since the loop may have replaced the holder.
				if (isPageReady(tabItem, rankholder))
				{
					if (tabItem.tabType == RankTabType.APPLIST.ordinal())
					{
						if (rankholder.adapter != null)
						{
							// On a first visit or a refresh, the tab is marked loaded, its
							// cost-time measure starts and page one loads; otherwise it is just
							// redrawn. Example: tab 1 seen before with no refresh only notifies.
							if ((loadedTabs.containsKey(Integer.valueOf(num))) && (!refresh))
							{
								rankholder.adapter.notifyDataSetChanged();
							}
							else
							{
								loadedTabs.put(Integer.valueOf(num), Boolean.valueOf(true));
								StatReporter.reportCostTime(getStatId(tabItem), TIMETYPE.START, System.currentTimeMillis());
								((RankNormalListPage)rankholder.view).loadFirstPage();
							}
						}
					}
					else if ((tabItem.tabType == RankTabType.LISTGROUP.ordinal()) &&
							(rankholder.customAdapter != null))
					{
						// Same rule for grouped tabs, loading the range for the tab's subId and
						// groupId.
						if ((loadedTabs.containsKey(Integer.valueOf(num))) && (!refresh))
						{
							rankholder.customAdapter.notifyDataSetChanged();
						}
						else
						{
							loadedTabs.put(Integer.valueOf(num), Boolean.valueOf(true));
							StatReporter.reportCostTime(getStatId(tabItem), TIMETYPE.START, System.currentTimeMillis());
							((RankCustomizeListPage)rankholder.view).loadRange(tabItem.subId, (int)tabItem.groupId);
						}
					}
					// selectTab moves the pager and records the index only when isPageReady
					// passes.
					tabPager.setCurrentItem(num);
					selectedIndex = num;
				}
			}

			// The newly selected page is resumed or has its load cancelled, as onVisibleChanged
			// does for all pages.
			if ((pages.get(this.selectedIndex) instanceof RankNormalListPage))
			{
				((RankNormalListPage)pages.get(this.selectedIndex)).onResume();
			}
			else if ((pages.get(this.selectedIndex) instanceof RankCustomizeListPage))
			{
				((RankCustomizeListPage)pages.get(this.selectedIndex)).cancelLoad();
			}

			if (isTriggerSelect)
			{
				reportPageST();
			}

		}
	}

	/**
	 * Maps a tab to its stat page id. APPLIST with groupId 0 gives 204101 for subId 6 and 204102
	 * for subId 5; APPLIST with subId 99 gives 204104 for any group; LISTGROUP with subId 2 gives
	 * 204103; anything else, or null, gives -1. Example: APPLIST, groupId 3, subId 6 gives -1.
	 */
	private int getStatId(NavigationTabItem tab)
	{
		if (tab != null)
		{
			if (tab.tabType == RankTabType.APPLIST.ordinal())
			{
				if ((tab.groupId == 0L) &&
						(tab.subId == 6))
				{
					return 204101;
				}
				if ((tab.groupId == 0L) &&
						(tab.subId == 5))
				{
					return 204102;
				}
				if (tab.subId == 99)
				{
					return 204104;
				}
			}
			else
			{
				if ((tab.tabType != RankTabType.LISTGROUP.ordinal()) ||
						(tab.subId != 2)) {
					return -1;
				}
				return 204103;
			}
		}
		return -1;
	}

	// a tab is ready when its page exists together with the adapter its type needs
	private boolean isPageReady(NavigationTabItem tabItem, RankPageHolder rankholder)
	{
		// A null tab or a null holder yields true; otherwise the holder needs a view, an adapter
		// for APPLIST and a customAdapter for LISTGROUP.
		boolean result = false;
		if (tabItem != null)
		{
			if ((rankholder == null) || ((rankholder.view != null) && ((tabItem.tabType != RankTabType.APPLIST.ordinal()) || (rankholder.adapter != null)) && ((tabItem.tabType != RankTabType.LISTGROUP.ordinal()) || (rankholder.customAdapter != null))))
			{
				result = true;
			}
		}
		else
		{
			result = true;
		}

		return result;
	}

	/**
	 * Builds one tab's page and adapter, appends both to pages and adapters, and stores a holder
	 * under the tab title; types other than APPLIST and LISTGROUP create nothing.
	 */
	private void createPage(NavigationTabItem tabItem)
	{
		if (tabItem != null)
		{
			if (tabItem.tabType == RankTabType.APPLIST.ordinal())
			{
				// pageSize is narrowed to short, so values above 32767 wrap.
				AppListEngine engine = new AppListEngine(tabItem.groupId, tabItem.subId, (short) tabItem.pageSize);
				RankNormalListPage page;
				// Friends-rank tabs (subId 99) get the friends page and adapter subclasses; all
				// others get the normal ones.
				if (isFriendsRank(tabItem))
				{
					page = new RankFriendsListPage(context, ScrollMode.PULL_FROM_END, engine);
				}
				else
				{
					page = new RankNormalListPage(context, ScrollMode.PULL_FROM_END, engine);
				}
				page.setBaseFragment(this);
				page.onResume();
				pages.add(page);

				RankNormalListAdapter adapter;
				if (isFriendsRank(tabItem))
				{
					adapter = new RankFriendsListAdapter(context, page, engine.getPageModel());
				}
				else
				{
					adapter = new RankNormalListAdapter(context, page, engine.getPageModel());
				}
				// The adapter's scene is the tab's stat id, which is -1 for unmapped tabs.
				adapter.setScene(getStatId(tabItem), -100L);
				adapter.setListType(RankNormalListAdapter.ListType.LISTTYPEGAMESORT);
				adapter.setInfoType(ListItemInfoView.InfoType.DOWNTIMES_SIZE.ordinal());
				adapter.setEnableFlag(hasFlag(tabItem.sourceCode));
				page.setAdapter(adapter, scrollListener);
				// Subscribed at creation; onPagePause unsubscribes everything in adapters.
				adapter.registerUIEvents();
				adapters.add(adapter);

				RankPageHolder holder = new RankPageHolder(this, page, adapter, null);
				pageHolders.put(tabItem.title, holder);

			}
			else if (tabItem.tabType == RankTabType.LISTGROUP.ordinal())
			{
				// The engine is told whether this is the default group: subId 2 with groupId 0.
				GroupAppsEngine engine = new GroupAppsEngine(isDefaultGroup(tabItem.subId, tabItem.groupId));
				RankCustomizeListPage page = new RankCustomizeListPage(context, engine, tabItem.subId, (int)tabItem.groupId);
				page.setFilter(this);
				page.cancelLoad();
				pages.add(page);

				AppGroupExpandableAdapter adapter = new AppGroupExpandableAdapter(context, page, 2001);
				// Grouped pages always report page id 204103, whatever their subId.
				adapter.setPageInfo(204103, -100L);
				page.setAdapter(adapter, scrollListener);
				adapter.registerListeners();
				adapters.add(adapter);

				RankPageHolder holder = new RankPageHolder(this, page, null, adapter);
				pageHolders.put(tabItem.title, holder);
			}
		}
	}

	private boolean isDefaultGroup(int subId, long groupId)
	{
		return isDefaultGroupId(subId, groupId);
	}

	private boolean isDefaultGroupId(int subId, long groupId)
	{
		return (subId == 2) && (groupId == 0L);
	}

	/**
	 * Tests the lowest bit: sourceCode 3 gives true, 2 gives false.
	 */
	private boolean hasFlag(byte flags) {
		return (flags & 1) == 1;
	}

	/**
	 * Only event 1131 is acted on, and onPageRefresh has an empty body, so handling it changes
	 * nothing.
	 */
	@Override
	public void handleUIEvent(Message msg)
	{
		switch (msg.what)
		{
			case 1131:
				onPageRefresh();
				break;
			default:
				break;
		}
	}

	private void onPageRefresh()
	{
	}

	/**
	 * subId 99 also selects stat id 204104 in getStatId.
	 */
	private boolean isFriendsRank(NavigationTabItem tab)
	{
		return (tab != null) && (tab.subId == 99);
	}

}
