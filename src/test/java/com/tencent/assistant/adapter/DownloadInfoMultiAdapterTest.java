package com.tencent.assistant.adapter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.component.appdetail.AppdetailDownloadBar;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** A finished download whose file is gone: its manager row asks, and downloads it again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DownloadInfoMultiAdapterTest {

    @Test
    public void finishedDownloadWhoseFileIsGoneDownloadsAgain() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        SimpleAppModel app = new SimpleAppModel();
        app.appId = 2003;
        app.packageName = "org.example.chessmaster";
        Intent detail = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class).putExtra("simpleModeInfo", app);
        View page = Robolectric.buildActivity(AppDetailActivityV5.class, detail).setup().get().getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(page, "Chess Master") != null));
        DownloadScreens.find(page, AppdetailDownloadBar.class).findViewById(R.id.action_button).performClick();
        DownloadProxy proxy = DownloadProxy.getInstance();
        assertTrue(TestAppStart.waitFor(20, () -> proxy.getDownloadInfo("org.example.chessmaster") != null
                && proxy.getDownloadInfo("org.example.chessmaster").downloadState == DownloadState.SUCC));
        DownloadInfo info = proxy.getDownloadInfo("org.example.chessmaster");
        // The installer opens on the file; the person leaves it and removes the file with a file manager.
        assertTrue(TestAppStart.waitFor(20, () -> {
            Intent next = DownloadScreens.nextStarted();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        }));
        assertTrue(new File(info.filePath).delete());

        View list = TestAppStart.open(new Intent(AstApp.getAppContext(), DownloadActivity.class)).getWindow().getDecorView();
        // The person scrolls down the list to the finished task.
        ExpandableListView rows = DownloadScreens.find(list, ExpandableListView.class);
        assertTrue(TestAppStart.waitFor(20, () -> rows.getExpandableListAdapter().getGroupCount() > 0));
        for (int i = 0; i < rows.getCount() && DownloadScreens.text(rows, "Chess Master") == null; i++) {
            rows.setSelection(i);
            TestAppStart.waitFor(20, () -> true);
        }
        // The finished group's button clears it and says so.
        assertNotNull(DownloadScreens.text(list, "清空"));
        DownloadScreens.inRow(rows, "Chess Master", DownloadButton.class).performClick();
        DownloadScreens.tapDialog("删除");
        assertTrue(TestAppStart.waitFor(20, () -> info.downloadState == DownloadState.SUCC && new File(info.filePath).exists()));
    }
}
