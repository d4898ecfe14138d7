/*
 * Plays video in a WebView it builds itself. Each handled intent (unless it repeats the current
 * URL) replaces the WebView and its JsBridge. It then sets up the error page and configures the
 * settings, using reflection for methods that may be missing on the running API level. Finally it
 * loads the given URL or a bundled player page. Device-model lists turn off wide-viewport and zoom
 * tweaks or the fullscreen chrome client. The error page and WebView swap visibility according to
 * network results. Pausing can trigger a progress-saving script. The WebView is torn down when the
 * window detaches, and the bridge and error page in onDestroy.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.qq.AppService.AstApp;
import com.tencent.assistant.apilevel.FullscreenChromeClient;
import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.FixedWebViewV2;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class VideoActivityV2 extends Activity {

	static final String TAG = VideoActivityV2.class.getSimpleName();
	//--- hardware
	private static ArrayList<String> BLACKLIST_MODELS = new ArrayList<String>();
	static {
		// Models listed here make isCompatibleDevice return false, which skips the wide-viewport,
		// overview-mode and zoom-control setup; matching needs the exact Build.MODEL string.
		BLACKLIST_MODELS.add("MT870");
		BLACKLIST_MODELS.add("XT910");
		BLACKLIST_MODELS.add("XT928");
		BLACKLIST_MODELS.add("MT917");
		BLACKLIST_MODELS.add("Lenovo A60");
	}
	private static ArrayList<String> FULLSCREEN_BLACKLIST_MODELS = new ArrayList<String>();
	static {
		// Models listed here make supportsFullScreenPlay return false, so initWebView installs
		// VideoWebChromeClient instead of the fullscreen chrome client.
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7100");
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7102");
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7105");
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7108");
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7108D");
		FULLSCREEN_BLACKLIST_MODELS.add("GT-N7109");
	}
	private FrameLayout container = null;
	
	Context context = null;
	
	WebView webView = null;
	ProgressBar progressBar = null;
	
	NormalErrorRecommendPage errorPage = null;
	
	//--- WebView
	private String currentUrl = null;
	private String vid = null;
	
	//--- Video
    private String videoSrc = "";
        
    /**
     * Bound to the current webView; it is recycled and rebuilt whenever initViews replaces the
     * WebView, and recycled again in onDestroy.
     */
    JsBridge jsBridge = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(2130903376);
		
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent( Intent intent )
	{
		setIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent){
	    if(intent.hasExtra("com.tencent.assistant.VIDEO_URL")){
			String tempUrl = intent.getStringExtra("com.tencent.assistant.VIDEO_URL");
			XLog.i(TAG, "tempUrl : " + tempUrl);
			// A repeat of the non-empty URL already loaded returns before anything is rebuilt or
			// reported.
			if(!TextUtils.isEmpty(tempUrl) && tempUrl.equals(currentUrl)){
				XLog.i(TAG, "*** handleIntent return ***");
				return;
			}
		}
		
		// The entry statistic is sent only when the from_detail extra is the string "1".
		if(intent.hasExtra("from_detail") && "1".equals(intent.getStringExtra("from_detail"))){
			reportEnterStats();
		}
		// Order matters: initData sets currentUrl, which initWebView reads; initViews creates the
		// webView that initWebView configures; initErrorPage must run before any network result
		// shows the error page.
		initData(intent);
		initViews();
		initErrorPage();
		initWebView();
		
		showFirstPlayToast(getString(2131362694));
	}
	
	 void reportEnterStats(){
		// Fixed statistics values are sent with every from-detail entry; a repeated URL returns
		// earlier and sends nothing.
		STInfoV2 stInfo = new STInfoV2(20080801, "-1", 
				2008,  "-1", 
				100);
		StatReporter.reportSTInfo(stInfo);
	}
	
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
	
	private void initViews()
	{
		container = (FrameLayout)findViewById(R.id.framelayout_container);
		progressBar = (ProgressBar)findViewById(R.id.webview_progressbar);
		progressBar.setVisibility(View.GONE);
		
		// The old bridge is released before the old WebView is removed and destroyed, so the new
		// bridge never refers to a destroyed view; on the first call both are null.
		if(jsBridge != null){
			jsBridge.recycle();
			jsBridge = null;
		}
		if(webView != null){
			container.removeView(webView);
			webView.destroy();
		}
		webView = new FixedWebViewV2(context, true);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(layoutParams);
		
		container.addView(webView);
		jsBridge = new JsBridge((Activity)context, webView);
	}
	
    private void initWebView()
	{
		if(webView != null){
			final int SDK_INT = DeviceInfo.getSdkInt();
			
			webView.setScrollbarFadingEnabled(true);
			webView.requestFocus();
			webView.setFocusable(true);
			webView.setFocusableInTouchMode(true);
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			
			WebSettings settings = webView.getSettings();
			settings.setBuiltInZoomControls(false);
			// A fixed suffix is appended to the default user agent each time a new WebView is set
			// up.
			settings.setUserAgentString(settings.getUserAgentString() + "/qqdownloader/2");
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			settings.setJavaScriptEnabled(true);
			Class settingsClass = settings.getClass();  
			try { 
				// Reflection lets a settings method missing on this API level raise an exception
				// that is printed, so setup goes on.
				Method setpluginsenabled = settingsClass.getMethod("setPluginsEnabled", Boolean.TYPE);  
				if (setpluginsenabled != null)  
				{  
					setpluginsenabled.invoke(settings, true);  
				}  
			} catch (NoSuchMethodException e) { 
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			try {     
				// Reflection failures here are swallowed, and only SecurityException prints a
				// trace.
				Method setDomStorageEnabled = settings.getClass().getMethod("setDomStorageEnabled", new Class[]{boolean.class});
				if( setDomStorageEnabled != null )
					setDomStorageEnabled.invoke(settings, true);
			} catch (SecurityException e) {
				// Do nothing
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				// Do nothing
			} catch (IllegalArgumentException e) {
				// Do nothing
			} catch (IllegalAccessException e) {
				// Do nothing
			} catch (InvocationTargetException e) {
				// Do nothing
			}    
			
			try {
				// Removes the JavaScript interface named searchBoxJavaBridge_ if the WebView has
				// removeJavascriptInterface; any failure is printed and ignored.
				Method removeJavascriptInterface = webView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
				if( removeJavascriptInterface != null ){
					removeJavascriptInterface.invoke(webView, "searchBoxJavaBridge_");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The app cache and the database share the same WebView cache directory.
			settings.setAppCachePath(FileUtil.getWebViewCacheDir());
			settings.setDatabasePath(FileUtil.getWebViewCacheDir());
			settings.setDatabaseEnabled(true);
			settings.setAppCacheEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)) { //PluginState被废弃了。
				// Set only for SDK levels from FROYO up to but not including JELLY_BEAN_MR2.
				settings.setPluginState(WebSettings.PluginState.ON);
			}
			
			settings.setSavePassword(false);
			// Only compatible devices get a wide viewport, overview mode (ECLAIR_MR1 and up) and
			// zoom-control hiding.
			if(isCompatibleDevice()) {
				settings.setUseWideViewPort(true);
				if(SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
					try{
						Method m = settings.getClass().getMethod("setLoadWithOverviewMode", boolean.class);
						if(m != null) {
							m.invoke(settings, true);
						}
					} catch(Exception e) {
						//Do nothing
					}
				}
				
				if(DeviceInfo.hideZoomControls) {
					// Below HONEYCOMB, the WebView's private mZoomButtonsController field is
					// replaced with a controller whose zoom controls are hidden; newer levels call
					// setDisplayZoomControls(false). Failures in either path are ignored.
					if(SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						try {
							Field mZoomButtonsControllerField = WebView.class.getDeclaredField("mZoomButtonsController");
							mZoomButtonsControllerField.setAccessible(true);
							ZoomButtonsController mZoomButtonsController = 
									new ZoomButtonsController(webView);
							mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
							mZoomButtonsControllerField.set(webView, mZoomButtonsController);
						} catch(Exception e) {
						}
					} else {
						try {
							Method setZoomControlGone = 
								webView.getSettings().getClass().getMethod("setDisplayZoomControls", boolean.class);
							setZoomControlGone.invoke(webView.getSettings(), false);
						} catch(Exception e) {
						}					
					}
				}
			}

			// Needs both ICE_CREAM_SANDWICH or later and a model outside the fullscreen list;
			// otherwise the plain VideoWebChromeClient is used.
			if(SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && supportsFullScreenPlay()){
				FullscreenChromeClient fullscreenChromeClient = new FullscreenChromeClient(new VideoWebChromeListener(this));
				webView.setWebChromeClient(fullscreenChromeClient);
			}else{
				webView.setWebChromeClient(new VideoWebChromeClient(this));
			}
			
            webView.setWebViewClient(new VideoWebViewClient(this));
            webView.setDownloadListener(new VideoDownloadListener(this));
            if(!TextUtils.isEmpty(currentUrl) && !currentUrl.trim().toLowerCase().startsWith("file:")){
                XLog.i(TAG, "[VideoActivity] ---> url : " + currentUrl);
                webView.loadUrl(currentUrl);
            }else{
                webView.loadUrl("file:///android_asset/video_player.html");
            }
		}
	}
	
	private void initErrorPage()
	{
		errorPage = (NormalErrorRecommendPage)findViewById(R.id.error_page);
		errorPage.setButtonClickListener(new VideoReloadClickListener(this));
	}
	
	/**
	 * Exactly one of the error page and the WebView is visible; INVISIBLE keeps the hidden one's
	 * layout space.
	 */
	private void setContentVisible(boolean isContent)
	{
		if(isContent){
			errorPage.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
		}else{
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * A true flag shows the error page, with type 30 when no network is active and 20 otherwise;
	 * false shows the web content again.
	 */
	public void handleNetworkResult(boolean isSucc)
	{
		if(isSucc){
		    if(!NetworkUtils.isNetworkActive()){
                showErrorPage(30);
            } else {
			    showErrorPage(20);
            }
		}else{
			setContentVisible(true);
		}
	}
	
	private void showErrorPage(int type)
	{
		setContentVisible(false);
		errorPage.setErrorType(type);
		errorPage.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		XLog.i(TAG, "[onResume] ---> EndTime : " + System.currentTimeMillis());
		try {
			if(webView != null){
				// onResume is found and called by reflection; any lookup or call failure is only
				// printed.
				Method onResume = webView.getClass().getMethod("onResume");
				onResume.invoke(webView, (Object[])null);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		XLog.i(TAG, "*** onPause ***");
		try {
			if(webView != null){
				Method onPause = webView.getClass().getMethod("onPause");
				onPause.invoke(webView, (Object[])null);
				
				if("1".equals(videoSrc)){     
					String jsPlayProgress = "javascript:" + 
							"var param={site:1,vid:window['VideoData'].vid};" + 
							"var data=SohutvJSBridge.getHistory(param);" +
							"data[0].videoSrc=" + videoSrc + ";" +
							"window.location.href='jsb://saveData/-1/callback?key=video_watch_time&value='+encodeURIComponent(JSON.stringify(data));";
					 XLog.i(TAG, "jsPlayProgress : " + jsPlayProgress);
					 webView.loadUrl(jsPlayProgress);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		XLog.i(TAG, "*** onDestroy ***");
		// Releases the bridge and the error page only; the WebView itself is torn down in
		// onDetachedFromWindow.
		if(jsBridge != null){
			jsBridge.recycle();
			jsBridge = null;
		}
		if(errorPage != null){
			errorPage.destory();
			errorPage = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
	    XLog.i(TAG, "*** onDetachedFromWindow ***");
	    if(webView != null){    	
	    	// The container is emptied first, then the page is blanked, loading stopped, the view
	    	// hidden and destroyed; errors are printed. The field is nulled afterwards, so the
	    	// lifecycle methods' null checks skip it.
	    	container.removeAllViews();
	    	try {
	    		webView.loadUrl("about:blank");
				webView.stopLoading();
				webView.setVisibility(View.GONE);
				webView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			webView = null;
	    }
	    super.onDetachedFromWindow();
	}

	/**
	 * False when Build.MODEL contains the fixed substring checked first or exactly equals an entry
	 * in BLACKLIST_MODELS; true otherwise.
	 */
	private boolean isCompatibleDevice() {
		boolean result = true;
		if(Build.MODEL.contains("vivo")) {
			result = false;
		} else if(BLACKLIST_MODELS.contains(Build.MODEL)) {
			result = false;
		}
		return result;
	}
	
	//黑名单中的机型不使用全屏播放
	private boolean supportsFullScreenPlay(){
		XLog.i(TAG, "[isSupportTencentVideoFullScreenPlay] : " + Build.MODEL);
		return !FULLSCREEN_BLACKLIST_MODELS.contains(Build.MODEL); 
	}
	
	private SharedPreferences getPrefs(){
		return AstApp.getInstance().getSharedPreferences("videoplayer", Context.MODE_PRIVATE);
	}
	
	/**
	 * Reading has a side effect: the first call ever returns true and commits false, so every
	 * later call, even in a new process, returns false.
	 */
	private boolean isFirstPlay(){
		boolean isFirstPlay = getPrefs().getBoolean("first_play", true);
		if(isFirstPlay){
			getPrefs().edit().putBoolean("first_play", false).commit();
		}
		return isFirstPlay;
	}
	
	/**
	 * 首次播放时弹出提示
	 */
	private void showFirstPlayToast(String content){
		//只提示一次
		if(DeviceInfo.getSdkInt() < Build.VERSION_CODES.ICE_CREAM_SANDWICH && isFirstPlay()){
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
			// After showing the long toast, VideoToastRunnable is posted to the main handler with
			// the same text, 2000 ms later.
			ThreadHandlers.getMainHandler().postDelayed(new VideoToastRunnable(this, content), 2000);
		}
	}
	
}
