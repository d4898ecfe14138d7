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

/**
 * same binding as NoReasonSmartListAdapter, but rows are inflated from a layout into a
 * RichListItemHolder that also carries the expandable one-more-app views
 */
public class RichSmartListAdapter extends NoReasonSmartListAdapter
{
  /**
   * the same invalidater given to the parent, kept here so icon views built in createItemView can
   * use it
   */
  public IViewInvalidater iconInvalidater;
  
  public RichSmartListAdapter(Context paramContext, SmartListConfig paramSmartListConfig, IViewInvalidater paramIViewInvalidater)
  {
    super(paramContext, paramSmartListConfig, paramIViewInvalidater);
    this.iconInvalidater = paramIViewInvalidater;
  }
  
  @Override
  public Pair<View, Object> createItemView()
  {
    // inflated without a parent, so the list attaches the row itself
    Object localObject = LayoutInflater.from(this.context).inflate(2130903099, null, false);
    RichListItemHolder localRichListItemHolder = new RichListItemHolder();
    localRichListItemHolder.reasonView = ((TextView)((View)localObject).findViewById(2131165499));
    localRichListItemHolder.iconView = ((TXAppIconView)((View)localObject).findViewById(2131165471));
    localRichListItemHolder.iconView.setInvalidater(this.iconInvalidater);
    localRichListItemHolder.nameView = ((TextView)((View)localObject).findViewById(2131165430));
    localRichListItemHolder.downloadButton = ((DownloadButton)((View)localObject).findViewById(2131165500));
    localRichListItemHolder.infoView = ((ListItemInfoView)((View)localObject).findViewById(2131165501));
    // the info view keeps its own default type when the config gives none
    if (this.config.getInfoType() != null)
      localRichListItemHolder.infoView.setInfoType(this.config.getInfoType());
    localRichListItemHolder.imageView = ((HorizonMultiImageView)((View)localObject).findViewById(2131165533));
    localRichListItemHolder.imageContainer = ((View)localObject).findViewById(2131165504);
    localRichListItemHolder.subtitleView = ((TextView)((View)localObject).findViewById(2131165502));
    localRichListItemHolder.extraView = ((ListRecommendReasonView)((View)localObject).findViewById(2131165503));
    localRichListItemHolder.recommendView = ((ListItemRelateNewsView)((View)localObject).findViewById(2131165534));
    localRichListItemHolder.expandViews = new ExpandableItemViews();
    localRichListItemHolder.expandViews.listView = ((ListView)((View)localObject).findViewById(2131165543));
    localRichListItemHolder.expandViews.titleLayout = ((RelativeLayout)((View)localObject).findViewById(2131165542));
    // the nested list shows its rows without dividers
    localRichListItemHolder.expandViews.listView.setDivider(null);
    localRichListItemHolder.expandViews.packageTagView = ((ImageView)((View)localObject).findViewById(2131165535));
    localRichListItemHolder.expandViews.statusLayout = ((RelativeLayout)((View)localObject).findViewById(2131165538));
    localRichListItemHolder.expandViews.statusText = ((TextView)((View)localObject).findViewById(2131165541));
    localRichListItemHolder.expandViews.actionLayout = ((ProgressBar)((View)localObject).findViewById(2131165539));
    localRichListItemHolder.expandViews.actionButton = ((ImageView)((View)localObject).findViewById(2131165540));
    localRichListItemHolder.expandViews.spinnerView = ((ImageView)((View)localObject).findViewById(2131165536));
    localRichListItemHolder.expandViews.contentLayout = ((TextView)((View)localObject).findViewById(2131165537));
    localRichListItemHolder.rankView = ((TextView)((View)localObject).findViewById(2131165531));
    // the holder goes back as the second value so bindView receives it as paramObject
    return Pair.create((View)localObject, localRichListItemHolder);
  }
}
