/*
 * Shows a grid of recommended apps, each with icon, name, formatted size and a badge reflecting
 * whether it is selected. selectedStates runs parallel to appModels, one flag per app and all true
 * from the start. Cells are recycled through a holder in the view tag. A position-based slot id is
 * stored under a separate tag key on every bind.
 */
package com.tencent.assistantv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;

public class NewUserRecommendAppGridAdapter extends BaseAdapter
{
  private ArrayList<SimpleAppModel> appModels;
  private LayoutInflater inflater;
  /**
   * Indexed like appModels; bindGridItem reads it by the same position, so both lists must keep
   * the same length.
   */
  private ArrayList<Boolean> selectedStates;

  /**
   * Every app starts selected, as in the start pop-up's grid, which uses the same cell layout.
   */
  public NewUserRecommendAppGridAdapter(Context context, ArrayList<SimpleAppModel> appModels)
  {
    // The list is kept by reference, not copied, while the flags are made once for the size it has
    // here.
    this.inflater = LayoutInflater.from(context);
    this.appModels = appModels;
    this.selectedStates = new ArrayList<Boolean>();
    for (int i = 0; i < appModels.size(); i++)
      this.selectedStates.add(Boolean.TRUE);
  }

  /**
   * The position is made one-based before formatting, so position 0 is formatted from 1 and
   * follows the "03_" prefix.
   */
  private String buildSlotId(int position)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("03");
    builder.append("_");
    builder.append(StringUtils.formatThreeDigits(position + 1));
    return builder.toString();
  }

  private void bindGridItem(NewUserRecommendViewHolder holder, int position)
  {
    SimpleAppModel model = this.appModels.get(position);
    holder.iconImage.updateImageView(model.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    holder.nameText.setText(model.appName);
    holder.sizeText.setText(StorageSizeFormatter.formatSize(model.fileSize));
    // The badge's selected state shows the flag, so a recycled cell takes the flag of its new
    // position.
    holder.badgeImage.setSelected(this.selectedStates.get(position).booleanValue());
  }

  public int getCount()
  {
    return this.appModels.size();
  }

  public Object getItem(int position)
  {
    return this.appModels.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    NewUserRecommendViewHolder holder;
    if (convertView == null)
    {
      holder = new NewUserRecommendViewHolder(this);
      convertView = this.inflater.inflate(2130903287, null);
      holder.iconImage = ((TXImageView)convertView.findViewById(2131165675));
      holder.nameText = ((TextView)convertView.findViewById(2131165818));
      holder.sizeText = ((TextView)convertView.findViewById(2131166168));
      holder.badgeImage = ((ImageView)convertView.findViewById(2131166167));
      convertView.setTag(holder);
    }
    else
    {
      holder = (NewUserRecommendViewHolder)convertView.getTag();
    }
    // Set on every bind under its own key, since a recycled cell changes position; the holder
    // stored in the plain tag is left as is.
    convertView.setTag(2131165253, buildSlotId(position));
    bindGridItem(holder, position);
    return convertView;
  }
}
