/*
 * Shows the apps of one category, optionally narrowed by a tag, as a pull-to-load list under a
 * title bar. onCreate reads the category id, tag id, title, source type and software-or-game type
 * from the intent extras. It then builds the title bar and a CategoryDetailListPage driven by an
 * AppScanManager and a filter popup attached to the title bar, with a SmartListAdapter whose list
 * type follows the category type. Order matters: extras must be read before the views are built,
 * and the title view must exist before the popup attaches to it. Stat reporting is done by hand in
 * reportStInfo, tagged with the category and tag ids.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppCategoryListAdapter.CategoryType;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.component.invalidater.TXRefreshGetMoreListViewScrollListener;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.manager.AppScanManager;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.component.categorydetail.CategoryDetailListPage;
import com.tencent.assistantv2.component.categorydetail.FloatPopupWindow;
import com.tencent.assistantv2.component.categorydetail.FloatTagHeader;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

public class CategoryDetailActivity extends BaseActivity{
	SecondNavigationTitleViewV5 titleView;
	CategoryDetailListPage listPage;
	private int sourceType = 0;
	/**
	 * Stays -2 when the intent has no extras; onDestroy sets it to -1.
	 */
	long categoryId = -2;
	private CategoryType categoryType = CategoryType.CATEGORYTYPESOFTWARE;
	/**
	 * Zero means no tag; getUiHandler uses this to tell the filter popup whether a tag is present.
	 */
	long tagId = 0;
	private String activityTitle = null;
	FloatPopupWindow filterPopup;
	
	/**
	 * Three listeners are built around this activity: filterClickListener is only removed from the
	 * list header, listClickListener becomes the header listener, and titleClickListener is the
	 * title bar action.
	 */
	private View.OnClickListener filterClickListener = new CategoryTagClickListener(this);
	
	private View.OnClickListener listClickListener = new CategoryGroupClickListener(this);
	
	private View.OnClickListener titleClickListener = new CategoryRefreshClickListener(this);
	
	private AppScanManager categoryManager;
	protected ViewPageScrollListener pageScrollListener = new ViewPageScrollListener();
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		
		setContentView(R.layout.category_detail_activity_layout);
		// Reads the extras before readIntentExtras builds the views, because the title, ids and
		// category type are used there.
		launchSelfUpdateIfNeeded();
		this.readIntentExtras();
		
		reportStInfo();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        listPage.refreshData();
        titleView.pauseDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        listPage.notifyDataChanged();
        titleView.resumeDownload();
    }

    /**
     * UI初始化
     */
    protected void readIntentExtras() {
		this.initTitleView();
		this.getUiHandler();
	}
    
    
    @Override
	protected void onDestroy() {
    	// Cleared before super.onDestroy. Afterwards the list page is recycled and the popup
    	// destroyed, and nulling the field keeps the popup from being destroyed twice.
    	categoryId = -1;
    	super.onDestroy();
    	listPage.recycle();
    	if(filterPopup != null){
    		filterPopup.destroy();
    		filterPopup = null;
    	}
    }

    private void launchSelfUpdateIfNeeded() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourceType = extras.getInt(ExtraKeys.searchType);
            // Bundle.getLong returns 0 for a missing key, so extras without this key give category
            // 0, not the -2 default.
            categoryId = extras.getLong("com.tencent.assistant.CATATORY_ID");
            activityTitle = extras.getString("activityTitleName");
            tagId = extras.getLong("com.tencent.assistant.TAG_ID",0);
            // A missing type defaults to the software ordinal; any other stored value, not just
            // the game one, selects CATEGORYTYPEGAME.
            if(extras.getInt(
                    "com.tencent.assistant.CATATORY_TYPE",CategoryType.CATEGORYTYPESOFTWARE.ordinal())
                    == CategoryType.CATEGORYTYPESOFTWARE.ordinal()){
                categoryType = CategoryType.CATEGORYTYPESOFTWARE;
            }else{
                categoryType = CategoryType.CATEGORYTYPEGAME;
            }
        }
    }
    /**
     * 初始化头
     */
    private void initTitleView() {
        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_view);
        titleView.setActivity(this);
        titleView.setShareMode(false);
        // The title is null when the extras lack it; 4 is passed as the maximum width in ems.
        titleView.setTitleWithMaxEms(activityTitle,4);
        titleView.showDownloadCenter();
        titleView.setActionClickListener(titleClickListener);
        // The source type from the extras, 0 by default, picks the title bar position.
        titleView.setCurrentPosition(sourceType);
    }
	
	public void getUiHandler() {

	    LinearLayout container = (LinearLayout) this.findViewById(R.id.categroy_detail_list_page_container);
	    // The manager is built with categoryId, so launchSelfUpdateIfNeeded must already have run.
	    categoryManager = new AppScanManager(categoryId, 2);
	    FloatTagHeader header = new FloatTagHeader(getApplicationContext());
	    filterPopup = new FloatPopupWindow(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // Needs titleView from initTitleView, which readIntentExtras calls first.
	    filterPopup.attachTo(this, titleView);
	    filterPopup.setHasTag(tagId != 0);
	    // Page, manager and popup are wired together here; the adapter below reads the manager's
	    // current model.
	    listPage = new CategoryDetailListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, categoryManager, filterPopup);
	    // The anonymous adapter is keyed to this activity's hash code. Its list type is the app
	    // page for software and the game page otherwise, and every position gets the page prefix
	    // 05.
	    SmartListAdapter smartListAdapter = new SmartListAdapter(this, listPage.getListView(), categoryManager.getCurrentModel()){

            public int getContextHashCode()
            {
                return CategoryDetailActivity.this.hashCode();
            }
            
            public String getLogTag()
            {
                return "CATEGORYDETAIL";
            }

            @Override
            protected SmartListType getListType()
            {
                return categoryType == CategoryType.CATEGORYTYPESOFTWARE ? SmartListType.AppPage : SmartListType.GamePage;
            }

            @Override
            protected String getPagePrefix(int position)
            {
                return "05";
            }
	    };
	    
	    smartListAdapter.setCategoryWithSubId(getActivityPageId(), categoryId, tagId);
	    
	    // One scroll listener is shared: the page reports scrolling to it, and the adapter uses it
	    // as its view invalidater.
	    TXRefreshGetMoreListViewScrollListener scrollListener = new TXRefreshGetMoreListViewScrollListener();
	    listPage.setScrollListener(scrollListener);
	    smartListAdapter.setViewInvalidater(scrollListener);
	    container.addView(listPage);
	    // Removes the filter listener before setting the list listener, so the filter listener is
	    // not left on the header.
	    listPage.removeHeaderClickListener(filterClickListener);
	    listPage.setHeaderClickListener(listClickListener);
	    listPage.setAdapter(smartListAdapter);
	    // The tag id, not the category id, is what goes into setCategoryId.
	    listPage.setCategoryId(this.tagId);
	}

    @Override
    public int getDefaultPageTag() {
        if (categoryType == CategoryType.CATEGORYTYPESOFTWARE) {
            return 20050304;
        }
        return 20060301;
    }
    
    @Override
    public boolean shouldReportSt(){
    	// Automatic reporting is off; onCreate calls reportStInfo itself after the ids are read.
    	return false;
    }
    
    @Override
    public void reportStInfo(){
    	STInfoV2 stInfo = buildStInfo();
        if(stInfo!=null){
        	// The content id joins both ids with an underscore. For example, category 12 and tag 3
        	// give 12_3, and with no extras it is -2_0.
        	stInfo.updateContentId(STCommonInfo.ContentIdType.CATEGORY, categoryId+ "_" + tagId);
        }
        // Reports even when buildStInfo returned null; the null case only skips setting the
        // content id.
        StatReporter.reportSTInfo(stInfo);
    }
}
