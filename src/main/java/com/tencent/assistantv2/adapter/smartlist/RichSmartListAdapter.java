/*
 * Rich row variant: inflates a layout and wires each child view into a RichListItemHolder,
 * including an expandable section made of a nested list, a status line, an action button and a
 * content label. Binding and click handling come unchanged from NoReasonSmartListAdapter.
 */
package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.onemoreapp.ExpandableItemViews;
import com.tencent.assistant.component.HorizonMultiImageView;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListItemRelateNewsView;
import com.tencent.assistantv2.component.ListRecommendReasonView;

public class RichSmartListAdapter extends NoReasonSmartListAdapter
{
  /**
   * Kept here as well because the parent's invalidater is private and createItemView needs it for
   * each icon view.
   */
  public IViewInvalidater iconInvalidater;
  
  public RichSmartListAdapter(Context context, SmartListConfig config, IViewInvalidater invalidater)
  {
    super(context, config, invalidater);
    this.iconInvalidater = invalidater;
  }
  
  @Override
  public Pair<View, Object> createItemView()
  {
    // Inflated with no parent; the list attaches the view when it places the row.
    View itemView = LayoutInflater.from(this.context).inflate(2130903099, null, false);
    RichListItemHolder holder = new RichListItemHolder();
    holder.reasonView = ((TextView)itemView.findViewById(2131165499));
    holder.iconView = ((TXAppIconView)itemView.findViewById(2131165471));
    // Icon loading is coordinated through the same invalidater given to the constructor.
    holder.iconView.setInvalidater(this.iconInvalidater);
    holder.nameView = ((TextView)itemView.findViewById(2131165430));
    holder.downloadButton = ((DownloadButton)itemView.findViewById(2131165500));
    holder.infoView = ((ListItemInfoView)itemView.findViewById(2131165501));
    // The info type is applied only when the config sets one; otherwise the view keeps its own
    // default.
    if (this.config.getInfoType() != null)
      holder.infoView.setInfoType(this.config.getInfoType());
    holder.imageView = ((HorizonMultiImageView)itemView.findViewById(2131165533));
    holder.imageContainer = itemView.findViewById(2131165504);
    holder.subtitleView = ((TextView)itemView.findViewById(2131165502));
    holder.extraView = ((ListRecommendReasonView)itemView.findViewById(2131165503));
    holder.recommendView = ((ListItemRelateNewsView)itemView.findViewById(2131165534));
    // The expandable section's views are grouped in ExpandableItemViews, and its nested list is
    // given no divider.
    holder.expandViews = new ExpandableItemViews();
    holder.expandViews.listView = ((ListView)itemView.findViewById(2131165543));
    holder.expandViews.titleLayout = ((RelativeLayout)itemView.findViewById(2131165542));
    holder.expandViews.listView.setDivider(null);
    holder.expandViews.packageTagView = ((ImageView)itemView.findViewById(2131165535));
    holder.expandViews.statusLayout = ((RelativeLayout)itemView.findViewById(2131165538));
    holder.expandViews.statusText = ((TextView)itemView.findViewById(2131165541));
    holder.expandViews.actionLayout = ((ProgressBar)itemView.findViewById(2131165539));
    holder.expandViews.actionButton = ((ImageView)itemView.findViewById(2131165540));
    holder.expandViews.spinnerView = ((ImageView)itemView.findViewById(2131165536));
    holder.expandViews.contentLayout = ((TextView)itemView.findViewById(2131165537));
    // bindItem makes the rank view visible only when the config shows ranks.
    holder.rankView = ((TextView)itemView.findViewById(2131165531));
    // the holder goes back as the second value so bindView receives it as holder
    return Pair.create(itemView, holder);
  }
}
