package com.tencent.assistantv2.adapter.smartlist;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.adapter.onemoreapp.ExpandableItemViews;
import com.tencent.assistant.component.HorizonMultiImageView;
import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListItemRelateNewsView;
import com.tencent.assistantv2.component.ListRecommendReasonView;

/**
 * The views of one app row of a smart list, kept as the row view's tag.
 */
public class SmartListItemHolder {
    public TXAppIconView iconView;
    public TextView nameView;
    public TextView rankView;
    public TextView subtitleView;
    public TextView reasonView;
    public DownloadButton downloadButton;
    public ListItemInfoView infoView;
    public ListRecommendReasonView extraView;
    public View imageContainer;
    public HorizonMultiImageView imageView;
    public ListItemRelateNewsView recommendView;
    public ExpandableItemViews expandViews;
}
