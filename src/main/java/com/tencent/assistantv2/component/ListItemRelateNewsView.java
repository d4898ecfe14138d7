package com.tencent.assistantv2.component;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.NewsInfo;
import com.tencent.assistant.protocol.jce.RelateNews;

import java.util.List;

/**
 * Shows the related-news entries of one app model. The view hides itself (GONE) whenever there is
 * nothing to list.
 */
public class ListItemRelateNewsView extends RelativeLayout
{
  private final int[] iconResIds = { 2130837749, 2130837751, 2130837750, 2130837752 };
  private RelativeLayout.LayoutParams itemLayoutParams;
  private LinearLayout newsContainer;
  private TextView titleView;
  private final int typeIndexOne = 1;
  private final int typeIndexThree = 3;
  private final int typeIndexTwo = 2;
  private final int typeIndexzero = 0;
  private TextView moreView;
  
  public ListItemRelateNewsView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public ListItemRelateNewsView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews(paramContext, paramAttributeSet);
  }
  
  private void initViews(Context paramContext, AttributeSet paramAttributeSet)
  {
    LayoutInflater.from(paramContext).inflate(2130903247, this);
    this.titleView = ((TextView)findViewById(2131166075));
    this.moreView = ((TextView)findViewById(2131166076));
    this.newsContainer = ((LinearLayout)findViewById(2131166077));
    this.itemLayoutParams = new RelativeLayout.LayoutParams(-1, 1);
  }
  
  public void bindModel(SimpleAppModel paramSimpleAppModel)
  {
    // Old rows are cleared before any early return, so a reused view never keeps entries from an
    // earlier model, even when it is hidden.
    this.newsContainer.removeAllViews();
    if (paramSimpleAppModel == null)
    {
      setVisibility(8);
      return;
    }
    RelateNews localRelateNews = paramSimpleAppModel.relateNews;
    // A null model, a null list or an empty list all hide the view and return before any click
    // listener is attached.
    if ((localRelateNews == null) || (localRelateNews.d == null) || (localRelateNews.d.isEmpty()))
    {
      setVisibility(8);
      return;
    }
    setVisibility(0);
    // An empty title leaves whatever text the title view already holds.
    if (!TextUtils.isEmpty(localRelateNews.a)) {
      this.titleView.setText(Html.fromHtml(localRelateNews.a));
    }
    this.moreView.setOnClickListener(new RelateNewsMoreClickListener(this, getContext(), paramSimpleAppModel));
    List localList = localRelateNews.d;
    if (localList != null) {
      for (int i = 0; i < localList.size(); i++)
      {
        NewsInfo localNewsInfo = (NewsInfo)localList.get(i);
        // Null entries are skipped but still count toward i. If the last entry is null, the row
        // before it keeps its divider.
        if (localNewsInfo != null)
        {
          // With a null parent, the item's root layout params are not applied, and addView gives
          // it the container's default params.
          View localView = LayoutInflater.from(getContext()).inflate(2130903246, null);
          TextView localTextView1 = (TextView)localView.findViewById(2131165272);
          TextView localTextView2 = (TextView)localView.findViewById(2131166073);
          localView.findViewById(2131166072);
          View localView2 = localView.findViewById(2131166074);
          localTextView1.setText(localNewsInfo.b);
          localTextView2.setText(localNewsInfo.c);
          localView.setOnClickListener(new RelateNewsItemClickListener(this, getContext(), localNewsInfo));
          this.newsContainer.addView(localView);
          // the divider is shown under every item except the last one
          if (i < localList.size() - 1) {
            localView2.setVisibility(0);
          } else {
            localView2.setVisibility(8);
          }
        }
      }
    }
  }
}
