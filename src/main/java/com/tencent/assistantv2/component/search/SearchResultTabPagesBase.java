/*
 * An abstract container that lays out a tab strip above a ViewPager of result pages. The
 * constructor runs in a fixed order: it creates the listeners, calls the onPreInit hook, and
 * inflates the layout into this view. It then calls initTabIds, builds the strip from tabIds and
 * binds the pager to the pages list. Subclasses fill pages and handle selection in onTabChanged.
 * Pause, resume, destroy and visibility changes go to each page that is an ISearchResultPageBase.
 */
package com.tencent.assistantv2.component.search;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.ViewListPagerAdapter;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistantv2.component.CategoryTabView;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchResultTabPagesBase extends RelativeLayout {

	protected ViewPager viewPager;

	private final String tag = "SearchResultTabPagesBase";

	CategoryTabView tabStrip;

	private LinearLayout tabContainer;

	private View rootView;
	/**
	 * Shared with the pager adapter and subclasses. destroyAllPages sets it to null.
	 */
	protected List<View> pages = new ArrayList<View>();

	private ViewListPagerAdapter pagerAdapter = null;

	protected int[] tabIds;

	private SearchListener tabListener;

	protected ViewPageScrollListener pageScrollListener;

	protected String pageKeyword = null;


	/**
	 * The starting strip and pager position. An onPreInit override may change it before setupViews
	 * reads it.
	 */
	protected int initialIndex = 0;
	
	/**
	 * Lets selectTab scroll the strip to the tab only on its first call.
	 */
	private boolean firstSelect = true;

	public SearchResultTabPagesBase(Context context) {
		this(context, null);
	}

	public SearchResultTabPagesBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchResultTabPagesBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The listeners must exist before initViews, because setupTabs and setupPager register
		// them. Since these calls run inside the constructor, subclass overrides of onPreInit and
		// initTabIds execute before the subclass's own field initializers.
		tabListener = new TabClickListener(this);
		pageScrollListener = new TabPageChangeListener(this);
		initViews();
	}

	private void initViews() {
		onPreInit();

		// Inflating with this as the root attaches the layout to this view and returns this view,
		// so rootView is the container itself.
		rootView = LayoutInflater.from(getContext()).inflate(2130903316, this);

		setupViews();


	}

	/**
	 * SearchResultPageBase.onPageShow removes each page's adapter listeners.
	 */
	public void pauseAllPages() {
		for(View v: pages) {
			if(v instanceof ISearchResultPageBase) {
				((ISearchResultPageBase)v).onPageShow();
			}
		}
	}

	public void resumeAllPages() {
		for(View v: pages) {
			if(v instanceof ISearchResultPageBase) {
				((ISearchResultPageBase)v).register();
			}
		}
	}

	public void destroyAllPages() {
		for(View v: pages) {
			if(v instanceof ISearchResultPageBase) {
				((ISearchResultPageBase)v).unregister();
			}
		}
		// Pages are unregistered before the list is cleared and released.
		pages.clear();
		pages = null;
	}

	@Override
	public void setVisibility(int visibility) {
		// SearchResultPageBase restarts its search for any visibility other than VISIBLE.
		super.setVisibility(visibility);
		for(View v: pages) {
			if(v instanceof ISearchResultPageBase) {
				((ISearchResultPageBase)v).onStateChanged(visibility);
			}
		}
	}

	protected void setupViews() {
		initTabIds();

		// The tab strip is built from tabIds, so initTabIds has to run first.
		setupTabs();

		setupPager();

	}

	private void setupTabs() {
		tabStrip = new CategoryTabView(getContext(), tabIds);

		tabContainer = (LinearLayout) rootView.findViewById(R.id.tabstrip_container);
		tabContainer.addView(tabStrip.getTabView());

		tabStrip.setCurrentIndex(initialIndex);
		tabStrip.setTabClickListener(tabListener);

	}

	private void setupPager() {

		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		pagerAdapter = new ViewListPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		// The pager and the strip both start at initialIndex.
		viewPager.setCurrentItem(initialIndex);
		viewPager.setOnPageChangeListener(pageScrollListener);
	}

	//------------------method for override------------------
	protected void onPreInit() {
		// hook called before the views are inflated
	}

	protected abstract void initTabIds();

	protected abstract void onTabChanged(int index);

	//---------------------method for inherit-----------------------
	protected void selectTab(int index, boolean reportSelection) {
		if(tabStrip != null) {
			tabStrip.selectTab(index, reportSelection);
			if(firstSelect) {
				tabStrip.scrollToTab(index);
			}
			firstSelect = false;
		}
	}

	/**
	 * Only changes the highlighted tab, with no scrolling.
	 */
	protected void updateTab(int index, boolean reportSelection) {
		if(tabStrip != null) {
			tabStrip.selectTab(index, reportSelection);
		}
	}

	// -------------------ST reporting methods----------------
	void reportSlotWithKeyword(String keyword, String slot, int sourceSceneSlot) {
		// Reports only when the view is hosted in a BaseActivity. The slot id is built by
		// STInfoUtils.appendSuffix from the keyword and the slot.
		if(getContext() instanceof BaseActivity) {
			STInfoV2 st = STInfoBuilder.buildSTInfo(getContext(), sourceSceneSlot);
			st.slotId = STInfoUtils.appendSuffix(keyword, slot);
			StatReporter.reportSTInfo(st);
		}
	}

	void reportSlotWithId(String keyword, int id, int sourceSceneSlot) {
		if(getContext() instanceof BaseActivity) {
			STInfoV2 st = STInfoBuilder.buildSTInfo(getContext(), sourceSceneSlot);
			st.slotId = STInfoUtils.appendIndex(keyword, id);
			StatReporter.reportSTInfo(st);
		}
	}

	/** The result tabs; NONE searches without choosing one. */
	public enum TabType {
		NONE, ALL, APP, VIDEO, EBOOK
	}
}
