/*
 * List view for ranked apps that pulls pages from an AppListEngine and reports outcomes to its
 * host page. bindModule registers moduleCallback with the engine, and onLoadResult handles each
 * load's error code. refreshView either queues an invalidate message for the existing rows or
 * starts a first load, and pulling past the end loads the next page. An optional header lets the
 * user toggle hiding installed apps; setHeaderVisible shows or hides it, and each time it is shown
 * it reports an exposure event. recycleData unregisters the callback.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.component.appdetail.CloseViewRunnable;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.RankRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;
import com.tencent.assistantv2.manager.ConfigManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class AppRankListView extends RankRefreshGetMoreListView
  implements ITXRefreshListViewListener
{
  protected AppListEngine moduleHandler = null;
  protected ListViewScrollListener scrollListener;
  protected RankNormalListAdapter listAdapter = null;
  /**
   * Automatic reloads left for a failed first page; starting at 1 allows one reload before the
   * error page.
   */
  protected int retryCount = 1;
  protected RankPageActions pageCallback;
  protected final int modeFirst = 1;
  protected final int modeSecond = 2;
  protected final String firstPageKey = "isFirstPage";
  protected final String dataKey = "key_data";
  LinearLayout headerLayout;
  View headerView;
  SwitchButton switchButton;
  TextView headerTitle;
  boolean[] pageFlags = new boolean[10];
  int pageCount = 0;

  protected AppListCallback moduleCallback = new RankListModuleCallback(this);

  protected ViewInvalidateMessageHandler invalidateHandler = new AppRankListMessageHandler(this);
  /**
   * Loaded once from resources and shared by all instances, and only after an adapter has been
   * found.
   */
  static String[] sStringArray;
  CloseViewRunnable closeRunnable;

  public AppRankListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAdapter();
  }

  /**
   * Also installs the listener on the scroll view; refreshView sends messages through it, so it
   * must be set first.
   */
  public void setScrollListener(ListViewScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
    setOnScrollerListener(this.scrollListener);
  }

  public void setPageCallback(RankPageActions pageCallback)
  {
    this.pageCallback = pageCallback;
  }

  /**
   * Must run before refreshView, onLoadResult or recycleData, since they all use moduleHandler.
   */
  public void bindModule(AppListEngine moduleHandler)
  {
    this.moduleHandler = moduleHandler;
    this.moduleHandler.register(this.moduleCallback);
    setRefreshListViewListener(this);
  }

  @Override
  public ListView getListView()
  {
    return this.mScrollContentView;
  }

  protected void initAdapter()
  {
    // Adding header views wraps the adapter in a HeaderViewListAdapter, so the
    // RankNormalListAdapter is unwrapped from it.
    ListAdapter adapter = this.mScrollContentView.getAdapter();
    if ((adapter instanceof HeaderViewListAdapter))
      this.listAdapter = ((RankNormalListAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter());
    else
      this.listAdapter = ((RankNormalListAdapter)this.mScrollContentView.getAdapter());
    if ((this.listAdapter != null) && (sStringArray == null))
      sStringArray = AstApp.h().getResources().getStringArray(2131099652);
  }

  public void refreshView()
  {
    if (this.listAdapter == null)
      initAdapter();
    // With rows present, a message handled by invalidateHandler is queued through the scroll
    // listener; with no rows, the engine loads from the start.
    if (this.listAdapter.getCount() > 0)
    {
      ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, this.invalidateHandler);
      this.scrollListener.sendMessage(message);
    }
    else
    {
      this.moduleHandler.loadData();
    }
  }

  @Override
  public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState)
  {
    // A pull from the end loads the next page; a pull from the start shows the header instead of
    // reloading.
    if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd)
      this.moduleHandler.loadNextPage();
    else if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart)
    {
      if (this.headerView != null)
      {
        setHeaderVisible(true, true);
        this.mHeaderLayout.findViewById(2131165447).setVisibility(View.VISIBLE);
        onTopRefreshCompleteNoAnimation();
      }
      else
      {
        onTopRefreshComplete();
      }
    }
  }

  /**
   * a code of 0 means success; on failure, isFirstPage picks the error-or-retry path, while false
   * only ends the refresh
   */
  final void onLoadResult(int reqType, int errorCode, boolean isFirstPage)
  {
    // An empty successful result shows error type 10. On a first-page failure, code -800 shows 30
    // and spent retries show 20. For example, code 5 with retryCount 1 drops the count to 0 and
    // reloads, and a second failure shows 20.
    if (errorCode == 0)
    {
      this.pageCallback.showList();
      if (this.listAdapter == null)
        initAdapter();
      if (this.listAdapter.getCount() == 0)
        this.pageCallback.showError(10);
      else
      {
        this.listAdapter.notifyDataSetChanged();
        // hasNext tells the footer whether more pages remain.
        onRefreshComplete(this.moduleHandler.hasNext(), true);
      }
    }
    else if (isFirstPage)
    {
      if (-800 == errorCode)
        this.pageCallback.showError(30);
      else if (this.retryCount <= 0)
        this.pageCallback.showError(20);
      else
      {
        this.retryCount -= 1;
        this.moduleHandler.reload();
      }
    }
    else
    {
      onRefreshComplete(this.moduleHandler.hasNext(), false);
      this.pageCallback.showNothing();
    }
  }

  @Override
  public void recycleData()
  {
    super.recycleData();
    // Stops this view from receiving engine callbacks once its data is recycled.
    this.moduleHandler.unregister(this.moduleCallback);
  }

  public void addInstalledHeader()
  {
    // Guarded by headerView, so repeat calls add no second header.
    if (this.headerView == null)
    {
      this.headerLayout = ((LinearLayout)LayoutInflater.from(getContext()).inflate(2130903374, null));
      this.mScrollContentView.addHeaderView(this.headerLayout);
      this.headerView = this.headerLayout.findViewById(2131166349);
      this.switchButton = ((SwitchButton)this.headerLayout.findViewById(2131166350));
      // The switch itself is not clickable; taps go to headerView's listener.
      this.switchButton.setClickable(false);
      this.headerTitle = ((TextView)this.headerLayout.findViewById(2131165447));
      // The switch starts from the stored setting for hiding installed apps.
      this.switchButton.setSwitchState(ConfigManager.getInstance().getRankConfig().isHideInstalledApps());
      setRankHeaderPaddingBottomAdded(-this.switchButton.getResources().getDimensionPixelSize(2131296282));
      this.headerView.setOnClickListener(new AppRankListClickListener(this));
    }
  }

  /**
   * visible shows or hides the header, delayed hides it through CloseViewRunnable
   * after 5 ms instead of at once; both paths do nothing when the header is already in the
   * requested state
   */
  public void setHeaderVisible(boolean visible, boolean delayed)
  {
    if (this.headerView != null)
      if (!visible)
      {
        this.headerView.setClickable(false);
        if (delayed)
        {
          // isHideInstalledAppAreaAdded records whether the header is shown, so a delayed hide
          // runs only when it is.
          if (this.isHideInstalledAppAreaAdded)
          {
            this.isHideInstalledAppAreaAdded = false;
            if (this.closeRunnable == null)
              this.closeRunnable = new CloseViewRunnable(this.headerView);
            // The immediate-hide and show paths clear isRunning on this same runnable.
            this.closeRunnable.isRunning = true;
            this.headerView.postDelayed(this.closeRunnable, 5L);
          }
        }
        else
        {
          this.headerView.setVisibility(View.GONE);
          this.isHideInstalledAppAreaAdded = false;
          this.headerTitle.setVisibility(View.GONE);
          if (this.closeRunnable != null)
            this.closeRunnable.isRunning = false;
        }
      }
      else if (!this.isHideInstalledAppAreaAdded)
      {
        if (this.closeRunnable != null)
          this.closeRunnable.isRunning = false;
        this.headerView.setBackgroundResource(2130838215);
        this.headerView.setPressed(false);
        this.headerView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.headerView.getLayoutParams();
        // The height is reset to the dimension only when it differs, so setLayoutParams and the
        // layout pass it triggers run only then.
        if (layoutParams.height != getResources().getDimensionPixelSize(2131296408))
        {
          layoutParams.height = getResources().getDimensionPixelSize(2131296408);
          this.headerView.setLayoutParams(layoutParams);
        }
        this.headerView.setClickable(true);
        this.isHideInstalledAppAreaAdded = true;
        reportExposure();
      }
  }

  void reportExposure()
  {
    // Page id and slot "08" come from the hosting activity, so the context must be a BaseActivity.
    STInfoV2 stInfo = new STInfoV2(((BaseActivity)getContext()).getActivityPageId(), "08", ((BaseActivity)getContext()).getActivityPageId(), "08", 100);
    stInfo.slotId = STInfoUtils.buildSlotId("08", 0);
    // Status is "01" while installed apps are not hidden and "02" while they are.
    if (!ConfigManager.getInstance().getRankConfig().isHideInstalledApps())
      stInfo.status = "01";
    else
      stInfo.status = "02";
    StatReporter.reportSTInfo(stInfo);
  }
}
