package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDetailRecommendedAppsTest {

    @Test
    public void detailRecommendsOtherAppsOfItsKindFromTheServer() throws Exception {
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster");

        // The other board game first, then the most downloaded games; never the app itself.
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(detail.findViewById(R.id.top_recommend_view), "Tile Match")));
        View recommended = detail.findViewById(R.id.top_recommend_view);
        assertTrue(ScreenTestViews.showsText(recommended, "Bubble Pop"));
        assertFalse(ScreenTestViews.showsText(recommended, "Chess Master"));
        assertFalse(ScreenTestViews.showsText(recommended, "Pocket Notes"));
    }
}
