/*
 * An abstract base view for one search-result tab; subclasses give it a page type, an adapter and
 * result callbacks. Its constructor creates an AppSearchResultEngine, sets the engine's scene from
 * getPageType() and registers a SearchResultDataCallback built around this page. search() uses
 * isNewSearch to choose between two paths. A new search calls prepareSearch, cancels and clears
 * the old keyword, resets searchId, stores the keyword and asks the engine for results. A repeat
 * search only sends a statistics report. A pull past the end of the list asks the engine to retry,
 * and updateHeader swaps the list header to match the result count.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSearchResultEngine;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面，每个Tab都是一个该类的实例
 * 
 */
abstract public class ISearchResultPageBase extends RelativeLayout implements ITXRefreshListViewListener
{
	private final String logTag = "ISearchResultPageBase";

	private int resultCount = 0;
	/* 标志当前是否已经开始搜索 */
	boolean searchStarted = false;

	protected int pageState = 1;
	/**
	 * Read only by isNewSearch. It starts false, so until it is set, a repeated keyword is judged
	 * by the adapter's item count alone.
	 */
	boolean hasResults = false;

	int pageReportId = 2007;

	/**
	 * Set only by searchWithApp; search() leaves any earlier app in place.
	 */
	protected SimpleAppModel selectedApp = null;
	// 用于做本次搜索的唯一标识
	long searchId = 0L;

	// 用于获取结果列表
	AppSearchResultEngine searchEngine;

	// 当前搜索关键字
	String searchKeyword;

	// 空白header，每次点击tabbar(包括重试)之后都需清除掉
	private View blankHeaderView;
	private TextView headerTextView;

	public ISearchResultPageBase(Context context)
	{
		this(context, null);
	}

	public ISearchResultPageBase(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * The other two constructors chain here, so initialize runs exactly once per instance.
	 */
	public ISearchResultPageBase(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * getPageType() is an overridable call made during construction, so a subclass must return a
	 * value that does not depend on its own fields, which are not yet initialized.
	 */
	private void initialize(Context context)
	{
		// 初始化成员变量
		searchEngine = new AppSearchResultEngine();
		searchEngine.setScene(getPageType());
		searchEngine.register(engineListener);

		// Inflated with no parent, so it stays detached until updateHeader adds it to a list for
		// an empty result.
		blankHeaderView = LayoutInflater.from(getContext()).inflate(2130903315, null);
	}

	public View inflateLayout(int resLayout)
	{
		return LayoutInflater.from(getContext()).inflate(resLayout, this);
	}

	/**
	 * 从某个app点击进入的搜索
	 * 
	 * @param keyword
	 * @param page
	 * @param model
	 */
	public void searchWithApp(String keyword, int page, SimpleAppModel model)
	{
		if (searchEngine != null)
		{
			// Unlike search(), this path skips isNewSearch and always restarts. restartSearch must
			// run before the new keyword is stored, because it cancels work for the old
			// searchKeyword and then sets it to null.
			prepareSearch();
			restartSearch();

			// 上报ID令牌清零、记录搜索词和搜索起点App
			searchId = 0;
			selectedApp = model;
			searchKeyword = keyword;

			// 通过引擎获取结果列表
			resultCount = searchEngine.search(keyword, page);
		}
	}

	/**
	 * 正常搜索，search入口
	 * 
	 * @param keyword
	 * @param page
	 */
	public void search(String keyword, int page)
	{
		// Returns false when the keyword matches the one already shown and results or list rows
		// exist, so switching back to a tab does not search again.
		if (isNewSearch(keyword))
		{
			prepareSearch();
			restartSearch();

			// 上报ID令牌清零、记录搜索词
			searchId = 0;
			searchKeyword = keyword;

			// 通过引擎获取结果列表
			resultCount = searchEngine.search(keyword, page);
		}
		else
		{
			// Reuses the stored searchId and keyword, so the report describes the search already
			// on screen.
			reportSearch(searchId, searchKeyword);
		}
	}

	/**
	 * 在子类覆写的代码
	 */
	abstract public void prepareSearch();

	/**
	 * 在子类覆写的代码
	 */
	abstract public void finishSearch();

	/**
	 * Cancels first, while searchKeyword still holds the old value, then clears it; the reverse
	 * order would pass null to cancelIfChanged.
	 */
	public void restartSearch()
	{
		requestSearch(searchKeyword);

		clearSearch();
	}

	/**
	 * After this, isNewSearch compares against null, so only an empty keyword can match when the
	 * adapter already has rows.
	 */
	public void clearSearch()
	{
		if (searchEngine != null)
		{
			searchEngine.clearKeyword();
		}
		searchKeyword = null;
	}

	public void requestSearch(String keyword)
	{
		if (searchEngine != null)
		{
			searchEngine.cancelIfChanged(keyword);
		}
	}

	abstract public Adapter getAdapter();

	/**
	 * Writes the engine's cacheKeyPrefix field directly; it has no effect if the engine is null.
	 */
	public void setSearchSource(String scource)
	{
		if (searchEngine != null)
		{
			searchEngine.cacheKeyPrefix = scource;
		}
	}

	public String getSearchKeyword()
	{
		return searchKeyword;
	}

	abstract public int getPageType();

	/**
	 * Builds a type-100 statistic for this page's context and attaches the search id and keyword
	 * before sending it.
	 */
	public void reportSearch(long searchId, String keyword)
	{
		STInfoV2 STInfo = STInfoBuilder.buildSTInfo(getContext(), 100);
		STInfo.searchId = searchId;
		STInfo.extraData = keyword;
		StatReporter.reportSTInfo(STInfo);
	}

	@Override
	public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState refreshType)
	{
		// Only a pull from the end retries; every other scroll state is ignored.
		if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == refreshType)
		{
			if (searchEngine != null)
			{
				searchEngine.retrySearch();
			}
		}
	}

