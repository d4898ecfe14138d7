package com.tencent.assistant.protocol;

import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpServer;
import com.tencent.assistant.protocol.jce.AuthResponse;
import com.tencent.assistant.protocol.jce.AutoDownloadUserInfo;
import com.tencent.assistant.protocol.jce.GetAutoDownloadResponse;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.MultiCmdRequest;
import com.tencent.assistant.protocol.jce.MultiCmdResponse;
import com.tencent.assistant.protocol.jce.PkgReq;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.RspHead;
import com.tencent.assistant.protocol.jce.SingleCmdRequest;
import com.tencent.assistant.protocol.jce.SingleCmdResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/**
 * An HTTP server on 127.0.0.1 for tests: it answers the auth command with an AuthResponse and every
 * other command with {@link #answer()}, under the status and head ret the test sets.
 */
public class TestProtocolServer {
    public volatile int status = 200;
    public volatile int ret = 0;
    public volatile int authRet = 0;
    /** Sends the answer chunked, with no content length, as a server or proxy may. */
    public volatile boolean chunked = false;
    private final HttpServer server;

    public TestProtocolServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] reply = reply(body.toByteArray());
            exchange.sendResponseHeaders(status, chunked ? 0 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static GetAutoDownloadResponse answer() {
        GetAutoDownloadResponse rsp = new GetAutoDownloadResponse();
        rsp.setting = new AutoDownloadUserInfo(1, new ArrayList<>(), 1);
        rsp.autoDownloadUpdateList = new ArrayList<>();
        return rsp;
    }

    private byte[] reply(byte[] posted) {
        PkgReq pkg = new PkgReq();
        pkg.readFrom(new JceInputStream(posted));
        MultiCmdRequest multi = new MultiCmdRequest();
        multi.readFrom(new JceInputStream(pkg.body));
        MultiCmdResponse answers = new MultiCmdResponse();
        answers.responses = new ArrayList<>();
        for (SingleCmdRequest single : multi.requests) {
            SingleCmdResponse one = new SingleCmdResponse();
            one.cmdId = single.cmdId;
            if (single.cmdId == JceCmd.Auth.value()) {
                AuthResponse auth = new AuthResponse();
                auth.ret = authRet;
                one.body = JceCodec.encode(auth);
            } else {
                one.body = JceCodec.encode(answer());
            }
            answers.responses.add(one);
        }
        Response rsp = new Response();
        rsp.head = new RspHead();
        rsp.head.ret = ret;
        rsp.body = JceCodec.encode(answers);
        return JceCodec.encode(rsp);
    }
}
