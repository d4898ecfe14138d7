/*
 * Any broadcast this receiver gets makes the held activity call finishSafely with the received
 * intent, and the context argument is ignored.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityIntentReceiver extends BroadcastReceiver{

    final BaseActivity activity;

    ActivityIntentReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent){
        activity.finishSafely(intent);
    }
    
}
