package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view with the platform's own script bridges taken out (they let any page call into the app), and
 * JavaScript on or off as the screen asks.
 */
public class FixedWebViewV2 extends WebView {

    public FixedWebViewV2(Context context, boolean javaScriptEnabled) {
        super(context);
        init(javaScriptEnabled);
    }

    public FixedWebViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    private void init(boolean javaScriptEnabled) {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
    }
}
