/*
 * Click listener that opens the download screen from the stored context. When that context is a
 * BaseActivity, it first tags the intent with the activity's default page tag.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class DownloadActivityClickListener extends OnTMAClickListener {

    final Context context;
    
    final DownloadProgressButton progressButton;
    
    DownloadActivityClickListener(DownloadProgressButton progressButton,Context context){
      this.progressButton = progressButton;
      this.context = context;
    }
    @Override
    public void onTMAClick(View v) {
      Intent intent = new Intent(context, DownloadActivity.class);
      // Only BaseActivity supplies a page tag, so other contexts start the screen without the
      // preActivityTagName extra.
      if(context instanceof BaseActivity){
        intent.putExtra("preActivityTagName",((BaseActivity)context).getDefaultPageTag());
      }
      context.startActivity(intent);
    }
    
  }
