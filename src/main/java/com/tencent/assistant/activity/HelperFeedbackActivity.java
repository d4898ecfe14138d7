/*
 * Runs the help feedback screen: a list of past feedback, and an input view with a send button.
 * onCreate must run launchSelfUpdateIfNeeded first, since it finds inputView, which the count
 * check then uses. After that it registers with the shared feedback list engine and creates a
 * private engine for posting. submitFeedback filters the input before posting. readIntentExtras
 * hides the soft keyboard on pause and on unconsumed touches, while getUiHandler schedules a task
 * that shows it.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.assistant.adapter.HelperFeedbackAdapter;
import com.tencent.assistant.component.FeedbackInputView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.module.FeedbackListEngine;
import com.tencent.assistant.module.callback.FeedbackCallback;
import com.tencent.assistant.module.callback.PostFeedbackCallback;

import java.util.Timer;

public class HelperFeedbackActivity extends BaseActivity
  implements ITXRefreshListViewListener
{
  private SecondNavigationTitleView titleView;
  private LinearLayout contentLayout;
  private ListView feedbackList;
  private FeedbackEngine feedbackSubmitter;
  FeedbackInputView inputView;
  View bottomView;
  HelperFeedbackAdapter adapter;
  /**
   * Last text sent to postFeedback, used to drop a repeat send of identical text.
   */
  String lastText = null;
  private View.OnClickListener adapterClickListener = new HelperFeedbackSubmitKeyClickListener(this);
  private TextWatcher textWatcher = new HelperFeedbackTextWatcher(this);
  private View.OnKeyListener keyListener = new HelperFeedbackEnterKeyListener(this);
  private View.OnClickListener sendClickListener = new HelperFeedbackSendClickListener(this);
  private FeedbackCallback profileListener = new HelperFeedbackListCallback(this);

  private PostFeedbackCallback feedbackListener = new HelperFeedbackSubmitCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903066);
    launchSelfUpdateIfNeeded();
    // With existing feedback the input loses focus; with none, the keyboard task is scheduled.
    if (FeedbackListEngine.getInstance().getCount() > 0)
      this.inputView.clearFocus();
    else
      getUiHandler();
    FeedbackListEngine.getInstance().register(this.profileListener);
    // Registration comes before the engine's context and count are reset.
    FeedbackListEngine.getInstance().resetContext();
    FeedbackListEngine.getInstance().clearCount();
    this.feedbackSubmitter = new FeedbackEngine();
    this.feedbackSubmitter.register(this.feedbackListener);
  }

  private void launchSelfUpdateIfNeeded()
  {
    this.titleView = ((SecondNavigationTitleView)findViewById(2131165268));
    this.titleView.setActivityContext(this);
    this.titleView.setTitle(getString(2131362211));
    this.titleView.hiddeSearch();
    this.contentLayout = ((LinearLayout)findViewById(2131165398));
    this.contentLayout.setVisibility(View.VISIBLE);
    this.adapter = new HelperFeedbackAdapter(this, null);
    this.adapter.setClickListener(this.adapterClickListener);
    this.feedbackList = ((ListView)findViewById(2131165401));
    this.feedbackList.setAdapter(this.adapter);
    this.feedbackList.setDivider(null);
    this.inputView = ((FeedbackInputView)findViewById(2131165399));
    this.inputView.addTextChangedListener(this.textWatcher);
    this.inputView.setOnKeyListener(this.keyListener);
    this.inputView.setSendButtonClickListener(this.sendClickListener);
    this.bottomView = findViewById(2131165400);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    FeedbackListEngine.getInstance().unregister(this.profileListener);
    this.feedbackSubmitter.unregister(this.feedbackListener);
  }

  @Override
  protected void onPause()
  {
    // Hides the keyboard before the activity pauses.
    readIntentExtras();
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Only ACTION_DOWN and ACTION_MOVE hide the keyboard, and only for touches no view
    // consumed.
    if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE))
      readIntentExtras();
    return super.onTouchEvent(event);
  }

  // Hides the soft keyboard
  public void readIntentExtras()
  {
    // Makes the field focusable again in both modes before hiding, so it can still be tapped to
    // type.
    this.inputView.getInputView().setFocusable(true);
    this.inputView.getInputView().setFocusableInTouchMode(true);
    // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
    InputMethodManager imm = (InputMethodManager)getSystemService("input_method");
    // Nothing is hidden when there is no input method manager, it is inactive, or no view has
    // focus.
    if ((imm != null) && (imm.isActive()) && (getCurrentFocus() != null))
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void getUiHandler()
  {
    // A new Timer runs the keyboard task once, 500 ms later, off the main thread.
    new Timer().schedule(new HelperFeedbackShowKeyboardTask(this), 500L);
  }

  /**
   * Blank or whitespace-only input (for example "  ") clears the field, moves the cursor to 0 and
   * shows a toast. Text equal to the last sent text is ignored, so sending "ok" twice posts once.
   * Anything else is remembered in lastText and then posted.
   */
  final void submitFeedback()
  {
    String inputText = this.inputView.getInputView().getText().toString();
    if (TextUtils.isEmpty(inputText.trim()))
    {
      this.inputView.getInputView().setText("");
      this.inputView.getInputView().setSelection(0);
      Toast.makeText(this, 2131362220, Toast.LENGTH_SHORT).show();
      return;
    }
    if (inputText.equals(this.lastText))
      return;
    this.lastText = inputText;
    this.feedbackSubmitter.postFeedback(inputText);
  }

  @Override
  public void onTXRefreshListViewRefresh(TXScrollViewBase.ScrollState scrollState)
  {
    // A pull from the end of the list resets the feedback list engine's context.
    if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState)
      FeedbackListEngine.getInstance().resetContext();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Returns true without adding any items.
    return true;
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu)
  {
    return true;
  }
}
