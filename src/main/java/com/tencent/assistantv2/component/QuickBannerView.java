package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;
import com.tencent.assistantv2.component.banner.BannerItem;

import java.util.List;

/**
 * Lays out banner items in horizontal rows. Each item's getType() is both its layout weight and
 * the share of row capacity it uses.
 */
public class QuickBannerView
  extends LinearLayout
{
  protected List<BannerItem> bannerItems;
  protected List<ColorCardItem> colorCardItems;
  protected long dataId;
  protected int listType;
  protected int maxPerRow = 4;
  
  public QuickBannerView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public QuickBannerView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public QuickBannerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet);
    this.listType = paramInt;
    // App and game pages allow 5 capacity units per row; every other list type allows 4.
    if ((this.listType == SmartListAdapter.SmartListType.AppPage.ordinal()) || (this.listType == SmartListAdapter.SmartListType.GamePage.ordinal())) {
      this.maxPerRow = 5;
    }
    paramInt = DisplayUtils.dipToPx(getContext(), 5.0F);
    setPadding(paramInt, paramInt, paramInt, DisplayUtils.dipToPx(getContext(), 1.0F));
    // At construction bannerItems is still null, so this returns at once. Rows are built in
    // setData.
    buildRows();
  }
  
  protected void buildRows()
  {
    // A null or empty list leaves the existing children in place.
    if ((this.bannerItems == null) || (this.bannerItems.size() == 0)) {
      return;
    }
    removeAllViews();
    setOrientation(1);
    LinearLayout localLinearLayout = createRow();
    addView(localLinearLayout);
    int m = 0;
    int j = 0;
    for (BannerItem localBannerItem : this.bannerItems)
    {
      // start a new row once the current one is full
      if (j >= this.maxPerRow)
      {
        localLinearLayout = createRow();
        addView(localLinearLayout);
        j = 0;
      }
      localBannerItem.setPageName(getSourceCode());
      // m is the index across all rows, and it also counts items whose view is null.
      View localView = localBannerItem.getView(getContext(), this, this.listType, this.dataId, m);
      if (localView != null)
      {
        ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
        if (localLayoutParams == null) {
          localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        }
        if ((localLayoutParams instanceof LinearLayout.LayoutParams)) {
          ((LinearLayout.LayoutParams)localLayoutParams).weight = localBannerItem.getType();
        }
        localView.setLayoutParams(localLayoutParams);
        localLinearLayout.addView(localView);
      }
      // Capacity is consumed even when getView returned null.
      j = localBannerItem.getType() + j;
      m++;
    }
  }
  
  protected LinearLayout createRow()
  {
    LinearLayout localLinearLayout = new LinearLayout(getContext());
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, getRowHeight());
    localLinearLayout.setGravity(17);
    localLinearLayout.setLayoutParams(localLayoutParams);
    localLinearLayout.setOrientation(0);
    return localLinearLayout;
  }
  
  public String getSourceCode()
  {
    return "06";
  }
  
  public void setData(long paramLong, List<BannerItem> paramList, List<ColorCardItem> paramList1)
  {
    this.dataId = paramLong;
    this.bannerItems = paramList;
    this.colorCardItems = paramList1;
    buildRows();
  }
  
  public int getRowHeight()
  {
    return DisplayUtils.dipToPx(getContext(), 79.0F);
  }
}
