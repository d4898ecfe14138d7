/*
 * Runs on the UI thread after LoadPermissionTask decodes the asset: it hides the loading bar,
 * keeping its space, and shows the text in the agreement view.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class ShowPermissionTask
  implements Runnable
{
  final LoadPermissionTask task;
  final String text;
  
  ShowPermissionTask(LoadPermissionTask task, String text)
  {
    this.task = task;
    this.text = text;
  }
  
  public void run()
  {
    this.task.activity.loadingBar.setVisibility(View.INVISIBLE);
    this.task.activity.agreementText.setText(this.text);
  }
}
