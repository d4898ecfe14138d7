/*
 * Pager adapter that shows a list of views as pages, each view paired with a title. addPageItem
 * appends pages in order. The page view itself is the object the pager tracks, which
 * isViewFromObject checks by identity.
 */
package com.tencent.assistant.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TXTabViewPageAdapter extends PagerAdapter
{
  private ArrayList<TabPageItem> pageItems = new ArrayList();

  public void addPageItem(String title, View view) {
    // A null title or view is dropped silently, so page positions count only accepted items.
    if ((title == null) || (view == null)) {
      return;
    }
    this.pageItems.add(new TabPageItem(this, title, view));
  }

  /**
   * Returns null, not an empty list, when no pages have been added.
   */
  public ArrayList<String> getTitleList() {
    ArrayList titles = null;
    if ((this.pageItems != null) && (this.pageItems.size() > 0)) {
      titles = new ArrayList();
      Iterator iterator = this.pageItems.iterator();
      while (iterator.hasNext()) {
        TabPageItem item = (TabPageItem)iterator.next();
        titles.add(item.tabId);
      }
    }
    return titles;
  }

  /**
   * Removes the view stored at position; the object argument is not used.
   */
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    TabPageItem item = this.pageItems.get(position);
    if (item == null) {
      return;
    }
    container.removeView(item.tabView);
  }

  public Object instantiateItem(ViewGroup container, int position) {
    View view = null;
    TabPageItem item = this.pageItems.get(position);
    if (item != null) {
      container.addView(item.tabView);
      view = item.tabView;
    }
    return view;
  }

  public int getCount() {
    if (this.pageItems != null) {
      return this.pageItems.size();
    }
    return 0;
  }

  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
