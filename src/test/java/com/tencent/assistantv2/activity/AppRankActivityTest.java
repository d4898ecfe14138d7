package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.ListScreens;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRankActivityTest {

    @Test
    public void appRankLinkOpensTheRankingOfTheCatalogsSoftware() throws Exception {
        AppServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://apprank")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppRankActivity.class.getName(), next.getComponent().getClassName());

        AppRankActivity screen = Robolectric.buildActivity(AppRankActivity.class, next).setup().get();
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(screen.getWindow().getDecorView(), "Pocket Notes")));
    }

    @Test
    public void appRankOfflineShowsItsErrorPageAndRefreshListsTheChartOnceOnline() throws Exception {
        AppServer.start();
        // No server listens on port 1, and no proxy is set: the phone is offline.
        SettingsManager.getInstance().saveValue(NetworkAccessManager.KEY_PORT, 1);
        NetworkAccessManager.getInstance().reload();
        System.clearProperty("http.proxyHost");
        AppRankActivity screen = (AppRankActivity) DetailLinkOpener.openLink("tmast://apprank");
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(screen.getWindow().getDecorView(), "暂无内容")
                        && ListScreens.find(screen.getWindow().getDecorView(), "刷新") != null));

        AppServer.start();
        ListScreens.tap(ListScreens.find(screen.getWindow().getDecorView(), "刷新"));
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(screen.getWindow().getDecorView(), "Pocket Notes")));
    }
}
