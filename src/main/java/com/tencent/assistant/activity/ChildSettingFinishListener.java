/*
 * Closes the held settings activity when the view it is attached to is clicked, whichever view
 * that is.
 */
package com.tencent.assistant.activity;

import android.view.View;

class ChildSettingFinishListener implements View.OnClickListener {
    
    final ChildSettingActivity activity;

    ChildSettingFinishListener(ChildSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
