/*
 * Runnable that cancels the toast shared through ToastHelper.toast.
 */
package com.tencent.assistantv2.component;

final class ToastCancelRunnable
implements Runnable
{
    public void run()
    {
        ToastHelper.toast.cancel();
    }
}
