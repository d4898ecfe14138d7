/*
 * Group click listener for the ranking list that consumes every tap on a group header. Taps
 * therefore never collapse a group, and groups stay as RankMessageHandler expands them.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
   final RankRecommendListView listView;

   NoGroupClickListener(RankRecommendListView listView) {
      super();
      this.listView = listView;
   }

   @Override  //android.widget.ExpandableListView.OnGroupClickListener
   public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
      // Returning true marks the click as handled, so ExpandableListView does not toggle the
      // group.
      return true;
   }
}
