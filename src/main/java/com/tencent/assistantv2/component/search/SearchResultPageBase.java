/*
 * A result page view that switches among a loading indicator, an error page and a get-more list
 * whose adapter holds the results. The search flow of ISearchResultPageBase drives it.
 * prepareSearch shows loading and detaches the adapter, and onSearchResult shows the list and
 * feeds the adapter. onDataLoaded shows an error for a failed load, and finishSearch shows the
 * empty-result page. register, onPageShow and unregister pass lifecycle changes on to the
 * adapter's listeners. Subclasses override getPageType and getStatId.
 */
package com.tencent.assistantv2.component.search;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistantv2.adapter.smartlist.SearchPageListAdapter;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPageBase extends ISearchResultPageBase {
	protected final String pageTag = "SearchResultAllPage";
	private LoadingView loadingView;
	private NormalErrorRecommendPage errorPage;
	private TXGetMoreListView listView = null;
	private SmartListAdapter listAdapter = null;
	public SearchResultPageBase(Context context) {
		this(context,null);
	}

	public SearchResultPageBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchResultPageBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	public void initialize(Context context) {
		// The layout must be inflated before the findViewById lookups below, which would otherwise
		// return null.
		inflateLayout(2130903314);
		
		loadingView = (LoadingView) this.findViewById(R.id.loading_view);
		loadingView.setVisibility(View.VISIBLE);

		errorPage = (NormalErrorRecommendPage) this.findViewById(R.id.error_page);
		errorPage.setButtonClickListener(clickListener);

		listView = (TXGetMoreListView) this.findViewById(R.id.search_list_view);
		listView.setVisibility(View.GONE);
		listView.setRefreshListViewListener(this);
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
		listView.setCacheColorHint(0);
		// getStatId is overridable, so a subclass such as the video page tags the adapter with its
		// own id even though this runs during construction.
		listAdapter = new SearchPageListAdapter(getContext(), listView,
				getResultModel());
		listAdapter.setCategory(getStatId(), -100L);
		
		listView.setDivider(null);
		listView.setSelector(new ColorDrawable(0));
		listView.addClickLoadMore();
		listView.setAdapter(listAdapter);
		
	}
	
	@Override
	public BaseAdapter getAdapter() {
		return listAdapter;
	}

	@Override
	public int getPageType() {
		return 4;
	}

	@Override
	public void prepareSearch() {
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
		listView.reset();
		// The adapter is detached so that stale rows are not shown. onSearchResult attaches it
		// again only when hasNext is true.
		listView.setAdapter(null);
	}

	@Override
	public void onSearchResult(boolean hasNext, int flag,
			ArrayList<String> highLightItems, boolean hashead,
			List<SearchResultItem> items, long searchId, String searchWord,
			int resultCount) {
		
		if (listAdapter != null) {
			showListView();
			// Category and request info are set again on each result so the adapter follows the
			// current result model.
			listAdapter.setCategory(getStatId(), -100L);
			listAdapter.setRequestInfo(getResultModel());
			if (items != null) {
				listAdapter.setPageTag(getSearchKeyword());
				listAdapter.setData(hasNext, items, null,
						null);
			}
		}
		
		// With more pages pending, the keyboard is hidden, the adapter is reattached and the
		// header shows the search word and result count.
		if (hasNext) {
			this.hideKeyboard();
			listView.setAdapter(listAdapter);
			updateHeader(listView, searchWord, resultCount);
		}
		listView.onRefreshComplete(hashead, true);
	}

	@Override
	public void onDataLoaded(int result, boolean hasNext, boolean loadNextPage) {
		this.hideKeyboard();
		loadingView.setVisibility(View.GONE);
		// The list is replaced by the error page only when hasNext is true. Error code -800
		// selects error type 30, and any other code selects type 20.
		if (hasNext) {
			listView.setVisibility(View.GONE);
			errorPage.setVisibility(View.VISIBLE);
			if(-800 == result) {
				errorPage.setErrorType(30);	
			} else {
				errorPage.setErrorType(20);
			}
		}
		listView.onRefreshComplete(loadNextPage, hasNext);
	}

	@Override
	public void finishSearch() {
		// SearchResultDataCallback calls this when a successful search returned no items, so the
		// error page appears with type 110.
		loadingView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(110);	
	}

	

	@Override
	public void onStateChanged(int state) {
		// VISIBLE hides the list. Any other value restarts the search and shows the list.
		if(state == View.VISIBLE) {
			listView.setVisibility(View.GONE);
		}else {
			restartSearch();
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	private void showListView() {
		loadingView.setVisibility(View.GONE);

		listView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
	}

	/**
	 * This is the id SearchResultTabPages.setupTabs gives the ALL tab; the video page overrides it
	 * with the VIDEO tab's id.
	 */
	public int getStatId() {
		return 2007011;
	}
	
	@Override
	public void register() {
		super.register();
		if(listAdapter != null) {
			listAdapter.registerListeners();
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * SearchResultTabPagesBase.pauseAllPages calls this. It removes the adapter's listeners, which
	 * register adds back.
	 */
	@Override
	public void onPageShow() {
		super.onPageShow();
		if(listAdapter != null) {
			listAdapter.unregisterListeners();
		}
	}
	
	@Override
	public void unregister() {
		super.unregister();
		if(listAdapter != null) {
			// SearchResultTabPagesBase.destroyAllPages calls this before it drops the pages.
			listAdapter.unregisterCardEvents();
		}
	}

	
}
