package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OEMManagerActivityTest {

    @Test
    public void headerManageIconOpensTheManagerWhoseItemsOpenTheirScreens() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ScreenTestViews.waitFor(() -> main.findViewById(R.id.main_action_header_icon_view).hasOnClickListeners()));
        main.findViewById(R.id.main_action_header_icon_view).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OEMManagerActivity.class.getName(), opened.getComponent().getClassName());

        OEMManagerActivity manager = Robolectric.buildActivity(OEMManagerActivity.class, opened).setup().get();
        // Each row shows its label and has height to tap.
        View settings = TestAppStart.rowShowing(manager.getWindow().getDecorView(), "设置");
        assertTrue(settings.getHeight() > 0);
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        TestAppStart.rowShowing(manager.getWindow().getDecorView(), "安装包管理").performClick();
        assertEquals(ApkMgrActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
