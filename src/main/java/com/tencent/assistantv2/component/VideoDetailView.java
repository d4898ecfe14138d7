/*
 * Inflates a video layout, sets up its embedded web container with a default AccelerateConfig, and
 * loads one of two fixed pages chosen by server environment, all during construction. onResume and
 * onPause are forwarded to the container when it exists.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.utils.XLog;

public class VideoDetailView extends LinearLayout
{
    private static final String TAG = VideoDetailView.class.getSimpleName();
    private Context context = null;
    private TxWebViewContainer webViewContainer;

    public VideoDetailView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }

    public VideoDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(context).inflate(R.layout.video_detail, this);
        webViewContainer = (TxWebViewContainer) findViewById(R.id.video_webview_container);
        AccelerateConfig config = new AccelerateConfig();
        webViewContainer.load(config);
        // An environment value of 4 selects the test-host page; any other value loads the regular
        // page.
        if(4 == SettingsManager.getInstance().getServerEnvironment()){
        	String url = "http://test.video-host.example/open/video/index.html?origin=oem-partner-market&source=tab";
            loadUrl(url);
            XLog.i(TAG, "url : " + url);
        }else {
        	String url = "http://video-host.example/open/video/index.html?origin=oem-partner-market&source=tab";
        	loadUrl(url);
        	XLog.i(TAG, "url : " + url);
		}
    }

    public void onResume()
    {
        if (null != webViewContainer)
            webViewContainer.onResume();
    }

    public void onPause()
    {
        if (null != webViewContainer)
            webViewContainer.onPause();
    }

    /**
     * Ignores an empty URL or a missing container, and resets the progress bar to 0 once loading
     * starts.
     */
    public void loadUrl(String url)
    {
        if (null != webViewContainer && !TextUtils.isEmpty(url)) {
            webViewContainer.loadUrl(url);
            webViewContainer.setProgress(0);
        }

    }
}
