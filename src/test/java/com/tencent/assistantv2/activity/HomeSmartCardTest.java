package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.assistant.component.smartcard.NormalSmartcardBaseItem;
import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's smart card takes its slot in the home feed as a card, not as an empty app row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeSmartCardTest {

    @Test
    public void smartCardShowsAsACard() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View feed = HomeTabViews.openTab(home, MainTabType.DISCOVER);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsA(feed, NormalSmartcardBaseItem.class)));
    }
}
