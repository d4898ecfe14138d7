package com.tencent.assistant.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private Intent open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        LinkRouter.launchUrl(app, url);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appDetailsLinkOpensTheDetailPageForItsApp() {
        Intent intent = open("tmast://appdetails?pname=com.tencent.mm&appid=10910&versioncode=3&oplist=1");
        assertEquals(AppDetailActivityV5.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals("com.tencent.mm", extras.getString("com.tencent.assistant.PACKAGE_NAME"));
        assertEquals(10910L, extras.getLong("com.tencent.assistant.APP_ID"));
        assertEquals("3", extras.getString(ExtraKeys.versionCode));
        assertEquals("1", extras.getString(ExtraKeys.opList));
        assertTrue(extras.getBoolean(ExtraKeys.fromAction));
    }

    @Test
    public void searchLinksOpenTheSearchScreenWithTheirKeywordAndScene() {
        Intent intent = open("tmast://search?selflink=1&key=qq");
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("qq", intent.getStringExtra("com.tencent.assistant.KEYWORD"));

        intent = open("tpmast://search?preActivityTagName=2000&search_hot_word_category=3");
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2000, intent.getIntExtra("com.tencent.assistant.SOURCESCENE", -1));
        assertEquals(3, intent.getIntExtra(ExtraKeys.searchHotWordCategory, 0));
        assertEquals("1", intent.getStringExtra(ExtraKeys.selfLink));
    }

    @Test
    public void webviewLinkOpensTheBrowserOnItsPage() {
        Intent intent = open("tmast://webview?url=" + Uri.encode("http://pages.example/a?b=1") + "&mode=1");
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://pages.example/a?b=1", intent.getStringExtra("com.tencent.assistant.BROWSER_URL"));
        assertEquals("1", intent.getStringExtra("com.tencent.assistant.activity.BROWSER_TYPE"));
    }

    @Test
    public void linkWithAnUnknownHostOpensNothing() {
        assertNull(open("tmast://nosuchscreen?x=1"));
    }

    @Test
    public void tappedLinkWithoutAHostOpensNothing() {
        Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("tmast:appdetails"))).setup();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
