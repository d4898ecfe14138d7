package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.assistantv2.manager.MainTabType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameTabPageTest {

    @Test
    public void gameTabListsTheCatalogsGames() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View games = HomeTabViews.openTab(home, MainTabType.GAME);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(games, "Bubble Pop")));
        assertTrue(ScreenTestViews.showsText(games, "Fruit Line"));
        assertFalse(ScreenTestViews.showsText(games, "Pocket Notes"));
    }
}
