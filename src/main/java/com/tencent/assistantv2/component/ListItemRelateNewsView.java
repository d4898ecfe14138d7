/*
 * Shows a block of related news for an app. bindModel reads the model's relateNews and hides the
 * whole view when there is no model or no news. Otherwise it sets the header title, wires the more
 * link, and inflates one clickable row per non-null NewsInfo into newsContainer. Rows are rebuilt
 * from scratch on every bind, so one view can be reused across models.
 */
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
  
  public ListItemRelateNewsView(Context context)
  {
    this(context, null);
  }
  
  public ListItemRelateNewsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context, attrs);
  }
  
  private void initViews(Context context, AttributeSet attrs)
  {
    LayoutInflater.from(context).inflate(2130903247, this);
    this.titleView = ((TextView)findViewById(2131166075));
    this.moreView = ((TextView)findViewById(2131166076));
    this.newsContainer = ((LinearLayout)findViewById(2131166077));
    this.itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
  }
  
  public void bindModel(SimpleAppModel model)
  {
    // Cleared before the null checks, so rebinding to a model without news never leaves the
    // previous model's rows behind, even though the view is then hidden.
    this.newsContainer.removeAllViews();
    if (model == null)
    {
      setVisibility(View.GONE);
      return;
    }
    RelateNews relateNews = model.relateNews;
    // A null model field, a null list and an empty list are handled the same way: the view
    // collapses with GONE and takes no space.
    if ((relateNews == null) || (relateNews.d == null) || (relateNews.d.isEmpty()))
    {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    // An empty title keeps whatever text the title view already had. A non-empty one is parsed as
    // HTML, so any markup in it is rendered rather than shown as text.
    if (!TextUtils.isEmpty(relateNews.a)) {
      this.titleView.setText(Html.fromHtml(relateNews.a));
    }
    this.moreView.setOnClickListener(new RelateNewsMoreClickListener(this, getContext(), model));
    List newsList = relateNews.d;
    if (newsList != null) {
      for (int i = 0; i < newsList.size(); i++)
      {
        NewsInfo news = (NewsInfo)newsList.get(i);
        if (news != null)
        {
          // Each row is inflated without a parent and then added, so its layout params come from
          // addView rather than from the row layout's root attributes.
          View itemView = LayoutInflater.from(getContext()).inflate(2130903246, null);
          TextView titleText = (TextView)itemView.findViewById(2131165272);
          TextView infoText = (TextView)itemView.findViewById(2131166073);
          itemView.findViewById(2131166072);
          View divider = itemView.findViewById(2131166074);
          titleText.setText(news.b);
          infoText.setText(news.c);
          itemView.setOnClickListener(new RelateNewsItemClickListener(this, getContext(), news));
          this.newsContainer.addView(itemView);
          // the divider is shown under every item except the last one
          if (i < newsList.size() - 1) {
            divider.setVisibility(View.VISIBLE);
          } else {
            divider.setVisibility(View.GONE);
          }
        }
      }
    }
  }
}
