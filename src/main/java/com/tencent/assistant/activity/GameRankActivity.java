/*
 * Hosts the game ranking screen: a title bar, a row of category tabs and a pager with one fragment
 * per tab. onCreate fetches the navigation tab data and builds the tab row and then the pager from
 * the same tab list, so tab i lines up with page i. Listeners created here call back into
 * reportTabClick and prepareFragment. onResume and onPause pause and resume downloads in the title
 * bar, and onResume posts a task for the current page's fragment.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.component.CategoryTabView;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.component.TXViewPager;
import com.tencent.assistantv2.component.search.SearchListener;
import com.tencent.assistantv2.home.NavigationEngine;
import com.tencent.assistantv2.home.TabContainer;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.downloadsdk.utils.HandlerUtils;

public class GameRankActivity extends BaseActivity
{
  TXViewPager viewPager;
  GameRankPagerAdapter pagerAdapter;
  /**
   * Index of the shown page; it seeds both the tab row and the pager, and onResume uses it.
   */
  int currentPage = 0;
  private LinearLayout tabContainer;
  CategoryTabView tabView;
  private SecondNavigationTitleViewV5 titleView;
  private TabContainer categoryInfo;
  private int pendingIndex = 0;
  private SearchListener searchListener = new GameRankTabClickListener(this);

  /**
   * Left empty, so nothing is written to the bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
  }

  @Override
  public int getDefaultPageTag()
  {
    // Uses the current fragment's page id, and falls back to the fixed tag when there is no
    // adapter yet or that page has no fragment.
    return (this.pagerAdapter != null) && (this.pagerAdapter.getFragment(this.currentPage) != null) ? ((BaseFragment)this.pagerAdapter.getFragment(this.currentPage)).getStPageId() : 200602;
  }

  @Override
  protected boolean shouldReportSt()
  {
    // Automatic reporting is turned off; onCreate calls reportStInfo itself once the pager is set
    // up.
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903067);
    this.titleView = ((SecondNavigationTitleViewV5)findViewById(2131165268));
    this.titleView.setShareMode(false);
    this.titleView.setActivity(this);
    this.titleView.showDownloadCenter();
    this.titleView.setTitle(getString(2131362622));
    // categoryInfo must be set before readIntentExtras and setupPager, since both read its tab
    // list.
    this.categoryInfo = NavigationEngine.getInstance().getNavigationTab(2);
    readIntentExtras();
    setupPager(this.currentPage);
    reportStInfo();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (this.titleView != null)
      this.titleView.resumeDownload();
    // Guards the index so getFragment is only asked for a page the adapter has.
    if (currentPage < pagerAdapter.getCount())
    {
      BaseFragment fragment = (BaseFragment)this.pagerAdapter.getFragment(currentPage);
      // Posting defers the ready task until after onResume returns instead of running it inline.
      HandlerUtils.getHandler().post(new GameRankPageReadyTask(this, fragment));
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // titleView is set in onCreate, which always runs before onPause.
    this.titleView.pauseDownload();
  }

  private void readIntentExtras()
  {
    // Tab titles are copied in list order; the same list goes to the pager adapter, which keeps
    // tabs and pages aligned.
    String[] tabNames = new String[this.categoryInfo.tabs.size()];
    for (int i = 0; i < this.categoryInfo.tabs.size(); i++)
      tabNames[i] = this.categoryInfo.tabs.get(i).title;
    this.tabView = new CategoryTabView(this, tabNames);
    this.tabContainer = ((LinearLayout)findViewById(2131165402));
    this.tabContainer.addView(this.tabView.getTabView());
    this.tabView.setCurrentTab(this.currentPage);
    this.tabView.setListener(this.searchListener);
  }

  /**
   * Builds the slot id from the prefix "03" and the tapped index through appendIndex; a null info
   * is still passed to reportSTInfo.
   */
  final void reportTabClick(int slotIndex)
  {
    STInfoV2 info = buildStInfo();
    if (info != null)
    {
      info.actionId = 200;
      info.slotId = STInfoUtils.appendIndex("03", slotIndex);
    }
    StatReporter.reportSTInfo(info);
  }

  private void setupPager(int pageIndex)
  {
    this.viewPager = ((TXViewPager)findViewById(2131165282));
    // The adapter is created only once and reused on later calls.
    if (this.pagerAdapter == null)
      this.pagerAdapter = new GameRankPagerAdapter(this, getSupportFragmentManager(), this, this.categoryInfo.tabs);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(pageIndex);
    prepareFragment(pageIndex);
    // The listener is attached after setCurrentItem, so the initial positioning does not reach it.
    this.viewPager.setOnPageChangeListener(new GameRankPageChangeListener(this));
  }

  final void prepareFragment(int position)
  {
    if (position < this.pagerAdapter.getCount() && this.pagerAdapter.getFragment(position) != null)
    {
      BaseFragment currentFragment = (BaseFragment)this.pagerAdapter.getFragment(position);
    }
  }
}
