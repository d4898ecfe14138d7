/*
 * Chrome client for the smtt SDK's WebView. It passes progress and titles to an optional
 * ChromeClientListener and allows geolocation only for origins that JsAuthorizer approves. It also
 * shows a page's custom view as a full-window overlay, tracked by mCustomView, the saved
 * orientation and the stored callback. The title callback records the page URL in url. The three
 * openFileChooser overloads check that URL with JsAuthorizer before they open a system file
 * picker. A pending upload callback stays in mUploadMessage for the code that handles the activity
 * result, which reads it with getUploadMessage and drops it with clearUploadMessage.
 */
package com.tencent.assistant.apilevel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.assistant.js.JsAuthorizer;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistantv2.component.ChromeClientListener;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

/**
 * 
 *	功能 ：	浏览器共用的web界面处理：标题与进度回调、全屏自定义视图、文件选择
 *
 */
public class FullscreenableChromeClient extends WebChromeClient
{

	/**
	 * A single MATCH_PARENT params object is used both for the custom view inside its container
	 * and for the container inside the decor view.
	 */
	private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * Set only when a chooser is actually started; an unauthorized page or a failed launch leaves
	 * it null and answers its callback directly with null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private FrameLayout mContentView;
	private FrameLayout mFullscreenContainer;
	private View mCustomView;
	private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
	/**
	 * Saved when a custom view is shown and restored when it is hidden.
	 */
	private int mOriginalOrientation;
	/**
	 * Last URL seen in onReceivedTitle. The file chooser overloads authorize against it, so before
	 * the first title arrives it is still null.
	 */
	private String url;

	protected ChromeClientListener mListener = null;
	protected Activity mActivity = null;

	/**
	 * The listener must be non-null here even though later callbacks null-check mListener, because
	 * its activity is read immediately.
	 */
	public FullscreenableChromeClient(ChromeClientListener ls)
	{
		mListener = ls;
		mActivity = ls.getActivity();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		// With a null listener, progress updates are simply dropped.
		if (mListener != null)
		{
			mListener.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback)
	{
		// 仅对已授权页面允许地理位置权限，且不保留授权
		boolean allow = origin != null && JsAuthorizer.getInstance().isAuthorized(origin);
		callback.invoke(origin, allow, false);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		// The URL is stored before the listener and the reflective call, so a failure there cannot
		// leave url stale.
		if (view != null)
			url = view.getUrl();
		if (mListener != null)
		{
			mListener.onReceivedTitle(view, title);
		}
		try
		{
			if (view != null)
			{
				// A reflective lookup, so if the WebView class has no such method the call throws
				// and the catch below absorbs it, after the title has already been delivered.
				Method removeJs = view.getClass().getMethod("removeJavascriptInterface", String.class);
				if (removeJs != null)
				{
					removeJs.invoke(view, "searchBoxJavaBridge_");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback)
	{
		// On API levels below 14 the whole body is skipped and callback is never called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// if a view already exists then immediately terminate the new one
			if (mCustomView != null)
			{
				callback.onCustomViewHidden();
				return;
			}

			// Must be read before anything changes, because onHideCustomView restores exactly this
			// value.
			mOriginalOrientation = mActivity.getRequestedOrientation();
			FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
			mFullscreenContainer = new FullscreenFrameLayout(mActivity);
			mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
			decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
			mCustomView = view;
			// Only the FLAG_FULLSCREEN bit is set here; system UI is reset only on the way out.
			setFullscreen(true);
			mCustomViewCallback = callback;
		}
	}

	@Override
	public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			// if a view already exists then immediately terminate the new one
			if (mCustomView != null)
			{
				callback.onCustomViewHidden();
				return;
			}

			mOriginalOrientation = mActivity.getRequestedOrientation();
			FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
			mFullscreenContainer = new FullscreenFrameLayout(mActivity);
			mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
			decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
			mCustomView = view;
			setFullscreen(true);
			mCustomViewCallback = callback;
			// Applied after mOriginalOrientation was captured above, so the restore returns to the
			// orientation from before the overlay appeared.
			mActivity.setRequestedOrientation(requestedOrientation);
		}
	}

	@Override
	public void onHideCustomView()
	{
		// With no overlay showing this returns at once, so a repeated hide neither touches the
		// decor view nor calls the callback.
		if (mCustomView == null)
			return;

		// Runs while mCustomView is still set, so setSystemUiVisibility resets the custom view and
		// not mContentView.
		setFullscreen(false);
		FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
		decor.removeView(mFullscreenContainer);
		mFullscreenContainer = null;
		mCustomView = null;
		// Reported only after the overlay is removed and the state cleared, so another show
		// request is accepted from this point on.
		mCustomViewCallback.onCustomViewHidden();
		mActivity.setRequestedOrientation(mOriginalOrientation);
	}

	/**
	 * Read-modify-write of the window flags. The OR adds FLAG_FULLSCREEN, the AND with its
	 * complement removes only that bit, and setAttributes applies the result.
	 */
	private void setFullscreen(boolean enabled)
	{
		Window win = mActivity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (enabled)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
			if (mCustomView != null)
			{
				setSystemUiVisibility(mCustomView);
			}
			else
			{
				setSystemUiVisibility(mContentView);
			}
		}
		win.setAttributes(winParams);
	}

	/**
	 * Reflectively calls setSystemUiVisibility(0) on v. Every exception is swallowed, including
	 * the one raised for a null v.
	 */
	private void setSystemUiVisibility(View v)
	{
		if (DeviceInfo.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			try
			{
				Method m = v.getClass().getMethod("setSystemUiVisibility", int.class);
				m.invoke(v, 0);
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
	{
		// An unauthorized page gets no chooser, and uploadMsg is not stored but answered with null.
		if (JsAuthorizer.getInstance().isAuthorized(url))
		{
			try
			{
				// Stored before the launch, so a launch failure can clear it again in the catch.
				// In that case the page still gets its single null answer.
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				// The chosen file comes back through the activity's result path under request code
				// 100, and that path reaches the callback through getUploadMessage.
				mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), 100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mUploadMessage = null;
				uploadMsg.onReceiveValue(null);
			}
		}
		else
		{
			uploadMsg.onReceiveValue(null);
		}
	}

	/**
	 * May be null, either because no chooser is pending or because clearUploadMessage has already
	 * run.
	 */
	public ValueCallback<Uri> getUploadMessage()
	{
		return mUploadMessage;
	}

	/**
	 * Clearing it after the result is delivered keeps a later result from being sent to an old
	 * callback.
	 */
	public void clearUploadMessage()
	{
		mUploadMessage = null;
	}

	/**
	 * Same flow as the three-argument overload; acceptType plays no part in the intent.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
	{
		if (JsAuthorizer.getInstance().isAuthorized(url))
		{
			try
			{
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), 100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mUploadMessage = null;
				uploadMsg.onReceiveValue(null);
			}
		}
		else
		{
			uploadMsg.onReceiveValue(null);
		}
	}

	/**
	 * Same flow again, used when the page supplies no type information.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg)
	{
		if (JsAuthorizer.getInstance().isAuthorized(url))
		{
			try
			{
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("*/*");
				mActivity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), 100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				mUploadMessage = null;
				uploadMsg.onReceiveValue(null);
			}
		}
		else
		{
			uploadMsg.onReceiveValue(null);
		}
	}
}
