package com.tencent.assistantv2.activity;

/**
 * Runnable that loads the tab whose id was captured at construction.
 */
class LoadTabTask
  implements Runnable
{
  final AssistantTabActivity activity;
  final String tabId;
  
  LoadTabTask(AssistantTabActivity paramAssistantTabActivity, String paramString)
  {
    this.activity = paramAssistantTabActivity;
    this.tabId = paramString;
  }
  
  public void run()
  {
    this.activity.loadTab(this.tabId);
  }
}
