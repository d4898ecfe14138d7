/*
 * Shows text through one shared Toast and hides it with a delayed cancel posted on a static
 * Handler. The Toast is reused by swapping its text. Each new show removes any pending cancel, so
 * the latest message gets its full time.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public abstract class ToastHelper
{
    static Toast toast;
    /**
     * new Handler() binds to the Looper of the thread that loads this class, so the class must
     * first be used on a thread with a Looper.
     */
    private static Handler handler = new Handler();
    private static Runnable hideRunnable = new ToastCancelRunnable();

    private static void showToast(Context context, CharSequence message, int duration)
    {
        handler.removeCallbacks(hideRunnable);
        // 0 maps to 1000 ms and 1 to 3000 ms; any other value is taken as milliseconds, so 2500
        // stays 2500.
        switch (duration) {
        case 0:
            duration = 1000;
            break;
        case 1:
            duration = 3000;
            break;
        default:
            break;
        }
        // The first context passed in creates the Toast; later calls only change its text.
        if (toast != null)
            toast.setText(message);
        else
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        handler.postDelayed(hideRunnable, duration);
        toast.show();
    }

    public static void show(Context context, CharSequence message, int duration)
    {
        // A null context shows nothing and leaves any pending cancel in place.
        if (context != null)
        {
            // Negative durations are clamped to 0, which showToast turns into 1000 ms.
            if (duration < 0) {
                duration = 0;
            }
            showToast(context, message, duration);
        }
    }

    public static void showResource(Context context, int message, int duration)
    {
        if (context != null)
        {
            if (duration < 0) {
                duration = 0;
            }
            // The resource id is resolved to its string before the same path runs.
            showToast(context, context.getResources().getString(message), duration);
        }
    }
}
