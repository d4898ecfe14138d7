package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTabFragmentTest {

    @Test
    public void appTabListsTheCatalogsSoftware() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View apps = HomeTabViews.openTab(home, MainTabType.APP);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(apps, "Pocket Notes")));
        assertTrue(ScreenTestViews.showsText(apps, "Bright Torch"));
        assertFalse(ScreenTestViews.showsText(apps, "Bubble Pop"));
    }

    @Test
    public void scrollingPastTheOnlyPageLoadsNothingMore() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View apps = HomeTabViews.openTab(home, MainTabType.APP);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(apps, "Pocket Notes")));
        ScreenTestViews.waitFor(() -> false);
        // Scrolled to its end, the list is dragged up once more and let go.
        ListView list = DownloadScreens.find(apps, ListView.class);
        list.setSelection(list.getCount() - 1);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, action, 100, list.getHeight() * (8 - Math.min(i, 4)) / 10, 0));
        }
        ScreenTestViews.waitFor(() -> false);
        assertFalse(ScreenTestViews.showsText(apps, "正在加载"));
    }
}
