package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistantv2.activity.DataPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static Activity openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void statementOpensFromTheAboutScreenAndLinksToTheAgreement() throws Exception {
        // The user centre's about entry starts the about screen with this intent.
        Activity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        about.findViewById(R.id.link_text_view).performClick();
        Activity statement = openNext();
        assertEquals(AboutDeclareActivity.class, statement.getClass());
        TextView text = (TextView) statement.findViewById(R.id.about_txtview);
        assertTrue(text.getText().toString().contains(statement.getString(R.string.about_declare_content)));

        // A tap on 《用户协议》 in the statement opens the agreement, read from the app's assets.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Activity agreement = openNext();
        assertEquals(DataPermissionActivity.class, agreement.getClass());
        TextView agreementText = (TextView) agreement.findViewById(R.id.dp_txt);
        for (int i = 0; i < 100 && agreementText.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(agreementText.getText().toString().startsWith("应用商店软件许可及服务协议"));
    }
}