	abstract public void onSearchResult(boolean success, int type, ArrayList<String> zoneId, boolean hasNext, List<SearchResultItem> mCurSearchItemList, long searchId, String key, int page);

	abstract public void onDataLoaded(int resCode, boolean success, boolean hasMore);

	abstract public void onStateChanged(int newState);

	/**
	 * The constructor already registers once, so this is the counterpart for re-attaching after
	 * unregister.
	 */
	public void register()
	{
		if (searchEngine != null)
		{
			searchEngine.register(engineListener);
		}
	}

	public void onPageShow()
	{

	}

	public void unregister()
	{
		if (searchEngine != null)
		{
			searchEngine.unregister(engineListener);
		}
	}

	protected void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * Recreates and re-registers the engine if it is null, so the result model can still be built.
	 */
	public AppListPageModel getResultModel()
	{
		if (searchEngine == null)
		{
			searchEngine = new AppSearchResultEngine();
			searchEngine.register(engineListener);
		}

		return searchEngine.buildResult();
	}

	/**
	 * Example: keyword "qq", stored "qq", hasResults false, adapter count 5 gives false from the
	 * second rule. An empty keyword with an empty adapter gives true. A null keyword is safe here
	 * because isEmpty short-circuits before equals.
	 */
	private boolean isNewSearch(String keyword)
	{
		// keyword等于当前结果页的搜索词且已有结果时，不重新搜索
		if (!TextUtils.isEmpty(keyword) && keyword.equals(searchKeyword) && hasResults)
		{
			return false;
		}

		// 列表已有数据且keyword为空或等于当前搜索词时，不重新搜索
		if (getAdapter() != null && getAdapter().getCount() > 0 && (TextUtils.isEmpty(keyword) || keyword.equals(searchKeyword)))
		{
			return false;
		}

		return true;
	}

	/**
	 * Declared after the constructors, but field initializers run before any constructor body, so
	 * it is non-null when initialize registers it.
	 */
	private SearchResultDataCallback engineListener = new SearchResultDataCallback(this);

	// 点击retry控件后的监听器
	protected View.OnClickListener clickListener = new SearchRetryClickListener(this);

	/**
	 * 刷新header
	 * 
	 * @param headerView
	 *            要添加header的控件
	 * @param resultTitle
	 *            header要显示的标题
	 * @param totalItem
	 *            结果界面总个数
	 */
	public void updateHeader(TXGetMoreListView headerView, String resultTitle, int totalItem)
	{

		// Both earlier headers are removed first, so repeated calls replace the header instead of
		// stacking new ones.
		if (headerView == null)
		{
			return;
		}

		// 先清空本listview中的空白Header
		if (blankHeaderView != null)
		{
			headerView.removeHeaderView(blankHeaderView);
		}

		if (headerTextView != null)
		{
			headerView.removeHeaderView(headerTextView);
		}

		if (totalItem > 0)
		{
			// header中不需要显示提示
			if (TextUtils.isEmpty(resultTitle))
			{
				// A result count above zero with no title gets a transparent spacer 3dp high in
				// place of a caption.
				headerTextView = new TextView(getContext());
				headerTextView.setHeight(DisplayUtils.dipToPx(getContext(), 3));
				headerTextView.setText("");
				headerTextView.setBackgroundColor(0x00000000);
				headerView.addHeaderView(headerTextView);
			}
			else
			{
				headerTextView = new TextView(getContext());
				headerTextView.setTextColor(getResources().getColor(2131230919));
				headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				headerTextView.setPadding(DisplayUtils.dipToPx(getContext(), 8), DisplayUtils.dipToPx(getContext(), 10), 0, 0);
				headerTextView.setText(resultTitle);
				headerTextView.setBackgroundColor(0x00000000);
				headerView.addHeaderView(headerTextView);
			}
		}
		else
		{
			// A zero or negative count shows the inflated blank header.
			headerView.addHeaderView(blankHeaderView);
		}

		// The adapter is refreshed only if it is a BaseAdapter, because plain Adapter has no
		// notify method.
		if (getAdapter() != null && getAdapter() instanceof BaseAdapter)
		{
			((BaseAdapter) getAdapter()).notifyDataSetChanged();
		}
	}

};
