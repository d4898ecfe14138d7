/*
 * Task that shows a download count on the button, along with the orange handle image. It does this
 * only if the button's displayed count still matches the count captured when the task was built.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.android.qqdownloader.R;

class DownloadCountUpdater implements Runnable {
  final int expectedCount;
  
  final DownloadProgressButton button;
  
  DownloadCountUpdater(DownloadProgressButton button,int expectedCount){
    this.button = button;
    this.expectedCount = expectedCount;
  }

  @Override
  public void run() {
    
    // If the count changed after this task was posted, the stale task does nothing, so a late run
    // cannot overwrite a newer value.
    if(button.getDisplayCount() == expectedCount){
      button.downCountText.setText(String.valueOf(expectedCount));
      button.downCountText.setVisibility(View.VISIBLE);
      button.downImage.setImageResource(R.drawable.v1_nav_intro_download_handle_bg_orange_normal);
    }
    
  }
  
  
}
