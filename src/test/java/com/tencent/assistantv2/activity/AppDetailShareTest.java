package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;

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
}
