package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXAppIconView;
import com.tencent.assistantv2.component.BreakTextView;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;

/**
 * Views of the shared app row (AppItemHelper), plus the description, ignore and selection parts
 * that the update and ignore lists use.
 */
public class AppUpdateItemHolder {
    public View rootView;
    public RelativeLayout container;
    public TXAppIconView appIcon;
    public TextView nameText;
    public DownloadButton downloadButton;
    public TXDwonloadProcessBar progressBar;
    public RelativeLayout infoLayout;
    public ListItemInfoView infoView;
    public TextView tagText;
    public ImageView badgeImage;
    public BreakTextView breakText;
    public TextView subText;
    public RelativeLayout extraLayout;
    public ImageView arrowImage;

    public View rootLayout;
    public View descriptionLayout;
    public BreakTextView descriptionBrief;
    public TextView descriptionFull;
    public BreakTextView shortDescription;
    public TextView fullDescription;
    public ImageView expandArrow;
    public ImageView expandIcon;
    public View ignoreButton;
    public View actionButton;
    public View rowDivider;
    public ImageView selectIcon;
    public View tagView;
}
