/*
 * Renders an error screen as a RelativeLayout holding an image, two text lines and one button.
 * setErrorType applies a preset for one of five codes and records the code, and the other setters
 * adjust single parts afterwards. Each instance registers with the ConnectionManager singleton
 * when built and stays registered until destory is called. When a connection returns, onConnected
 * reapplies a preset and, for every state except ERROR_TYPE_EMPTY_TO_HOME, clicks the button to
 * retry.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.utils.DisplayUtils;

public class NormalErrorPage extends RelativeLayout implements NetworkMonitor.ConnectivityChangeListener
{
	
	/**
	 * Codes accepted by setErrorType. Any other value changes no text or button, and because imgId
	 * stays 0 it only clears the image background.
	 */
	public static final int ERROR_TYPE_EMPTY = 1;
	public static final int ERROR_TYPE_FAIL = 2;
	public static final int ERROR_TYPE_NO_WIFI = 3;
	public static final int ERROR_TYPE_EMPTY_TO_HOME = 4;	
	public static final int ERROR_TYPE_APPDETAIL_EMPTY = 5;	
	Context context;
	private LayoutInflater inflater;
	private ImageView errorImg;
	private TextView errorText;
	private TextView errorHint;
	private Button freshBtn;
	OnClickListener listener;
	/**
	 * Starts as ERROR_TYPE_FAIL, so a connection arriving before any setErrorType call applies the
	 * fail preset and clicks the button.
	 */
	int currentState = ERROR_TYPE_FAIL;
	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * already exists when initView attaches it.
	 */
	private View.OnClickListener defaultListener = new NormalErrorClickListener(this);
	
	public NormalErrorPage(Context context)
	{
		super(context);
		initView(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	public NormalErrorPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * All three constructors call this. The connectivity registration made here is undone only by
	 * destory.
	 */
	private void initView(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.normal_error_page, this);
		errorImg = (ImageView) findViewById(R.id.error_img);
		errorText = (TextView) findViewById(R.id.error_text);
		errorHint = (TextView) findViewById(R.id.error_hint);
		freshBtn = (Button) findViewById(R.id.fresh_btn);
		freshBtn.setOnClickListener(defaultListener);
		ConnectionManager.getInstance().addConnectivityListener(this);
	}
	
	/**
	 * The code is stored before any view changes, so getCurrentState and onConnected see it. A
	 * case that doesn't set a view's visibility keeps what an earlier call left: after
	 * ERROR_TYPE_EMPTY hides the hint, ERROR_TYPE_FAIL sets the hint text but the hint stays
	 * hidden.
	 */
	public void setErrorType(int errorType) {
		currentState = errorType;
		int imgId = 0;
		switch (errorType) {
		case ERROR_TYPE_EMPTY:
			imgId = R.drawable.ic_404;
			errorText.setVisibility(View.VISIBLE);
			errorHint.setVisibility(View.GONE);
			errorText.setText(getResources().getString(R.string.error_empty));
			errorHint.setText(getResources().getString(R.string.error_empty_hint));
			freshBtn.setText(getResources().getString(R.string.fresh));
			freshBtn.setVisibility(View.VISIBLE);			
			break;
		case ERROR_TYPE_FAIL:
		    imgId = R.drawable.ic_failtoload;
		    errorText.setVisibility(View.GONE);
		    errorHint.setText(getResources().getString(R.string.error_fail_hint));
		    freshBtn.setText(getResources().getString(R.string.fresh));
		    freshBtn.setVisibility(View.VISIBLE);
			break;
		case ERROR_TYPE_NO_WIFI:
			imgId = R.drawable.ic_failtoload;
			errorText.setVisibility(View.GONE);
			errorText.setText(getResources().getString(R.string.error_no_wifi));
			errorHint.setText(getResources().getString(R.string.error_no_wifi));
			freshBtn.setText(getResources().getString(R.string.settings));
			freshBtn.setVisibility(View.VISIBLE);
			break;
		case ERROR_TYPE_EMPTY_TO_HOME:
			imgId = R.drawable.ic_404;
			errorText.setVisibility(View.GONE);
			errorText.setText(getResources().getString(R.string.error_empty));
			errorHint.setVisibility(View.GONE);
			freshBtn.setText(getResources().getString(R.string.search_hotword));
			freshBtn.setVisibility(View.VISIBLE);
			break;
		case ERROR_TYPE_APPDETAIL_EMPTY:
			imgId = R.drawable.ic_appremove;
			errorText.setVisibility(View.VISIBLE);
			errorHint.setVisibility(View.GONE);
			errorText.setText(getResources().getString(R.string.error_empty));
			errorHint.setText(getResources().getString(R.string.error_empty_hint));
			freshBtn.setText(getResources().getString(R.string.fresh));
			freshBtn.setVisibility(View.GONE);			
			break;
		default:
			break;
		}
		try{
			errorImg.setBackgroundResource(imgId);
		}catch (Throwable e) {
			ConnectionManager.getInstance().release();
		}
	}
	
	/**
	 * Only the texts change. A line hidden by the current preset stays hidden until its visibility
	 * setter shows it.
	 */
	public void setErrorText(String firstLine, String sndLine)
	{
		errorText.setText(firstLine);
		errorHint.setText(sndLine);
	}
	
	public void setErrorTextVisibility(int visibility)
	{
		errorText.setVisibility(visibility);
	}
	
	public void setErrorImage(int resId)
	{
		errorImg.setBackgroundResource(resId);
	}
	
	public void setErrorHint(String str)
	{
		errorHint.setText(str);
	}
	
	public void setErrorHintTextSize(float textSize)
	{
		// The size is taken as raw pixels, not sp.
		errorHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public void setErrorHintTextColor(int color)
	{
		errorHint.setTextColor(color);
	}
	
	public void setErrorHintVisibility(int visibility)
	{
		errorHint.setVisibility(visibility);
	}
	
	public void setFreshButtonVisibility(int visibility)
	{
		freshBtn.setVisibility(visibility);
	}
	
	public void setButtonText(String str)
	{
		freshBtn.setText(str);
	}
	
	public void setButtonSelector(int resId)
	{
		freshBtn.setBackgroundResource(resId);
	}
	
	/**
	 * The margin is given in dp and converted to pixels. If the button has no layout params yet,
	 * wrap-content params placed below the image are created for the margin.
	 */
	public void setButtonMarginTop(float margin)
	{
		RelativeLayout.LayoutParams layout = (LayoutParams) freshBtn.getLayoutParams();
		
		if(layout == null)
		{
			layout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layout.addRule(RelativeLayout.BELOW, errorImg.getId());
		}
		
		layout.topMargin = DisplayUtils.dipToPx(getContext(), margin);
		freshBtn.setLayoutParams(layout);
	}
	
	/**
	 * Only stores the listener; the button's click handler remains defaultListener.
	 */
	public void setButtonClickListener(OnClickListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * ERROR_TYPE_EMPTY_TO_HOME is reapplied unchanged. Every other state is replaced by the fail
	 * preset, and performClick then runs defaultListener as if the button were pressed.
	 */
	@Override
	public void onConnected(APN apn) {
		if (currentState == ERROR_TYPE_EMPTY_TO_HOME) {
			setErrorType(currentState);
		} else {
			setErrorType(NormalErrorPage.ERROR_TYPE_FAIL);
			if (freshBtn != null) {
				freshBtn.performClick();
			}
		}
	}

	@Override
	public void onDisconnected(APN apn) {
	}

	@Override
	public void onConnectivityChanged(APN apn, APN newAPN) {
	}
	
	public int getCurrentState() {
		return currentState;
	}
	
	/**
	 * Until this runs, the ConnectionManager singleton keeps this page registered and keeps
	 * calling onConnected.
	 */
	public void destory() {
		ConnectionManager.getInstance().removeConnectivityListener(this);
	}
	
	/**
	 * INVISIBLE or GONE drops the image background. Showing the page again doesn't restore it;
	 * setErrorType or setErrorImage does.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (errorImg != null && visibility != View.VISIBLE) {
			errorImg.setBackgroundResource(0);
		}
		super.setVisibility(visibility);
	}
}
