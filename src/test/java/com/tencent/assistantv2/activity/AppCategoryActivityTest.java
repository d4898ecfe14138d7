package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.assistant.activity.ListScreens;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppCategoryActivityTest {

    @Test
    public void categoryListsItsAppsAndATagOfItsFilterNarrowsThem() throws Exception {
        AppServer.start();
        LinkRouter.launchUrl(RuntimeEnvironment.getApplication(), "tmast://appcategoryentry");
        Activity categories = ListScreens.next();
        assertEquals(AppCategoryActivity.class, categories.getClass());
        View root = categories.getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(root, "Social") != null));
        ListScreens.tap(ListScreens.find(root, "Social"));

        View detail = ListScreens.next().getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(detail).equals(List.of("Chatter", "Snap Circle"))));
        // The category's tags float over the list; one of them narrows it.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(filter.getContentView(), "photos") != null));
        ListScreens.tap(ListScreens.find(filter.getContentView(), "photos"));
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(detail).equals(List.of("Snap Circle"))));
    }
}
