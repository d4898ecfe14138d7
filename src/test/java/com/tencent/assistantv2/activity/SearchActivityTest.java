package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.ListScreens;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.st.model.StatInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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

    @Test
    public void tappedSuggestionOpensItsDetailWithItsOwnAppIdInTheStats() throws Exception {
        this.activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        this.activity.searchBar.getEditText().setText("chess");
        View matches = this.activity.findViewById(R.id.layer_matchs_list);
        assertTrue(ScreenTestViews.waitFor(() -> ListScreens.find(matches, "Chess Master") != null));
        ListScreens.tap(ListScreens.find(matches, "Chess Master"));
        Intent detail = Shadows.shadowOf(this.activity).getNextStartedActivity();
        assertEquals(2003L, ((StatInfo) detail.getSerializableExtra("statInfo")).appId);
    }
}
