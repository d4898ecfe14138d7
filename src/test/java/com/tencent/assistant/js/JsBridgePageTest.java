package com.tencent.assistant.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.assistant.Global;
import com.tencent.assistant.TestAppStart;
import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.server.AppServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsBridgePageTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The answer the page's callback got last, waiting for it while the server answers. */
    private static JSONObject answer(WebView page, String callback) throws Exception {
        String prefix = "javascript:if(!!window." + callback + "){" + callback + "(";
        assertTrue(callback, TestAppStart.waitFor(10, () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(prefix)));
        String url = shadowOf(page).getLastLoadedUrl();
        return new JSONObject(url.substring(prefix.length(), url.length() - 2));
    }

    @Test
    public void grantedDomainsCallAnswersAndUntrustedDomainIsRefused() throws Exception {
        AppServer server = AppServer.start();
        Intent intent = new Intent(AstApp.getAppContext(), BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", "http://www.site.example/index.html");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = findWebView(browser.getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The page starts loading; the server grants its domain, and the page is told the bridge is ready.
        client.onPageStarted(page, "http://www.site.example/index.html", null);
        assertEquals(0, answer(page, JsBridge.READY_CALLBACK_FUNCTION_NAME).getInt("result"));
        client.shouldOverrideUrlLoading(page, "jsb://getVersion/3/cbVersion");
        JSONObject version = answer(page, "cbVersion");
        assertEquals(0, version.getInt("result"));
        assertEquals(String.valueOf(JsBridge.JSBRIDGE_VERSION), version.getString("data"));

        // The page shares itself to QQ: the person confirms, and the server gets the page's message and icon.
        client.shouldOverrideUrlLoading(page, "jsb://share/5/cbShare?type=2&title=Spring%20sale&summary=Half%20price"
                + "&iconUrl=http%3A%2F%2Fwww.site.example%2Ficon.png&jumpUrl=http%3A%2F%2Fwww.site.example%2Fsale&message=Come%20along");
        assertTrue(TestAppStart.waitFor(10, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertTrue(TestAppStart.waitFor(10, () -> !server.shares().isEmpty()));
        ShareRequest shared = server.shares().get(server.shares().size() - 1);
        assertEquals("Come along", shared.msg);
        assertEquals("http://www.site.example/icon.png", shared.imgUrl);
        assertEquals("http://www.site.example/sale", shared.jumpUrl);

        // A link to a domain the server does not know: the same call is refused.
        client.onPageStarted(page, "http://untrusted.test/page.html", null);
        // The page start loads its agent data script from a background task, without the device's identifiers; the call follows it.
        assertTrue(TestAppStart.waitFor(10, () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript:window.agentData")));
        String agentData = shadowOf(page).getLastLoadedUrl();
        assertFalse(agentData, agentData.contains("imei") || agentData.contains("imsi") || agentData.contains("macAdress"));
        assertTrue(agentData, agentData.contains("agentData.channelId='" + Global.getChannelId() + "'"));
        client.shouldOverrideUrlLoading(page, "jsb://getVersion/4/cbRefused");
        JSONObject refused = answer(page, "cbRefused");
        assertEquals(-1, refused.getInt("result"));
        assertEquals(-5, refused.getInt("code"));
    }
}
