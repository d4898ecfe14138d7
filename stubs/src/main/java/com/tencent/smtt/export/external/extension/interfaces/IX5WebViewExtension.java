package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Stand-in for the X5 web view SDK's extension interface of the X5 core; only present when that
 * core is loaded, which the stand-in web view never does.
 */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle args);
}
