package com.tencent.assistant.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistantv2.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

/** What the download, install and manager tests share: the phone they run on, and finding views. */
public final class DownloadScreens {

    private DownloadScreens() {
    }

    /** What a phone gives the app (TestAppStart.phone), and free memory, which the installer checks. */
    public static void phone() {
        TestAppStart.phone();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2000L << 20;
        memory.totalMem = 4000L << 20;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    /** Starts the app from the launcher until its home shows; returns the home. */
    public static Activity startApp() throws Exception {
        return TestAppStart.launch(() -> AstApp.getCurrentActivity() instanceof MainActivity);
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown text view whose text is exactly this, or null. */
    public static TextView text(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of this type in the nearest ancestor of the view showing this text, or null. */
    public static <T> T inRow(View root, String text, Class<T> type) {
        View row = text(root, text);
        while (row != null && find(row, type) == null) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row == null ? null : find(row, type);
    }

    /** Taps the button of the showing dialog that reads this text. */
    public static void tapDialog(String button) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** Taps the shown clickable view that reads this text. */
    public static void tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The bytes the stand-in server serves at this path. */
    public static byte[] served(int port, String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/" + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
