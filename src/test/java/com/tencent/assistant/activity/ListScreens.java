package com.tencent.assistant.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the screens the app starts and reads the texts and app lists they show, as their answers arrive. */
public final class ListScreens {

    private ListScreens() {
    }

    /** The screen the app started last, built and shown. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text view whose whole text is the given one, or null. */
    public static TextView find(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, which the nearest of it and its parents that takes clicks receives. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The names of the apps a shown list holds, scrolled or not. */
    public static List<String> listed(View view) {
        List<String> names = new ArrayList<String>();
        if (view instanceof ListView && view.isShown()) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof SearchResultItem) {
                    item = ((SearchResultItem) item).appModel;
                }
                if (item instanceof SimpleAppModel) {
                    names.add(((SimpleAppModel) item).appName);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(listed(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }

    /** Runs the main looper, its clock moving with the wait, until the condition holds or five seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return TestAppStart.waitFor(5, condition);
    }
}
