package com.tencent.assistant.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.tencent.assistant.utils.FileUtil;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private Activity activity;
    private JsBridge bridge;
    private android.webkit.WebView page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView view = new WebView(activity);
        page = (android.webkit.WebView) view.getChildAt(0);
        bridge = new JsBridge(activity, view);
        DomainWhitelist.getInstance().clear();
    }

    /** The answer the page's callback got, from the script last loaded into the page. */
    private JSONObject lastAnswer(String callback) throws Exception {
        String url = shadowOf(page).getLastLoadedUrl();
        String prefix = "javascript:if(!!window." + callback + "){" + callback + "(";
        return new JSONObject(url.substring(prefix.length(), url.length() - 2));
    }

    @Test
    public void allowedMethodAnswersThroughCallback() throws Exception {
        DomainWhitelist.getInstance().addEntry(new DomainWhitelistEntry(1, "site.example",
                Collections.singletonList(DomainWhitelist.CAPABILITY_BASIC)));
        bridge.loadAuthorization("http://www.site.example/index.html");

        bridge.invoke("jsb://getVersion/7/cb");

        JSONObject answer = lastAnswer("cb");
        assertEquals(0, answer.getInt("result"));
        assertEquals(7, answer.getInt("seqid"));
        assertEquals(String.valueOf(JsBridge.JSBRIDGE_VERSION), answer.getString("data"));
    }

    @Test
    public void methodOutsideDomainCapabilityIsRefusedWithoutRunning() throws Exception {
        DomainWhitelist.getInstance().addEntry(new DomainWhitelistEntry(1, "other.example",
                Collections.singletonList(DomainWhitelist.CAPABILITY_APP)));
        bridge.loadAuthorization("http://other.example/page");

        bridge.invoke("jsb://toast/8/cb?text=hi&duration=0");
        ShadowLooper.idleMainLooper();

        JSONObject answer = lastAnswer("cb");
        assertEquals(-1, answer.getInt("result"));
        assertEquals(-5, answer.getInt("code"));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void qubeThemeThatCannotBeCopiedOpensNoLauncher() throws Exception {
        DomainWhitelist.getInstance().addEntry(new DomainWhitelistEntry(1, "site.example",
                Collections.singletonList(DomainWhitelist.CAPABILITY_APP)));
        bridge.loadAuthorization("http://www.site.example/index.html");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try (InputStream theme = getClass().getResourceAsStream("/qlauncher-theme.apk")) {
            Files.copy(theme, new File(FileUtil.getAPKDir(), "theme.apk").toPath());
        }
        // A file holds the name of the launcher's theme folder, so the theme cannot be copied there.
        File themeDir = new File(Environment.getExternalStorageDirectory(), "tencent/qlauncher_themes");
        themeDir.getParentFile().mkdirs();
        themeDir.createNewFile();

        bridge.invoke("jsb://openQubeTheme/9/cb?packageName=com.tencent.qlauncher.theme.demo");
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
