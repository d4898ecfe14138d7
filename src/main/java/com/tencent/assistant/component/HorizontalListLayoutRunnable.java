/*
 * Wraps a requestLayout call on a HorizontalListView in a Runnable, so the request can be posted
 * or scheduled instead of being made directly.
 */
package com.tencent.assistant.component;

class HorizontalListLayoutRunnable implements Runnable
{
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView)
    {
      this.listView = listView;
    }

    @Override
    public void run()
    {
      listView.requestLayout();
    }
}
