package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppDetailShareTest {

    @Test
    public void shareToQQSendsTheAppsNameLinkAndTypedReason() throws Exception {
        AppServer server = AppServer.start();
        SimpleAppModel app = new SimpleAppModel();
        app.packageName = "org.example.chessmaster";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class);
        intent.putExtra("simpleModeInfo", app);
        AppDetailActivityV5 activity = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(root, "Chess Master")));

        // The title's menu, then its QQ share entry, then the reason and submit in the share dialog.
        activity.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetoqq).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_reason) != null));
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_reason)).setText("A good chess game");
        share.findViewById(R.id.btn_submit).performClick();

        assertTrue(ScreenTestViews.waitFor(() -> !server.shares().isEmpty()));
        ShareRequest sent = server.shares().get(server.shares().size() - 1);
        assertEquals(2003, sent.appId);
        assertEquals("Chess Master", sent.title);
        assertEquals("A good chess game", sent.msg);
        assertTrue(sent.jumpUrl, sent.jumpUrl.endsWith("/apk/2003_22.apk"));
    }

    @Test
    public void shareShowsItsResultAfterARecommendedAppsDetailWasClosed() throws Exception {
        AppServer server = AppServer.start();
        SimpleAppModel app = new SimpleAppModel();
        app.packageName = "org.example.chessmaster";
        Intent intent = new Intent(AstApp.getAppContext(), AppDetailActivityV5.class).putExtra("simpleModeInfo", app);
        ActivityController<AppDetailActivityV5> first = Robolectric.buildActivity(AppDetailActivityV5.class, intent).setup();
        AppDetailActivityV5 activity = first.get();
        assertTrue(ScreenTestViews.waitFor(() -> ScreenTestViews.showsText(activity.findViewById(R.id.top_recommend_view), "Tile Match")));

        // A recommended app's detail opens over it; closing it pauses it, resumes this one, then destroys it.
        activity.findViewById(R.id.recommend_layout1).performClick();
        first.pause();
        Intent next = shadowOf(AstApp.self()).getNextStartedActivity();
        ActivityController<AppDetailActivityV5> second = Robolectric.buildActivity(AppDetailActivityV5.class, next).setup();
        second.pause();
        first.resume();
        second.stop().destroy();

        activity.findViewById(R.id.download_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sharetoqq).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_reason) != null));
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_reason)).setText("A good chess game");
        int sent = server.shares().size();
        share.findViewById(R.id.btn_submit).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> server.shares().size() > sent));
        assertTrue(ScreenTestViews.waitFor(() -> activity.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast())));
    }
}
