/*
 * Shows a list of app groups in an expandable list, loaded a page at a time from a group engine.
 * onCreate reads the group type, sets the title, then builds the views and starts the first load
 * on a background thread. Results come back through onAppGroupLoaded, which picks between the
 * list, the error page and a retry. Pulling at the list's end asks for the next page. onResume and
 * onPause register and unregister the adapter, the engine and the APK callback in pairs, so
 * callbacks arrive only while the screen is resumed.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.AppGroupExpandableAdapter;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.callback.ApkResCallback;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.callback.AppGroupCallback;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.ArrayList;
import java.util.Map;

public class GroupListActivity extends BaseActivity
  implements ITXRefreshListViewListener, AppGroupCallback
{
  TXExpandableListView listView;
  RelativeLayout headerView = null;
  TextView headerText = null;
  AppGroupExpandableAdapter adapter;
  GroupAppsEngine groupManager;
  private SecondNavigationTitleViewV5 titleView;
  private LoadingView loadingView;
  private NormalErrorRecommendPage errorPage;
  /**
   * First-page retries left; the first-page failure after all three have been used shows the error
   * page.
   */
  private int retryCount = 3;
  int expandedGroup = 0;
  /**
   * Vertical touch coordinate read by getScrollOffset.
   */
  int touchY;
  int groupCount = 0;
  int groupType = 0;
  private ApkResCallback apkResCallback = new GroupListApkResCallback(this);
  private View.OnClickListener retryListener = new GroupListClickListener(this);
  private AbsListView.OnScrollListener scrollListener = new GroupListScrollListener(this);

  /**
   * readIntentExtras must run first: the title and the adapter's page tag both depend on
   * groupType.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903223);
    readIntentExtras();
    launchSelfUpdateIfNeeded();
    getUiHandler();
    reportStInfo();
  }

  @Override
  public int getDefaultPageTag()
  {
    // Type 1 maps to 2002, type 2 to 2003, and any other value to 2000.
    return this.groupType == 1 ? 2002 : this.groupType == 2 ? 2003 : 2000;
  }

  @Override
  public boolean shouldReportSt()
  {
    return false;
  }

  private void readIntentExtras()
  {
    // Defaults to type 1 when the intent carries no group type.
    this.groupType = getIntent().getIntExtra("com.tencent.assistant.APP_GROUP_TYPE", 1);
  }

  private void getUiHandler()
  {
    this.errorPage = ((NormalErrorRecommendPage)findViewById(2131165292));
    this.errorPage.setButtonClickListener(this.retryListener);
    this.loadingView = ((LoadingView)findViewById(2131165291));
    this.loadingView.setVisibility(View.VISIBLE);
    this.listView = ((TXExpandableListView)findViewById(2131166004));
    this.listView.setGroupIndicator(null);
    this.listView.setDivider(null);
    this.listView.setChildDivider(null);
    this.listView.setSelector(2130838184);
    this.listView.setRefreshListViewListener(this);
    this.listView.setOnScrollListener(this.scrollListener);
    this.listView.setOnGroupClickListener(new GroupListGroupClickListener(this));
    this.adapter = new AppGroupExpandableAdapter(this, this.listView, getDefaultPageTag());
    this.groupManager = new GroupAppsEngine();
    // The first load starts on a worker thread before the adapter is attached; results arrive
    // through onAppGroupLoaded.
    TemporaryThreadManager.get().start(new GroupListRefreshRunnable(this));
    this.listView.setAdapter(this.adapter);
    this.groupCount = this.adapter.getGroupCount();
    this.headerText = ((TextView)findViewById(2131165343));
  }

  private void launchSelfUpdateIfNeeded()
  {
    this.titleView = ((SecondNavigationTitleViewV5)findViewById(2131165268));
    this.titleView.setActivity(this);
    // Type 2 gets its own title, and every other type shares the second one.
    String title = 2 == this.groupType ? getResources().getString(2131362154) : getResources().getString(2131362153);
    this.titleView.setTitle(title);
    this.titleView.showDownloadCenter();
    this.titleView.bringToFront();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.listView = null;
    this.groupManager.clearState();
  }

  @Override
  protected void onPause()
  {
    // Listeners are removed before super.onPause, mirroring onResume, which adds them after
    // super.onResume.
    this.adapter.unregisterListeners();
    this.groupManager.unregister(this);
    super.onPause();
    ApkResourceManager.getInstance().unRegisterApkResCallback(this.apkResCallback);
    this.titleView.pauseDownload();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.adapter.registerListeners();
    this.groupManager.register(this);
    ApkResourceManager.getInstance().registerApkResCallback(this.apkResCallback);
    this.titleView.resumeDownload();
  }

  /**
   * Each of the three state methods shows exactly one of the list, the error page and the loading
   * view.
   */
  private void showError(int errorType)
  {
    this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.VISIBLE);
    this.loadingView.setVisibility(View.GONE);
    this.errorPage.setErrorType(errorType);
  }

  private void showList()
  {
    this.listView.setVisibility(View.VISIBLE);
    this.loadingView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.GONE);
  }

  final void showLoading()
  {
    this.listView.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.VISIBLE);
    this.errorPage.setVisibility(View.GONE);
  }

  /**
   * callbackType 0 means success, and detail must then be non-null. Data shows the list and
   * expands every group, while an empty first load with no groups shows error 10. Any other value
   * is a failure: -800 on the first page shows error 30; otherwise the first page is retried until
   * retryCount is used up. With retryCount 3, failures one to three retry (3 to 2 to 1 to 0) and
   * the fourth shows error 20. A failed later page only ends the refresh.
   */
  @Override
  public void onAppGroupLoaded(int type, int callbackType, boolean isFirst, Map<AppGroupInfo, ArrayList<SimpleAppModel>> detail, ArrayList<Long> donghuaDownloadList, boolean hasNext)
  {
    if (callbackType == 0)
    {
      if (detail.size() > 0)
      {
        showList();
        this.adapter.updateData(isFirst, detail, this.groupManager.getVersion(), hasNext);
        for (int pos = 0; pos < this.adapter.getGroupCount(); pos++)
        {
          this.listView.expandGroup(pos);
        }
        this.groupCount = this.adapter.getGroupCount();
      }
      else if ((isFirst) && (this.adapter != null) && (this.adapter.getGroupCount() == 0))
      {
        showError(10);
      }
      this.listView.onRefreshComplete(hasNext);
      return;
    }
    if (isFirst)
    {
      if (-800 == callbackType)
      {
        showError(30);
        return;
      }
      if (this.retryCount <= 0)
      {
        showError(20);
        return;
      }
      // Retry loading the first page while retries are left
      this.groupManager.refreshFirstPage(this.groupType);
      this.retryCount -= 1;
      return;
    }
    this.listView.onRefreshComplete(hasNext);
  }

  // Top of the row under touchY when it belongs to another group than the expanded one
  final int getScrollOffset()
  {
    int yOffset = this.touchY;
    // pointToPosition returns -1 when no row lies under touchY, and then touchY itself is
    // returned.
    int pos = this.listView.pointToPosition(0, this.touchY);
    if ((pos != -1) && (ExpandableListView.getPackedPositionGroup(this.listView.getExpandableListPosition(pos)) != this.expandedGroup))
    {
      // Child views are indexed from the first visible row: with the first visible at 5 and pos 8,
      // child 3 is used. A missing view falls back to 100.
      View v = this.listView.getExpandChildAt(pos - this.listView.getFirstVisiblePosition());
      if (v != null)
        yOffset = v.getTop();
      else
        yOffset = 100;
    }
    return yOffset;
  }

  @Override
  public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState)
  {
    // Only asks for the next page when the load-more state is RESET and the pull came from the
    // end, so a load in progress is not requested twice.
    if (TXRefreshScrollViewBase.RefreshState.RESET == this.listView.getMoreRefreshState())
      if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState)
        this.groupManager.refreshNextPage();
  }
}
