package com.tencent.assistant.filedownload;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** A file another app asks for at the server's address: its manager row shows the speed as a size a second. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FileDownloadSpeedTest {

    @Test
    public void managerShowsADownloadingFilesSpeedAsASize() throws Exception {
        AppServer server = AppServer.start();
        DownloadScreens.phone();
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 100000, 100000, 100000);
        String url = "http://127.0.0.1:" + server.getPort() + "/apk/2003_22.apk";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://download?downl_url=" + Uri.encode(url)))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        TestAppStart.open(link);
        View manager = TestAppStart.open(DownloadScreens.nextStarted()).getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> showsSpeed(manager)));
    }

    /** Whether a shown text reads a size a second, as 64KB/s. */
    private static boolean showsSpeed(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("\\d+(KB|MB)/s")) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSpeed(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
