package com.tencent.assistant.protocol.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.TestSingletons;
import com.tencent.assistant.protocol.ProtocolDecoderFactory;
import com.tencent.assistant.protocol.ProtocolVersion;
import com.tencent.assistant.protocol.TestProtocolConfig;
import com.tencent.assistant.protocol.TestProtocolServer;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request sent before the channel is authorized waits for the auth answer and then goes out or fails. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolSecurityManagerTest {
    private TestProtocolServer server;

    @Before
    public void setUp() throws Exception {
        // The app's startup in an earlier test may have authorized the channel; start from none.
        TestSingletons.forget(SecurityProtocolManager.class, ProtocolSecurityManager.class);
        server = new TestProtocolServer();
        TestProtocolConfig.install(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RequestResponePair send(int[] code) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        RequestResponePair[] result = new RequestResponePair[1];
        List<JceStruct> requests = Collections.<JceStruct>singletonList(new GetAutoDownloadRequest());
        int sent = ProtocolSecurityManager.getInstance().sendRequest(ProtocolVersion.nextSeq(), requests,
                (seq, errorCode, pairs) -> {
                    code[0] = errorCode;
                    result[0] = pairs.get(0);
                    done.countDown();
                }, ProtocolDecoderFactory.getDefault());
        assertEquals("held until authorized", 0, sent);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void heldRequestFailsWithTheAuthErrorThenGoesOutOnceAuthorized() throws Exception {
        int[] code = new int[1];
        server.authRet = 7;
        RequestResponePair failed = send(code);
        assertEquals(7, code[0]);
        assertEquals(null, failed.response);
        assertFalse(SecurityProtocolManager.getInstance().isAuthorized());

        // failHeld drains the hold queue after the first callback returns; let it finish first.
        Thread.sleep(300);
        server.authRet = 0;
        RequestResponePair answered = send(code);
        assertEquals(0, code[0]);
        assertEquals(TestProtocolServer.answer(), answered.response);
        assertTrue(SecurityProtocolManager.getInstance().isAuthorized());
    }
}
