/*
 * Runnable that calls hideCleanView on the given AssistantTabActivity when run.
 */
package com.tencent.assistantv2.activity;

class RefreshTabTask
  implements Runnable
{
  final AssistantTabActivity activity;
  
  RefreshTabTask(AssistantTabActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    this.activity.hideCleanView();
  }
}
