package com.tencent.assistant.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.nac.NetworkAccessManager;
import com.tencent.assistant.protocol.HttpClientFactory;
import com.tencent.assistant.protocol.HttpRequestTask;
import com.tencent.assistant.protocol.TestProtocolConfig;
import com.tencent.assistant.protocol.jce.AppDetailParam;
import com.tencent.assistant.protocol.jce.AppDetailWithComment;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.GetAppDetailRequest;
import com.tencent.assistant.protocol.jce.GetAppDetailResponse;
import com.tencent.assistant.protocol.jce.Response;
import com.tencent.assistant.protocol.jce.SearchRequest;
import com.tencent.assistant.protocol.jce.SearchResponse;
import com.tencent.assistant.protocol.security.BatchRequestCodec;
import com.tencent.assistant.protocol.security.RequestResponePair;
import com.tencent.assistant.utils.JceSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sends the app's request packages through HttpRequestTask to the stand-in server the access host names. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    private String url;
    private int errorCode;
    private Response response;

    @Before
    public void setUp() throws Exception {
        AppServer.start();
        url = NetworkAccessManager.getInstance().getAccessState(1).getUrl();
        TestProtocolConfig.install(url);
    }

    private List<RequestResponePair> send(JceStruct request) {
        List<JceStruct> requests = Arrays.asList(request);
        HttpRequestTask task = new HttpRequestTask(HttpClientFactory.createHttpClient(), url, 1);
        task.setRequest(BatchRequestCodec.buildRequest(1, requests));
        task.setCallback((requestId, code, sent, head, rsp, startTime) -> {
            errorCode = code;
            response = rsp;
        });
        task.run();
        return BatchRequestCodec.decodeResponses(errorCode, requests, response, null);
    }

    private static SearchRequest search(String keyword) {
        SearchRequest request = new SearchRequest();
        request.keyword = keyword;
        request.pageSize = 10;
        return request;
    }

    @Test
    public void searchFindsTheCatalogAppAndNothingForAnUnknownKeyword() {
        List<RequestResponePair> pairs = send(search("chess"));
        assertEquals(0, pairs.get(0).errorCode);
        SearchResponse found = (SearchResponse) pairs.get(0).response;
        assertEquals(1, found.totalCount);
        CardItem card = (CardItem) JceSerializer.parseJceStruct(found.cards.get(0).data, CardItem.class);
        assertEquals("org.example.chessmaster", card.appInfo.packageName);
        assertTrue(card.appInfo.apkUrl.startsWith(url));
        // Commands of one package are matched to their answers by command id, so this goes alone.
        SearchResponse none = (SearchResponse) send(search("no-such-app")).get(0).response;
        assertEquals(0, none.totalCount);
        assertTrue(none.cards.isEmpty());
    }

    @Test
    public void detailCarriesTheCatalogVersionAndAnUpdateForAnOlderInstall() {
        AppDetailParam param = new AppDetailParam();
        param.packageName = "org.example.filebox";
        param.localVersionCode = 12;
        List<RequestResponePair> pairs = send(new GetAppDetailRequest(new ArrayList<>(Arrays.asList(param))));
        assertEquals(0, pairs.get(0).errorCode);
        AppDetailWithComment detail = ((GetAppDetailResponse) pairs.get(0).response).detailList.get(0);
        assertEquals("File Box", detail.appDetail.appBaseInfo.appName);
        assertEquals(30, detail.appDetail.apkList.get(0).versionCode);
        assertEquals(30, detail.updateInfo.versionCode);
    }
}
