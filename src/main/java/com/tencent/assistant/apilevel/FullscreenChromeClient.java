/*
 * Hands page progress and titles from a standard WebView to the browser activity's listener. It
 * allows geolocation only for origins that JsAuthorizer approves. It also puts a page's custom
 * view over the activity's window. onShowCustomView wraps the view in a FullscreenFrameLayout on
 * the decor view, records the current orientation and sets FLAG_FULLSCREEN, and onHideCustomView
 * undoes each of these. customView holds the shared state: while it is non-null a view is showing,
 * further show requests are refused, and a hide has work to do.
 */
package com.tencent.assistant.apilevel;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.js.JsAuthorizer;
import com.tencent.assistant.utils.DeviceInfo;

import java.lang.reflect.Method;

/**
 * 
 *	功能 ：	浏览器共用的web界面处理：标题与进度回调、全屏自定义视图
 *
 */
public class FullscreenChromeClient extends WebChromeClient {

    /**
     * One MATCH_PARENT params object serves both additions: the custom view inside its container,
     * and the container inside the decor view, so together they cover the whole window.
     */
    private static final FrameLayout.LayoutParams coverScreenParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private FrameLayout contentView;
    private FrameLayout fullscreenContainer;
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * Read when a custom view is shown and written back in onHideCustomView, so the activity
     * returns to its earlier orientation even when the view requested a different one.
     */
    private int originalOrientation;
    private String url;

    protected BrowserActivity.WebChromeClientListener listener = null;
    protected Activity activity = null;

    /**
     * The activity is read from the listener once, here, so ls must be non-null; every later
     * window and orientation call goes through that activity.
     */
    public FullscreenChromeClient(BrowserActivity.WebChromeClientListener ls) {
        listener  = ls;
        activity = ls.getActivity();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) 
    {
    	// No null check is needed here because the constructor has already dereferenced the
    	// listener.
    	listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) 
    {
        //仅对已授权页面允许地理位置权限，且不保留授权
    	boolean allow = origin != null && JsAuthorizer.getInstance().isAuthorized(origin);
    	// A null origin short-circuits to false, so isAuthorized is never asked about null.
    	callback.invoke(origin, allow, false);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    	// The current URL is stored before the listener runs, so the listener sees a client whose
    	// url matches the page that sent this title.
    	if (view != null)
    		url = view.getUrl();
    	listener.onReceivedTitle(view, title);
    	try {
    		if (view != null) {
    			// The lookup is done by reflection, so on a WebView class that lacks the method
    			// getMethod throws and the catch below absorbs it; the listener has already had
    			// the title by then.
    			Method removeJs = view.getClass().getMethod("removeJavascriptInterface", String.class);
    			if (removeJs != null) {
    				removeJs.invoke(view, "searchBoxJavaBridge_");
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    	// Below API 14 the method returns without calling callback, and nothing is shown.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    		return;
    	// if a view already exists then immediately terminate the new one
        if (customView != null) 
        {
            callback.onCustomViewHidden();
            return;
        }

        // The orientation is recorded before anything changes; onHideCustomView restores this
        // value.
        originalOrientation = activity.getRequestedOrientation();
        // The decor view is cast to FrameLayout, and the container added to it sits above the
        // activity's content.
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenFrameLayout(activity);
        fullscreenContainer.addView(view, coverScreenParams);
        decor.addView(fullscreenContainer, coverScreenParams);
        customView = view;
        // Enabling only sets the window flag; system UI visibility is reset only when fullscreen
        // is turned off.
        setFullscreen(true);
        // The callback is kept so that onHideCustomView can report the view as hidden.
        customViewCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) 
    {
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    		return;
    	// if a view already exists then immediately terminate the new one
        if (customView != null) 
        {
            callback.onCustomViewHidden();
            return;
        }

        // The old orientation must be read here, before the requested one is applied at the end of
        // this method, or the restore would return to the wrong value.
        originalOrientation = activity.getRequestedOrientation();
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenFrameLayout(activity);
        fullscreenContainer.addView(view, coverScreenParams);
        decor.addView(fullscreenContainer, coverScreenParams);
        customView = view;
        setFullscreen(true);
        customViewCallback = callback;
        // Applied last, so the value saved above is still the orientation from before the view
        // appeared.
        activity.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onHideCustomView() 
    {
        // Nothing is showing, so a repeated or stray hide call does no work and does not touch the
        // callback.
        if (customView == null)
            return;

        // setFullscreen runs while customView is still set, so its system UI reset targets the
        // custom view; if customView were cleared first, contentView would be passed instead.
        setFullscreen(false);
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The callback is told only after the container has left the decor view and the state has
        // been cleared, so a new show request made from inside the callback is accepted.
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(originalOrientation);
    }

    /**
     * Changes the window flags by reading the current attributes, changing one bit and writing
     * them back. Turning fullscreen off also resets system UI visibility on a view.
     */
    private void setFullscreen(boolean enabled) 
    {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (enabled) {
            // The OR sets only the FLAG_FULLSCREEN bit and leaves every other window flag as it
            // was; the AND with the complement below clears only that bit.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
            if (customView != null) {
                setSystemUiVisibility(customView);
            } else {
                setSystemUiVisibility(contentView);
            }
        }
        // Changing the LayoutParams object alone has no effect; setAttributes applies it to the
        // window.
        win.setAttributes(winParams);
    }

    /**
     * Calls setSystemUiVisibility(0) on v through reflection, which resets the view's system UI
     * flags. Any failure is swallowed, including a null v, because v.getClass() throws inside the
     * try.
     */
    private void setSystemUiVisibility(View v) 
    {
        if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
              Method m = v.getClass().getMethod("setSystemUiVisibility", int.class);
              m.invoke(v, 0);
            } catch (Exception e) {
            }
        }
    }

}
