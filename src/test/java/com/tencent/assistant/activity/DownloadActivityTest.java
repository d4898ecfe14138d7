package com.tencent.assistant.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.AppDetailActivityV5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The download manager lists a download started on a detail page; cancelling it removes its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DownloadActivityTest {

    @Test
    public void cancelledDownloadLeavesTheList() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2004;
        app.packageName = "org.example.tilematch";
        Intent detail = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class).putExtra("simpleModeInfo", app);
        View page = Robolectric.buildActivity(AppDetailActivityV5.class, detail).setup().get().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(page, "Tile Match") != null));
        DownloadScreens.find(page, AppdetailDownloadBar.class).findViewById(R.id.action_button).performClick();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadProxy.getInstance().getDownloadInfo("org.example.tilematch") != null));

        View list = Robolectric.buildActivity(DownloadActivity.class, new Intent(AstApp.getAppContext(), DownloadActivity.class))
                .setup().get().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(list, "Tile Match") != null));
        View row = DownloadScreens.text(list, "Tile Match");
        while (row.findViewById(2131165667) == null) {
            row = (View) row.getParent();
        }
        // The row's cancel icon asks first.
        row.findViewById(2131165667).performClick();
        DownloadScreens.tapDialog("取消下载");
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(list, "Tile Match") == null));
        assertNull(DownloadProxy.getInstance().getDownloadInfo("org.example.tilematch"));
    }
}
