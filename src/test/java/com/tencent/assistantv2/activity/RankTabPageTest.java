package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.TestSingletons;
import com.tencent.assistantv2.component.RankFriendsLoginErrorView;
import com.tencent.assistantv2.component.fps.FPSRankNormalItem;
import com.tencent.assistantv2.home.NavigationEngine;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankTabPageTest {

    @Test
    public void hotTabListsBothChartsAndASubTabTapSwitchesThem() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View hot = HomeTabViews.openTab(home, MainTabType.HOT);
        ViewPager charts = (ViewPager) hot.findViewById(R.id.viewpager);
        // 飙升榜 lists the newest apps first, 下载榜 the most downloaded.
        assertTrue(ScreenTestViews.waitFor(() -> rows(HomeTabViews.currentPage(charts)).size() >= 2));
        assertEquals(Arrays.asList("Daily Brief", "Music Box"), rows(HomeTabViews.currentPage(charts)).subList(0, 2));
        assertEquals(Arrays.asList("1", "2"), texts(HomeTabViews.currentPage(charts), R.id.item_rank).subList(0, 2));
        HomeTabViews.tap(hot, "下载榜");
        assertTrue(ScreenTestViews.waitFor(() -> rows(HomeTabViews.currentPage(charts)).contains("Bubble Pop")));
        assertEquals(Arrays.asList("Bubble Pop", "Rooftop Runner"), rows(HomeTabViews.currentPage(charts)).subList(0, 2));
    }

    @Test
    public void signedOutTheFriendsChartShowsItsSignInPrompt() throws Exception {
        HomeTabViews.openHome();
        // The server's chart list comes 5 s after the start and is kept for the next start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ScreenTestViews.waitFor(() -> SettingsManager.getInstance().getNaviTypeConfig(1) != null));
        TestSingletons.forget(NavigationEngine.class);
        Field tabCache = NavigationEngine.class.getDeclaredField("tabCache");
        tabCache.setAccessible(true);
        ((SparseArray<?>) tabCache.get(null)).clear();

        MainActivity home = HomeTabViews.openHome();
        View hot = HomeTabViews.openTab(home, MainTabType.HOT);
        ViewPager charts = (ViewPager) hot.findViewById(R.id.viewpager);
        HomeTabViews.tap(hot, "好友榜");
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsA(HomeTabViews.currentPage(charts), RankFriendsLoginErrorView.class)));
    }

    /** The app names of the chart rows the page shows, top to bottom. */
    private static List<String> rows(View view) {
        return texts(view, R.id.appname_sub);
    }

    /** The text of that view in each chart row the page shows, top to bottom. */
    private static List<String> texts(View view, int id) {
        List<String> names = new ArrayList<>();
        if (view instanceof FPSRankNormalItem && view.isShown()) {
            names.add(String.valueOf(((TextView) view.findViewById(id)).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return names;
    }
}
