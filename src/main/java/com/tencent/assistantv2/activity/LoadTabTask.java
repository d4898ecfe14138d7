package com.tencent.assistantv2.activity;

/**
 * Shows the text captured at construction as the activity's toast.
 */
class LoadTabTask
  implements Runnable
{
  final AssistantTabActivity activity;
  final String tabId;
  
  LoadTabTask(AssistantTabActivity activity, String tabId)
  {
    this.activity = activity;
    this.tabId = tabId;
  }
  
  public void run()
  {
    this.activity.showToast(this.tabId);
  }
}
