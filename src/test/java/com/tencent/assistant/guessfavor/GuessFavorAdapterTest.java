package com.tencent.assistant.guessfavor;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.tencent.assistant.TestAppStart;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GuessFavorAdapterTest {

    /** The row count holds at the window's first layout, even when the server answered before it. */
    @Test
    public void appsThatArriveBeforeTheFirstLayoutAreListed() throws Exception {
        AppServer.start();
        ActivityController<GuessFavorActivity> screen = Robolectric.buildActivity(GuessFavorActivity.class).create().start().resume();
        ListView list = screen.get().findViewById(R.id.listview);
        assertTrue(TestAppStart.waitFor(10, () -> list.getVisibility() == View.VISIBLE));
        screen.visible();
        assertTrue(TestAppStart.waitFor(10, () -> list.getChildCount() > 0));
    }
}
