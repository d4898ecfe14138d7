package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qq.AppService.AstApp;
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
}
