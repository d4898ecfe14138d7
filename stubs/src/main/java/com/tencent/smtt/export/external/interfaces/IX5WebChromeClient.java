package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view SDK's chrome client interface: only the custom-view callback that
 * a full-screen video hands to the page's chrome client.
 */
public interface IX5WebChromeClient {

    /** Told when the full-screen custom view goes away. */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
