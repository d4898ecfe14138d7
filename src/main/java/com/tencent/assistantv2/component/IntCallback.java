/*
 * Callback interface that delivers a single int result to its caller.
 */
package com.tencent.assistantv2.component;

public interface IntCallback {
    void onResult(int val);
}
