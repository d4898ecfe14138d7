/*
 * Shows a vertical panel with share text, a mascot image and a ShareAppBar. It registers itself as
 * the bar's ShareAppCallback, so the bottom share area is hidden when the bar reports no usable
 * target. A limit set through setContentLength takes effect only on the next setShareContentText
 * call.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;

public class ShareAppContentView extends LinearLayout implements ShareAppBar.ShareAppCallback {
	private TextView tvShareAppBarTxt = null;
	private TextView mShareContent;
	private ImageView mMascotView;
	
	/**
	 * -1 means no limit; any other value becomes a LengthFilter in setShareContentText.
	 */
	private int mContentLength = -1;

	private LinearLayout shareAppBottomBarLayout = null;
	private ShareAppBar shareAppBar = null;

	public ShareAppContentView(Context context) {
		super(context);
		initViews(context);
	}

	public ShareAppContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.share_content_view, this,
				true);
		mShareContent = (TextView) findViewById(R.id.shareContent);
		mMascotView = (ImageView) findViewById(R.id.mascot);
		tvShareAppBarTxt = (TextView) findViewById(R.id.share_bar_txt);
		tvShareAppBarTxt.setVisibility(View.GONE);
		shareAppBottomBarLayout = (LinearLayout) findViewById(R.id.bottom_layout_share);
		shareAppBar = (ShareAppBar) findViewById(R.id.share_appBar);
		// A layout without the bar leaves the callback unset, and then the bottom area is never
		// hidden by it.
		if (null != shareAppBar) {
			shareAppBar.setShareAppCallback(this);
		}
	}
	
	public void setShareContentText(CharSequence shareContent) {
		// The filter replaces any earlier filters and is set before setText, so the new text is
		// cut to the limit; for example, a limit of 10 keeps the first 10 characters.
		if(mContentLength != -1) {
			InputFilter[] FilterArray = new InputFilter[1];   
			FilterArray[0] = new InputFilter.LengthFilter(mContentLength);
			mShareContent.setFilters(FilterArray);
			// The cast assumes the text sits in a LinearLayout. The 15 dip right margin takes
			// effect through requestLayout.
			LayoutParams layoutParams = (LayoutParams) mShareContent.getLayoutParams();
			layoutParams.rightMargin = DisplayUtils.dipToPx(getContext(), 15.0F);
			requestLayout();			
		}
		mShareContent.setText(shareContent);
	}
	
	public void setMascotSrc(int resourceId) {
		mMascotView.setImageResource(resourceId);
	}
	
	public void setContentLength(int contentLength) {
		mContentLength = contentLength;
	}

	@Override
	public void noSupportShareApp() {
		if (null != shareAppBottomBarLayout) {
			shareAppBottomBarLayout.setVisibility(View.GONE);
		}
	}
}
