/*
 * Drives the app search page: a search bar above a hot-words layer, a suggestion list, result tabs
 * and an error page, plus a loading view. Each show method switches between these by toggling
 * visibility. onCreate builds the engines before the views, because initViews ends by loading hot
 * words. A keyword passed in the intent goes straight to the result tabs; otherwise hot words
 * show. The engine, adapter and APK callbacks are registered in onResume and released in onPause
 * or onDestroy. Searches post a delayed tab load, and a restored connection re-requests whatever
 * the visible layer needs.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.adapter.SearchMatchAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSearchHotWordsEngine;
import com.tencent.assistant.module.SuggestEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.search.HotwordClickCallback;
import com.tencent.assistantv2.component.search.SearchBarView;
import com.tencent.assistantv2.component.search.SearchHotwordsView;
import com.tencent.assistantv2.component.search.SearchResultTabPages;
import com.tencent.assistantv2.component.search.SearchResultTabPagesBase;
import com.tencent.assistantv2.model.hotwords.SearchHotwordsModel;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class SearchActivity extends ShareBaseActivity implements NetworkMonitor.ConnectivityChangeListener {

    private final String TAG = "SearchActivity";

    // 加载状态定义
    int loadState = 0; // 当前的loading状态
    private int lastErrorType = 0;				// 最后的错误码
    
    /**
     * Set when a search text is in play, either from the intent keyword in initViews or from a
     * hot-word search.
     */
    boolean hasKeyword = false;
    boolean hotWordsVisible = true;

    /**
     * 用户联想信息的adapter
     */
    SearchMatchAdapter matchAdapter;
    
    NormalErrorRecommendPage errorPage;
    LoadingView loadingView;
    private TextView errorTitleView;
    private TextView errorHintView;
    private AppSearchHotWordsEngine hotWordManager;
    SuggestEngine searchModule;
    SearchBarView searchBar;        //栏上的query部分
    
    View hotWordsContainer;    //热词存放层了
    SearchHotwordsView hotWordsView;        //热词视图
    
    private ListView matchListView;         //推荐搜索词Item对应的列表
    
    SearchResultTabPages resultPages;

    /**
     * One object listens to both the suggestion engine and the hot-word engine; it is registered
     * in onResume and unregistered in onDestroy.
     */
    private SearchHotWordCallback networkListener = new SearchHotWordCallback(this);

    Handler uiHandler = null;
    private final int BASE_CODE = 0x2711;
    /**
     * Scene code sent with result searches; an intent extra may override it, and a hot-word search
     * sets it to 200702.
     */
    int sourceScene = 2007;
    int hotWordTagSource = 0;
    String presetKeyword = null;
    String presetExtra = null;
    
	/**
	 * Result tab opened on start: 1 by default, or 2 together with the video tab type when the
	 * hot-word category extra is 3.
	 */
	private int tabIndex = 1;
	private SearchResultTabPagesBase.TabType currentTabType = SearchResultTabPagesBase.TabType.APP;
	private ApkResCallback.Stub apkResCallback = new SearchInstalledApkCallback(this);
	
	boolean isInitialized = false;

    /**
     * Guards the text watcher and the layout listener so each is added once, because initViews
     * runs again from onNewIntent.
     */
    private boolean viewListenersAdded = false;

    int searchSequence = 0;

    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private View.OnClickListener focusChangeListener = new SearchClearClickListener(this);
    private View.OnClickListener textActionListener = new SearchCloseClickListener(this);
    private View.OnClickListener matchItemListener = new SearchItemClickListener(this);
    private HotwordClickCallback resultItemListener = new SearchHotWordListener(this);
    private View.OnClickListener hotWordClickListener = new SearchTagClickListener(this);
    private View.OnClickListener clearClickListener = new SearchSubmitClickListener(this);
    private View.OnKeyListener keyListener = new SearchEnterKeyListener(this);
    private View.OnClickListener errorRetryListener = new SearchLayerClickListener(this);

    /**
     * Static bridges that let other classes in this package reach the private actions below.
     */
    static void doSearchByApp(SearchActivity activity, SimpleAppModel model) {
        activity.searchByApp(model);
    }

    static void doSearchByHotWord(SearchActivity activity, AdvancedHotWord word) {
        activity.searchByHotWord(word);
    }

    static void doReportSearchEvent(SearchActivity activity, String slotId, int actionId) {
        activity.reportSearchEvent(slotId, actionId);
    }

    static void doOpenHotWordLink(SearchActivity activity, AdvancedHotWord word) {
        activity.openHotWordLink(word);
    }

    static void doOpenHotWordTarget(SearchActivity activity, AdvancedHotWord word) {
        activity.openHotWordTarget(word);
    }

    static void doSetResultVisibility(SearchActivity activity, int visibility) {
        activity.setResultVisibility(visibility);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
        uiHandler = new SearchMessageHandler(this);
        // Engines must exist first: initViews ends in loadHotWords, which uses hotWordManager.
        initModules();
        initViews();

        // Connectivity callbacks arrive from here until onDestroy removes this listener.
        ConnectionManager.getInstance().addConnectivityListener(this);
    }	

	private void initModules() {
        searchModule = new SuggestEngine();
        hotWordManager = AppSearchHotWordsEngine.getInstance();
	}
	
    private void initViews()
    {
        //*******出错对话框******//
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.error_page);
        errorPage.setButtonClickListener(errorRetryListener);
        errorTitleView = (TextView) findViewById(R.id.error_title_view);
        errorHintView = (TextView) findViewById(R.id.error_hint_view);

        loadingView = (LoadingView) findViewById(R.id.loading_view);

        //*******获取框的EditText流程及对应设置******//
        searchBar = (SearchBarView) findViewById(R.id.search_bar);
        if (!viewListenersAdded) {
            searchBar.addTextWatcher(textWatcher);
        }
        // These setters run on every initViews call; only the watcher add above is guarded.
        searchBar.setClearClickListener(focusChangeListener);
        searchBar.setCancelClickListener(textActionListener);
        searchBar.setActionClickListener(clearClickListener);
        searchBar.setOnKeyListener(keyListener);

        //*******获取热词的相关接口及对应设置******//
        hotWordsContainer = findViewById(R.id.layer_hotwords);
        hotWordsView = (SearchHotwordsView) findViewById(R.id.layer_hotwords_view);
        hotWordsView.setHotwordsListener(resultItemListener);
        hotWordsView.setItemClickListener(hotWordClickListener);
        // Hot words start hidden, and the keyword branch below decides which layer becomes
        // visible.
        hotWordsView.setVisibility(View.GONE);
        hotWordsContainer.setVisibility(View.GONE);
        hotWordsView.setOnClickListener(new SearchBackClickListener(this));

        //*******联想词的动态生成流程及对应设置******//
        matchListView = (ListView) findViewById(R.id.layer_matchs_list);
        matchAdapter = new SearchMatchAdapter(this, matchListView, matchItemListener);
        // The adapter gets the same scene value that getDefaultPageTag reports while the
        // suggestion list shows.
        matchAdapter.setScene(200703);
        matchListView.setAdapter(matchAdapter);
        matchListView.setDivider(null); // 不需要网线
        
        resultPages = (SearchResultTabPages) findViewById(R.id.search_result_tabs);

        
        // Both branches below hide the loading view again, through showResultLayer or
        // showHotWordsLayer.
        loadingView.setVisibility(View.VISIBLE);
        String keywordFromIntent = getIntent().getStringExtra("com.tencent.assistant.KEYWORD");
        sourceScene = getIntent().getIntExtra("com.tencent.assistant.SOURCESCENE", sourceScene);
		tabIndex = 1;

        this.presetKeyword = getIntent().getStringExtra(ExtraKeys.searchHint);
        this.presetExtra = getIntent().getStringExtra(ExtraKeys.searchWord);
    	this.hotWordTagSource = getIntent().getIntExtra(ExtraKeys.searchHotWordCategory, 0);
        if (hotWordTagSource == 3) {
    		tabIndex = 2;
    		currentTabType = SearchResultTabPagesBase.TabType.VIDEO;
    	}
        resultPages.setCurrentTab(tabIndex);
        
        if ( !TextUtils.isEmpty(presetKeyword)) {
        	searchBar.setHintText(presetKeyword);
        }        
        // Only a keyword with non-blank content counts; whitespace-only input falls through to the
        // hot-words layer.
        if (keywordFromIntent != null && keywordFromIntent.length() > 0 && !TextUtils.isEmpty(keywordFromIntent.trim()))
        {
        	hasKeyword = true;
        	hotWordsVisible = false;
        	// For "tag：word" with a full-width colon, both the box and the search get "word". If
        	// stripping leaves nothing, the raw keyword is used for both.
        	String stripped = stripKeywordPrefix(keywordFromIntent);
        	if ( !TextUtils.isEmpty(stripped)) {
        		keywordFromIntent = stripped;
        	} else {
        		stripped = keywordFromIntent;
        	}
        	// Only the text in the box is cut to MAX_KEYWORD_LENGTH. The search below gets the
        	// uncut stripped value, so a 40-character keyword shows 30 characters but is searched
        	// in full.
        	if (keywordFromIntent.length() > MAX_KEYWORD_LENGTH) {
            	keywordFromIntent = keywordFromIntent.substring(0, MAX_KEYWORD_LENGTH);
            }        	
        	searchBar.getEditText().setText(keywordFromIntent);
        	searchBar.getEditText().setSelection(keywordFromIntent.length());
        	showResultLayer();
        	resultPages.searchInCurrentTab(stripped, sourceScene, null);
        }
        else
        {
        	showHotWordsLayer();
        }
        // Hot words are loaded whichever layer is shown.
        loadHotWords();
        if (!viewListenersAdded) {
            setupLayoutListener();
            viewListenersAdded = true;
        }
    }

    private void setupLayoutListener() {
        // The listener is given the root view and this activity, and watches the root's layout
        // passes.
        final View decorView = getWindow().getDecorView().findViewById(R.id.search_root);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchKeyboardLayoutListener(this, decorView));
    }

    // 截取全角冒号之后的部分作为关键词
    private String stripKeywordPrefix(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            int indexOf = keyword.indexOf("\uff1a");
            // indexOf > 0 leaves a keyword that starts with the colon untouched. A trailing colon
            // yields an empty string, which initViews replaces with the raw keyword.
            if (indexOf > 0 && indexOf < keyword.length()) {
                indexOf++;
                keyword = keyword.substring(indexOf);
            }
        }
        return keyword;
    }
    
    /**
     * Upper bound on keyword characters placed in the search box, and on the cursor position after
     * a hot-word search.
     */
    static int MAX_KEYWORD_LENGTH = 30;
    

    final SearchActivity.Layer getCurrentLayer() {
        // Only the result tabs decide the layer; suggestions, hot words and the error page all
        // count as Search.
        if (null != resultPages && resultPages.getVisibility() == View.VISIBLE)
        {
            return SearchActivity.Layer.Result;
        }
        else
        {
        	return SearchActivity.Layer.Search;
        }
    }
    
    @Override
    public int getDefaultPageTag()
    {        
    	// The suggestion list is checked first, so its tag 200703 wins. The result tag comes from
    	// resultPages.setupTabs(), and 2007 covers every other state.
    	if (matchListView != null && matchListView.getVisibility() == View.VISIBLE) {
    		return 200703;
    	}
    	if (resultPages != null && resultPages.getVisibility() == View.VISIBLE) {
    		return resultPages.setupTabs();
    	}
    	return 2007;
    }
    
    @Override
    public boolean shouldReportSt() {
    	return true;
    }

    public void searchDefault()
    {
    	// Records the current page info as previous-page info; showLoadingLayer calls this before
    	// it switches views.
    	this.setPreviousPageInfo(getPageInfo(), null, null);
    }    

    
    //--------------------------------------------------------------------------
    
    final void loadHotWords() {
    	XLog.d("SearchActivity", "loadHotWords:"+hotWordTagSource);
    	// The model is cached per category. A null model triggers a network request and leaves the
    	// view unchanged.
    	SearchHotwordsModel model = hotWordManager.getSearchHotwordsModel(hotWordTagSource);
        if (model != null) 
        {
        	XLog.d("SearchActivity", "loadHotWords:"+hotWordTagSource+":"+model.size());
            hotWordsView.setHotwordsModel(model);
        }
        else
        {
        	XLog.d("SearchActivity", "loadHotWords:model == null");
            // 请求最新热词
            hotWordManager.requestHotWords();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
       	super.onNewIntent(intent);    
    	this.setIntent(intent);
    	
		// -1 means the extra is absent. In that case the whole page is rebuilt from the new
		// intent, and the suggestion engine is replaced by a new instance, which the following
		// onResume registers.
		int tabIndex = this.getIntent().getIntExtra(ExtraKeys.searchScrollResultTab, -1);
		if (tabIndex != -1) {
			resultPages.selectTabByIndex(tabIndex);
		} else {
			initModules();
			initViews();
		}
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		XLog.d("SearchActivity", "onResume");
		
		// Registration pairs: matchAdapter and the APK callback are released in onPause, the two
		// engines in onDestroy.
		searchModule.register(networkListener);
        hotWordManager.register(networkListener);
        resultPages.resumeAllPages();

        matchAdapter.registerListeners();
        matchAdapter.notifyDataSetChanged(); 
		
        ApkResourceManager.getInstance().registerApkResCallback(apkResCallback);
        
        // The keyboard is raised while suggestions or hot words show, and hidden on every other
        // layer.
        if (matchListView.getVisibility() == View.VISIBLE || hotWordsView.getVisibility() == View.VISIBLE) {
			getUiHandler();
		} else {
			readIntentExtras();
		}
    }
	
	/**
	 * Focuses the search box and asks the input method to show the keyboard; any Throwable from
	 * the input method is ignored.
	 */
	public void getUiHandler() {
		searchBar.getEditText().requestFocus();
		EditText text = searchBar.getEditText();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			try {
				inputManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Clears focus and hides the keyboard. It does nothing once onDestroy has set searchBar to
	 * null.
	 */
	public void readIntentExtras() {
		if (searchBar != null && searchBar.getEditText() != null) {
			View v = searchBar.getEditText();
			v.clearFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
    protected void onPause()
    {
        XLog.d("SearchActivity", "onPause");
        readIntentExtras();
        matchAdapter.unregisterListeners();
        resultPages.pauseAllPages();
        
        ApkResourceManager.getInstance().unRegisterApkResCallback(apkResCallback);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
    	// Engine listeners are released and the pending suggestion request is cancelled before the
    	// views are torn down.
    	hotWordManager.unregister(networkListener);
        searchModule.cancelRequest();
    	searchModule.unregister(networkListener);
    	resultPages.destroyAllPages();
    	matchAdapter.clearData();
    	
        // Only messages with what 0 are removed before the handler reference is dropped.
        uiHandler.removeMessages(0);
        uiHandler = null;
        errorPage.destory();
        errorPage = null;
        // Any exception from this reflective call is swallowed; searchBar is cleared only after
        // its window token has been read.
        try {
        	Class.forName("android.view.inputmethod.InputMethodManager").
        	getMethod("wind\u200c\u200bowDismissed", IBinder.class).
        	invoke(null, searchBar.getEditText().getWindowToken());
		} catch (Exception e) {	}
        searchBar = null;

        // 注销网络监控
        ConnectionManager.getInstance().removeConnectivityListener(this);

        super.onDestroy();
    }
    
    final void onClearSearch()
    {
    }
    
    private void setResultVisibility(int visible) {
    	// Shows or hides the suggestion list and always hides the loading view; every show method
    	// below goes through it.
    	matchListView.setVisibility( visible);
    	loadingView.setVisibility(View.GONE);
	}

    final void showErrorLayer(int errState)
    {
    	loadingView.setVisibility(View.GONE);
    	resultPages.setVisibility(View.GONE);
    	setResultVisibility(View.GONE);
    	hotWordsContainer.setVisibility(View.GONE);
    	hotWordsView.setVisibility(View.GONE);
    	errorPage.setVisibility(View.VISIBLE);
    	errorPage.setErrorType(errState);
    	errorTitleView.setVisibility(View.GONE);
        errorHintView.setVisibility(View.GONE);
        // Only the error layer switches the soft input mode to adjust-pan, and no other layer
        // method resets it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    final void showHotWordsLayer()
    {
    	loadingView.setVisibility(View.GONE);
    	resultPages.setVisibility(View.GONE);
    	setResultVisibility(View.GONE);
    	hotWordsContainer.setVisibility(View.VISIBLE);
    	hotWordsView.setVisibility(View.VISIBLE);
    	errorPage.setVisibility(View.GONE);
    	errorTitleView.setVisibility(View.GONE);
        errorHintView.setVisibility(View.GONE);
    }
    
    final void showLoadingLayer()
    { 
    	// Shows the suggestion list with every other layer hidden. It records the previous page
    	// first and reports page statistics after the switch.
    	searchDefault();
    	
    	loadingView.setVisibility(View.GONE);
    	resultPages.setVisibility(View.GONE);
    	setResultVisibility(View.VISIBLE);
    	hotWordsContainer.setVisibility(View.GONE);
    	hotWordsView.setVisibility(View.GONE);
    	errorPage.setVisibility(View.GONE);
    	errorTitleView.setVisibility(View.GONE);
        errorHintView.setVisibility(View.GONE);
        reportStInfo();
    }
    
    private void showResultLayer() {
    	loadingView.setVisibility(View.GONE);
    	resultPages.setVisibility(View.VISIBLE);
    	setResultVisibility(View.GONE);
    	hotWordsContainer.setVisibility(View.GONE);
    	hotWordsView.setVisibility(View.GONE);
    	errorPage.setVisibility(View.GONE);
    	errorTitleView.setVisibility(View.GONE);
        errorHintView.setVisibility(View.GONE);
	}
    
    public void launchSelfUpdateIfNeeded()
    {
    	// Hides every layer, leaving only the search bar.
    	errorTitleView.setVisibility(View.GONE);
        errorHintView.setVisibility(View.GONE);

        loadingView.setVisibility(View.GONE);
        resultPages.setVisibility(View.GONE);
        setResultVisibility(View.GONE);
        hotWordsContainer.setVisibility(View.GONE);
        hotWordsView.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);

    }
    
    //--------------------------------------------------------------------------

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean res = false;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back with text in the box only clears the text and consumes the event. Back on an
    		// empty box, and any other key, reports slot 001 with action 200 and falls through to
    		// default handling.
    		if ( !TextUtils.isEmpty(searchBar.getEditText().getText().toString())) {
        		onClearSearch();
        		res = true;

        		searchBar.getEditText().setText(""); // 清空文字                    
        		searchBar.getEditText().setSelection(0);
        	} 
            else {
        		reportSearchEvent("001", 200);
        		res = super.onKeyDown(keyCode, event);
        	}
    	} else {
    		reportSearchEvent("001", 200);
    		res = super.onKeyDown(keyCode, event);
    	}
		return res;
	}
	
	private void reportSearchEvent(String slotId, int actionDefiniedId) {
		STInfoV2 st = STInfoBuilder.buildSTInfo(this, actionDefiniedId);
		// The reported slot is built from the prefix "03" and the caller's slot, such as "001"
		// from the back key.
		st.slotId = STInfoUtils.appendSuffix("03", slotId);
		st.extraData = "";
		StatReporter.reportSTInfo(st);
	}

    //--------------------------------------------------------------------------
    
    @Override
    public void onConnected(APN apn) {
    	String keyword = null;
		if (searchBar != null) {
			keyword = searchBar.getQueryText();
		}
    	// With a non-blank query and no suggestions loaded, the pending suggestion request is
    	// replaced. With a blank query, hot words are fetched if none are cached for the category.
    	if (getCurrentLayer() == SearchActivity.Layer.Search) {
    		XLog.d("SearchActivity", "onConnected:Layer.Search");
			if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
				if ((matchAdapter == null || matchAdapter.getCount() <= 0) && searchModule != null) {
					searchModule.cancelRequest();
					searchModule.requestSuggest(keyword);
				}
			} else {
				if (hotWordManager != null) {
					SearchHotwordsModel model = hotWordManager.getSearchHotwordsModel(hotWordTagSource);
					if (model == null ||  model.size() <= 0) {
						hotWordManager.requestHotWords();
					}
				}
			}
    	} else if (getCurrentLayer() == SearchActivity.Layer.Result){
    		
    		// On the result layer the current query is searched again; it is null if searchBar has
    		// been cleared.
    		if(resultPages != null) {
    			resultPages.searchTab(keyword, sourceScene);
    		}
    	}
    }

    @Override
    public void onDisconnected(APN apn) {
        networkType = apn;
    }

    @Override
    public void onConnectivityChanged(APN oldNetwork, APN newNetwork) {
        networkType = newNetwork;
    }

    /**
     * Updated on disconnect and change events; onConnected leaves it unchanged.
     */
    private APN networkType = APN.NO_NETWORK;

    final void searchWithoutTab() {
        this.performSearch(SearchResultTabPagesBase.TabType.NONE, null);
    }

    private void searchByApp(SimpleAppModel appInfo) {
		this.performSearch(SearchResultTabPagesBase.TabType.APP, appInfo);
	}

	private void performSearch(SearchResultTabPagesBase.TabType tabType, SimpleAppModel appModel) {
	    // The keyboard is hidden even when the query turns out to be empty.
	    this.readIntentExtras();
	    
	    String query = searchBar.getEditText().getText().toString();
	    if (TextUtils.isEmpty(query))
	    {
	      return;
	    }

	    // Previous-page info is recorded only when the tag the page reports now differs from the
	    // result-tab tag.
	    if (getDefaultPageTag() != resultPages.setupTabs()) {
	      setPreviousPageInfo(getPageInfo(), null, null);
	    }
	    
	    this.showResultLayer();
	    // The tab load runs 300 ms later on the main thread, after the result layer is already
	    // visible.
	    ThreadHandlers.getMainHandler().postDelayed(new SearchTabLoadRunnable(this, tabType, query, appModel), 300L);
	  }

	  //--------------------------------------------------------------------------

		private void searchByHotWord(AdvancedHotWord hotword) {
			// Hot-word searches always report scene 200702, overriding any intent value.
			sourceScene = 200702;
			readIntentExtras();
			hasKeyword = true;
			
			String text = hotword.keyword;
			// A type-2 hot word with an app card searches by the card's app name instead of its
			// keyword.
			if (hotword.type == 2 && hotword.appCard != null) {
				text = hotword.appCard.appDetail.appName;
			}
			if (!TextUtils.isEmpty(text)) {
			  searchBar.getEditText().setText(text);
			  // The cursor goes to the text end but never past MAX_KEYWORD_LENGTH: a 12-character
			  // name puts it at 12, a 45-character one at 30.
			  int size = text.length() > MAX_KEYWORD_LENGTH ? MAX_KEYWORD_LENGTH : text.length(); 
			  searchBar.getEditText().setSelection(size);
			  hotWordsContainer.setVisibility(View.GONE);
			  hotWordsView.setVisibility(View.GONE); //隐藏热榜词面板
			  // Searches in the tab type chosen at start: APP by default, VIDEO for category 3.
			  performSearch(this.currentTabType, null);
			}
		}
		
		private void openHotWordLink(AdvancedHotWord hotword) {
	    	// Without an action URL nothing happens. Otherwise the URL opens with this page's tag
	    	// as the previous-activity tag.
	    	if ( !TextUtils.isEmpty(hotword.actionUrl)) {
				Bundle bundle = new Bundle();
	        	bundle.putInt("preActivityTagName", getDefaultPageTag());
	        	LinkRouter.launchUrl(this, hotword.actionUrl, bundle);
	    	}
		}
		
		private void openHotWordTarget(AdvancedHotWord hotword) {
	      // Same launch as openHotWordLink, with the same empty-URL check.
	      if(!TextUtils.isEmpty(hotword.actionUrl)) {
	        Bundle bundle = new Bundle();
	        	bundle.putInt("preActivityTagName", getDefaultPageTag());
	        	LinkRouter.launchUrl(this, hotword.actionUrl, bundle);
	      }
	    }

    /** The layer the page shows: hot words and suggestions while typing, or the result tabs. */
    enum Layer {
        Search, Result
    }
}
