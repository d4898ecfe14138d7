/*
 * Shows tab rows from a list of TabInfo. Each row is inflated once, and its child views are kept
 * in a TabViewHolder stored as the row's tag. Every getView then rebinds the row's title,
 * background, icon, badge and click handler. The adapter also listens for UI event 1016 through
 * the app's event dispatcher and answers it with notifyDataSetChanged, so all visible rows are
 * bound again. register and unregister add and remove that one listener registration and belong
 * together as a pair.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.AssistantSettings;

import java.util.List;

public class AssistantTabAdapterNew extends BaseAdapter implements UIEventListener {
   Context context;
   private List<TabInfo> tabs;

   @Override
   public int getCount() {
      return tabs.size();
   }

   @Override
   public Object getItem(int i) {
      return tabs.get(i);
   }

   @Override
   public long getItemId(int i) {
      // Every row reports id 0, whatever its position.
      return 0L;
   }

   @Override
   public View getView(int i, View view, ViewGroup viewgroup) {
      TabInfo tabinfo = (TabInfo)tabs.get(i);
      TabViewHolder tabviewholder;
      // Inflation and the findViewById lookups run only for a new row; a recycled row brings its
      // holder back through getTag.
      if(view == null) {
         view = LayoutInflater.from(context).inflate(0x7f030052, viewgroup, false);
         tabviewholder = new TabViewHolder(this);
         tabviewholder.root = view.findViewById(0x7f070057);
         tabviewholder.titleView = ((TextView)view.findViewById(0x7f070058));
         tabviewholder.iconView = ((ImageView)view.findViewById(0x7f0701e8));
         tabviewholder.badgeView = ((ImageView)view.findViewById(0x7f0701e9));
         tabviewholder.divider = view.findViewById(0x7f07005b);
         view.setTag(tabviewholder);
      } else {
         tabviewholder = (TabViewHolder)view.getTag();
      }
      bindTab(tabviewholder, tabinfo);
      return view;
   }

   private void bindTab(TabViewHolder tabviewholder, TabInfo tabinfo) {
      tabviewholder.titleView.setText(tabinfo.title);
      // Types other than 1 to 3 touch neither background nor divider, so a recycled row keeps
      // whatever the previous tab set on it.
      switch(tabinfo.backgroundType) {
         case 1:
            tabviewholder.root.setBackgroundResource(0x7f02017e);
            tabviewholder.divider.setVisibility(View.VISIBLE);
            break;
         case 2:
            tabviewholder.root.setBackgroundDrawable(AppTagDrawableHelper.getPressedSelector(context));
            tabviewholder.divider.setVisibility(View.VISIBLE);
            break;
         case 3:
            tabviewholder.root.setBackgroundResource(0x7f020176);
            tabviewholder.divider.setVisibility(View.GONE);
            break;
         default:
            break;
      }
      // As with the background, an iconType outside 1 to 3 leaves the previous icon on a recycled
      // row.
      switch(tabinfo.iconType) {
         case 1:
            tabviewholder.iconView.setImageResource(0x7f02017f);
            break;
         case 2:
            tabviewholder.iconView.setImageResource(0x7f020188);
            break;
         case 3:
            tabviewholder.iconView.setImageResource(0x7f020189);
            break;
         default:
            break;
      }
      // the badge is only shown on the second icon type
      if(tabinfo.iconType == 2 && AssistantSettings.needShowBadge()) {
         tabviewholder.badgeView.setVisibility(View.VISIBLE);
      } else {
         // The badge is hidden explicitly in every other case, because a recycled row could still
         // show it from an earlier tab.
         tabviewholder.badgeView.setVisibility(View.GONE);
      }
      // A new listener is made on each bind so a click always carries the tab now shown, not one
      // the row held before.
      tabviewholder.root.setOnClickListener(new TabClickListener(this, tabinfo));
   }

   @Override
   public void handleUIEvent(Message message) {
      switch(message.what) {
         // Only event 1016 is handled; any other message code is ignored.
         case 1016:
            notifyDataSetChanged();
            break;
      }
   }

   public void register() {
      AstApp.getInstance().getEventDispatcher().addUIEventListener(1016, this);
   }

   public void unregister() {
      AstApp.getInstance().getEventDispatcher().removeUIEventListener(1016, this);
   }
}
