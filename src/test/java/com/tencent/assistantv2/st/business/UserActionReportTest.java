package com.tencent.assistantv2.st.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.protocol.jce.StatReportItem;
import com.tencent.assistant.st.StatReportEngine;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserActionReportTest {

    /** Keeps what it is asked to send instead of sending it. */
    static class RecordingEngine extends StatReportEngine {
        final List<StatReportItem> sent = new ArrayList<StatReportItem>();

        @Override
        public int reportStats(ArrayList<StatReportItem> items) {
            this.sent.addAll(items);
            return this.sent.size();
        }
    }

    @Test
    public void userActionIsStoredOnFlushAndHandedToTheReportEngineOnce() throws Exception {
        StatReporter reporter = StatReporter.getInstance();
        RecordingEngine engine = new RecordingEngine();
        Field sender = StatReporter.class.getDeclaredField("stSender");
        sender.setAccessible(true);
        sender.set(reporter, engine);

        UserActionSTManager manager = new UserActionSTManager();
        reporter.registerManager(6, manager);
        new UserActionReportTask(manager, new STInfoV2(2000, "03_001", 2000, "-1", 200)).run();

        reporter.flushNow();
        assertTrue(manager.actionList.isEmpty());
        assertTrue(StDataTable.getInstance().getDistinctTypes().contains(6));

        reporter.reportForListener(manager);
        assertEquals(1, engine.sent.size());
        assertEquals(6, engine.sent.get(0).type);
        assertTrue(engine.sent.get(0).data.length > 0);

        // Once the report engine answers the report's sequence with success, the rows are not sent again.
        reporter.onReportFinish(engine.sent.size(), 0);
        reporter.reportForListener(manager);
        assertEquals(1, engine.sent.size());
    }
}
