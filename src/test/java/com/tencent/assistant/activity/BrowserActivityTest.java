package com.tencent.assistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.assistant.TestAppStart;
import com.tencent.assistant.download.DownloadScreens;
import com.tencent.assistant.link.LinkProxyActivity;
import com.tencent.assistant.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void webviewLinkLoadsThePageWithoutSignInParametersAndShowsItsTitle() throws Exception {
        AppServer.start();
        String page = "http://pages.example/event.html?qOpenId=o1&qAccessToken=t1&day=3";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tmast://webview?url=" + Uri.encode(page)));
        link.addCategory(Intent.CATEGORY_BROWSABLE).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo proxy = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(LinkProxyActivity.class.getName(), proxy.activityInfo.name);
        Robolectric.buildActivity(LinkProxyActivity.class, link).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        WebView web = DownloadScreens.find(browser.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://pages.example/event.html?day=3", shadow.getLastLoadedUrl());
        // The web engine reads the page's <title> and hands it to the chrome client.
        shadow.getWebChromeClient().onReceivedTitle(web, "周末活动");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestAppStart.shows(browser.getWindow().getDecorView(), "周末活动"));
    }
}
