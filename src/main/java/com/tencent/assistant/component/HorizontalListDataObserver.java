/*
 * Reacts to adapter changes for a HorizontalListView. A change marks the data dirty and clears the
 * cached width estimates, while invalidation resets the view; both cases then redraw and request a
 * new layout.
 */
package com.tencent.assistant.component;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView)
    {
      this.listView = listView;
    }

    @Override
    public void onChanged()
    {
      synchronized (listView)
      {
        listView.mDataChanged = true;
      }
      // Zeroing the cached max-x and child width keeps estimates made from the old data from being
      // reused.
      listView.mEstimateMaxX = 0;
      listView.mChildWidth = 0;
      listView.invalidate();
      listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
      listView.reset();
      listView.invalidate();
      listView.requestLayout();
    }
}
