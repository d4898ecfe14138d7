/*
 * Hosts a web page inside a scroll view for an app detail tab, with an error page stacked in the
 * same layout. The constructor runs in a fixed order: it inflates the views and creates the JS
 * bridge, hooks up the error page, then configures the WebView. The settings step reads the
 * bridge's version and attaches clients that call back into this view. The parent supplies a page
 * height that sizes the content, error page and WebView. The inner scroll view reports reaching
 * its bottom or top, and those reports switch whether the WebView itself takes scroll touches.
 */
package com.tencent.assistant.component.appdetail;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppBarWebView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.js.JsUrlHelper;
import com.tencent.assistant.utils.FileUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AppBarTabView extends LinearLayout implements IAppdetailView,InnerScrollView.IOnScrolledToPageBottom
, InnerScrollView.IOnScrolledToPageTop
{
	
	public static final String AUTH_TYPE_ALL = "ALL";
	private WebChromeClient webChromeClient = new AppBarWebChromeClient(this);
	protected BaseActivity activity;
	protected AppBarWebView webView;
	protected FrameLayout webContainer;
	private InnerScrollView scrollView;
	private RelativeLayout contentLayout;
	ProgressBar progressBar;
	NormalErrorPage errorPage;
	JsBridge jsBridge;
	/**
	 * Stays 0 until setPageHeight is called, so any resize before then gives the views zero
	 * height.
	 */
	private int pageHeight;	//由于父view没有确定的高度值，先由父view计算出需要的高度，webview和errorpage再用这个值重新布局

	public AppBarTabView(BaseActivity activity){
		super(activity);
		this.activity = activity;
		initViews();
		// Must run after initViews, because the error page is looked up in the layout that
		// initViews inflates.
		initErrorPage();
		// 注意：一定要先init view，再init settings，因为有部分settings需要访问view
		initWebSettings();

	}
	
	/**
	 * Returns true only when a load was actually started. It returns false after detach, when
	 * webView is null, and when a page was already loaded, so repeated calls never reload.
	 */
	public boolean loadUrl(String url) {
		if (webView != null){
			// The URL is authorised for every bridge capability before the load check, so this
			// runs even when no load follows.
			JsUrlHelper.authorizeUrl(activity,url,AUTH_TYPE_ALL);
			// 只有在尚未加载过页面时才load
			if (TextUtils.isEmpty(webView.getUrl())) {
				webView.setScrollEnable(false); // 一开始加载，webview一律不接受touch时间，让上级scrollview滚动
				webView.loadUrl(url);
				return true;
			}
         
		}

		return false;
	}
	
	protected void initViews(){
		LayoutInflater mInflater = LayoutInflater.from(activity);
		// Inflates straight into this layout, so later findViewById calls on this view resolve the
		// same children as rootView.
		View rootView = mInflater.inflate(R.layout.layout_appdetail_tab_webview, this);
		scrollView = (InnerScrollView) rootView.findViewById(R.id.scroll_view);
		scrollView.setFillViewport(true);
		contentLayout = (RelativeLayout)rootView.findViewById(R.id.content_layout);
		webView = new AppBarWebView(activity);
		
		webContainer = (FrameLayout) rootView.findViewById(R.id.webview_container);		
		webContainer.addView(webView);
		
		progressBar = (ProgressBar) this.findViewById(R.id.progress);
		// The bridge is created here because initWebSettings reads its version for the user agent.
		jsBridge = new JsBridge(activity, webView);
		scrollView.setOnScrolledToPageBottom(this);
		scrollView.setOnScrolledToTop(this);
	}

  private void initErrorPage() {
	  errorPage = (NormalErrorPage)findViewById(R.id.error);
	  errorPage.setButtonClickListener(new AppBarErrorPageClickListener(this));
  }
  
  /**
   * INVISIBLE rather than GONE keeps both views in the layout, so switching between them does not
   * change the measured height.
   */
  void showWebView(boolean show) {
		if (show) {
			errorPage.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}

	// webview的设定
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings({ "deprecation", "unused" })
	private void initWebSettings() {
		
		webView.setScrollbarFadingEnabled(true);
		webView.requestFocus();
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false); // 不显示自带的缩放按钮
		// 设置useragent,在useagent中添加qqdownloader标识
		String setting_Agent = settings.getUserAgentString();
		// Appends a tag to the platform user agent. For example, agent "X" with bridge version "5"
		// becomes "X/qqdownloader/5/appdetail".
		settings.setUserAgentString(setting_Agent + "/qqdownloader/"
				+ jsBridge.getVersion() + "/appdetail");
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(true);
		Class webSettings = settings.getClass();

		// 下面代码用于接受第三方插件，如flash播放器之类的插件
		Method m1;
		try {
			// Looked up by reflection so that platforms without this method only print a stack
			// trace and carry on.
			m1 = webSettings.getMethod("setPluginsEnabled", boolean.class);
			if (m1 != null) {
				m1.invoke(settings, true);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		try {
			m1 = settings.getClass().getMethod("setDomStorageEnabled", boolean.class);
			if(m1 != null) { // 某些机型没有这个方法
				m1.invoke(settings, true);
			}
		}catch(SecurityException e){
			e.printStackTrace();
		} catch(NoSuchMethodException e){
		} catch(IllegalArgumentException e){
		} catch(IllegalAccessException e){
		} catch(InvocationTargetException e){
		}

		// 注意，该段代码一定要放在setJavaScriptEnabled的下面
		// 移除系统默认注入的searchBoxJavaBridge_接口
		try {
			Class<?> clazz = webView.getClass();

			// Looked up by reflection so that a platform lacking removeJavascriptInterface falls
			// into the catch instead of failing the whole setup.
			Method method = clazz.getMethod("removeJavascriptInterface",
					new Class[] { String.class }); // 接口
			if (method != null) {
				method.invoke(webView, new Object[] { "searchBoxJavaBridge_" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// App cache and database share one directory taken from FileUtil.
		settings.setAppCachePath(FileUtil.getWebViewCacheDir());
		settings.setDatabasePath(FileUtil.getWebViewCacheDir());
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);

		webView.setWebChromeClient(webChromeClient);

		// Both clients receive this view so they can reach its progress bar, error page and layout
		// helpers.
		webView.setWebViewClient(new AppBarWebViewClient(this));
		webView.setDownloadListener(new AppBarDownloadListener(this));
	}

	/**
	 * Applies pageHeight to the content layout and the error page. setPageHeight must be called
	 * first, because this method only copies the stored value.
	 */
	final void updateLayoutHeights()
	{
		ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
		lp.height = pageHeight;
		contentLayout.setLayoutParams(lp);
		
		lp = errorPage.getLayoutParams();
		lp.height = pageHeight;
		errorPage.setLayoutParams(lp);
	}

	/**
	 * Switches to the error page before setting its type, so the chosen error is what the user
	 * sees.
	 */
	private void showError(int errortype) {
		showWebView(false);
		errorPage.setErrorType(errortype);
	}
	

    /**
     * Only stores the value. The views change only when updateLayoutHeights or resizeLayout runs
     * afterwards.
     */
    public void setPageHeight(int height)
    {
            this.pageHeight = height;

    }

	/**
	 * Does nothing when the WebView already has the page height. Otherwise it re-adds the WebView
	 * with the new height, and clears the container first so it holds a single child.
	 */
	public void resizeLayout(){
		if (webView != null && webView.getHeight() != pageHeight )
		{
			//重新设置webview的高度为整个页面的高度
			ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = pageHeight;
            webContainer.removeAllViews();
            webContainer.addView(webView, lp);
		}
	} 
	
	/**
	 * After detach, webView is null, so loadUrl returns false and resizeLayout and the scroll
	 * callbacks do nothing.
	 */
	@Override
  	protected void onDetachedFromWindow() {
		
		//回收
		//webview 把自身从webcontainer中 移除 
      	if (webView != null)
      	{     
      		webContainer.removeAllViews();
      	    // Teardown errors are swallowed so that the reference is still cleared and super still
      	    // runs.
      	    try
      	    {
    	        webView.stopLoading();
    	        webView.setVisibility(View.GONE);
    	        webView.destroy();
      	    }
      	    catch (Exception e)
      	    {
      	    }
      	    webView = null;   
      	}
  		super.onDetachedFromWindow();
  	}
	
	/**
	 * Releases the bridge and the error page. It is separate from detach and does not touch the
	 * WebView.
	 */
	public void destory() 
	{
		if(jsBridge!=null)
		{
			jsBridge.recycle();
		}
		if(errorPage!=null)
		{
			errorPage.destory();
		}
		
	}
	
	@Override
	public IInnerScrollListener getInnerScrollView() {
		return scrollView;
	}

	/**
	 * Once the outer content reaches the bottom, the WebView starts taking scroll touches; loadUrl
	 * had turned them off when the load began.
	 */
	@Override
	public void onNotifyScrollToBottom() {
		if(webView != null && scrollView != null)
		{
			if (webView == null)
			{
			}
			else 
			{
				webView.setScrollEnable(true);
			}
		}
	}

	@Override
	public void onNotifyScrollToTop(boolean isInfinite) {
		if(webView != null && scrollView != null )
		{
			if (webView == null)
			{
				
			}
			else
			{
				webView.setScrollEnable(isInfinite);
				resizeLayout();
				
			}
		}
	}

	
    
    
   
}
