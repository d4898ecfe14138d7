package com.tencent.assistant.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DActivityTest {

    private static Button button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushStyleButtonPostsAPushOfTheTypedStyle() throws Exception {
        DActivity panel = Robolectric.buildActivity(DActivity.class).setup().get();
        ((EditText) panel.findViewById(com.yyb.qixiazi.market.R.id.userInput)).setText("7");
        Button push = button(panel.getWindow().getDecorView(), "测试Push样式");
        assertNotNull(push);
        // The buttons stand one under another, not on top of each other.
        assertTrue(push.getTop() > button(panel.getWindow().getDecorView(), "显示QUA").getTop());
        push.performClick();
        NotificationManager notifications = (NotificationManager) panel.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(!shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void threeIconPushShowsItsText() throws Exception {
        DActivity panel = Robolectric.buildActivity(DActivity.class).setup().get();
        ((EditText) panel.findViewById(com.yyb.qixiazi.market.R.id.userInput)).setText("10");
        button(panel.getWindow().getDecorView(), "测试Push样式").performClick();
        NotificationManager notifications = (NotificationManager) panel.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Notification push = shadowOf(notifications).getAllNotifications().get(0);
        View shown = push.contentView.apply(panel, null);
        TextView text = shown.findViewById(com.tencent.android.qqdownloader.R.id.item_container);
        assertEquals(Html.fromHtml(panel.buildTestPushInfo(10).content).toString(), text.getText().toString());
    }
}
