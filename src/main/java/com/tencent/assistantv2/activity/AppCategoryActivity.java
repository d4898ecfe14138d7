/*
 * Shows the app category list screen under a title bar that has a download center. onCreate builds
 * the views at once and posts an AppCategoryLoadTask to the main handler 500 ms later.
 * loadCategoryList sets up the list page and pulls color cards, first-level categories and the
 * category tree from the shared CategoryEngine. It then binds them to the page through an
 * AppCategoryListAdapter. Download status in the title bar is paused and resumed with the
 * activity, and the protected hooks supply the category id, the adapter category type and the
 * title position, so a subclass can change them by overriding.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.component.CategoryListPage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.List;

public class AppCategoryActivity extends BaseActivity
{

	CategoryListPage categoryListPage;
	private SecondNavigationTitleViewV5 titleView;
	
	@Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity_layout);
        initViews();
        // Defers the list work by 500 ms on the main thread instead of running it inside onCreate.
        ThreadHandlers.getMainHandler().postDelayed(new AppCategoryLoadTask(this), 500);
    }

    private void initViews()
    {
        titleView = (SecondNavigationTitleViewV5) findViewById(R.id.title_view);
        titleView.showDownloadCenter();
        titleView.setShareMode(false);
        titleView.setActivity(this);
        titleView.setTitle(getResources().getString(R.string.app_title_categories));
        // The position comes from launchSelfUpdateIfNeeded, which returns 1 unless a subclass
        // overrides it.
        titleView.setCurrentPosition(launchSelfUpdateIfNeeded());
        categoryListPage = (CategoryListPage) findViewById(R.id.category_list_page);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        titleView.resumeDownload();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        titleView.pauseDownload();
    }

    final void loadCategoryList()
    {
        // The same id from readIntentExtras, -1 here, goes to the page and to all three
        // CategoryEngine queries, so one override changes them all together.
        categoryListPage.setCategoryType(this.readIntentExtras());
    	categoryListPage.onResume();
    	categoryListPage.setVisibility(View.VISIBLE);
        ViewPageScrollListener scrollListener = new ViewPageScrollListener();
        categoryListPage.setViewPageListener(scrollListener);
        
        List<ColorCardItem> colorCards = 
                CategoryEngine.getInstance().getColorCards(this.readIntentExtras());
        List<AppCategory> categoryFirstLevels = 
                CategoryEngine.getInstance().getCategories(this.readIntentExtras());
        List<AppCategory> categorySubs = 
                CategoryEngine.getInstance().getCategoryTree(this.readIntentExtras());

        AppCategoryListAdapter adapter = 
                new AppCategoryListAdapter(this, categoryListPage, getUiHandler(), 
                        null, null, CategoryEngine.getInstance().getVersion()) ;
        // Data goes into the adapter before setAdapter, and refreshData runs last, once the page
        // has both its category type and its adapter.
        adapter.setData(colorCards, categoryFirstLevels, categorySubs);
        categoryListPage.setAdapter(adapter);
        categoryListPage.refreshData();
    }

    protected AppCategoryListAdapter.CategoryType getUiHandler()
    {
        // Passed to the adapter as its category type; this class always answers the software type.
        return AppCategoryListAdapter.CategoryType.CATEGORYTYPESOFTWARE;
    }

    protected int launchSelfUpdateIfNeeded() {
        return 1;
    }

    protected long readIntentExtras() {
        return -1;
    }

    @Override
    public int getDefaultPageTag() {
        return 200503;
    }

}
