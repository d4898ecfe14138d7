/*
 * Handler that redraws the progress bar whenever it receives a message whose what is 1; every
 * other code is ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class ProgressRefreshHandler extends Handler {
    
    final DownloadProgressBar progressBar;
    
    ProgressRefreshHandler(DownloadProgressBar progressBar){
      this.progressBar = progressBar;
    }
    
    @Override
    public void handleMessage(Message msg) {
      switch(msg.what){
      case 1:
        progressBar.invalidate();
        break;
      }
    }
    
  };
