package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestAppStart;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.HelperFAQActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.appbakcup.DeviceListDialog;
import com.tencent.assistant.server.AppServer;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistantTabActivityTest {

    /** The grid cell whose entry carries the tag. */
    static View entry(GridView grid, String tag) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).getTag(R.id.tma_st_tag_key_imei))) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void afterTheStartTheUserCentreLinkOpensTheScreenWhoseEntriesOpenTheirScreens() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The app starts; its startup stores the server's tool entries (1109), which the grid then reads.
        boolean[] tools = {false};
        AstApp.self().getEventController().addUIEventListener(1109, msg -> tools[0] = true);
        TestAppStart.launch(() -> AstApp.getCurrentActivity() instanceof MainActivity);
        assertTrue(TestAppStart.waitFor(20, () -> tools[0]));
        shadowOf(app).clearNextStartedActivities();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://usercenter")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(app.getPackageName());
        TestAppStart.open(link);
        Activity screen = TestAppStart.open(shadowOf(app).getNextStartedActivity());
        assertEquals(AssistantTabActivity.class, screen.getClass());
        screen.onWindowFocusChanged(true);

        GridView grid = screen.findViewById(R.id.neck_gridview);
        assertTrue(ScreenTestViews.waitFor(() -> entry(grid, "help") != null));
        View help = entry(grid, "help");
        ActivityPageIdReportTest.RecordingManager reports = new ActivityPageIdReportTest.RecordingManager();
        StatReporter.getInstance().registerManager(6, reports);
        grid.performItemClick(help, grid.indexOfChild(help), 0);
        Intent faq = shadowOf(app).getNextStartedActivity();
        assertEquals(HelperFAQActivity.class.getName(), faq.getComponent().getClassName());
        assertTrue(!TestAppStart.open(faq).isFinishing());
        View backup = entry(grid, "app_backup");
        grid.performItemClick(backup, grid.indexOfChild(backup), 0);
        assertTrue(TestAppStart.waitFor(20, () -> ShadowDialog.getLatestDialog() instanceof DeviceListDialog
                && TestAppStart.rowShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Old Phone") != null));
        // The server's first entry is the app's own uninstall screen.
        View uninstall = entry(grid, "item_entry_0");
        grid.performItemClick(uninstall, grid.indexOfChild(uninstall), 0);
        assertEquals(InstalledAppManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.shortcut_layout_1).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each tap's click report names the slot tapped: the entry's place in the grid, the first shortcut.
        List<String> slots = new ArrayList<String>();
        for (STInfoV2 info : reports.reported) {
            slots.add(info.actionId == 200 ? info.slotId : "");
        }
        assertTrue(slots.toString(), slots.contains(String.format("07_%03d", grid.indexOfChild(help) + 1)));
        assertTrue(slots.toString(), slots.contains("08_001"));
    }

    @Test
    public void oemUserCentreLinkOpensTheOemScreenWhoseEntriesOpenTheirScreens() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://oemusercenter")).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(app.getPackageName());
        TestAppStart.open(link);
        Activity screen = TestAppStart.open(shadowOf(app).getNextStartedActivity());
        assertEquals(OemAssistantTabActivity.class, screen.getClass());
        screen.onWindowFocusChanged(true);
        screen.findViewById(R.id.oem_assistant_tab_entry_layout3).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
