/*
 * Opens the app's browser URL in BrowserActivity, started from the adapter's context.
 * bindListItemData attaches this listener to a list item's image only when that URL is non-empty.
 */
package com.tencent.assistantv2.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserClickListener implements View.OnClickListener {

    final AppGroupExpandableAdapter adapter;
    final SimpleAppModel model;

    BrowserClickListener(AppGroupExpandableAdapter adapter,SimpleAppModel appInfo) {
        this.adapter = adapter;
        model = appInfo;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", model.browserUrl);
        adapter.context.startActivity(intent);
    }
}
