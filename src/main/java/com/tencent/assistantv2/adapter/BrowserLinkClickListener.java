/*
 * Opens BrowserActivity from a category-detail row, passing the model's browserUrl under the
 * BROWSER_URL extra key. Unlike the other row listeners, it sends no click report.
 */
package com.tencent.assistantv2.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserLinkClickListener implements View.OnClickListener {

    final CategoryDetailListAdapter owner;

    final SimpleAppModel model;

    BrowserLinkClickListener(CategoryDetailListAdapter owner, SimpleAppModel item) {
        this.owner = owner;
        this.model = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", model.browserUrl);
        owner.context.startActivity(intent);
    }
}
