package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;

import java.util.function.BooleanSupplier;

/** Looks for shown text and views in a screen while its network answers arrive. */
final class ScreenTestViews {

    private ScreenTestViews() {
    }

    static boolean showsText(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean showsA(View view, Class<?> type) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsA(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper, its clock moving with the wait, until the condition holds or five seconds pass. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestAppStart.waitFor(5, condition);
    }
}
