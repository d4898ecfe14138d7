/*
 * Shows the about page. onCreate picks one of two layouts by screen density, then readIntentExtras
 * sets up the logo's click and long-click listeners, the title bar, and a link text that opens
 * AboutDeclareActivity. onResultSuccess builds a one-button dialog from whatever dialogContent
 * holds when it is called. generateRandomDigits returns a random decimal string of a given length.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;

import java.util.Random;

public class AboutActivity extends BaseActivity
{
  private Context mContext;
  FeedbackEngine moduleHelper = null;
  private ImageView logoView;
  private TextView linkTextView;
  private SecondNavigationTitleViewV5 titleView;
  String dialogContent = null;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // DENSITY_XHIGH is 320 dpi, so xhdpi and denser screens get the first layout id and every
    // lower density gets the second.
    if (getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH)
      setContentView(2130903052);
    else
      setContentView(2130903051);
    this.mContext = this;
    readIntentExtras();
  }

  /**
   * Reads no intent extras. It looks up views in the layout chosen in onCreate, so it must run
   * after setContentView or each findViewById returns null.
   */
  private void readIntentExtras()
  {
    this.logoView = ((ImageView)findViewById(2131165300));
    this.logoView.setOnClickListener(new LogoClickListener(this));
    this.logoView.setOnLongClickListener(new LogoLongClickListener(this));
    this.titleView = ((SecondNavigationTitleViewV5)findViewById(2131165268));
    this.titleView.setActivity(this);
    this.titleView.setTitle(getString(2131362267));
    this.titleView.hideTip();
    this.titleView.setShareClickListener(new TitleBackListener(this));
    this.linkTextView = ((TextView)findViewById(2131165303));
    this.linkTextView.setText(2131362277);
    // LinkMovementMethod lets spans inside the text take taps, while the click listener below
    // handles a tap anywhere on the view.
    this.linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    // The line opens the statement, which links on to the agreement.
    this.linkTextView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        startActivity(new Intent(AboutActivity.this, AboutDeclareActivity.class));
      }
    });
  }

  // Shows a one-button dialog whose content is dialogContent.
  final void onResultSuccess()
  {
    // The dialog info is built around this activity, and the three text fields are filled before
    // createOneBtnDialog reads them.
    AppConst.OneBtnDialogInfo dialogInfo = new AboutDialogInfo(this);
    dialogInfo.titleRes = getString(2131362293);
    dialogInfo.contentRes = this.dialogContent;
    dialogInfo.btnTxtRes = getString(2131362294);
    DialogUtils.createOneBtnDialog(dialogInfo);
  }

  @Override
  public int getDefaultPageTag()
  {
    return 203502;
  }

  /**
   * Each pass appends one digit from 0 to 9 and the loop returns once i reaches length. For length
   * 3 it appends three digits, giving a string such as "407". A length of zero or less returns an
   * empty string.
   */
  final String generateRandomDigits(int length)
  {
    StringBuilder builder = new StringBuilder();
    Random random = new Random();
    for (int i = 0; ; i++)
    {
      if (i >= length)
        return builder.toString();
      builder.append(random.nextInt(10));
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }
}
