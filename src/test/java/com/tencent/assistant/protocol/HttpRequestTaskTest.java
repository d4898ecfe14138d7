package com.tencent.assistant.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.protocol.jce.AutoDownloadUserInfo;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.MultiCmdRequest;
import com.tencent.assistant.protocol.jce.MultiCmdResponse;
import com.tencent.assistant.protocol.jce.PkgReq;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.SingleCmdRequest;
import com.tencent.assistant.protocol.jce.SingleCmdResponse;
import com.tencent.assistant.protocol.security.BatchRequestCodec;
import com.tencent.assistant.protocol.security.RequestResponePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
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
    private HttpServer server;
    private volatile int status = 200;
    private volatile int ret = 0;
    private int errorCode;
    private Response response;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] answer = answer(body.toByteArray());
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        TestProtocolConfig.install("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Answers each command of the package with a GetAutoDownloadResponse under the same command id. */
    private byte[] answer(byte[] posted) {
        PkgReq pkg = new PkgReq();
        pkg.readFrom(new JceInputStream(posted));
        MultiCmdRequest multi = new MultiCmdRequest();
        multi.readFrom(new JceInputStream(pkg.body));
        MultiCmdResponse answers = new MultiCmdResponse();
        answers.responses = new ArrayList<>();
        for (SingleCmdRequest single : multi.requests) {
            SingleCmdResponse one = new SingleCmdResponse();
            one.cmdId = single.cmdId;
            one.body = JceCodec.encode(expected());
            answers.responses.add(one);
        }
        Response rsp = new Response();
        rsp.head = new RspHead();
        rsp.head.ret = ret;
        rsp.body = JceCodec.encode(answers);
        return JceCodec.encode(rsp);
    }

    private static GetAutoDownloadResponse expected() {
        GetAutoDownloadResponse rsp = new GetAutoDownloadResponse();
        rsp.setting = new AutoDownloadUserInfo(1, new ArrayList<>(), 1);
        rsp.autoDownloadUpdateList = new ArrayList<>();
        return rsp;
    }

    private List<JceStruct> send() {
        List<JceStruct> requests = Collections.<JceStruct>singletonList(new GetAutoDownloadRequest());
        HttpRequestTask task = new HttpRequestTask(HttpClientFactory.createHttpClient(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/", 5);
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
        assertEquals(expected(), pairs.get(0).response);
    }

    @Test
    public void non200AnswerGivesTheHttpStatus() {
        status = 503;
        send();
        assertEquals(503, errorCode);
        assertNull(response);
    }

    @Test
    public void serverRetIsTheErrorCode() {
        ret = -4;
        send();
        assertEquals(-4, errorCode);
    }
}
