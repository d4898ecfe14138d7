/*
 * Shows the help FAQ inside the browser screen it inherits, with the inherited web footer hidden
 * and an FAQ footer view added. onCreate builds that footer, registers a feedback list callback
 * with the shared engine and sends the handler message 0 after 50 ms. onDestroy unregisters the
 * same callback, so registration lasts the activity's lifetime.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.FAQFootView;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

public class HelperFAQActivity extends BrowserActivity
{
  FAQFootView footView;
  Context context;
  private FeedbackCallback listener = new HelperFaqFeedbackCallback(this);
  private Handler handler = new HelperFaqHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    initUrlParams();
    FeedbackListEngine.getInstance().register(this.listener);
    // The handler receives message 0 50 ms after creation rather than at once.
    this.handler.sendEmptyMessageDelayed(0, 50L);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    FeedbackListEngine.getInstance().unregister(this.listener);
  }

  @Override
  public void setTitle(CharSequence title)
  {
    // The passed title is ignored; the fixed help title is always shown.
    super.setTitle(getString(2131362210));
  }

  /**
   * Replaces the inherited setup with one that finds the web footer and hides it.
   */
  @Override
  public void getUiHandler()
  {
    this.footer = ((WebViewFooter)findViewById(2131165723));
    this.footer.setVisibility(View.GONE);
  }

  private void initUrlParams()
  {
    this.footView = new FAQFootView(this);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    RelativeLayout parentLayout = (RelativeLayout)findViewById(2131165722);
    // The footer is added to the existing parent layout at full width and wrap-content height.
    parentLayout.addView(this.footView, params);
    this.footView.setOnClickListener(new HelperFaqFeedbackClickListener(this));
    SecondNavigationTitleViewV5 titleView = (SecondNavigationTitleViewV5)findViewById(2131165721);
    titleView.hideTip();
    titleView.hideDownloadCenter();
  }
}
