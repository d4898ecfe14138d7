package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.tencent.assistantv2.component.VideoDetailView;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTabContainerActivityTest {

    @Test
    public void videoTabOpensItsPage() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View video = HomeTabViews.openTab(home, MainTabType.VIDEO);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsA(video, VideoDetailView.class)));
        assertTrue(ScreenTestViews.showsA(video, WebView.class));
    }
}
