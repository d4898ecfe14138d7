/*
 * A RelativeLayout that hosts a web container for one URL. On construction it inflates its layout,
 * reads a hardware acceleration mode from the URL text and loads the container with that config.
 * Each resumeWebView grants JavaScript authority to the URL at the level from
 * resolveAccelerateState, then resumes the container, loading the URL only on the first resume.
 * pauseWebView and showErrorPage pass through to the container when it exists.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.js.JsUrlHelper;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.AccelerateConfig;
import com.tencent.assistantv2.component.TxWebViewContainer;

import java.util.ArrayList;

public class EBookTabActivity extends RelativeLayout {

    private LayoutInflater inflater;

    private String basePath = "/qqdownloader/2";

    private String url;

    private BaseActivity activity;

    private String logTag = "EBOOK";

    private TxWebViewContainer webContainer;

    /**
     * Cleared after the first loadUrl, so later resumes only resume the container.
     */
    private volatile boolean needsLoad = true;

    /**
     * This is 0 when the URL names no mode, 1 for accelerate=1, and 2 for accelerate=0.
     */
    private int accelerateMode = 0;

    private static ArrayList<String> hardwareBlacklist = new ArrayList<String>();
    static {
        hardwareBlacklist.add("HUAWEI_HUAWEI U9508");
    }

    public EBookTabActivity(BaseActivity activity, String url) {
        super(activity);
        this.activity = activity;
        this.url = url;
        init();
    }

    private void init() {
        XLog.i(logTag, ">>init>>");
        inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.ebook_content, this);
        // 检测是否开启了硬件加速
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("accelerate=1")) {
                accelerateMode = 1;
            }
            // Checked after the first test, so a URL containing both strings ends with mode 2.
            if (url.contains("accelerate=0")) {
                accelerateMode = 2;
            }
        }
        initWebView();
        AccelerateConfig config = new AccelerateConfig();
        config.hardwareMode = accelerateMode;
        webContainer.load(config);
        resolveAccelerateState(0, url);
    }

    /**
     * Returns ALL when bit 0 of the mode is set, otherwise ALL if JsUrlHelper authorizes the URL's
     * host, otherwise NONE. An empty URL gives NONE, and both calls here pass 0, so the host check
     * decides.
     */
    private String resolveAccelerateState(int accelerateMode, String url) {
        String ret = "NONE";
        if(isBitSet(accelerateMode, 0)){
            ret = "ALL";
        }
        if(ret.equals("NONE") && ! TextUtils.isEmpty(url)) {
            if(JsUrlHelper.isAuthorizedHost(Uri.parse(url).getHost())){
                ret = "ALL";
            }
        }
        return ret;
    }

    /**
     * Tests one bit. Value 5 with idx 0 gives (5 >>> 0) & 1 = 1, true; value 2 with idx 0 gives 0,
     * false.
     */
    private boolean isBitSet(int value, int idx) {
        return ((value >>> idx) & 0x1) == 1;
    }

    private void initWebView() {
        webContainer = (TxWebViewContainer) findViewById(R.id.webview_container);
        webContainer.setOverScrollNever();
    }

    protected void resumeWebView() {
        XLog.i(logTag, ">>onResume>>");

        // Authority is granted again on every resume, before the container resumes.
        JsUrlHelper.grantAuthority(activity, url, resolveAccelerateState(0, url));
        if (webContainer != null) {
            webContainer.onResume();
            if (needsLoad) {
                webContainer.loadUrl(url);
                this.needsLoad = false;
            }
        }
    }

    protected void pauseWebView() {
        if (webContainer != null) {
            webContainer.onPause();
        }
    }

    public void showErrorPage(boolean custom) {
        if (webContainer != null) {
            webContainer.showErrorPage(custom);
        }
    }

    public int getPageId()
    {
        return 4002;
    }
}
