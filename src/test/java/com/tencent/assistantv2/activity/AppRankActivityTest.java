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

import java.net.ServerSocket;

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
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        SettingsManager.getInstance().saveValue(NetworkAccessManager.KEY_PORT, deadPort);
        NetworkAccessManager.getInstance().reload();
        System.clearProperty("http.proxyHost");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://apprank")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        AppRankActivity screen = Robolectric.buildActivity(AppRankActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(screen.getWindow().getDecorView(), "暂无内容")
                        && ListScreens.find(screen.getWindow().getDecorView(), "刷新") != null));

        AppServer.start();
        ListScreens.tap(ListScreens.find(screen.getWindow().getDecorView(), "刷新"));
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(screen.getWindow().getDecorView(), "Pocket Notes")));
    }
}
