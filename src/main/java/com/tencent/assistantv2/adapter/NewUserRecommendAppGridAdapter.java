package com.tencent.assistantv2.adapter;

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

/**
 * Grid of recommended apps, each with a selected state kept in a parallel list.
 */
public class NewUserRecommendAppGridAdapter extends BaseAdapter
{
  private ArrayList<SimpleAppModel> appModels;
  private LayoutInflater inflater;
  private ArrayList<Boolean> selectedStates;

  /**
   * Slot id is "03_" plus the 1-based position passed through formatThreeDigits, so position 0
   * uses 1.
   */
  private String buildSlotId(int paramInt)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("03");
    localStringBuilder.append("_");
    localStringBuilder.append(StringUtils.formatThreeDigits(paramInt + 1));
    return localStringBuilder.toString();
  }

  /**
   * selectedStates must be at least as long as appModels; index i in it belongs to app i.
   */
  private void bindGridItem(NewUserRecommendViewHolder paramNewUserRecommendViewHolder, int paramInt)
  {
    SimpleAppModel localSimpleAppModel = (SimpleAppModel)this.appModels.get(paramInt);
    paramNewUserRecommendViewHolder.iconImage.updateImageView(localSimpleAppModel.iconUrl, 2130838072, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
    paramNewUserRecommendViewHolder.nameText.setText(localSimpleAppModel.appName);
    paramNewUserRecommendViewHolder.sizeText.setText(StorageSizeFormatter.formatSize(localSimpleAppModel.fileSize));
    paramNewUserRecommendViewHolder.badgeImage.setSelected(((Boolean)this.selectedStates.get(paramInt)).booleanValue());
  }

  public int getCount()
  {
    // appModels must be non-null before the grid asks for a count.
    return this.appModels.size();
  }

  public Object getItem(int paramInt)
  {
    return this.appModels.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    NewUserRecommendViewHolder localNewUserRecommendViewHolder;
    // Inflates and tags a holder only when there is no convertView. A recycled view's tag is read
    // back as the holder.
    if (paramView == null)
    {
      localNewUserRecommendViewHolder = new NewUserRecommendViewHolder(this);
      paramView = this.inflater.inflate(2130903287, null);
      localNewUserRecommendViewHolder.iconImage = ((TXImageView)paramView.findViewById(2131165675));
      localNewUserRecommendViewHolder.nameText = ((TextView)paramView.findViewById(2131165818));
      localNewUserRecommendViewHolder.sizeText = ((TextView)paramView.findViewById(2131166168));
      localNewUserRecommendViewHolder.badgeImage = ((ImageView)paramView.findViewById(2131166167));
      paramView.setTag(localNewUserRecommendViewHolder);
    }
    else
    {
      localNewUserRecommendViewHolder = (NewUserRecommendViewHolder)paramView.getTag();
    }
    // The slot id goes into a keyed tag, separate from the holder tag, and is rewritten on every
    // bind so a recycled cell reports its current position.
    paramView.setTag(2131165253, buildSlotId(paramInt));
    bindGridItem(localNewUserRecommendViewHolder, paramInt);
    return paramView;
  }
}
