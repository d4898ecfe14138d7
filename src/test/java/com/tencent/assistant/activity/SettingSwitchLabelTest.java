package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A tall screen, so that every row of the settings list is laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingSwitchLabelTest {

    /** Taps the row labelled so, and waits until the setting it names has changed. */
    static void tap(Activity screen, String label, BooleanSupplier setting) throws InterruptedException {
        View row = TestAppStart.rowShowing(screen.getWindow().getDecorView(), label);
        assertNotNull(label, row);
        boolean before = setting.getAsBoolean();
        row.performClick();
        for (int i = 0; i < 100 && setting.getAsBoolean() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(label, !before, setting.getAsBoolean());
    }

    @Test
    public void eachSwitchChangesTheSettingItsLabelNames() throws Exception {
        SettingsManager settings = SettingsManager.getInstance();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(screen, "仅Wi-Fi下显示图片", settings::isShowThumbnail);
        tap(screen, "Wi-Fi下自动更新", () -> settings.isWiseSwitchEnabled(com.tencent.assistant.AppConst.WISE_DOWNLOAD_SWITCH_TYPE.UPDATE));

        TestAppStart.rowShowing(screen.getWindow().getDecorView(), "消息提醒").performClick();
        Intent child = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChildSettingActivity.class.getName(), child.getComponent().getClassName());
        ChildSettingActivity prompts = Robolectric.buildActivity(ChildSettingActivity.class, child).setup().get();
        tap(prompts, "更新提醒", settings::isSoftwareUpdatePrompt);
        tap(prompts, "消息推送", settings::isRecommendMessagePushPrompt);
    }
}
