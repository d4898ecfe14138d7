package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's settings: each setting is handed to the settings of the
 * system web view inside the stand-in WebView.
 */
public class WebSettings {

    /** How plug-ins run in a page. */
    public enum PluginState {
        ON, ON_DEMAND, OFF
    }

    private final android.webkit.WebSettings sys;

    WebSettings(android.webkit.WebSettings sys) {
        this.sys = sys;
    }

    public String getUserAgentString() {
        return sys.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        sys.setUserAgentString(ua);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        sys.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        sys.setDisplayZoomControls(enabled);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        sys.setLoadWithOverviewMode(overview);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        sys.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        sys.setCacheMode(mode);
    }

    public void setSavePassword(boolean save) {
        sys.setSavePassword(save);
    }

    public void setPluginState(PluginState state) {
        sys.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
    }

    public void setAppCacheEnabled(boolean enabled) {
        sys.setAppCacheEnabled(enabled);
    }

    public void setAppCachePath(String path) {
        sys.setAppCachePath(path);
    }

    public void setDomStorageEnabled(boolean enabled) {
        sys.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        sys.setDatabaseEnabled(enabled);
    }

    public void setDatabasePath(String path) {
        sys.setDatabasePath(path);
    }

    public void setGeolocationEnabled(boolean enabled) {
        sys.setGeolocationEnabled(enabled);
    }

    public void setGeolocationDatabasePath(String path) {
        sys.setGeolocationDatabasePath(path);
    }
}
