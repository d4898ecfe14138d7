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
  
  /**
   * Uses the current MainActivity as context, or the application instance when none is current.
   */
  public BaseFragment()
  {
    this.context = MainActivity.getCurrentActivity();
    if (this.context == null) {
      this.context = AstApp.getInstance();
    }
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public BaseFragment(Activity paramActivity)
  {
    this.context = paramActivity;
    this.inflater = LayoutInflater.from(this.context);
  }
  
  public View findViewInContent(int paramInt)
  {
    if (this.contentView != null) {
      return this.contentView.findViewById(paramInt);
    }
    return null;
  }
  
  /**
   * Falls back to contentView when the fragment reports no view.
   */
  public View getView()
  {
    View localView = super.getView();
    if (localView == null)
    {
      XLog.d("BaseGragment", "get View return null.");
      localView = this.contentView;
    }
    return localView;
  }
  
  public int getStPageId()
  {
    return 2000;
  }
  
  public void inflateContent(int paramInt)
  {
    this.contentView = this.inflater.inflate(paramInt, null, false);
  }
  
  public boolean isCreated()
  {
    return this.hasCreated;
  }
  
  public abstract void loadData();
  
  /**
   * Sets the created flag after the superclass call; isCreated reads it.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.hasCreated = true;
  }
  
  /**
   * The content view is built beforehand and reused. A view can have only one parent, so it is
   * detached from any earlier one first. contentView must be set before this runs.
   */
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    ViewParent localViewParent = this.contentView.getParent();
    if ((localViewParent != null) && ((localViewParent instanceof ViewGroup))) {
      ((ViewGroup)localViewParent).removeView(this.contentView);
    }
    return this.contentView;
  }
  
  public final void onPause()
  {
    super.onPause();
    onPause3();
  }

  /**
   * Called as the page goes to the background; pages release their list subscriptions here.
   */
  public void onPause3()
  {
    if (this.contentView != null) {
      this.contentView.clearAnimation();
    }
  }
  
  public abstract void onVisibleChanged(boolean paramBoolean);
  
  public abstract int getTabType();
  
  public void setContentView(View paramView)
  {
    this.contentView = paramView;
  }
  
  /**
   * Only true is forwarded to onVisibleChanged; becoming hidden triggers nothing. The pager marks
   * its current page visible before the page is created, so that page hears of it in onActivityCreated.
   */
  public void setUserVisibleHint(boolean paramBoolean)
  {
    super.setUserVisibleHint(paramBoolean);
    if (paramBoolean && this.hasCreated) {
      onVisibleChanged(true);
    }
  }

  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    if (getUserVisibleHint()) {
      onVisibleChanged(true);
    }
  }
  
  /**
   * Uses this fragment's page id as the scene. Nothing is sent when the builder returns null.
   */
  public void reportPageST()
  {
    STInfoV2 localSTInfoV2 = STInfoBuilder.buildSTInfo(this.context, 100);
    if (localSTInfoV2 != null)
    {
      localSTInfoV2.scene = getStPageId();
      if ((this.context instanceof BaseActivity)) {
        localSTInfoV2.updateWithExternalPara(((BaseActivity)this.context).externalInfo);
      }
      StatReporter.reportSTInfo(localSTInfoV2);
    }
  }
  
  public abstract int getDefaultTab();
  
  public abstract void refreshData();
}
