package com.tencent.assistant.guessfavor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GuessFavorAdapterTest {

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The row count holds at the window's first layout, even when the server answered before it. */
    @Test
    public void appsThatArriveBeforeTheFirstLayoutAreListed() throws Exception {
        AppServer.start();
        ActivityController<GuessFavorActivity> screen = Robolectric.buildActivity(GuessFavorActivity.class).create().start().resume();
        ListView list = screen.get().findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE));
        screen.visible();
        assertTrue(waitFor(() -> list.getChildCount() > 0));
    }
}
