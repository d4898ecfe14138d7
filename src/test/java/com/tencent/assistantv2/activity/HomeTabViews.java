package com.tencent.assistantv2.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.home.NavigationTabItem;
import com.tencent.assistantv2.manager.MainTabType;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Opens the home screen and taps its tabs by the words a person sees on them. */
final class HomeTabViews {

    private HomeTabViews() {
    }

    /** The home screen against the stand-in server, its window focused as on a phone. */
    static MainActivity openHome() throws Exception {
        AppServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Taps the main tab of that kind, by the title it shows, and returns the page it opens. */
    static View openTab(MainActivity home, MainTabType type) throws Exception {
        String title = null;
        for (NavigationTabItem item : home.tabConfig.tabs) {
            title = item.getTabType() == type && title == null ? item.title : title;
        }
        View tab = tap(home.tabWidget, title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return home.pagerAdapter.getItem(home.tabWidget.indexOfChild(tab)).getView();
    }

    /** Taps the nearest view around the shown text that listens for taps; returns that view. */
    static View tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return view;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page a view pager shows, or slides to: the child laid out at its current item. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
