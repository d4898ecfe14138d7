package com.tencent.assistant.filedownload;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A file another app asks for at an address that is none: its task never gets a path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FileOpenSelectorTest {

    @Test
    public void managerShowsAFileTaskThatNeverStarted() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://download?downl_url=not%20a%20url"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        TestAppStart.open(link);
        Activity first = TestAppStart.open(DownloadScreens.nextStarted());
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(first.getWindow().getDecorView(), "not a url") != null));

        // Every later opening of the manager shows the row again.
        View again = TestAppStart.open(new Intent(AstApp.getAppContext(), DownloadActivity.class)).getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(again, "not a url") != null));
    }
}
