/*
 * A themed dialog that hosts share controls for a ShareBaseActivity and reports a statistics event
 * each time it is shown. onCreate picks the content view from a layout id, a supplied view or a
 * default share layout. It then builds a ShareAppDialogBarListener over this dialog, the activity
 * and the share bar found in that view. onStart and onStop forward to that controller's onResume
 * and onPause. setTile and setPageId must be called before the dialog is first created, because
 * onCreate reads their values, while the model setters only take effect after it.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.share.ShareBarController;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class ShareAppDialog extends Dialog implements ShareAppBar.ShareAppCallback
{
	private static final String LOG_TAG = "ShareYYBDialog";

	/**
	 * Set only when the default layout is used, together with tvMsg and shareAppBar;
	 * noSupportShareApp relies on that.
	 */
	private LinearLayout shareAppBottomBarLayout = null;
	private TextView tvMsg = null;
	private ShareAppBar shareAppBar = null;

	private ShareBaseActivity mShareBaseActivity;
	protected View mContentView;
	protected int mContentViewId;
	protected TextView mTitleView;
	private ShareAppBar mShareAppBar;
	private ShareBarController mController;

	private String mTitle;
	/**
	 * 0 means no page id was set, and getPageId then substitutes a fixed default.
	 */
	private int mPageId = 0;

	

	public ShareAppDialog(ShareBaseActivity activity, int theme, int contentViewId)
	{
		super(activity, theme);
		this.mShareBaseActivity = activity;
		this.mContentViewId = contentViewId;
	}

	public ShareAppDialog(ShareBaseActivity activity, int theme, View contentView)
	{
		super(activity, theme);
		this.mShareBaseActivity = activity;
		this.mContentView = contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A nonzero layout id wins over a supplied view, and each branch leaves mContentView
		// non-null before setContentView.
		if (mContentViewId != 0)
		{
			mContentView = LayoutInflater.from(mShareBaseActivity).inflate(mContentViewId, null);
			setContentView(mContentView);
		}
		else
		{
			if (mContentView != null)
			{
				// 用于自定义View的情况
				setContentView(mContentView);
			}
			else
			{
				mContentView = LayoutInflater.from(mShareBaseActivity).inflate(R.layout.share_app_dialog_notop, null);

				shareAppBottomBarLayout = (LinearLayout) mContentView.findViewById(R.id.share_app_bottom);
				tvMsg = (TextView) mContentView.findViewById(R.id.tip_msg);
				shareAppBar = (ShareAppBar) mContentView.findViewById(R.id.share_app_bar);

				if (shareAppBar != null)
				{
					shareAppBar.setShareAppCallback(this);
				}

				setContentView(mContentView);
			}
		}

		// Looked up on the whole dialog so it works in every branch; the text is only set when
		// setTile supplied a resource beforehand.
		mTitleView = (TextView) findViewById(R.id.title_text);
		if (!TextUtils.isEmpty(mTitle))
		{
			mTitleView.setText(mTitle);
		}

		mShareAppBar = (ShareAppBar) findViewById(R.id.share_app_bar);

		// The controller exists from here on; onStart, onStop and the model setters rely on it.
		mController = new ShareAppDialogBarListener(ShareAppDialog.this, mShareBaseActivity, mShareAppBar);

		mController.setShareSource(getPageId());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		XLog.i(LOG_TAG, "onStart");
		mController.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		XLog.i(LOG_TAG, "onStop");
		mController.onPause();
	};
	
	@Override
	public void show() {
		super.show();
		// Each show call reports one event for the current page id with slot "-1".
		this.alertDialogActionReport(100, "-1");

	}

	public void setShareAppModel(ShareAppModel model)
	{
		// Before onCreate mController is null, so a model passed earlier is dropped.
		if (mController != null)
		{
			mController.setAppModel(model);
		}
	}

	public void setShareBaseModel(ShareBaseModel baseModel)
	{
		if (mController != null)
		{
			mController.setBaseModel(baseModel);
		}
	}

	public void setPageId(int pageId)
	{
		mPageId = pageId;
	}

	public void setTile(int resId)
	{
		// A zero resource id leaves any earlier title unchanged.
		if (resId != 0)
			mTitle = mShareBaseActivity.getString(resId);
	}

	public void refreshState()
	{
		mShareAppBar.refreshState();
	}
	
	/**
	 * Gives the activity's default page tag as the previous page for reports, or 0 when the
	 * activity is not a BaseActivity.
	 */
	private int getActivityPrePageId() {

		if (mShareBaseActivity != null) {
			if (mShareBaseActivity instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) mShareBaseActivity;
				return activity.getDefaultPageTag();
			}
		}
		return 0;
	}

	private int getPageId() {
		
		// For example, mPageId 0 yields 2027, while setPageId(5) yields 5.
		if (mPageId == 0) {
			// 没有明确pageid时使用默认分享页面
			return 2027;
		} else {
			return mPageId;
		}

	}
	
	private void alertDialogActionReport(int actionId, String slotId) {

		this.logReportV2(actionId, slotId, "");
	}
	
	private void logReportV2(int actionId, String slotId, String extraData) {

		STInfoV2 stInfo = new STInfoV2(this.getPageId(), slotId,
				getActivityPrePageId(), "-1", actionId);
		if (stInfo != null) {
			stInfo.extraData = extraData;
			XLog.i(LOG_TAG, "[logReportV2] --> pageId = " + stInfo.scene +
					", slotId = " + slotId +
					", prePageId = " + stInfo.sourceScene +
					", actionId = " + actionId +
					", extraData = " + extraData);
			StatReporter.reportSTInfo(stInfo);
		}
	}
	
	
	public Bitmap getAnimBitmap() {

		// When the dialog was built from a layout id, mContentView stays null until onCreate
		// inflates it, so this returns null before then.
		if (mContentView != null) {
			return DisplayUtils.captureViewBitmap(mContentView);
		}
		return null;
	}

	@Override
	public void noSupportShareApp()
	{
		// Both views are assigned only in the default-layout branch, so with a custom layout or
		// view this does nothing.
		if (shareAppBottomBarLayout != null)
			shareAppBottomBarLayout.setVisibility(View.GONE);
		if (tvMsg != null)
			tvMsg.setVisibility(View.GONE);
	}
}
