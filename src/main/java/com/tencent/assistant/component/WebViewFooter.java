/*
 * A footer bar with back, forward and refresh buttons. All three start with one shared
 * DefaultClickListener that holds this view, and each button can then get its own click listener
 * or enabled state. The IWebViewFooterListener passed in is stored in a package-visible field.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @category:webview footer布局
 * @Description:底部有前进，后退，刷新三个通用功能
 * 
 */
public class WebViewFooter extends LinearLayout {

	private Context context;
	private View backView;
	private View forwardView;
	private View freshView;
	IWebViewFooterListener listener;

	/**
	 * Field initializers run before the constructor body calls init, so this listener already
	 * exists when the buttons are wired.
	 */
	private OnClickListener defaultListener = new DefaultClickListener(this);

	public WebViewFooter(Context context) {
		super(context);
		init(context);
	}

	public WebViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View v = LayoutInflater.from(context).inflate(R.layout.webview_footer, this);
		backView = v.findViewById(R.id.btn_back);
		forwardView = v.findViewById(R.id.btn_forward);
		freshView = v.findViewById(R.id.btn_refresh);
		backView.setOnClickListener(defaultListener);
		forwardView.setOnClickListener(defaultListener);
		freshView.setOnClickListener(defaultListener);
	}

	public void setBackEnable(boolean enable) {
		backView.setEnabled(enable);
	}

	public void setForwardEnable(boolean enable) {
		forwardView.setEnabled(enable);
	}

	/**
	 * Replaces the shared default listener on the back button only; the other two setters do the
	 * same for their buttons.
	 */
	public void setBackListener(OnClickListener listener) {
		backView.setOnClickListener(listener);
	}

	public void setForwardListener(OnClickListener listener) {
		forwardView.setOnClickListener(listener);
	}

	public void setFreshListener(OnClickListener listener) {
		freshView.setOnClickListener(listener);
	}
	
	public void setWebViewFooterListener(IWebViewFooterListener listener) {
		this.listener = listener;
	}

	/** Told when the footer's back, forward or refresh button is clicked. */
	public interface IWebViewFooterListener {
		void onBack();

		void onForward();

		void onFresh();
	}
}
