/*
 * Callback that reports whether a text was cut short with an ellipsis.
 */
package com.tencent.assistantv2.component;

public interface EllipsizeListener {
    void onResult(boolean ellipsized);
}
