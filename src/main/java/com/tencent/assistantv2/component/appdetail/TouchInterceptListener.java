package com.tencent.assistantv2.component.appdetail;

/**
 * Told when the detail page's layout takes over a touch from its children.
 */
public interface TouchInterceptListener {
    void onIntercept();
}
