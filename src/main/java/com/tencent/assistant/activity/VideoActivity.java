/*
 * Shows a video page in a TxWebViewContainer, set up from intent extras. Each new intent reruns
 * the setup unless it carries the URL already loaded. The container is configured for video, loads
 * either the given URL or a bundled player page, and follows the activity lifecycle (resume,
 * pause, recycle, destroy). On pause, a page whose video source is "1" is asked to save its watch
 * progress.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.AccelerateConfig;
import com.tencent.assistantv2.component.TxWebView;
import com.tencent.assistantv2.component.TxWebViewContainer;

public class VideoActivity extends Activity {

    static final String TAG = VideoActivity.class.getSimpleName();
    
    private Context context = null;
    
    //--- WebView
    private String currentUrl = null;
    private String vid = null;
    
    //--- Video
    private String videoSrc = "";
        
    private JsBridge jsBridge = null;

    private TxWebViewContainer webContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = this;
        // Layout is chosen by a raw resource id, and initWebView later looks up R.id.txWebView
        // inside it.
        setContentView(2130903375);
        
        handleIntent(getIntent());
    }
    
    @Override
    protected void onNewIntent( Intent intent )
    {
        // setIntent keeps getIntent() consistent with the intent that was last handled.
        setIntent(intent);
        handleIntent(intent);
    }
    
    private void handleIntent(Intent intent){
        if(intent.hasExtra("com.tencent.assistant.VIDEO_URL")){
            String tempUrl = intent.getStringExtra("com.tencent.assistant.VIDEO_URL");
            XLog.i(TAG, "tempUrl : " + tempUrl);
            // An intent whose non-empty URL equals currentUrl is ignored, so re-launching the same
            // video does not reload it; an intent without the URL extra always triggers a full
            // setup.
            if(!TextUtils.isEmpty(tempUrl) && tempUrl.equals(currentUrl)){
                XLog.i(TAG, "*** handleIntent return ***");
                return;
            }
        }
        
        // initData must run before loadStartPage because loadStartPage reads currentUrl;
        // initWebView must run before the container is loaded.
        initData(intent);
        initWebView();     
    	// The container is loaded with video-page mode on and hardwareMode set to 1 before any URL
    	// is loaded.
    	AccelerateConfig config = new AccelerateConfig();
        config.videoPage = true;
        config.hardwareMode = 1;
        webContainer.load(config);
        loadStartPage();
    }
    
    private void loadStartPage(){
        // Any non-empty currentUrl is loaded as given; null or empty falls back to the bundled
        // video_player.html asset.
        if(currentUrl != null && !TextUtils.isEmpty(currentUrl)){
            XLog.i(TAG, "[VideoActivity] ---> url : " + currentUrl);
            webContainer.loadUrl(currentUrl);
        }else{
            webContainer.loadUrl("file:///android_asset/video_player.html");
        }
    }
    
    /**
     * Only extras that are present overwrite fields, so values from an earlier intent remain when
     * a later intent omits them.
     */
    private void initData( Intent intent )
    {
        // --- Url
        if(intent.hasExtra("com.tencent.assistant.VIDEO_URL")){
            currentUrl = intent.getStringExtra("com.tencent.assistant.VIDEO_URL");
        }
        // --- VID
        if(intent.hasExtra("com.tencent.assistant.VID")){
            vid = intent.getStringExtra("com.tencent.assistant.VID");
        }
        // --- VideoSrc
        if(intent.hasExtra("com.tencent.assistant.videoSrc")){
            videoSrc = intent.getStringExtra("com.tencent.assistant.videoSrc");
            XLog.i(TAG, "[initData] ---> videoSrc : " + videoSrc);
        }
    }
    
    /**
     * Re-finds the container and installs a fresh VideoWebClientExtension on every setup; the
     * extension is skipped if the container has no web view.
     */
    private void initWebView(){
        webContainer = (TxWebViewContainer)findViewById(R.id.txWebView);
        webContainer.setVideoFullScreen(true);
        webContainer.setVideoParams();
        TxWebView webView = webContainer.getWebView();
        if(webView != null){
            webView.setWebViewClientExtension(new VideoWebClientExtension(this));
        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		XLog.i(TAG, "[onResume] ---> EndTime : " + System.currentTimeMillis());
		if(webContainer != null){
		    webContainer.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		XLog.i(TAG, "*** onPause ***");
        if(webContainer != null){
            webContainer.onPause();
        }
		
		if("1".equals(videoSrc)){     
            String jsPlayProgress = "javascript:" + 
                    "var param={site:1,vid:window['VideoData'].vid};" + 
                    "var data=SohutvJSBridge.getHistory(param);" +
                    "data[0].videoSrc=" + videoSrc + ";" +
                    "window.location.href='jsb://saveData/-1/callback?key=video_watch_time&value='+encodeURIComponent(JSON.stringify(data));";
			 XLog.i(TAG, "jsPlayProgress : " + jsPlayProgress);
			 webContainer.loadUrl(jsPlayProgress);
		}
	}
	
	@Override
	protected void onDestroy() {
		XLog.i(TAG, "*** onDestroy ***");
		if(webContainer != null){
		    // The container is recycled before super.onDestroy, while the activity still exists.
		    webContainer.recycle();
		}
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
	    XLog.i(TAG, "*** onDetachedFromWindow ***");
	    if(webContainer != null){    	
	    	 // Destroys the container's web view when the window goes away; onDestroy separately
	    	 // recycles the container.
	    	 webContainer.destroyWebView();
	    }
	    super.onDetachedFromWindow();
	}
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		boolean handled = false;
		// Back is handled on key-down only: it finishes the activity and consumes the event, while
		// the matching key-up and all other keys go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			handled = true;
			XLog.i(TAG, "*** dispatchKeyEvent ***");
		}
		else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
	  
}
