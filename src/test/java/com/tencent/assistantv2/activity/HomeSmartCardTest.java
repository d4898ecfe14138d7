package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.component.smartcard.NormalSmartcardBaseItem;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server's smart card takes its slot in the home feed as a card with its cover, and opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeSmartCardTest {

    @Test
    public void smartCardShowsItsCoverAndOpensItsLink() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View feed = HomeTabViews.openTab(home, MainTabType.DISCOVER);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsA(feed, NormalSmartcardBaseItem.class)));
        NormalSmartcardBaseItem card = DownloadScreens.find(feed, NormalSmartcardBaseItem.class);
        TXImageView cover = card.findViewById(2131166051);
        assertTrue(ScreenTestViews.waitFor(() -> cover.getDrawable() != null && cover.getDrawable().getIntrinsicWidth() > 0));

        // The catalog's card links to Chess Master's detail page.
        card.performClick();
        View detail = TestAppStart.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).getWindow().getDecorView();
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(detail, "Chess Master")));
    }
}
