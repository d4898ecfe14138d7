/*
 * Shows the game category list under a navigation title bar: onCreate inflates the layout, wires
 * the title bar and list page, then posts a refresh task to the main handler after 500 ms.
 * loadCategories fills the list page with color cards, a flat category list and a category tree
 * that CategoryEngine returns for the fixed id from readIntentExtras, wrapped in an adapter of
 * game type. The title bar's download display is paused and resumed with the activity.
 */
package com.tencent.assistantv2.activity;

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

public class GameCategoryActivity extends BaseActivity
{
  CategoryListPage categoryListPage;
  private SecondNavigationTitleViewV5 titleView;

  private void initViews()
  {
    this.titleView = ((SecondNavigationTitleViewV5)findViewById(2131165268));
    this.titleView.showDownloadCenter();
    this.titleView.setShareMode(false);
    this.titleView.setActivity(this);
    this.titleView.setTitle(getResources().getString(2131362590));
    // The current position comes from launchSelfUpdateIfNeeded, which here always returns 0.
    this.titleView.setCurrentPosition(launchSelfUpdateIfNeeded());
    this.categoryListPage = ((CategoryListPage)findViewById(2131165286));
  }

  protected long readIntentExtras()
  {
    // Fixed category id -2, used both as the list page's category type and as the key for every
    // CategoryEngine lookup in loadCategories.
    return -2L;
  }

  final void loadCategories()
  {
    this.categoryListPage.setCategoryType(readIntentExtras());
    this.categoryListPage.onResume();
    this.categoryListPage.setVisibility(View.VISIBLE);
    this.categoryListPage.setViewPageListener(new ViewPageScrollListener());
    // All three lookups use the same id, so the color cards, flat list and tree describe one
    // category set.
    List<ColorCardItem> colorCards = CategoryEngine.getInstance().getColorCards(readIntentExtras());
    List<AppCategory> categories = CategoryEngine.getInstance().getCategories(readIntentExtras());
    List<AppCategory> categoryTree = CategoryEngine.getInstance().getCategoryTree(readIntentExtras());
    // getUiHandler supplies the game category type here; the adapter also takes the engine's
    // current data version.
    AppCategoryListAdapter adapter = new AppCategoryListAdapter(this, this.categoryListPage, getUiHandler(), null, null, CategoryEngine.getInstance().getVersion());
    adapter.setData(colorCards, categories, categoryTree);
    this.categoryListPage.setAdapter(adapter);
    this.categoryListPage.refreshData();
  }

  protected AppCategoryListAdapter.CategoryType getUiHandler()
  {
    return AppCategoryListAdapter.CategoryType.CATEGORYTYPEGAME;
  }

  @Override
  public int getDefaultPageTag()
  {
    return 200603;
  }

  @Override
  public boolean shouldReportSt()
  {
    return false;
  }

  protected int launchSelfUpdateIfNeeded()
  {
    return 0;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903047);
    initViews();
    // The refresh task runs on the main thread 500 ms after onCreate instead of inline.
    ThreadHandlers.getMainHandler().postDelayed(new GameCategoryRefreshTask(this), 500L);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.titleView.pauseDownload();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.titleView.resumeDownload();
  }
}
