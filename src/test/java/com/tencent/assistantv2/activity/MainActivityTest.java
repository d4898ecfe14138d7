package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void serversNavigationAnswerRedrawsTheTabBar() throws Exception {
        AppServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View firstTab = activity.tabWidget.getChildAt(0);
        // The engine asks the server 5 s after it starts; its answer is handed to the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ScreenTestViews.waitFor(() -> activity.tabWidget.getChildAt(0) != firstTab));
        assertEquals(activity.tabConfig.getTabCount(), activity.tabWidget.getChildCount());
        assertTrue(ScreenTestViews.showsText(activity.tabWidget, activity.tabConfig.getTab(0).title));
    }
}
