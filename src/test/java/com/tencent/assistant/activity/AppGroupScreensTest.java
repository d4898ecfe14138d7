package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The topic, group and own-apps lists, each opened by its link. */
@RunWith(RobolectricTestRunner.class)
public class AppGroupScreensTest {

    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    private static View open(String link, Class<?> screen) throws Exception {
        LinkRouter.launchUrl(RuntimeEnvironment.getApplication(), link);
        Activity activity = ListScreens.next();
        assertEquals(screen, activity.getClass());
        return activity.getWindow().getDecorView();
    }

    @Test
    public void topicTappedInTheTopicListShowsItsApps() throws Exception {
        View topics = open("tmast://specialtopic", SpecailTopicActivity.class);
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(topics, "Social") != null));
        ListScreens.tap(ListScreens.find(topics, "Social"));
        View topic = ListScreens.next().getWindow().getDecorView();
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(topic).equals(List.of("Chatter", "Snap Circle"))));
    }

    @Test
    public void groupListShowsEachGroupWithItsApps() throws Exception {
        View groups = open("tmast://grouplist", GroupListActivity.class);
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(groups, "Tools") != null
                && ListScreens.find(groups, "Pocket Notes") != null));
    }

    @Test
    public void ownAppsListShowsTheStoresOwnApps() throws Exception {
        View list = open("tmast://officialapps", TencentAppListActivity.class);
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(list).size() == 6));
        assertTrue(ListScreens.listed(list).toString(), ListScreens.listed(list).contains("Harbor Mail"));
    }

    @Test
    public void ownAppsListOfflineRetriedOnceOnlineListsTheApps() throws Exception {
        // No server listens on port 1, and no proxy is set: the phone is offline.
        SettingsManager.getInstance().saveValue(NetworkAccessManager.KEY_PORT, 1);
        NetworkAccessManager.getInstance().reload();
        System.clearProperty("http.proxyHost");
        View list = open("tmast://officialapps", TencentAppListActivity.class);
        assertTrue(ListScreens.waitFor(() -> ListScreens.find(list, "刷新") != null));

        AppServer.start();
        ListScreens.tap(ListScreens.find(list, "刷新"));
        assertTrue(ListScreens.waitFor(() -> ListScreens.listed(list).contains("Harbor Mail")
                && ListScreens.find(list, "刷新") == null));
    }
}
