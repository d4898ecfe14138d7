/*
 * Handles a click on the search screen's back control by calling the activity's readIntentExtras,
 * whichever view was clicked.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener
{
    final SearchActivity activity;

    SearchBackClickListener(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        this.activity.readIntentExtras();
    }
}
