package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelperFeedbackActivityTest {

    private static void send(HelperFeedbackActivity activity, String text) throws InterruptedException {
        activity.inputView.getInputView().setText(text);
        activity.findViewById(R.id.feed_back_send).performClick();
        settle();
    }

    /** Lets the server answer and the main thread deliver it. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void sendsWhatIsTypedAndRefusesBlankText() throws Exception {
        AppServer.start();
        HelperFeedbackActivity activity = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        send(activity, "   ");
        assertEquals(activity.getString(2131362220), ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.inputView.getInputView().getText().toString());
        assertEquals(0, activity.adapter.getCount());

        send(activity, "the download stops at 99%");
        assertTrue(activity.isFinishing());

        HelperFeedbackActivity again = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        settle();
        assertEquals(1, again.adapter.getCount());
        assertEquals("the download stops at 99%", ((Feedback) again.adapter.getItem(0)).content);
    }
}
