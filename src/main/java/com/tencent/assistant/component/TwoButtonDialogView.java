/*
 * Dialog body that inflates a title area, a message, an initially hidden extra area and a left and
 * a right button into itself. Each setter changes only what it is given: empty strings and null
 * listeners leave the current text or listener in place.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TwoButtonDialogView extends RelativeLayout {

	/*
	 * background -----titleview -----line ------msgview -----line -----button 
	 */

	private RelativeLayout mExtraLayout;
	private TextView mTitleText;
	private View mTtitleLayout;
	private TextView mInfoText;
	private Button mPositiveBtn;
	private Button mNagitiveBtn;
	private View mInfoLayout;
	private LayoutInflater mInflater;

	public TwoButtonDialogView(Context context) {
		this(context, null);
	}

	public TwoButtonDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// Inflated with this as the root, so the layout's children become children of this view.
		mInflater.inflate(R.layout.popwindow_dialog_two_button_view, this);
		mTitleText = (TextView) findViewById(R.id.title);
		mTtitleLayout = findViewById(R.id.title_layout);
		mInfoText = (TextView) findViewById(R.id.dialog_text);
		mInfoLayout = findViewById(R.id.content_layout);
		// The left button is the "negative" one and the right button the "positive" one;
		// setButtonStyle picks the left button when its flag is true.
		mNagitiveBtn = (Button) findViewById(R.id.left_btn);
		mPositiveBtn = (Button) findViewById(R.id.right_btn);
		mExtraLayout = (RelativeLayout) findViewById(R.id.extra_layout);
	}

	public void setTitleAndMsg(String title, String msg) {

		if (!TextUtils.isEmpty(title)) {
			mTitleText.setText(title);
		}
		if (!TextUtils.isEmpty(msg)) {
			mInfoText.setText(msg);
		}
	}

	public void setHasTitle(boolean hasTitle) {
		if (hasTitle == false) {
			mTtitleLayout.setVisibility(View.GONE);
		} else {
			mTtitleLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setButton(String leftBtnText, String rightBtnText,
			View.OnClickListener leftListener, View.OnClickListener rightListener) {
		if (!TextUtils.isEmpty(leftBtnText)) {
			mNagitiveBtn.setText(leftBtnText);
		}
		if (!TextUtils.isEmpty(rightBtnText)) {
			mPositiveBtn.setText(rightBtnText);
		}
		if (leftListener != null) {
			mNagitiveBtn.setOnClickListener(leftListener);
		}
		if (rightListener != null) {
			mPositiveBtn.setOnClickListener(rightListener);
		}
	}

	/**
	 * color and drawableId are resource ids, resolved through getResources().
	 */
	public void setButtonStyle(boolean isNagitive, int color, int drawableId) {
		if (isNagitive) {
			mNagitiveBtn.setTextColor(getResources().getColor(color));
			mNagitiveBtn.setBackgroundDrawable(getResources().getDrawable(drawableId));
			
		} else {
			mPositiveBtn.setTextColor(getResources().getColor(color));
			mPositiveBtn.setBackgroundDrawable(getResources().getDrawable(drawableId));
		}
	}
	
	public void addExtraMsgView(View msgView) {
		if(msgView != null) {
			// A view that already has a parent cannot be added to another, so it is detached
			// first. The extra area becomes visible only once a view is added.
			ViewParent parent = msgView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup)msgView.getParent()).removeView(msgView);
			}
			mExtraLayout.setVisibility(View.VISIBLE);
			mExtraLayout.addView(msgView);
		}
		
	}
}
