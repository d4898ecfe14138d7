package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hot tab's chart offers, in its list header, a switch that hides the apps already installed. */
@RunWith(RobolectricTestRunner.class)
public class RankHideInstalledSwitchTest {

    @Test
    public void tappingTheHeadersSwitchHidesTheInstalledApps() throws Exception {
        TestAppStart.install("org.example.dailybrief", 33);
        MainActivity home = HomeTabViews.openHome();
        View hot = HomeTabViews.openTab(home, MainTabType.HOT);
        ViewPager charts = (ViewPager) hot.findViewById(R.id.viewpager);
        assertTrue(ScreenTestViews.waitFor(() -> TestAppStart.shows(HomeTabViews.currentPage(charts), "Daily Brief")));
        TestAppStart.rowShowing(hot, "隐藏已安装的应用").performClick();
        assertTrue(ScreenTestViews.waitFor(() -> !TestAppStart.shows(HomeTabViews.currentPage(charts), "Daily Brief")
                && TestAppStart.shows(HomeTabViews.currentPage(charts), "Music Box")));
    }
}
