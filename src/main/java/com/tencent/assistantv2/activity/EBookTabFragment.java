/*
 * Tab container for tab type 6 whose view is an EBookTabActivity given a fixed reading page
 * address and the current activity.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

public class EBookTabFragment
  extends TabContainerActivity
{
  public int getTabType()
  {
    return 6;
  }
  
  public View createTabView()
  {
    return new EBookTabActivity(MainActivity.getCurrentActivity(), "http://ebook.example/open/mobile/reading/index.html");
  }
}
