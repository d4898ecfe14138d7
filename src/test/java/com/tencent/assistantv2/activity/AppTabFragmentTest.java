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
public class AppTabFragmentTest {

    @Test
    public void appTabListsTheCatalogsSoftware() throws Exception {
        MainActivity home = HomeTabViews.openHome();
        View apps = HomeTabViews.openTab(home, MainTabType.APP);
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(apps, "Pocket Notes")));
        assertTrue(ScreenTestViews.showsText(apps, "Bright Torch"));
        assertFalse(ScreenTestViews.showsText(apps, "Bubble Pop"));
    }
}
