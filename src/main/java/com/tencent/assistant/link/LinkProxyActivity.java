package com.tencent.assistant.link;

import android.app.Activity;
import android.os.Bundle;

/**
 * Takes the links other apps, web pages and notifications send as VIEW intents and hands each to
 * LinkRouter, which opens the screen it names; it shows nothing itself.
 */
public class LinkProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LinkRouter.shouldHandleIntent(this, getIntent())) {
            LinkRouter.dispatchUri(this, getIntent().getData(), getIntent().getExtras());
        }
        finish();
    }
}
