/*
 * Wraps a TxWebView in an inflated layout with a progress bar and an error page. It creates a
 * JsBridge over the web view and forwards lifecycle, navigation and loading calls to both. Usage
 * order: construct with an Activity context, which builds the view, bridge and error page; call
 * load(config); then call loadUrl. Listeners created in load refer back to this container.
 * setContentVisible switches between web view and error page. After destroyWebView, webView is
 * null, so the methods that use it without a check must not be called.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.NormalErrorRecommendPage;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TxWebViewContainer extends RelativeLayout
{
    TxWebView webView;
    ProgressBar progressBar;
    NormalErrorRecommendPage errorPage;
    AccelerateConfig webViewConfig;
    Activity activity;
    private FrameLayout webViewHolder;
    private JsBridge jsBridge;

    public TxWebViewContainer(Context context)
    {
        this(context, null);
    }

    public TxWebViewContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
        initView();
    }

    private void initView()
    {
        XLog.i("TxWebViewContainer", ">>init>>");
        LayoutInflater.from(activity).inflate(R.layout.rela_webview_comlayout, this);
        bindViews();
    }

    private void bindViews()
    {
        webViewHolder = (FrameLayout) findViewById(R.id.webviewholder);
        webView = new TxWebView(activity);
        webViewHolder.addView(webView);
        progressBar = (ProgressBar) findViewById(R.id.progress_webview);
        // The bridge is created after the web view and is also given this container.
        jsBridge = new JsBridge(activity, webView, this);
        initErrorPage();
    }

    private void initErrorPage()
    {
        errorPage = (NormalErrorRecommendPage) findViewById(R.id.webview_error_page);
        errorPage.setButtonClickListener(new ErrorPageButtonListener(this));
        // Enables the error page's automatic loading through setIsAutoLoading.
        errorPage.setIsAutoLoading(true);
    }
    
    /**
     * Keeps the config for later calls. Video pages hide the progress bar but keep its space. The
     * listeners receive this container, so page events come back here.
     */
    public void load(AccelerateConfig config)
    {
        webViewConfig = config;
        ChromeClientListener chromeListener = new FileChooserListener(this);
        WebViewEventListener eventListener = new PageProgressListener(this);
        if (null != webViewConfig && webViewConfig.videoPage) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        webView.init(jsBridge, chromeListener, eventListener, config);
    }

    public void onResume()
    {
        if (null != webView)
            webView.resumeWebView();
        if (null != jsBridge) {
            jsBridge.onResume();
        }
    }

    public void onPause()
    {
        if (null != webView)
            webView.pauseWebView();
        if (null != jsBridge) {
            jsBridge.onPause();
        }
    }

    /**
     * Releases the bridge and error page and destroys the web view, but keeps the webView
     * reference. destroyWebView instead removes the view, runs TxWebView's fuller teardown and
     * nulls the reference.
     */
    public void recycle()
    {
        if (null != jsBridge) {
            jsBridge.recycle();
            jsBridge = null;
        }

        if (null != errorPage) {
            errorPage.destory();
        }

        if (null != webView) {
            webView.destroy();
        }
    }

    public void destroyWebView()
    {
        try {
            if (null != webView) {
                webViewHolder.removeAllViews();
                webView.stopLoading();
                webView.destroyWebView();
                // Once this is null, the null-checked methods such as onResume and
                // setContentVisible do nothing.
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean canGoBack()
    {
        return webView.canGoBack();
    }

    public boolean canGoForward()
    {
        return webView.canGoForward();
    }

    public void goBack()
    {
        // Shows the content before navigating, so a visible error page is hidden again.
        setContentVisible(true);
        webView.goBack();
    }

    public void goForward()
    {
        setContentVisible(true);
        webView.goForward();
    }

    public void reload()
    {
        setContentVisible(true);
        webView.reload();
    }

    /**
     * Shows content first, so the error page is hidden even for rejected URLs.
     */
    public void loadUrl(String url)
    {
        setContentVisible(true);
        
        try
		{
        	if (!TextUtils.isEmpty(url) && url.trim().toLowerCase().startsWith("file:"))
			{
				return;
			}else{
				webView.loadUrl(url);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
        // Appends every loaded URL to webview.txt through XLog.
        XLog.appendToFile(url + "\n", "webview.txt", true);
    }

    public ValueCallback<Uri> getUploadMessage()
    {
        return webView.getUploadMessage();
    }

    public void clearUploadMessage()
    {
        webView.clearUploadMessage();
    }

    public void setProgress(int progress)
    {
        progressBar.setProgress(progress);
    }

    public void clickCallback()
    {
        jsBridge.clickCallback();
    }

    public void updateStartLoadTime()
    {
        if (null != jsBridge) {
            jsBridge.updateStartLoadTime();
        }
    }

    public void responseFileChooser(String fileName, String fileContent)
    {
        jsBridge.responseFileChooser(fileName, fileContent);
    }
    /**
     * On error, picks type 30 when no network is active and 20 otherwise; the page applies those
     * codes.
     */
    public void showErrorPage(boolean error)
    {
        if (error) {
            if (!NetworkUtils.isNetworkActive()) {
                showErrorType(30);
            } else {
                showErrorType(20);
            }
        } else {
            setContentVisible(true);
        }
    }
    
    /**
     * Hides the web view before showing the error page with the given type.
     */
    void showErrorType(int errorType)
    {
        setContentVisible(false);
        errorPage.setErrorType(errorType);
        errorPage.setVisibility(View.VISIBLE);
    }
    /**
     * Uses INVISIBLE rather than GONE, so both views keep their layout space. Each view is skipped
     * when null.
     */
    public void setContentVisible(boolean showContent)
    {
        if (null != errorPage)
            errorPage.setVisibility(showContent ? View.INVISIBLE : View.VISIBLE);
        if (null != webView)
            webView.setVisibility(showContent ? View.VISIBLE : View.INVISIBLE);
    }
    
    
    public void setOverScrollNever(){
        try {
            Method methodSetOverScrollMode = webView.getClass().getMethod("setOverScrollMode", new Class[]{int.class});
            // OVER_SCROLL_NEVER = 2
            methodSetOverScrollMode.invoke(webView, new Object[]{2});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
	}
	/**
	 * Returns false when the web view has already been destroyed.
	 */
	public boolean setVideoFullScreen(boolean fullScreen)
	{
		boolean result = false;
		if (this.webView != null)
		{
			result = this.webView.setVideoFullScreen(fullScreen);
		}
		return result;
	}
	
	/**
	 * Passes fixed video settings through the extension's misc method, and only when the extension
	 * exists.
	 */
	public void setVideoParams(){
		if(this.webView != null){
			Bundle bundle = new Bundle();
			bundle.putInt("DefaultVideoScreen", 2);
			bundle.putBoolean("supportLiteWnd", false);
			if ((this.webView.getX5WebViewExtension() != null)){
				this.webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", bundle);
			}
		}
	}
	
	public TxWebView getWebView(){
		return this.webView;
	}
}
