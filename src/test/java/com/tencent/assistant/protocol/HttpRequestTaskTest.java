package com.tencent.assistant.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.security.BatchRequestCodec;
import com.tencent.assistant.protocol.security.RequestResponePair;

import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs HttpRequestTask against an HTTP server on 127.0.0.1 that answers every command it reads. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {
    private TestProtocolServer server;
    private int errorCode;
    private Response response;

    @Before
    public void setUp() throws Exception {
        server = new TestProtocolServer();
        TestProtocolConfig.install(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<JceStruct> send() {
        List<JceStruct> requests = Collections.<JceStruct>singletonList(new GetAutoDownloadRequest());
        HttpRequestTask task = new HttpRequestTask(HttpClientFactory.createHttpClient(), server.url(), 5);
        task.setRequest(BatchRequestCodec.buildRequest(5, requests));
        task.setCallback((requestId, code, request, head, rsp, startTime) -> {
            errorCode = code;
            response = rsp;
        });
        task.run();
        return requests;
    }

    @Test
    public void successReturnsTheDecodedBody() {
        List<JceStruct> requests = send();
        assertEquals(0, errorCode);
        List<RequestResponePair> pairs = BatchRequestCodec.decodeResponses(errorCode, requests, response, null);
        assertEquals(0, pairs.get(0).errorCode);
        assertEquals(TestProtocolServer.answer(), pairs.get(0).response);
    }

    @Test
    public void chunkedAnswerWithNoLengthIsDecoded() {
        server.chunked = true;
        List<JceStruct> requests = send();
        assertEquals(0, errorCode);
        List<RequestResponePair> pairs = BatchRequestCodec.decodeResponses(errorCode, requests, response, null);
        assertEquals(TestProtocolServer.answer(), pairs.get(0).response);
    }

    @Test
    public void non200AnswerGivesTheHttpStatus() {
        server.status = 503;
        send();
        assertEquals(503, errorCode);
        assertNull(response);
    }

    @Test
    public void serverRetIsTheErrorCode() {
        server.ret = -4;
        send();
        assertEquals(-4, errorCode);
    }
}
