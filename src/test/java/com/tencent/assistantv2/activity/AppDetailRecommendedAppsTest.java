package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.component.appdetail.DwonloadButtonForAppDetail;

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

    @Test
    public void tappingAnAuthorsOrARecommendedAppOpensItsDetail() throws Exception {
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.harbormail");
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsText(detail.findViewById(R.id.app_list_layout), "Harbor Calendar")
                        && ScreenTestViews.showsText(detail.findViewById(R.id.top_recommend_view), "Harbor Calendar")));
        View related = detail.findViewById(R.id.app_list_layout);
        View recommended = detail.findViewById(R.id.top_recommend_view);

        int[] items = {R.id.item1_container, R.id.item2_container, R.id.item3_container, R.id.item4_container,
                R.id.recommend_layout1, R.id.recommend_layout2, R.id.recommend_layout3, R.id.recommend_layout4};
        String[] names = {"Harbor Docs", "Harbor Sheets", "Harbor Cloud", "Harbor Calendar",
                "Harbor Cloud", "Harbor Docs", "Harbor Calendar", "Harbor Sheets"};
        for (int i = 0; i < items.length; i++) {
            View item = (i < 4 ? related : recommended).findViewById(items[i]);
            String name = names[i];
            // A finger hits the item where its icon, name and button are drawn.
            assertTrue(name, item.getWidth() > 0 && item.getHeight() > 0 && ScreenTestViews.showsText(item, name)
                    && ScreenTestViews.showsA(item, TXImageView.class)
                    && ScreenTestViews.showsA(item, DwonloadButtonForAppDetail.class));
            item.performClick();
            Activity opened = DetailLinkOpener.openNext();
            assertTrue(name, ScreenTestViews.waitFor(
                    () -> ScreenTestViews.showsText(opened.findViewById(R.id.appdetail_app_name), name)));
        }
    }
}
