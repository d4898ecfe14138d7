/*
 * Provides the shared base for tab pages built on the support Fragment. A page supplies its root
 * view through inflateContent or setContentView before the framework asks for a view, and
 * onCreateView hands back that same view after detaching it from any earlier parent. onCreate sets
 * the created flag that setUserVisibleHint checks, so subclasses learn of visibility through
 * onVisibleChanged(true), either from the hint or from onActivityCreated. onPause is final and
 * routes to the overridable onPagePause. reportPageST builds a statistics record, stamps it with
 * getStPageId and any external parameters of a BaseActivity host, and reports it.
 */
package com.tencent.assistantv2.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

public abstract class BaseFragment
  extends Fragment
{
  private View contentView = null;
  private boolean hasCreated = false;
  protected Context context;
  protected LayoutInflater inflater;
  
  public BaseFragment()
  {
    // Falls back to the application instance when no current activity is known.
    this.context = MainActivity.getCurrentActivity();
    if (this.context == null) {
      this.context = AstApp.getInstance();
    }
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public BaseFragment(Activity activity)
  {
    this.context = activity;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public View findViewInContent(int id)
  {
    if (this.contentView != null) {
      return this.contentView.findViewById(id);
    }
    return null;
  }
  
  public View getView()
  {
    // super.getView() is null before onCreateView returns or after the view is destroyed, and then
    // the stored content view is returned instead; that is still null if no content was ever set.
    View view = super.getView();
    if (view == null)
    {
      XLog.d("BaseGragment", "get View return null.");
      view = this.contentView;
    }
    return view;
  }
  
  public int getStPageId()
  {
    // Default statistics scene id; subclasses override it, and reportPageST copies it into the
    // record's scene.
    return 2000;
  }
  
  public void inflateContent(int layoutId)
  {
    // Inflates with no parent, so the view is not attached here; onCreateView returns it later.
    this.contentView = this.inflater.inflate(layoutId, null, false);
  }
  
  public boolean isCreated()
  {
    return this.hasCreated;
  }
  
  public abstract void loadData();
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.hasCreated = true;
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // contentView must be set before the framework calls this, or getParent throws
    // NullPointerException. A view that already has a parent cannot be added to another, so
    // removing it lets the same view be returned again when the fragment's view is recreated.
    ViewParent parent = this.contentView.getParent();
    if ((parent != null) && ((parent instanceof ViewGroup))) {
      ((ViewGroup)parent).removeView(this.contentView);
    }
    return this.contentView;
  }
  
  public final void onPause()
  {
    super.onPause();
    onPagePause();
  }

  /**
   * Called as the page goes to the background; pages release their list subscriptions here.
   */
  public void onPagePause()
  {
    if (this.contentView != null) {
      this.contentView.clearAnimation();
    }
  }
  
  public abstract void onVisibleChanged(boolean visible);
  
  public abstract int getTabType();
  
  public void setContentView(View view)
  {
    this.contentView = view;
  }
  
  /**
   * Only true is forwarded to onVisibleChanged; becoming hidden triggers nothing. The pager marks
   * its current page visible before the page is created, so that page hears of it in onActivityCreated.
   */
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && this.hasCreated) {
      onVisibleChanged(true);
    }
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Any page whose hint is already true here gets onVisibleChanged(true), even if
    // setUserVisibleHint already called it after onCreate.
    if (getUserVisibleHint()) {
      onVisibleChanged(true);
    }
  }
  
  public void reportPageST()
  {
    STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.context, 100);
    // buildSTInfo may return null, and then nothing is reported.
    if (stInfo != null)
    {
      stInfo.scene = getStPageId();
      if ((this.context instanceof BaseActivity)) {
        stInfo.updateWithExternalPara(((BaseActivity)this.context).externalInfo);
      }
      StatReporter.reportSTInfo(stInfo);
    }
  }
  
  public abstract int getDefaultTab();
  
  public abstract void refreshData();
}
