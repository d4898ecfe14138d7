package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.component.DownloadButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Back twice on the home while a download runs: the app asks, and its buttons stay or exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExitTest {

    @Test
    public void backTwiceWithADownloadRunningAsksWhetherToStayOrExit() throws Exception {
        AppServer.start();
        DownloadScreens.phone();
        Activity home = DownloadScreens.startApp();
        View root = home.getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadScreens.text(root, "Bubble Pop") != null));
        DownloadScreens.inRow(root, "Bubble Pop", DownloadButton.class).performClick();
        assertTrue(TestAppStart.waitFor(20, () -> DownloadProxy.getInstance().getDownloadingCount() == 1));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        home.dispatchKeyEvent(back);
        assertTrue(TestAppStart.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "还有 1 个任务正在下载，确定退出吗？"));
        DownloadScreens.tapDialog("取消");
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        home.dispatchKeyEvent(back);
        DownloadScreens.tapDialog("退出");
        assertTrue(home.isFinishing());
    }
}
