package com.tencent.assistantv2.activity;

class ShowPermissionTask
  implements Runnable
{
  final LoadPermissionTask task;
  final String text;
  
  ShowPermissionTask(LoadPermissionTask paramLoadPermissionTask, String paramString)
  {
    this.task = paramLoadPermissionTask;
    this.text = paramString;
  }
  
  /**
   * Runs on the UI thread. It hides the loading bar (invisible, keeping its space) and shows the
   * text.
   */
  public void run()
  {
    this.task.activity.loadingBar.setVisibility(4);
    this.task.activity.agreementText.setText(this.text);
  }
}
