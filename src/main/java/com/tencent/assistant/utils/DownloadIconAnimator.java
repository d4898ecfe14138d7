package com.tencent.assistant.utils;

import android.view.View;

/**
 * Gives a tapped download button a short pop, to show the download started.
 */
public class DownloadIconAnimator {

    public static void startAnimation(final View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(120).start();
            }
        }).start();
    }
}
