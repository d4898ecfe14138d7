/*
 * Shows the discover tab's paged home list, fed by the HomePageManager it registers with in
 * onCreate. The root is an empty RelativeLayout until the first onVisibleChanged inflates the real
 * layout into it and starts the first page: cached data goes through LoadFirstPageTask, a nonzero
 * loaded count shows the error page, otherwise the manager is initialised. Later calls only ask
 * the manager to check for updates. Results arrive in onHomeListLoaded, which toggles the list,
 * error page and empty view and ends the refresh; pulls from the end load the page after
 * lastPageInfo, pulls from the start reload the first.
 */
package com.tencent.assistantv2.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.tencent.assistant.Global;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.component.invalidater.TXRefreshGetMoreListViewScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.npc.NpcViewManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.adapter.smartlist.DiscoverPageListAdapter;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;
import com.tencent.assistantv2.component.banner.BannerItem;
import com.tencent.assistantv2.home.PagerContext;
import com.tencent.assistantv2.manager.HomePageManager;
import com.tencent.assistantv2.model.callback.HomeListener;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.CostTimeSTManager;

import java.util.List;

public class DiscoverTabFragment
  extends BaseFragment
  implements ITXRefreshListViewListener, HomeListener
{
  private final String pageName = "FoundTabActivity";
  private RelativeLayout rootLayout;
  private TXRefreshGetMoreListViewScrollListener scrollListener = new TXRefreshGetMoreListViewScrollListener();
  /**
   * Set on the first onVisibleChanged and never reset, so the layout is inflated only once per
   * fragment instance.
   */
  private boolean resumed = false;
  TXRefreshGetMoreListView listView;
  ViewStub emptyViewStub;
  /**
   * ExposureTask calls createNpcView on it; the getNpcView checks below skip all exposure work
   * while it has no view.
   */
  NpcViewManager exposureHelper;
  private ViewStub errorViewStub;
  NormalErrorRecommendPage errorPage = null;
  LoadingView loadingView;
  HomePageManager dataManager = HomePageManager.getInstance();
  SmartListAdapter adapter = null;
  /**
   * Paging state from the last successful load, passed back to the manager when the list is pulled
   * from its end.
   */
  PagerContext lastPageInfo = null;
  /**
   * Set by ExposureTask once its view is created; onVisibleChanged uses it to pick between
   * stopping exposure on the next main-loop turn or after 2500 ms.
   */
  boolean emptyViewShown;
  /**
   * True while the cached first page shown by LoadFirstPageTask stands, so the manager's next
   * first-page result is skipped once instead of replacing it; a pull from the start clears it.
   */
  private boolean firstPageLoaded = false;
  
  public DiscoverTabFragment()
  {
    super(MainActivity.getCurrentActivity());
    this.emptyViewShown = false;
    this.exposureHelper = new NpcViewManager();
  }
  
  public void loadData() {}
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    System.currentTimeMillis();
    this.dataManager.register(this);
    // Only an empty container is the content view at first; the real layout is inflated into it on
    // first visibility, so the view returned by onCreateView stays the same object.
    this.rootLayout = new RelativeLayout(this.context);
    setContentView(this.rootLayout);
  }
  
  public void initViews(View view)
  {
    this.listView = ((TXRefreshGetMoreListView)view.findViewById(2131165277));
    this.listView.setRefreshListViewListener(this);
    // Hidden until data arrives; LoadFirstPageTask or a successful onHomeListLoaded shows it.
    this.listView.setVisibility(View.GONE);
    this.listView.setDivider(null);
    this.listView.setListSelector(17170445);
    this.errorViewStub = ((ViewStub)view.findViewById(2131165278));
    this.loadingView = ((LoadingView)view.findViewById(2131165279));
    this.listView.setIScrollerListener(this.scrollListener);
    this.emptyViewStub = ((ViewStub)view.findViewById(2131165280));
  }
  
  private void initFirstPage()
  {
    this.adapter = new DiscoverPageListAdapter(this.context, this.listView, this.dataManager.getPageInfo());
    this.listView.setAdapter(this.adapter);
    this.adapter.setHasBanner(true);
    this.adapter.setViewInvalidater(this.scrollListener);
    boolean bool = this.dataManager.hasAppData();
    int i = this.dataManager.getLoadedCount();
    // Three cases: cached data is shown 300 ms later, a nonzero loaded count with no data shows
    // error type 30, and otherwise the manager starts loading and answers through
    // onHomeListLoaded.
    if ((bool) && (this.adapter != null))
    {
      if (Global.isDev()) {
        XLog.d("FoundTabActivity", "initFirstPage already has data.");
      }
      // Marks the cache as shown so the manager's next first-page callback is ignored once.
      this.firstPageLoaded = true;
      ThreadHandlers.getMainHandler().postDelayed(new LoadFirstPageTask(this), 300L);
    }
    else if (i != 0)
    {
      if (Global.isDev()) {
        XLog.d("FoundTabActivity", "initFirstPage already no data show error.errorcode:" + i);
      }
      showErrorPage(30);
    }
    else
    {
      this.dataManager.init();
    }
  }
  
  private void showErrorPage(int errorType)
  {
    // The stub is inflated at most once; later calls reuse errorPage.
    if (this.errorPage == null) {
      inflateErrorPage();
    }
    this.errorPage.setErrorType(errorType);
    if (this.listView != null) {
      this.listView.setVisibility(View.GONE);
    }
    this.loadingView.setVisibility(View.GONE);
    this.errorPage.setVisibility(View.VISIBLE);
    setEmptyViewVisible(false);
  }
  
  private void inflateErrorPage()
  {
    this.errorViewStub.inflate();
    // The stub replaces itself when inflated, so the page is looked up by id from rootLayout.
    this.errorPage = ((NormalErrorRecommendPage)this.rootLayout.findViewById(2131165966));
    this.errorPage.setButtonClickListener(new RetryClickListener(this));
  }
  
  public void onVisibleChanged(boolean isFirstShow)
  {
    XLog.d("YYB5_0", "found onResume");
    // The incoming argument is ignored; isFirstShow is recomputed from resumed and is true only on
    // the first call.
    if (!this.resumed)
    {
      this.resumed = true;
      isFirstShow = true;
    }
    else { isFirstShow = false; }
    if (isFirstShow)
    {
      // inflate with a root attaches the layout to rootLayout and returns rootLayout, so initViews
      // searches the whole root.
      initViews(this.inflater.inflate(2130903042, this.rootLayout));
      initFirstPage();
      // After 2000 ms ExposureTask creates the exposure view in emptyViewStub.
      ThreadHandlers.getMainHandler().postDelayed(new ExposureTask(this), 2000L);
    }
    else if (this.dataManager != null)
    {
      this.dataManager.tryTriggerUpdate();
    }
    if (this.adapter != null) {
      // Rebinds rows on every visibility change, first or later.
      this.adapter.notifyDataSetChanged();
    }
    // Data marked loaded but empty means the last load produced nothing, so the error page
    // replaces the list.
    if ((this.adapter != null) && (!this.adapter.hasData()) && (this.adapter.isDataLoaded()))
    {
      if (Global.isDev()) {
        XLog.d("FoundTabActivity", "on resume,has show data:" + this.adapter.hasData());
      }
      if (this.loadingView != null) {
        this.loadingView.setVisibility(View.GONE);
      }
      showErrorPage(30);
    }
    // Both branches call updateVisibility(false) on the helper; emptyViewShown only chooses
    // between the next main-loop turn and a 2500 ms delay.
    if (this.exposureHelper.getNpcView() != null) {
      if (this.emptyViewShown) {
        ThreadHandlers.getMainHandler().post(new ExposureStopTask(this));
      } else {
        ThreadHandlers.getMainHandler().postDelayed(new DelayedExposureStopTask(this), 2500L);
      }
    }
  }
  
  public void onStop()
  {
    super.onStop();
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  public void onResume()
  {
    super.onResume();
  }
  
  public int getDefaultTab()
  {
    return 0;
  }
  
  public int getTabType()
  {
    return 1;
  }
  
  public int getStPageId()
  {
    return 2001;
  }
  
  public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState)
  {
    // The two states are checked separately and any other state does nothing: a pull from the end
    // continues after lastPageInfo, a pull from the start reloads with no paging context.
    if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState) {
      this.dataManager.loadData(true, this.lastPageInfo);
    }
    if (TXScrollViewBase.ScrollState.ScrollState_FromStart == scrollState)
    {
      this.dataManager.loadData(false, null);
      // Clears the cached-page flag so the reloaded first page is not skipped in onHomeListLoaded.
      this.firstPageLoaded = false;
    }
  }
  
  /**
   * Takes the success branch when type is -1 or errorCode is 0. On a failed first page, an
   * empty adapter shows the error page. Otherwise the refresh ends with a message chosen by
   * whether errorCode is -800.
   */
  public void onHomeListLoaded(int type, int errorCode, boolean hasNext, PagerContext pagerContext, boolean isFirstPage, List<BannerItem> banners, List<SearchResultItem> items)
  {
    if (this.loadingView != null) {
      this.loadingView.setVisibility(View.GONE);
    }
    XLog.d("devuser", "on page dataload.errorcode:" + errorCode + ",data size:" + (items != null ? items.size() : 0) + ",is firstpage:" + isFirstPage);
    // Error path. For example, type 2 with errorCode -800 on a first page shows error type 30 if
    // the adapter is empty; if rows are shown they stay and the refresh ends with the -800
    // message.
    if ((type != -1) && (errorCode != 0))
    {
      if (isFirstPage)
      {
        // Reports the first-page cost timing as cancelled.
        StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.CANCEL, System.currentTimeMillis());
        if (!this.adapter.hasData())
        {
          if (errorCode == -800) {
            showErrorPage(30);
          } else {
            showErrorPage(20);
          }
        }
        else if (errorCode == -800) {
          this.listView.onRefreshComplete(false, hasNext, getString(2131361871));
        } else {
          this.listView.onRefreshComplete(false, hasNext, getString(2131361869));
        }
      }
      else
      {
        // A next-page failure ends load-more the same way as an empty next page below.
        this.listView.onRefreshComplete(hasNext, false);
      }
    }
    else
    {
      if (this.errorPage != null) {
        this.errorPage.setVisibility(View.GONE);
      }
      this.listView.setVisibility(View.VISIBLE);
      // Kept even when items is empty, so the next pull from the end continues from this context.
      this.lastPageInfo = pagerContext;
      setEmptyViewVisible(true);
      if ((items != null) && (items.size() != 0))
      {
        if (isFirstPage)
        {
          // the first page was already shown from the cached data
          if (this.firstPageLoaded)
          {
            this.firstPageLoaded = false;
            return;
          }
          // The shown rows are replaced only when the cached page was not just displayed; the
          // manager's data timestamp goes with them.
          this.adapter.setDataWithDelay(true, items, banners, null, this.dataManager.getDataTimestamp());
          StatReporter.reportCostTime(2001, CostTimeSTManager.TIMETYPE.END, System.currentTimeMillis());
          // Scrolls to the top so a refreshed first page starts at its first row.
          this.listView.setSelection(0);
          // With type of -1, the refresh still ends as unsuccessful after the data is set.
          if (type == -1) {
            if (errorCode == -800) {
              this.listView.onRefreshComplete(false, hasNext, getString(2131361871));
            } else {
              this.listView.onRefreshComplete(false, hasNext, getString(2131361869));
            }
          } else {
            this.listView.onRefreshComplete(true, hasNext, null);
          }
        }
        else
        {
          this.adapter.setDataWithDelay(false, items, banners, null, this.dataManager.getDataTimestamp());
          this.listView.onRefreshComplete(hasNext, true);
        }
      }
      else if (isFirstPage)
      {
        // An empty first page falls back to error type 30 only when no rows are shown yet;
        // otherwise the rows stay and the refresh ends unsuccessful.
        if (!this.adapter.hasData()) {
          showErrorPage(30);
        } else {
          this.listView.onRefreshComplete(false, hasNext, getString(2131361869));
        }
      }
      else {
        this.listView.onRefreshComplete(hasNext, false);
      }
    }
  }
  
  public void refreshData()
  {
    // Only reports the page statistics; the list is not reloaded.
    reportPageST();
  }
  
  /**
   * Acts only once both the stub and the exposure view exist; exceptions from the stub are printed
   * and swallowed.
   */
  void setEmptyViewVisible(boolean visible)
  {
    try
    {
      if ((this.emptyViewStub != null) && (this.exposureHelper.getNpcView() != null))
      {
        if (visible) {
          this.emptyViewStub.setVisibility(View.VISIBLE);
        } else {
          this.emptyViewStub.setVisibility(View.GONE);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
