/*
 * One callback, onConfirm, for code outside the component to be told that a confirmation happened.
 */
package com.tencent.assistantv2.component;

/**
 * 提供给外界的回调接口
 *
 */
public interface ProgressResultCallback
{
    public void onConfirm();
}
