package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.HelperFeedbackActivity;
import com.tencent.assistant.activity.ReportActivity;
import com.tencent.assistant.protocol.jce.Feedback;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailReportTest {

    /** Opens the report form from the detail page's menu. */
    private static Activity reportForm(Activity detail) throws ClassNotFoundException {
        detail.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llReportBtn).performClick();
        Activity form = DetailLinkOpener.openNext();
        assertEquals(ReportActivity.class, form.getClass());
        return form;
    }

    @Test
    public void reportSendsEachTickedReasonOnceAndAnEmptyOneIsRefused() throws Exception {
        AppServer.start();
        Activity detail = DetailLinkOpener.openLink("tmast://appdetails?pname=org.example.chessmaster");
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(detail.getWindow().getDecorView(), "Chess Master")));

        Activity form = reportForm(detail);
        form.findViewById(R.id.pop_input_submit).performClick();
        assertEquals(form.getString(R.string.report_no_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        form.findViewById(R.id.type_1_checkbox).performClick();
        form.findViewById(R.id.type_3_checkbox).performClick();
        form.findViewById(R.id.type_5_text).performClick();
        form.findViewById(R.id.pop_input_submit).performClick();
        assertTrue(form.isFinishing());
        assertTrue(ScreenTestViews.waitFor(() -> detail.getString(R.string.report_success).equals(ShadowToast.getTextOfLatestToast())));

        Activity again = reportForm(detail);
        again.findViewById(R.id.all_type_checkbox).performClick();
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.pop_input_submit).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> ShadowToast.shownToastCount() > toasts));

        // What was sent is listed, newest first, on the person's feedback screen.
        Activity sent = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        ListView list = (ListView) sent.findViewById(R.id.feedback_list);
        assertTrue(ScreenTestViews.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("report appid=2003 apkid=2003022 types=7\n", ((Feedback) list.getAdapter().getItem(0)).content);
        assertEquals("report appid=2003 apkid=2003022 types=1,5,9\n", ((Feedback) list.getAdapter().getItem(1)).content);
    }
}
