/*
 * Runnable that calls performClick on scoreSwitcher of the scroll listener's activity when run.
 */
package com.tencent.assistantv2.activity;

class PerformTabClickTask
  implements Runnable
{
  final AssistantTabScrollListener listener;
  
  PerformTabClickTask(AssistantTabScrollListener listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.activity.scoreSwitcher.performClick();
  }
}
