package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Pager adapter over a list of titled pages; each page's view is added to the pager when shown and
 * removed when destroyed.
 */
public class TXTabViewPageAdapter extends PagerAdapter
{
  private ArrayList<TabPageItem> pageItems = new ArrayList();

  /**
   * A null title or view is dropped without notice. Pages keep insertion order, which is their
   * pager position.
   */
  public void addPageItem(String paramString, View paramView) {
    if ((paramString == null) || (paramView == null)) {
      return;
    }
    TabPageItem localTabPageItem = new TabPageItem(this, paramString, paramView);
    this.pageItems.add(localTabPageItem);
  }

  /**
   * Returns null, not an empty list, when there are no pages.
   */
  public ArrayList<String> getTitleList() {
    ArrayList localArrayList = null;
    if ((this.pageItems != null) && (this.pageItems.size() > 0)) {
      localArrayList = new ArrayList();
      Iterator localIterator = this.pageItems.iterator();
      while (localIterator.hasNext()) {
        TabPageItem localTabPageItem = (TabPageItem)localIterator.next();
        localArrayList.add(localTabPageItem.tabId);
      }
    }
    return localArrayList;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    TabPageItem localTabPageItem = (TabPageItem)this.pageItems.get(paramInt);
    if (localTabPageItem == null) {
      return;
    }
    paramViewGroup.removeView(localTabPageItem.tabView);
  }

  /**
   * The page view itself is the key object, so isViewFromObject can match it by identity.
   */
  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
    View localView = null;
    TabPageItem localTabPageItem = (TabPageItem)this.pageItems.get(paramInt);
    if (localTabPageItem != null) {
      paramViewGroup.addView(localTabPageItem.tabView);
      localView = localTabPageItem.tabView;
    }
    return localView;
  }

  public int getCount() {
    if (this.pageItems != null) {
      return this.pageItems.size();
    }
    return 0;
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
