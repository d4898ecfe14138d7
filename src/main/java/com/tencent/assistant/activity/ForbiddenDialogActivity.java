/*
 * Shows a modal dialog with a title, a message and one button, and keeps the user from getting
 * past it. Both onCreate and onNewIntent run attachPreActivityInfo, which rebuilds the whole
 * layout and hands a fresh dialog view to showContent. showContent swaps it into the container
 * with an entry animation. onTouchEvent swallows stray touches, and onKeyDown turns Back into
 * sending the task to the background rather than finishing.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.OneButtonDialogView;

public class ForbiddenDialogActivity extends BaseActivity
{
  public View closeButton;
  public RelativeLayout container;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    attachPreActivityInfo(getIntent());
  }

  /**
   * The new intent is not read, so each delivery rebuilds the same dialog from scratch, replacing
   * the current content view.
   */
  @Override
  protected void onNewIntent(Intent intent)
  {
    attachPreActivityInfo(intent);
  }

  private void attachPreActivityInfo(Intent intent)
  {
    setContentView(2130903191);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the screen width and is
    // only as tall as the dialog.
    getWindow().setLayout(-1, -2);
    this.closeButton = findViewById(2131165910);
    this.container = ((RelativeLayout)findViewById(2131165911));
    this.closeButton.setOnClickListener(new ForbiddenDialogNoopClickListener(this));
    OneButtonDialogView view = new OneButtonDialogView(getBaseContext());
    view.setTitleAndMsg(true, getString(2131362265), getString(2131362264));
    // The only button is given the exit listener; the close view gets the listener declared as
    // no-op above.
    view.setButton(getString(2131362266), new ForbiddenDialogExitClickListener(this));
    showContent(view);
  }

  /**
   * A null view finishes the activity instead of leaving an empty container on screen.
   */
  public void showContent(View customContentView)
  {
    if (customContentView != null)
    {
      customContentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      // Clearing first keeps exactly one dialog in the container when this runs again from
      // onNewIntent.
      this.container.removeAllViews();
      Animation animation = AnimationUtils.loadAnimation(this, 2130968592);
      customContentView.startAnimation(animation);
      this.container.addView(customContentView);
    }
    else
    {
      finish();
    }
  }

  /**
   * Returning true consumes every touch that reaches the activity, so taps outside the dialog do
   * nothing.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = true;
    // Back moves the task to the background, the menu key is swallowed
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // When embedded in a parent activity, the parent's task is the one moved back; the boolean
      // from moveTaskToBack becomes the key result.
      if (getParent() != null)
        result = getParent().moveTaskToBack(true);
      else
        result = moveTaskToBack(true);
    }
    else if (keyCode == KeyEvent.KEYCODE_MENU)
      result = true;
    else
      result = super.onKeyDown(keyCode, event);
    return result;
  }
}
