/*
 * Click listener bound to an UpdateListView whose onClick takes no action for any view.
 */
package com.tencent.assistant.component;

import android.view.View;

class UpdateListEmptyClickListener implements View.OnClickListener {

    final UpdateListView listView;

    UpdateListEmptyClickListener(UpdateListView updateListView) {
        this.listView = updateListView;
    }

    public void onClick(View view) {
    }
}
