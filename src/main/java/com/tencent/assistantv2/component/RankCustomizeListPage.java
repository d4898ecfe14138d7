/*
 * Wraps a RankCustomizeListView with loading and error views and switches between the three as the
 * list reports its state through RankListListener. onStart shows the loading view, onFinish shows
 * the list, and onProgress shows the error page with the given type. Only the engine constructor
 * binds a data model and stores the range that connectivity recovery reloads. The attribute
 * constructors leave dataModelBound false, so onConnected never reloads for them. Every
 * constructor registers the page as a ConnectionManager connectivity listener.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.ListViewScrollListener;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.net.APN;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.adapter.AppGroupExpandableAdapter;

public class RankCustomizeListPage
  extends RelativeLayout
  implements NetworkMonitor.ConnectivityChangeListener, RankListListener
{
  /**
   * The range passed to bindDataModel, kept so onConnected can request the same slice again.
   */
  int rangeStart;
  int rangeEnd;
  private APN currentApn = APN.NO_NETWORK;
  private Context context = null;
  private LoadingView loadingView;
  private LayoutInflater inflater = null;
  private RankCustomizeListView listView;
  private NormalErrorRecommendPage errorPage;
  private View.OnClickListener retryClickListener = new PageClickListener(this);
  private boolean dataModelBound = false;
  
  public RankCustomizeListPage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initViews(context);
  }
  
  public RankCustomizeListPage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context = context;
    initViews(context);
  }
  
  public RankCustomizeListPage(Context context, GroupAppsEngine engine, int rangeStart, int rangeEnd)
  {
    super(context);
    this.context = context;
    initViews(context);
    // No load is started here, so the page stays on its loading view until loadRange or a
    // reconnect requests data.
    this.listView.bindDataModel(engine, rangeStart, rangeEnd);
    this.listView.setStateListener(this);
    this.rangeStart = rangeStart;
    this.rangeEnd = rangeEnd;
    this.dataModelBound = true;
  }
  
  private void initViews(Context context)
  {
    ConnectionManager.getInstance().addConnectivityListener(this);
    this.inflater = LayoutInflater.from(context);
    View view = this.inflater.inflate(2130903289, this);
    this.listView = ((RankCustomizeListView)view.findViewById(2131165669));
    // Starts in the loading state: the list is hidden, the loading view is shown and the error
    // page keeps its layout default.
    this.listView.setVisibility(View.GONE);
    this.loadingView = ((LoadingView)view.findViewById(2131165291));
    this.loadingView.setVisibility(View.VISIBLE);
    this.errorPage = ((NormalErrorRecommendPage)view.findViewById(2131165397));
    this.errorPage.setButtonClickListener(this.retryClickListener);
  }
  
  public void cancelLoad()
  {
    if (this.listView != null) {
      this.listView.updateHeaderState();
    }
  }
  
  public int getPageId()
  {
    return 204103;
  }
  
  public boolean hasNoData()
  {
    if (this.listView != null) {
      // Reports no data when the list says its refresh has expired, and also whenever there is no
      // list.
      return this.listView.isRefreshExpired();
    }
    return true;
  }
  
  public void loadRange(int start, int end)
  {
    // Shows the loading view before asking the list for the range, so any onFinish or onProgress
    // the list sends afterwards replaces it.
    onStart();
    this.listView.refreshPage(start, end);
  }
  
  @Override
  public void onConnected(APN apn)
  {
    // Reloads the saved range after reconnecting only when a data model is bound and the list has
    // no adapter or no groups, so data already shown is not fetched again.
    if (this.dataModelBound && ((this.listView.getAdapter() == null) || (this.listView.getAdapter().getGroupCount() <= 0))) {
      loadRange(this.rangeStart, this.rangeEnd);
    }
  }
  
  @Override
  public void onConnectivityChanged(APN oldApn, APN newApn)
  {
    this.currentApn = newApn;
  }
  
  @Override
  public void onDisconnected(APN apn)
  {
    this.currentApn = apn;
  }
  
  @Override
  public void onFinish()
  {
    this.listView.setVisibility(View.VISIBLE);
    this.errorPage.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
  }
  
  @Override
  public void onProgress(int errorType)
  {
    // The error state: the error page replaces both the loading view and the list, and errorType
    // selects what the page shows.
    this.loadingView.setVisibility(View.GONE);
    this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.VISIBLE);
    this.errorPage.setErrorType(errorType);
  }
  
  @Override
  public void onRetry() {}
  
  @Override
  public void onStart()
  {
    this.loadingView.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.GONE);
  }
  
  public void refreshData()
  {
    if (this.listView != null) {
      this.listView.reportSwitchState();
    }
  }
  
  public void resetList()
  {
    this.listView.onPageHidden();
  }
  
  public void setAdapter(AppGroupExpandableAdapter adapter, ListViewScrollListener scrollListener)
  {
    // The header is added before the adapter is attached, and the adapter is given the same
    // ListViewScrollListener as its invalidater.
    this.listView.addHeader();
    this.listView.setAdapter(adapter);
    this.listView.setScrollListener(scrollListener);
    adapter.setInvalidater(scrollListener);
  }
  
  public void setFilter(BaseFragment fragment)
  {
    if (this.listView != null) {
      this.listView.setBaseFragment(fragment);
    }
  }
  
  /**
   * Forwards the refresh state to the list header, always passing false as the second argument.
   */
  public void setRefreshing(boolean refreshing)
  {
    if (this.listView != null) {
      this.listView.setHeaderState(refreshing, false);
    }
  }
}
