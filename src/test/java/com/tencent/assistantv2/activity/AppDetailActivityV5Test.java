package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistant.utils.StorageSizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityV5Test {

    @Test
    public void detailShowsNameSizeAndDescriptionOfTheGivenApp() throws Exception {
        AppServer.start();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2003;
        app.packageName = "org.example.chessmaster";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        AppDetailActivityV5 activity = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get();
        android.view.View root = activity.getWindow().getDecorView();

        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(root, "Chess Master")));
        assertTrue(ScreenTestViews.showsText(root, StorageSizeFormatter.formatSize(140000)));
        assertTrue(ScreenTestViews.showsText(root, "Play chess against the computer"));
    }

    @Test
    public void downloadFromADetailOpenedOnTheHomeKeepsTheAppsIcon() throws Exception {
        AppServer server = AppServer.start();
        DownloadScreens.phone();
        View home = DownloadScreens.startApp().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(home, "Bubble Pop") != null));
        View row = DownloadScreens.text(home, "Bubble Pop");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        View root = DetailLinkOpener.openNext().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> ScreenTestViews.showsText(root, "Bubble Pop")));

        DownloadScreens.find(root, AppdetailDownloadBar.class).findViewById(R.id.action_button).performClick();
        DownloadProxy proxy = DownloadProxy.getInstance();
        assertTrue(TestAppStart.waitFor(20, () -> proxy.getDownloadInfo("org.example.bubblepop") != null));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/img/icon_2001.png", proxy.getDownloadInfo("org.example.bubblepop").url);
    }
}
