package com.tencent.assistant.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelperFeedbackHistoryTest {

    /** The first shown view of the type, or the shown text view that reads the text. */
    private static View find(View view, Class<?> type, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void historyListShowsTheFeedbackSent() throws Exception {
        AppServer.start();
        HelperFeedbackActivity first = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        View root = first.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText("the list page is empty");
        View send = find(root, TextView.class, "发送");
        assertNotNull(send);
        send.performClick();
        assertTrue(TestAppStart.waitFor(10, first::isFinishing));

        HelperFeedbackActivity again = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        View history = again.getWindow().getDecorView();
        assertTrue(TestAppStart.waitFor(10, () -> find(history, TextView.class, "the list page is empty") != null));
    }
}
