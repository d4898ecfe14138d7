/*
 * Shows a swipeable pager of full-size pictures. The picture URLs, optional thumbnails, a start
 * index and an image-position array all arrive as intent extras. onCreate parses the intent before
 * building the views, because the pager's start page and the adapter's positions come from that
 * parse; a missing or empty URL list shows a toast and finishes. Leaving fades the background out
 * and lets the adapter try an exit animation at lastPos, while the animation callbacks finish the
 * activity and block keys as an animation runs.
 */
package com.tencent.assistant.activity.pictureprocessor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.tencent.assistant.adapter.PictureAdapter;
import com.tencent.assistant.component.MyViewPager;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.StrinptTipsView;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity implements Animation.AnimationListener
{
  PictureAdapter adapter;
  private List<String> thumbnails = new ArrayList();
  private MyViewPager viewPager;
  private View bgView;
  private String currentUrl;
  int lastPos;
  private int startPos = 0;
  private ArrayList<int[]> imagePositions = new ArrayList();

  ArrayList<String> picUrls;
  StrinptTipsView tipsView;
  
  private boolean exiting = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    overridePendingTransition(-1, -1);
    setContentView(2130903327);

    this.adapter = new PictureAdapter(this);
    parseIntent(getIntent());
   
    initViews();
    fadeIn();
  }

  private void parseIntent(Intent intent)
  {
    this.picUrls = intent.getStringArrayListExtra("picUrls");
    // A null or empty URL list skips all the setup below, so the adapter never receives positions
    // or a start position.
    if ((this.picUrls != null) && (this.picUrls.size() > 0)) {
      int pos = intent.getIntExtra("startPos", 0);
      // A start index past the end falls back to the first URL. For example, startPos 5 with three
      // URLs picks URL 0, and findStartIndex then resets startPos to 0.
      if (pos < this.picUrls.size())
        this.currentUrl = ((String)this.picUrls.get(pos));
      else {
        this.currentUrl = ((String)this.picUrls.get(0));
      }
      ArrayList thumbs = intent.getStringArrayListExtra("thumbnails");
      if (thumbs != null) {
        this.thumbnails.addAll(thumbs);
      }
      // The adapter gets a list that holds just this one position array.
      this.imagePositions.add(intent.getIntArrayExtra("imagePos"));
      this.adapter.setImagePositions(this.imagePositions);

      // startPos is read again here and then replaced by the first index whose URL equals
      // currentUrl. With URLs [a, b, a] and startPos 2, currentUrl is a and the pager opens at
      // index 0.
      this.startPos = intent.getIntExtra("startPos", 0);
      findStartIndex();
      this.adapter.setStartPosition(this.startPos);
    }
    else {
      this.picUrls = new ArrayList();
      Toast.makeText(this, 2131362281, Toast.LENGTH_SHORT).show();
      finish();
    }
  }

  private void initViews()
  {
    // Returns before any view lookup when the list is empty, which leaves bgView and viewPager
    // null; fadeOut and onDestroy check for null for that case.
    if ((this.picUrls == null) || (this.picUrls.size() == 0))
      return;  this.tipsView = ((StrinptTipsView)findViewById(2131166277));
    this.bgView = findViewById(2131165801);
    this.viewPager = ((MyViewPager)findViewById(2131166276));
    this.viewPager.setAdapter(this.adapter);
    this.adapter.setUrls(this.picUrls, this.thumbnails);
    this.adapter.setPageLoadListener(new PageLoadListener(this));

    this.viewPager.setOnPageChangeListener(new PageChangeListener(this));

    // The pager and the tips indicator both start on startPos, and the indicator is told the total
    // page count.
    this.viewPager.setCurrentItem(this.startPos);
    if (this.picUrls != null)
      this.tipsView.setSelect(this.picUrls.size(), this.startPos);
  }

  void updateCurrentUrl(int pos)
  {
    this.currentUrl = this.adapter.getUrl(pos);
  }

  private void findStartIndex()
  {
    if ((this.picUrls != null) && (this.currentUrl != null)) {
      for (int i = 0; i < this.picUrls.size(); i++) {
        String url = (String)this.picUrls.get(i);
        if (this.currentUrl.equals(url)) {
          this.startPos = i;
          break;
        }
      }
    }

    // lastPos starts as the resolved start page and is the position finish passes to the adapter's
    // exit animation.
    this.lastPos = this.startPos;
  }

  @Override
  public void finish() {
    // The fade-out starts before the adapter decides whether it plays its own exit animation.
    fadeOut();

    // close right away unless the adapter plays an exit animation first
    if (!this.adapter.playExitAnimation(this, this.lastPos)) {
      super.finish();
      overridePendingTransition(2130968576, 2130968577);
    }
  }

  private void fadeIn()
  {
    if ((this.picUrls == null) || (this.picUrls.size() == 0))
      return;
    AlphaAnimation fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
    fadeInAnim.setDuration(500L);

    this.bgView.startAnimation(fadeInAnim);
    this.bgView.setVisibility(View.VISIBLE);
  }

  private void fadeOut() {
    AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);
    fadeOutAnim.setDuration(350L);
    if (this.bgView != null)
      this.bgView.startAnimation(fadeOutAnim);
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Hides the background and clears exiting before the real finish, using the same transition as
    // the immediate path in finish.
    this.bgView.setVisibility(View.GONE);
    this.exiting = false;

    super.finish();
    overridePendingTransition(2130968576, 2130968577);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    // While exiting is true, onKeyDown consumes every key until onAnimationEnd clears it.
    this.exiting = true;
  }

  @Override
  public void onDestroy() {
    if (this.viewPager != null) {
      // Recycles each PicView child of the pager before destruction; other child views are
      // skipped.
      for (int i = this.viewPager.getChildCount() - 1; i >= 0; i--) {
        View view = this.viewPager.getChildAt(i);
        if ((view instanceof PicView)) {
          ((PicView)view).recycle();
        }
      }
    }
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // swallow key presses while an animation is running
    if (this.exiting)
      return true;
    return super.onKeyDown(keyCode, event);
  }
}
