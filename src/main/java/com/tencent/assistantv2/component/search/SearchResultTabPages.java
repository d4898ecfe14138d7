/*
 * Manages the search result tabs. It lazily adds an app page and a video page to the shared pages
 * list, and maps between tab indexes, TabType values and statistics ids. It runs searches on the
 * chosen tab's page with the stored keyword and source id. Tab clicks arrive through onTabChanged,
 * while loadTab starts a fresh search with a selected app. ALL searches run on the app page, and
 * switchTab ignores EBOOK while ebookPage is null.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.activity.SearchActivity;

import java.util.ArrayList;

public class SearchResultTabPages extends SearchResultTabPagesBase {
	private final String tag = "SearchResultTabPages";
	private SearchResultAllPage allPage = null;
	private SearchResultAppPage appPage = null;
	private SearchResultVideoPage videoPage = null;
	private SearchResultEbookPage ebookPage = null;
	/**
	 * The tab starts at APP. keyword stays null until loadTab, setTabState or setLastKeyword sets
	 * it.
	 */
	private TabType currentTab = TabType.APP;
	private int sourceId = 2007;
	private String keyword;


	public SearchResultTabPages(Context context) {
		this(context, null);
	}

	public SearchResultTabPages(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchResultTabPages(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each create method adds its page only when its field is null, so repeated calls leave the
	 * pages list as it is. The pager adapter is notified on every call.
	 */
	public void initViews() {
		createAppPage();
		createVideoPage();
		viewPager.getAdapter().notifyDataSetChanged();
	}

	private void createAppPage() {
		if (appPage == null) {
			appPage = new SearchResultAppPage(this.getContext());
			// destroyAllPages in the base class sets pages to null, so it is recreated here.
			if (this.pages == null) {
				this.pages = new ArrayList<View>();
			}
			this.pages.add(appPage);
		}
	}

	private void createVideoPage() {
		if (videoPage == null) {
			videoPage = new SearchResultVideoPage(this.getContext());
			if (this.pages == null) {
				this.pages = new ArrayList<View>();
			}
			this.pages.add(videoPage);
		}
	}


	@Override
	protected void initTabIds() {
		// Two ids give the strip two tabs, matching the two pages initViews creates.
		tabIds = new int[]{
				2131362053,
				2131362054,
		};

	}

	@Override
	protected void onTabChanged(int index) {
		switchTab(index);
	}

	private void switchTab(int index) {
		// The comparison uses currentTab before the switch below changes it. Example: from APP
		// (2007012) to index 1 (2007013) the ids differ, so the hosting SearchActivity runs its
		// default search first.
		if(setupTabs() != getStatIdForTab(index) && this.getContext() instanceof SearchActivity) {
			((SearchActivity)this.getContext()).searchDefault();
		}
		
		initViews();

		switch (index) {
		// -1 is the ALL tab: it highlights strip position 0 and searches the app page, as APP
		// does.
		case -1:
			updateTab(0, false);
			currentTab = TabType.ALL;
			appPage.search(keyword, sourceId);
			break;
		case 0:
			updateTab(0, false);
			currentTab = TabType.APP;
			appPage.search(keyword, sourceId);
			break;
		case 1:
			updateTab(1, false);
			currentTab = TabType.VIDEO;
			videoPage.search(keyword, sourceId);
			break;
		case 3:
			if (ebookPage != null) {
				updateTab(3, false);
				currentTab = TabType.EBOOK;
				ebookPage.search(keyword, sourceId);
			}
			break;
		default:

			break;
		}

	}

	/**
	 * Maps 0-based positions (0 ALL, 1 APP, 2 VIDEO, 3 EBOOK) to switchTab's indexes (-1, 0, 1,
	 * 3).
	 */
	public void selectTabByIndex(int index) {
		switch (index) {
		case 0:
			switchTab(-1);
			break;
		case 1:
			switchTab(0);
			break;
		case 2:
			switchTab(1);
			break;
		case 3:
			switchTab(3);
			break;
		default:
			break;
		}

	}

	public void searchInCurrentTab(String keyword, int sourceId,
			SimpleAppModel selectedApp) {
		loadTab(this.getCurrentTab(), keyword, sourceId, selectedApp);
	}

	/**
	 * Every page's search is restarted through setupPager before the new tab, keyword and source
	 * are stored. selectTab, unlike updateTab, scrolls the strip on its first use.
	 */
	public void loadTab(TabType tab, String keyword, int sourceId,
			SimpleAppModel selectedApp) {
		initViews();
		setupPager();
		this.currentTab = tab;
		this.keyword = keyword;
		this.sourceId = sourceId;

		switch (this.currentTab) {
		case ALL:
			selectTab(0, false);
			appPage.searchWithApp(this.keyword, this.sourceId, selectedApp);
			break;
		case APP:
			selectTab(0, false);
			appPage.searchWithApp(this.keyword, this.sourceId, selectedApp);
			break;

		case VIDEO:
			selectTab(1, false);
			videoPage.searchWithApp(this.keyword, this.sourceId, selectedApp);
			break;
	
		case EBOOK:
			selectTab(3, false);
			ebookPage.searchWithApp(this.keyword, this.sourceId, selectedApp);
			break;

		default:
			break;
		}
	}

	/**
	 * currentTab is set first, so switchTab compares a tab's stat id with itself and never asks
	 * for a default search here. NONE maps to index -1 and becomes ALL.
	 */
	public void setTabState(TabType tab, String keyword, int sourceId) {
		this.currentTab = tab;
		this.keyword = keyword;
		this.sourceId = sourceId;
		switchTab(this.getCurrentTabIndex());
	}

	public void searchTab(String keyword, int sourceId) {
		this.setTabState(currentTab, keyword, sourceId);
	}

	/**
	 * Every page receives the keyword, not only the current one. this.keyword is left unchanged;
	 * setLastKeyword updates it.
	 */
	public void setKeyword(String keyword) {
		if(this.pages != null) {
			for(View v: this.pages) {
				if(v instanceof ISearchResultPageBase) {
					((ISearchResultPageBase)v).requestSearch(keyword);
				}
			}
		}
	}

	public void refreshPagesWith(String searchSTSlot) {
		if(this.pages != null) {
			for(View v: this.pages) {
				if(v instanceof ISearchResultPageBase) {
					((ISearchResultPageBase)v).setSearchSource(searchSTSlot);
				}
			}
		}
	}

	public TabType getCurrentTab() {
		return currentTab;
	}
	

	/**
	 * Builds no views. It only returns the stat id for currentTab, and NONE falls back to the ALL
	 * id 2007011.
	 */
	public int setupTabs() {
		int statId = 2007011;
		switch (currentTab) {
		case ALL:
			statId = 2007011;
			break;
		case APP:
			statId = 2007012;			
			break;

		case VIDEO:
			statId = 2007013;			
			break;
	
		case EBOOK:
			statId = 2007014;			
			break;

		default:
			break;
		}
		return statId;
	}
	
	/**
	 * Gives the same ids keyed by switchTab's indexes; unknown indexes give 2007011.
	 */
	public int getStatIdForTab(int index) {
		int statId = 2007011;
		switch (index) {
		case -1:
			statId = 2007011;
			break;
		case 0:
			statId = 2007012;			
			break;

		case 1:
			statId = 2007013;			
			break;
	
		case 3:
			statId = 2007014;			
			break;

		default:
			break;
		}
		return statId;
	}

	/**
	 * Restarts each page's search. It is distinct from the base class's private pager setup of the
	 * same name, which only the base constructor reaches.
	 */
	public void setupPager() {
		if(this.pages != null) {
			for(View v: this.pages) {
				if(v instanceof ISearchResultPageBase) {
					((ISearchResultPageBase)v).restartSearch();
				}
			}
		}

	}

	public void clearAllPageSearches() {
		if(this.pages != null) {
			for(View v: this.pages) {
				if(v instanceof ISearchResultPageBase) {
					((ISearchResultPageBase)v).clearSearch();
				}
			}
		}
	}

	/**
	 * Inverse of switchTab's index scheme; NONE gives -1, like ALL.
	 */
	public int getCurrentTabIndex() {
		int index = -1;
		switch (currentTab) {
		case ALL:
			index = -1;
			break;
		case APP:
			index = 0;
			break;
		case VIDEO:
			index = 1;
			break;
	
		case EBOOK:
			index = 3;
			break;

		default:
			break;
		}
		return index;
	}

	/**
	 * Takes selectTabByIndex's 0-based positions, not switchTab's indexes. It only sets the field
	 * and starts no search.
	 */
	public void setCurrentTab(int index) {
		switch (index) {
		case 0:
			currentTab = TabType.ALL;
			break;
		case 1:
			currentTab = TabType.APP;
			break;
		case 2:
			currentTab = TabType.VIDEO;
			break;

		case 3:
			currentTab = TabType.EBOOK;
			break;

		default:
			break;
		}

	}


	/** The scene the pages search under (2007 unless a search set another). */
	public int getSourceScene() {
		return this.sourceId;
	}

	/** Keeps the keyword the pages last searched, for the next tab switch. */
	public void setLastKeyword(String keyword) {
		this.keyword = keyword;
	}

	/** Forgets the last keyword and scene before a new search is typed. */
	public void reset() {
		this.keyword = null;
		this.sourceId = 2007;
	}
}
