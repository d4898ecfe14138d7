/*
 * Opens BrowserActivity with the model's browserUrl when a rank-list row's icon is tapped.
 * RankNormalListAdapter attaches it only when that URL is non-empty, and no click report is sent.
 */
package com.tencent.assistantv2.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserUrlClickListener implements View.OnClickListener {

    final RankNormalListAdapter owner;

    final SimpleAppModel model;

    BrowserUrlClickListener(RankNormalListAdapter owner, SimpleAppModel item) {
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
