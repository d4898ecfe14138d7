/*
 * Backs a settings-style list of ItemElement rows in which each row's type decides what its
 * summary text and "new" marker show. Type 1 compares a stored newest version code with the
 * installed one, type 2 shows the feedback count, and type 4 hides both. The stored update values
 * are read from SettingsManager on every bind. The update and feedback callbacks only save data or
 * call notifyDataSetChanged, so the list redraws from those stored values.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.module.callback.SelfUpdateCallback;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistantv2.model.ItemElement;

import java.util.ArrayList;
import java.util.List;

public class AboutAdapter extends BaseAdapter
  implements SelfUpdateCallback, FeedbackCallback
{
  private Context context;
  private LayoutInflater inflater;
  private List<ItemElement> items;

  public AboutAdapter(Context context, List<ItemElement> items)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount()
  {
    // A null or empty item list counts as zero rows.
    if ((this.items != null) && (this.items.size() > 0))
      return this.items.size();
    return 0;
  }

  @Override
  public Object getItem(int position) {
    // Positions outside the list give null instead of throwing, and getView then returns null for
    // that row.
    if ((position < 0) || (position > this.items.size() - 1))
      return null;
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    // Inflates only when there is no recycled view, and caches the child views in a holder stored
    // as the view's tag so later binds skip the lookups.
    if (convertView == null) {
      convertView = this.inflater.inflate(2130903041, null);

      holder = new ViewHolder(this);
      holder.topBlock = convertView.findViewById(2131165271);
      holder.topPadding = convertView.findViewById(2131165270);
      holder.nameText = ((TextView)convertView.findViewById(2131165272));
      holder.summaryText = ((TextView)convertView.findViewById(2131165274));
      holder.newLogo = ((TextView)convertView.findViewById(2131165273));
      holder.divider = convertView.findViewById(2131165275);
      holder.bottomPadding = convertView.findViewById(2131165276);
      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder)convertView.getTag();
    }
    ItemElement item = (ItemElement)getItem(position);
    if (item == null)
      return null;

    holder.nameText.setText(item.title);
    switch (item.type) {
    case 1:
      holder.summaryText.setVisibility(View.VISIBLE);
      holder.summaryText.setTextColor(this.context.getResources().getColor(2131230862));
      int versionCode = DeviceInfo.getVersionCode();
      // A newer version counts as known only when the stored code is larger than the installed
      // one. For example, stored 120 against installed 118 enters this branch, while equal codes
      // show the up-to-date text.
      if (SettingsManager.getInstance().getInt("update_newest_versioncode", 0) > versionCode) {
    	  // When the stored version name is the literal text "null", the row shows a fixed string
    	  // and starts another update check, whose result comes back through
    	  // onCheckSelfUpdateFinish.
    	  if (SettingsManager.getInstance().getString("update_newest_versionname", null).equals("null")) {
    		  holder.newLogo.setVisibility(View.GONE);
    		  holder.summaryText.setText(this.context.getString(2131362270));
    	      SelfUpdateManager.getInstance().requestUpdateCheck(false, true);
    	  }
    	  else{
    		  holder.newLogo.setVisibility(View.VISIBLE);
    		  holder.summaryText.setText(SettingsManager.getInstance().getString("update_newest_versionname", null));
    		  holder.summaryText.setTextColor(this.context.getResources().getColor(2131230865));
    	  }
      } else {
        holder.newLogo.setVisibility(View.GONE);
        holder.summaryText.setText(this.context.getString(2131362269));
      }
      break;
    case 2:
      int feedbackCount = FeedbackListEngine.getInstance().getCount();
      // A count above zero shows both the number and the marker; zero or less hides both.
      if (feedbackCount > 0) {
        holder.newLogo.setVisibility(View.VISIBLE);
        holder.summaryText.setVisibility(View.VISIBLE);
        holder.summaryText.setText(String.valueOf(feedbackCount));
      } else {
        holder.newLogo.setVisibility(View.GONE);
        holder.summaryText.setVisibility(View.GONE);
      }
      break;
    case 4:
      holder.newLogo.setVisibility(View.GONE);
      holder.summaryText.setVisibility(View.GONE);
    }

    holder.topBlock.setBackgroundResource(2130837725);

    // first item shows the top padding, last item the bottom padding and no divider
    if (position == getCount() - 1) {
      holder.divider.setVisibility(View.GONE);
      holder.topPadding.setVisibility(View.GONE);
      holder.bottomPadding.setVisibility(View.VISIBLE);
    } else if (position == 0) {
      holder.divider.setVisibility(View.VISIBLE);
      holder.topPadding.setVisibility(View.VISIBLE);
      holder.bottomPadding.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
      holder.topPadding.setVisibility(View.GONE);
      holder.bottomPadding.setVisibility(View.GONE);
    }

    return convertView;
  }

  @Override
  public void onCheckSelfUpdateFinish(int resultType, int flag, SelfUpdateManager.SelfUpdateInfo updateInfo)
  {
    // Stores the checked version name under the key that type-1 rows read, then redraws so those
    // rows pick it up.
    SettingsManager.getInstance().saveValue("update_newest_versionname", updateInfo.versionName);
    notifyDataSetChanged();
  }

  @Override
  public void onDataChanged(int status)
  {
    // Any feedback data change simply redraws, so type-2 rows re-read the count from
    // FeedbackListEngine.
    notifyDataSetChanged();
  }

  @Override
  public void onFeedbackLoaded(int resultType, boolean isLast, boolean isFirstPage, ArrayList<Feedback> data)
  {
  }
}
