/*
 * Builds the content of a one-button dialog: construction inflates a title, a scrollable message
 * and a button, and setTitleAndMsg and setButton fill them in.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 单按钮的提示窗口
 * 
 */
public class OneButtonDialogView extends RelativeLayout {

	private LayoutInflater mInflater;
    private TextView mTitleText;
    private TextView mInfoText;
    private Button  mPositiveBtn;
	
	public OneButtonDialogView(Context context) {
		// Passes null attributes so both constructors inflate the same way.
		this(context, null);
	}

	public OneButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mInflater.inflate(R.layout.one_button_dialog, this);
		mTitleText = (TextView) findViewById(R.id.title);
		mInfoText = (TextView) findViewById(R.id.message_info);
		mInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());//当文字超出了屏幕区域时能够滑动显示
		mPositiveBtn = (Button) findViewById(R.id.positive_button);
	}

	/**
	 * 设置主标题和消息内容
	 * @param needTitle
	 * @param title
	 * @param message
	 */
	public void setTitleAndMsg(boolean needTitle, String title, String message){
		// A hidden title ignores the given text; a shown one keeps the layout's text when title is
		// empty.
		if (needTitle) {
			mTitleText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(title))
				mTitleText.setText(title);
		}else {
			mTitleText.setVisibility(View.GONE);
		}
		
		// An empty message leaves the previous text.
		if (!TextUtils.isEmpty(message))
			mInfoText.setText(message);
	}
	
	/**
	 * 设置主按钮
	 * @param text
	 * @param okListener
	 */
	public void setButton(String text, View.OnClickListener okListener){
		// Empty text or a null listener leaves the current label or click handler in place, so
		// either can be set alone.
		if (!TextUtils.isEmpty(text))
			mPositiveBtn.setText(text);
		
		if (okListener != null)
			mPositiveBtn.setOnClickListener(okListener);
	}
	

}
