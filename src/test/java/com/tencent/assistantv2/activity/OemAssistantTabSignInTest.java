package com.tencent.assistantv2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qq.AppService.AstApp;
import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.LoginRichDialog;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.server.AppServer;

import oicq.wlogin_sdk.request.WtloginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OemAssistantTabSignInTest {

    @After
    public void tearDown() {
        WtloginHelper.clearAccounts();
    }

    private static void collectEdits(View view, List<EditText> edits) {
        if (view instanceof EditText) {
            edits.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEdits(((ViewGroup) view).getChildAt(i), edits);
            }
        }
    }

    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(AstApp.self()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void avatarSignsInThroughTheChooserAndTheAccountDialogSignsOut() throws Exception {
        AppServer.start();
        WtloginHelper.setAccount("20001", 20001L, "secret", "Nick");
        OemAssistantTabActivity tab = Robolectric.buildActivity(OemAssistantTabActivity.class).setup().get();

        // Signed out, the avatar opens the sign-in chooser; its QQ row opens the QQ sign-in.
        tab.findViewById(2131165458).performClick();
        LoginRichDialog chooser = next(LoginRichDialog.class);
        chooser.findViewById(2131166098).performClick();
        next(LoginActivity.class);
        Dialog qq = ShadowDialog.getLatestDialog();
        List<EditText> edits = new ArrayList<EditText>();
        collectEdits(qq.getWindow().getDecorView(), edits);
        // An empty account, then an empty password, is asked for before anything is sent.
        qq.findViewById(2131165931).performClick();
        assertEquals("请输入QQ号", ShadowToast.getTextOfLatestToast());
        edits.get(0).setText("20001");
        qq.findViewById(2131165931).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        edits.get(1).setText("secret");
        qq.findViewById(2131165931).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> LoginProxy.getInstance().isLoggedIn()));
        // The server gives the signed-in person's nickname, which the user centre shows.
        assertTrue(ScreenTestViews.waitFor(() -> TestAppStart.shows(tab.findViewById(2131165460), "棋友小林")));

        // Signed in, the avatar opens the account dialog, whose confirm button signs out.
        tab.findViewById(2131165458).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131165904).performClick();
        assertTrue(ScreenTestViews.waitFor(() -> !LoginProxy.getInstance().isLoggedIn()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
