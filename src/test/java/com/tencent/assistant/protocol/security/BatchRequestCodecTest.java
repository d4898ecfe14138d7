package com.tencent.assistant.protocol.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceCodec;
import com.tencent.assistant.protocol.TestProtocolConfig;
import com.tencent.assistant.protocol.jce.GetAutoDownloadRequest;
import com.tencent.assistant.protocol.jce.JceCmd;
import com.tencent.assistant.protocol.jce.MultiCmdRequest;
import com.tencent.assistant.protocol.jce.MultiCmdResponse;
import com.tencent.assistant.protocol.jce.Request;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.protocol.jce.SingleCmdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class BatchRequestCodecTest {

    @Before
    public void setUp() {
        TestProtocolConfig.install("http://127.0.0.1:1/");
    }

    @Test
    public void batchDecodesBackToTheSameCommandsAndBodies() {
        ShareRequest share = new ShareRequest();
        share.title = "app";
        List<JceStruct> requests = Arrays.asList(share, new GetAutoDownloadRequest());

        Request request = new Request();
        request.readFrom(new JceInputStream(JceCodec.encode(BatchRequestCodec.buildRequest(9, requests))));
        assertEquals(1000, request.head.cmdId);
        assertEquals(9, request.head.requestId);
        MultiCmdRequest multi = new MultiCmdRequest();
        multi.readFrom(new JceInputStream(request.body));

        assertEquals(2, multi.requests.size());
        assertEquals(JceCmd.Share.value(), multi.requests.get(0).cmdId);
        assertEquals(JceCmd.GetAutoDownload.value(), multi.requests.get(1).cmdId);
        assertArrayEquals(JceCodec.encode(share), multi.requests.get(0).body);
        ShareRequest back = new ShareRequest();
        back.readFrom(new JceInputStream(multi.requests.get(0).body));
        assertEquals(share, back);
    }

    @Test
    public void responseWithoutMatchingCommandGivesMinus841() {
        SingleCmdResponse other = new SingleCmdResponse();
        other.cmdId = JceCmd.Search.value();
        other.body = new byte[0];
        MultiCmdResponse multi = new MultiCmdResponse();
        multi.responses = new ArrayList<>(Arrays.asList(other));
        Response response = new Response();
        response.body = JceCodec.encode(multi);

        List<RequestResponePair> pairs = BatchRequestCodec.decodeResponses(0,
                Arrays.<JceStruct>asList(new ShareRequest()), response, null);
        assertEquals(-841, pairs.get(0).errorCode);
    }
}
