/*
 * Shows one ranked game list for testing: onCreate builds an AppListEngine, a pull-from-end
 * RankNormalListPage driven by it and an adapter on the engine's page model, adds the page to the
 * container at full size and loads the first page. The adapter's UI events and the page are
 * registered and resumed before super.onResume, and unregistered and paused before super.onPause.
 */
package com.tencent.assistantv2.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.component.RankNormalListPage;

public class MainTestActivity extends BaseActivity
{
  RankNormalListAdapter listAdapter = null;
  private LinearLayout containerLayout;
  private Context context;
  RankNormalListPage listPage = null;
  private ListViewScrollListener scrollListener = new MainTestScrollListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    setContentView(2130903258);
    this.containerLayout = ((LinearLayout)findViewById(2131166107));
    AppListEngine engine = new AppListEngine(0L, 5, (short)20);
    this.listPage = new RankNormalListPage(this.context, TXScrollViewBase.ScrollMode.PULL_FROM_END, engine);
    // The adapter reads from the same engine's page model that the list page loads into.
    this.listAdapter = new RankNormalListAdapter(this.context, this.listPage, engine.getPageModel());
    this.listAdapter.setScene(204102, -100L);
    this.listAdapter.setListType(RankNormalListAdapter.ListType.LISTTYPEGAMESORT);
    this.listAdapter.setCompact(true);
    this.listPage.setAdapter(this.listAdapter, this.scrollListener);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    this.containerLayout.addView(this.listPage, layoutParams);
    // Loading starts only after the page has its adapter and is attached to the container.
    this.listPage.loadFirstPage();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    // Pairs with onResume: events are unregistered and the page paused before the base class pause
    // runs.
    this.listAdapter.unregisterUIEvents();
    this.listPage.onPause();
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    this.listAdapter.registerUIEvents();
    this.listPage.onResume();
    super.onResume();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
