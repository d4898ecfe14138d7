/*
 * Lays banner items out in rows. setData stores the items and rebuilds, and buildRows fills
 * fixed-height horizontal rows, asking each BannerItem for its view. Each item's type counts as
 * its width in row slots and as its layout weight. A row holds 4 slots, or 5 on app and game
 * pages.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter;
import com.tencent.assistantv2.component.banner.BannerItem;

import java.util.List;

public class QuickBannerView
  extends LinearLayout
{
  protected List<BannerItem> bannerItems;
  protected List<ColorCardItem> colorCardItems;
  protected long dataId;
  protected int listType;
  protected int maxPerRow = 4;
  
  public QuickBannerView(Context context)
  {
    this(context, null);
  }
  
  public QuickBannerView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  
  public QuickBannerView(Context context, AttributeSet attrs, int listType)
  {
    super(context, attrs);
    this.listType = listType;
    // listType is compared against SmartListType ordinals; the shorter constructors pass 0.
    if ((this.listType == SmartListAdapter.SmartListType.AppPage.ordinal()) || (this.listType == SmartListAdapter.SmartListType.GamePage.ordinal())) {
      this.maxPerRow = 5;
    }
    int padding = DisplayUtils.dipToPx(getContext(), 5.0F);
    setPadding(padding, padding, padding, DisplayUtils.dipToPx(getContext(), 1.0F));
    // Has no effect here because bannerItems is still null; rows first appear once setData is
    // called.
    buildRows();
  }
  
  protected void buildRows()
  {
    // A null or empty list returns before removeAllViews, so any rows already shown stay on
    // screen.
    if ((this.bannerItems == null) || (this.bannerItems.size() == 0)) {
      return;
    }
    removeAllViews();
    setOrientation(LinearLayout.VERTICAL);
    LinearLayout row = createRow();
    addView(row);
    // j counts the slots used in the current row. m is the item's position in the whole list and
    // is passed to getView.
    int m = 0;
    int j = 0;
    for (BannerItem item : this.bannerItems)
    {
      // start a new row once the current one is full
      if (j >= this.maxPerRow)
      {
        row = createRow();
        addView(row);
        j = 0;
      }
      item.setPageName(getSourceCode());
      View view = item.getView(getContext(), this, this.listType, this.dataId, m);
      if (view != null)
      {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
          layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Weight is set only on LinearLayout params, so a view that arrives with another params
        // type keeps them and gets no weight.
        if ((layoutParams instanceof LinearLayout.LayoutParams)) {
          ((LinearLayout.LayoutParams)layoutParams).weight = item.getType();
        }
        view.setLayoutParams(layoutParams);
        row.addView(view);
      }
      // A row is closed only when a later item finds it full, so a row can overflow. With 4 slots
      // and types 3 then 2, j is 3 before the second item, so that item joins the same row, which
      // then holds 5 slots. Items whose view is null still use up their slots.
      j = item.getType() + j;
      m++;
    }
  }
  
  protected LinearLayout createRow()
  {
    LinearLayout row = new LinearLayout(getContext());
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getRowHeight());
    row.setGravity(Gravity.CENTER);
    row.setLayoutParams(layoutParams);
    row.setOrientation(LinearLayout.HORIZONTAL);
    return row;
  }
  
  public String getSourceCode()
  {
    return "06";
  }
  
  public void setData(long dataId, List<BannerItem> bannerItems, List<ColorCardItem> colorCardItems)
  {
    this.dataId = dataId;
    this.bannerItems = bannerItems;
    this.colorCardItems = colorCardItems;
    buildRows();
  }
  
  public int getRowHeight()
  {
    return DisplayUtils.dipToPx(getContext(), 79.0F);
  }
}
