package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void openSearch() throws Exception {
        AppServer.start();
    }

    private void search(String keyword) {
        this.activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        this.activity.searchBar.setQueryText(keyword);
        new SearchSubmitClickListener(this.activity).onTMAClick(this.activity.searchBar);
    }

    @Test
    public void typedKeywordIsSearchedAndTheResultListShown() throws Exception {
        search("chess");
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(this.activity.resultPages, "Chess Master")));
    }

    @Test
    public void failedSearchShowsTheErrorPage() throws Exception {
        // No server listens on port 1, so the search request fails.
        SettingsManager.getInstance().saveValue(NetworkAccessManager.KEY_PORT, 1);
        NetworkAccessManager.getInstance().reload();
        search("chess");
        assertTrue(ScreenTestViews.waitFor(
                () -> ScreenTestViews.showsA(this.activity.resultPages, NormalErrorRecommendPage.class)));
    }
}
