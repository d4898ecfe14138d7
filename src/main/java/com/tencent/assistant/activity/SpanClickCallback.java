package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistantv2.activity.DataPermissionActivity;

/**
 * Opens the agreement named between the book-title marks of the about text.
 */
class SpanClickCallback implements View.OnClickListener {
    final AboutDeclareActivity activity;

    SpanClickCallback(AboutDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, DataPermissionActivity.class));
    }
}
