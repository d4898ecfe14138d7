package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.android.qqdownloader.R;

/**
 * Opens the declaration named in the about text in the app's browser.
 */
class SpanClickCallback implements View.OnClickListener {
    final AboutDeclareActivity activity;

    SpanClickCallback(AboutDeclareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", this.activity.getString(R.string.about_declare_url));
        this.activity.startActivity(intent);
    }
}
