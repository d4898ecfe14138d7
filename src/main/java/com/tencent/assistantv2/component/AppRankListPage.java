package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;

/**
 * rank page that shows exactly one of loading view, error page or list; it starts with loading
 * visible and the list hidden
 */
public class AppRankListPage extends RelativeLayout
  implements RankPageActions
{
  protected Context context = null;
  protected LoadingView loadingView;
  protected NormalErrorRecommendPage errorPage;
  protected LayoutInflater inflater = null;
  protected AppRankListView listView;
  /**
   * field initializers run before the constructor body, so this exists when initView hands it to
   * the error page
   */
  protected View.OnClickListener retryListener = new RetryClickListener(this);

  public AppRankListPage(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }

  public AppRankListPage(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }

  /**
   * the list then reports load results back through this page
   */
  public void registerModule(AppListEngine paramAppListEngine)
  {
    this.listView.bindModule(paramAppListEngine);
  }

  protected void initView(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
    View localView = this.inflater.inflate(2130903119, this);
    this.listView = ((AppRankListView)localView.findViewById(2131165669));
    this.listView.setVisibility(8);
    this.listView.setPageCallback(this);
    this.listView.setDivider(null);
    this.listView.setTopPaddingSize(8);
    this.listView.setShowHeaderFilterInfo(false);
    this.loadingView = ((LoadingView)localView.findViewById(2131165291));
    this.loadingView.setVisibility(0);
    this.errorPage = ((NormalErrorRecommendPage)localView.findViewById(2131165397));
    this.errorPage.setButtonClickListener(this.retryListener);
  }

  @Override
  public void showList()
  {
    this.listView.setVisibility(0);
    this.errorPage.setVisibility(8);
    this.loadingView.setVisibility(8);
  }

  @Override
  public void showError(int paramInt)
  {
    this.loadingView.setVisibility(8);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(0);
    this.errorPage.setErrorType(paramInt);
  }

  /**
   * leaves whatever is currently visible unchanged
   */
  @Override
  public void showNothing()
  {
  }

  public void showLoading()
  {
    this.loadingView.setVisibility(0);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(8);
  }

  /**
   * the header is added before setAdapter, as older ListView versions require; one
   * RankPageListener serves as both scroll listener and the adapter's invalidater
   */
  public void setAdapter(RankNormalListAdapter paramRankNormalListAdapter)
  {
    this.listView.addInstalledHeader();
    this.listView.setAdapter(paramRankNormalListAdapter);
    RankPageListener localRankPageListener = new RankPageListener(this);
    this.listView.setScrollListener(localRankPageListener);
    paramRankNormalListAdapter.setInvalidater(localRankPageListener);
  }

  /**
   * redraws the rows if the adapter has data, otherwise starts a load
   */
  public void refreshData()
  {
    this.listView.refreshView();
  }
}
