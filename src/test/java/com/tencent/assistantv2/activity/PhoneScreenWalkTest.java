package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks from the app's start by touch on a phone of 360 x 740 dp, into the screens its first taps reach, and checks
 * that every control and text shown there has a size and lies on the screen; each screen is drawn to target/walk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenWalkTest {

    private final List<String> faults = new ArrayList<String>();
    private final List<Activity> screens = new ArrayList<Activity>();

    @Test
    public void eachScreenATouchFromTheStartShowsItsControlsOnThePhone() throws Exception {
        AppServer.start();
        TestAppStart.phone();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
        TestAppStart.launch(() -> find(top(), "以后再说") != null);
        check("self update");
        tap("以后再说", MainActivity.class);
        check("home");
        for (String tab : new String[] {"热门", "应用", "游戏", "视频", "发现"}) {
            tap(tab, MainActivity.class);
            check("tab " + tab);
        }
        tap("Bubble Pop", AppDetailActivityV5.class);
        check("app detail");
        back();
        tap("搜索", SearchActivity.class);
        check("search");
        back();
        tapView(screen().findViewById(com.tencent.android.qqdownloader.R.id.main_action_header_manage_button), DownloadActivity.class);
        check("download centre");
        back();
        tapView(screen().findViewById(com.tencent.android.qqdownloader.R.id.main_action_header_icon_view), OEMManagerActivity.class);
        check("app management");
        tap("软件卸载", InstalledAppManagerActivity.class);
        check("installed apps");
        back();
        TestAppStart.bindApkScanService();
        tap("安装包管理", ApkMgrActivity.class);
        check("apk manager");
        back();
        tap("设置", SettingActivity.class);
        check("settings");
        back();
        tap("关于", AboutActivity.class);
        check("about");
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Touches the middle of the shown view that shows the text, as a finger does, and opens the screen it starts. */
    private void tap(String text, Class<? extends Activity> opens) throws Exception {
        View view = find(top(), text);
        assertTrue("nothing shows " + text, view != null);
        tapView(view, opens);
    }

    private void tapView(View view, Class<? extends Activity> opens) throws Exception {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestAppStart.waitFor(2, () -> false);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            TestAppStart.open(next);
            TestAppStart.waitFor(3, () -> false);
        }
        assertTrue("the touch on " + view + " did not reach " + opens, opens.isInstance(screen()));
    }

    private void back() throws Exception {
        screen().finish();
        TestAppStart.waitFor(1, () -> false);
    }

    private Activity screen() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
    }

    /** The topmost window that is shown: a dialog or pop-up over the screen, or the screen itself. */
    @SuppressWarnings("unchecked")
    private View top() {
        List<View> roots;
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            roots = (List<View>) views.get(global);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<View> closed = new ArrayList<View>();
        for (Activity activity : screens) {
            if (activity.isFinishing()) {
                closed.add(activity.getWindow().getDecorView());
            }
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).isShown() && roots.get(i).getWidth() > 0 && !closed.contains(roots.get(i))) {
                return roots.get(i);
            }
        }
        return screen().getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Notes each control or text of the topmost window that is 0 px or, outside a scrolling list, off the screen. */
    private void check(String screen) throws Exception {
        View window = top();
        new File("target/walk").mkdirs();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/walk/" + screen.replace(' ', '_') + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        check(screen, window);
    }

    private void check(String screen, View view) {
        if (!view.isShown()) {
            return;
        }
        // A clickable frame counts once it holds something shown; the code fills and shows what is in it.
        boolean control = view.hasOnClickListeners() && !(view instanceof ViewGroup && !holdsShown((ViewGroup) view))
                || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String where = screen + ": " + view + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(where + " is 0 px");
            } else if (view.getBackground() == null && (view instanceof ImageView ? ((ImageView) view).getDrawable() == null
                    : view instanceof TextView && ((TextView) view).getText().length() == 0 && ((TextView) view).getCompoundDrawables()[0] == null)) {
                faults.add(where + " shows nothing to touch");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > 360 || at[1] + view.getHeight() > 740)) {
                faults.add(where + " is off the screen at " + at[0] + "," + at[1]);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, ((ViewGroup) view).getChildAt(i));
        }
    }

    private static boolean holdsShown(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AbsListView || p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }
}
