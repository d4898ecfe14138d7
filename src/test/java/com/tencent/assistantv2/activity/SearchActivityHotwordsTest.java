package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.tencent.assistant.activity.ListScreens;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityHotwordsTest {

    @Test
    public void homeSearchShowsTheHotWordsAndATappedWordIsSearched() throws Exception {
        AppServer.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(2131166347).performClick();
        Activity next = ListScreens.next();
        assertEquals(SearchActivity.class, next.getClass());
        SearchActivity search = (SearchActivity) next;
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(search.hotWordsView, "Music Box") != null));
        for (String word : List.of("Music Box", "Harbor Mail", "puzzle", "Fruit Line", "Chatter", "photos", "Page Turner", "File Box", "Tank Duel")) {
            assertTrue(word, ListScreens.waitFor(() -> ListScreens.find(search.hotWordsView, word).getGlobalVisibleRect(new Rect())));
        }
        ListScreens.tap(ListScreens.find(search.hotWordsView, "Tank Duel"));
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(search.resultPages, "Tank Duel")
                && !search.hotWordsView.isShown()));
    }

    @Test
    public void theMoreLinkUnderTheHotWordsOpensItsScreen() throws Exception {
        AppServer.start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(search.hotWordsView, "更多热门应用") != null));
        ListScreens.tap(ListScreens.find(search.hotWordsView, "更多热门应用"));
        assertEquals(AppRankActivity.class, ListScreens.next().getClass());
    }
}
