package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GameRankActivityTest {

    @Test
    public void gameRankLinkOpensTheScreenListingTheNewestGames() throws Exception {
        AppServer.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://gamerank")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LinkProxyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameRankActivity.class.getName(), next.getComponent().getClassName());

        GameRankActivity screen = Robolectric.buildActivity(GameRankActivity.class, next).setup().get();
        // The first tab lists the catalog's games, newest first.
        for (int i = 0; i < 100 && !TestAppStart.shows(page(screen), "Rooftop Runner"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(TestAppStart.shows(page(screen), "Rooftop Runner"));
        assertTrue(TestAppStart.shows(page(screen), "Bubble Pop"));
        assertFalse(TestAppStart.shows(page(screen), "Pocket Notes"));
    }

    private static View page(GameRankActivity screen) {
        return screen.pagerAdapter.getItem(screen.viewPager.getCurrentItem()).getView();
    }
}
