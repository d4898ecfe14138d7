/*
 * Runnable that, when run, calls showBubbles on the activity held by the given scroll listener.
 */
package com.tencent.assistantv2.activity;

class DelayedRefreshTask
  implements Runnable
{
  final AssistantTabScrollListener listener;
  
  DelayedRefreshTask(AssistantTabScrollListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.activity.showBubbles();
  }
}
