package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertTrue;

import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.business.UserActionSTManager;
import com.tencent.assistantv2.st.page.STInfoV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityPageIdReportTest {

    /** Keeps the page reports it is given. */
    static class RecordingManager extends UserActionSTManager {
        final List<STInfoV2> reported = new ArrayList<STInfoV2>();

        @Override
        public void report(STInfoV2 info) {
            reported.add(info);
        }
    }

    @Test
    public void openingTheCategoryPageReportsItsOwnPageId() {
        RecordingManager manager = new RecordingManager();
        StatReporter.getInstance().registerManager(6, manager);
        Robolectric.buildActivity(AppCategoryActivity.class).setup();
        boolean rankPage = false;
        for (STInfoV2 info : manager.reported) {
            rankPage |= info.scene == 200503;
        }
        assertTrue(rankPage);
    }
}
