package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The author's other apps, under the detail page and on their own screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthorOtherAppsActivityTest {

    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    private static Activity detail(long appId, String packageName) {
        SimpleAppModel app = new SimpleAppModel();
        app.appId = appId;
        app.packageName = packageName;
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        return Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get();
    }

    @Test
    public void detailShowsFourOfTheAuthorsAppsAndTheirBlockOpensThemAll() throws Exception {
        Activity page = detail(1010, "org.example.harbormail");
        View authorApps = page.findViewById(R.id.app_list_layout);
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(authorApps, "Harbor Docs") != null));
        assertTrue(ListScreens.find(authorApps, "Harbor Pass") == null);
        page.findViewById(R.id.relate_app_container).performClick();

        Activity others = ListScreens.next();
        assertEquals(AuthorOtherAppsActivity.class, others.getClass());
        View list = others.getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(list).equals(
                List.of("Harbor Docs", "Harbor Sheets", "Harbor Cloud", "Harbor Calendar", "Harbor Pass"))));
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(list, "Harbor Docs") != null));
    }

    @Test
    public void detailShowsTheAuthorsOnlyOtherApp() throws Exception {
        View authorApps = detail(1004, "org.example.chatter").findViewById(R.id.app_list_layout);
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(authorApps, "Snap Circle") != null));
    }
}
