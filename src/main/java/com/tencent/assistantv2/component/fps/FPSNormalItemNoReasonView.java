/*
 * Row view that inflates smartlist_normal_item_noreason into itself and caches its children,
 * including the expandable related-list parts, in a public SmartListItemHolder for an adapter to
 * fill. Every constructor ends in initViews, so the holder is complete once construction returns.
 * Only the constructor taking an IViewInvalidater sets it before initViews; the others leave the
 * icon's invalidater null.
 */
package com.tencent.assistantv2.component.fps;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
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
import com.tencent.assistantv2.adapter.smartlist.SmartListItemHolder;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.ListItemRelateNewsView;

public class FPSNormalItemNoReasonView extends RelativeLayout {

    private Context context;
    
    /**
     * Public so callers can bind data through the cached child views; in the code shown, only
     * initViews writes its fields.
     */
    public SmartListItemHolder holder = new SmartListItemHolder();
    private IViewInvalidater invalidater;
    
    public FPSNormalItemNoReasonView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    
    
    public FPSNormalItemNoReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    public FPSNormalItemNoReasonView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    
    /**
     * The invalidater is assigned before initViews because initViews hands it to the icon view.
     */
    public FPSNormalItemNoReasonView(Context context, IViewInvalidater invalidater) {
        super(context);
        this.context = context;
        this.invalidater = invalidater;
        initViews();
    }
    
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookups below search this view's children.
        View itemView = layoutInflater.inflate(R.layout.smartlist_normal_item_noreason, this);
          // Each cast assumes the layout's type for that id; a different type fails with
          // ClassCastException during construction.
          holder.nameView = (TextView)itemView.findViewById(R.id.app_name);
          holder.iconView = (TXAppIconView)itemView.findViewById(R.id.app_icon_img);
          holder.iconView.setInvalidater(invalidater);
          holder.rankView = (TextView) itemView.findViewById(R.id.catalog);
          holder.downloadButton = (DownloadButton)itemView.findViewById(R.id.state_app_btn);
          holder.infoView = (ListItemInfoView)itemView.findViewById(R.id.download_info);
          holder.imageView = (HorizonMultiImageView)itemView.findViewById(R.id.relateitemimages);
          holder.imageContainer = itemView.findViewById(R.id.related_layout);
          holder.recommendView = (ListItemRelateNewsView)itemView.findViewById(R.id.relateitemnews);
          holder.expandViews = new ExpandableItemViews();
          // The expand views group the related list, its empty-state layout, the arrow, the
          // loading indicator and the title.
          holder.expandViews.listView = (ListView)itemView.findViewById(R.id.expand_related_layout);//列表展示控件
          holder.expandViews.statusLayout = (RelativeLayout)itemView.findViewById(R.id.expand_layout);//列表无content展示控件
          // Removes the list's row dividers; the layout must contain expand_related_layout or this
          // dereference fails.
          holder.expandViews.listView.setDivider(null);
          holder.expandViews.spinnerView = (ImageView)itemView.findViewById(R.id.arrow);
          holder.expandViews.contentLayout = (RelativeLayout)itemView.findViewById(R.id.expandcontent_layout);
          holder.expandViews.statusText = (TextView)itemView.findViewById(R.id.expandcontent_txt);
          holder.expandViews.actionLayout = (ProgressBar)itemView.findViewById(R.id.loading);
          holder.expandViews.actionButton = (ImageView)itemView.findViewById(R.id.circle);
          holder.expandViews.packageTagView = (ImageView)itemView.findViewById(R.id.big_arrow);
          holder.expandViews.titleLayout = (TextView)itemView.findViewById(R.id.expand_title_txt);
          holder.reasonView = (TextView)itemView.findViewById(R.id.recommend_reason);
          // Set after inflation, this background applies to the whole row.
          this.setBackgroundResource(R.drawable.round_corner_bg_selector);
    }
    
}
