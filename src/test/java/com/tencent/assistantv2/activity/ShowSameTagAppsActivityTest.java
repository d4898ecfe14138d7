package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.ListScreens;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowSameTagAppsActivityTest {

    @Test
    public void tagOfTheDetailPageListsTheAppsSharingIt() throws Exception {
        AppServer.start();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 1004;
        app.packageName = "org.example.chatter";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        View detail = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(detail, "friends") != null));
        ListScreens.tap(ListScreens.find(detail, "friends"));

        Activity sameTag = ListScreens.next();
        assertEquals(ShowSameTagAppsActivity.class, sameTag.getClass());
        View list = sameTag.getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(list).equals(List.of("Chatter", "Snap Circle"))));
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(list, "Chatter") != null));
        assertTrue(ScreenTestViews.showsText(list, "friends"));
    }
}
