/*
 * Hosts a ranked app list alongside a loading view and an error page, and switches which of them
 * is visible. It starts with the loading view shown and the list hidden. The list view reports
 * load outcomes back through the RankPageActions methods, and the error page's button uses
 * retryListener. registerModule must run before any data can load, and setAdapter adds the
 * installed-apps header and ties the adapter to the scroll listener.
 */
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

public class AppRankListPage extends RelativeLayout
  implements RankPageActions
{
  protected Context context = null;
  protected LoadingView loadingView;
  protected NormalErrorRecommendPage errorPage;
  protected LayoutInflater inflater = null;
  protected AppRankListView listView;
  /**
   * Given to the error page as its button listener in initView.
   */
  protected View.OnClickListener retryListener = new RetryClickListener(this);

  public AppRankListPage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }

  public AppRankListPage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public void registerModule(AppListEngine engine)
  {
    this.listView.bindModule(engine);
  }

  protected void initView(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    // Inflated with this layout as root, so the children become part of the page.
    View view = this.inflater.inflate(2130903119, this);
    this.listView = ((AppRankListView)view.findViewById(2131165669));
    this.listView.setVisibility(View.GONE);
    this.listView.setPageCallback(this);
    this.listView.setDivider(null);
    // The list starts hidden, with a top padding of 8, no divider and no header filter info.
    this.listView.setTopPaddingSize(8);
    this.listView.setShowHeaderFilterInfo(false);
    this.loadingView = ((LoadingView)view.findViewById(2131165291));
    this.loadingView.setVisibility(View.VISIBLE);
    this.errorPage = ((NormalErrorRecommendPage)view.findViewById(2131165397));
    this.errorPage.setButtonClickListener(this.retryListener);
  }

  @Override
  public void showList()
  {
    this.listView.setVisibility(View.VISIBLE);
    this.errorPage.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.GONE);
  }

  @Override
  public void showError(int errorType)
  {
    this.loadingView.setVisibility(View.GONE);
    this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.VISIBLE);
    this.errorPage.setErrorType(errorType);
  }

  /**
   * Left empty, so after a failed later page the list stays as it is.
   */
  @Override
  public void showNothing()
  {
  }

  public void showLoading()
  {
    this.loadingView.setVisibility(View.VISIBLE);
    this.listView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.GONE);
  }

  public void setAdapter(RankNormalListAdapter adapter)
  {
    // The header goes in before the adapter is set; addInstalledHeader adds it only once.
    this.listView.addInstalledHeader();
    this.listView.setAdapter(adapter);
    RankPageListener scrollListener = new RankPageListener(this);
    this.listView.setScrollListener(scrollListener);
    // The same scroll listener also serves as the adapter's invalidater.
    adapter.setInvalidater(scrollListener);
  }

  public void refreshData()
  {
    this.listView.refreshView();
  }
}
