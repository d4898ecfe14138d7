package com.tencent.assistant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.event.listener.UIEventListener;

import oicq.wlogin_sdk.request.WtloginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {
    private final List<Integer> events = new ArrayList<Integer>();
    private final UIEventListener recorder = new UIEventListener() {
        @Override
        public void handleUIEvent(Message msg) {
            events.add(msg.what);
        }
    };

    @After
    public void tearDown() {
        WtloginHelper.clearAccounts();
    }

    private void listen(int... ids) {
        for (int id : ids) {
            AstApp.self().getEventController().addUIEventListener(id, recorder);
        }
    }

    @Test
    public void signInWithGivenAccountPostsSuccessAndLogoutClearsIdentity() {
        WtloginHelper.setAccount("20001", 20001L, "secret", "nick");
        listen(1070, 1071, 1081, 1082);

        WtLoginManager.getInstance().requestSigWithPasswd(WtLoginManager.localUin, "20001", "secret");
        ShadowLooper.idleMainLooper();

        assertTrue(events.contains(1070));
        assertTrue(events.contains(1081));
        assertFalse(events.contains(1071));
        assertTrue(LoginProxy.getInstance().isMobileQLogin());
        assertEquals(20001L, LoginProxy.getInstance().getMobileQUin());

        LoginProxy.getInstance().logout();
        ShadowLooper.idleMainLooper();

        assertFalse(LoginProxy.getInstance().isLoggedIn());
        assertEquals(IdentityType.NONE, LoginProxy.getInstance().getIdentityType());
    }

    @Test
    public void wrongPasswordPostsFailureAndSignsNobodyIn() {
        WtloginHelper.setAccount("20002", 20002L, "secret", "nick");
        listen(1070, 1071, 1081);

        WtLoginManager.getInstance().requestSigWithPasswd(WtLoginManager.localUin, "20002", "wrong");
        ShadowLooper.idleMainLooper();

        assertTrue(events.contains(1071));
        assertFalse(events.contains(1081));
        assertFalse(LoginProxy.getInstance().isLoggedIn());
    }

    @Test
    public void weChatSignInWithoutWeChatPostsNotInstalled() {
        listen(1054, 1081);

        LoginProxy.getInstance().loginWithType(IdentityType.WX);
        ShadowLooper.idleMainLooper();

        assertTrue(events.contains(1054));
        assertFalse(events.contains(1081));
        assertFalse(LoginProxy.getInstance().isLoggedIn());
    }
}
