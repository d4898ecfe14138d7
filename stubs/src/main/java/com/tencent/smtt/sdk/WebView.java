package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

/**
 * Stand-in for the X5 web view SDK's WebView: a frame around a system android.webkit.WebView that
 * loads the pages and hands its events to the X5-style clients. No X5 core is ever loaded.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView sysWebView;
    private WebSettings settings;
    private WebChromeClient chromeClient;
    private View customView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sysWebView = new android.webkit.WebView(context);
        addView(sysWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(sysWebView.getSettings());
        }
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        sysWebView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        chromeClient = client;
        sysWebView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                client.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                customView = null;
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, final ValueCallback<Uri[]> callback,
                    FileChooserParams params) {
                String[] types = params.getAcceptTypes();
                client.openFileChooser(uri -> callback.onReceiveValue(uri == null ? null : new Uri[] {uri}),
                        types == null ? "" : String.join(",", types), params.isCaptureEnabled() ? "*" : "");
                return true;
            }
        });
    }

    /** Scroll changes of the page go to the extension; the X5-only callbacks never come. */
    public void setWebViewClientExtension(final IX5WebViewClientExtension extension) {
        sysWebView.setOnScrollChangeListener(extension == null ? null
                : (v, l, t, oldl, oldt) -> extension.onScrollChanged(l, t, oldl, oldt));
    }

    /** Null, as for an X5 view running on the system core. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    /**
     * Leaving full screen hides the video view the page showed; entering it is up to the page,
     * so that asks return false.
     */
    public boolean setVideoFullScreen(boolean fullScreen) {
        if (fullScreen || customView == null || chromeClient == null) {
            return false;
        }
        customView = null;
        chromeClient.onHideCustomView();
        return true;
    }

    public void setDownloadListener(DownloadListener listener) {
        sysWebView.setDownloadListener(listener);
    }

    public void removeJavascriptInterface(String name) {
        sysWebView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        sysWebView.loadUrl(url);
    }

    public String getUrl() {
        return sysWebView.getUrl();
    }

    public void reload() {
        sysWebView.reload();
    }

    public boolean canGoBack() {
        return sysWebView.canGoBack();
    }

    public boolean canGoForward() {
        return sysWebView.canGoForward();
    }

    public void goBack() {
        sysWebView.goBack();
    }

    public void goForward() {
        sysWebView.goForward();
    }

    public void stopLoading() {
        sysWebView.stopLoading();
    }

    public void clearHistory() {
        sysWebView.clearHistory();
    }

    public void onPause() {
        sysWebView.onPause();
    }

    public void onResume() {
        sysWebView.onResume();
    }

    public void destroy() {
        sysWebView.destroy();
    }

    /** Scrolls the page, not the frame around it. */
    @Override
    public void scrollTo(int x, int y) {
        if (sysWebView != null) {
            sysWebView.scrollTo(x, y);
        }
    }
}
