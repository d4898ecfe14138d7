/*
 * Shows a row of four share targets inflated from a layout. One click listener routes each click
 * by view id to a shareTo method, which only forwards to the OnShareClickListener when one is set.
 * refreshState decides which targets are visible from the login state, LoginProxy's
 * isMobileQInstalled and isMobileQSupported checks, external storage and the IWXAPI support level,
 * creating the IWXAPI on first use. When all four targets end up hidden, it reports this through
 * ShareAppCallback. Until refreshState is called, the targets keep the layout's visibility.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareAppBar extends LinearLayout {

	protected ShareAppModel mShareAppModel;
	protected ShareBaseModel mShareBaseModel;
	private ShareAppBar.ShareAppCallback shareAppCallback = null;
	
	private ShareAppBar.OnShareClickListener mOnShareClickListener;

	/** 微信发送请求到sdk的底层实现类 */
	private IWXAPI mWXAPI;
	/**
	 * Compared strictly with getWXAppSupportAPI: both WX targets show only when the reported level
	 * is greater than this value, not equal to it.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	private TextView tv_share_qq;
	private TextView tv_share_qz;
	private TextView tv_share_wx;
	private TextView tv_share_timeline;

	public ShareAppBar(Context context) {
		super(context);
		initViews(context);
	}

	public ShareAppBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void setShareAppCallback(ShareAppBar.ShareAppCallback shareAppCallback) {
		this.shareAppCallback = shareAppCallback;
	}
	
	public void setOnShareClickListener(ShareAppBar.OnShareClickListener onShareClickListener) {
		this.mOnShareClickListener = onShareClickListener;
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.share_bar_view, this, true);
		tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
		tv_share_qz = (TextView) findViewById(R.id.tv_share_qz);
		tv_share_wx = (TextView) findViewById(R.id.tv_share_wx);
		tv_share_timeline = (TextView) findViewById(R.id.tv_share_timeline);
		
		// clickListener is already set here because instance field initializers run before the
		// constructor body calls initViews.
		tv_share_qq.setOnClickListener(clickListener);
		tv_share_qz.setOnClickListener(clickListener);
		tv_share_wx.setOnClickListener(clickListener);
		tv_share_timeline.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_share_qq: {
				shareToQQ();
				break;
			}
			case R.id.tv_share_qz: {
				shareToQZ();
				break;
			}
			case R.id.tv_share_wx: {
				shareToWX();
				break;
			}
			case R.id.tv_share_timeline: {
				shareToTimeLine();
				break;
			}
			}
		}
	};

	public void refreshState() {
		// The qz target is shown only when the user is not logged in through WX.
		updateViewState(tv_share_qz, !isWxLogin());
		// Needs all three checks: installed, supported, and external storage mounted.
		updateViewState(tv_share_qq, LoginProxy.getInstance().isMobileQInstalled() && LoginProxy.getInstance().isMobileQSupported() && StorageUtils.isExternalStorageMounted());
		if (mWXAPI == null) {
			// Created once with the application context and reused by later refreshState calls.
			mWXAPI = WXAPIFactory.createWXAPI(AstApp.getInstance().getApplicationContext(), WXEntryActivity.appId, false);
		}
		updateViewState(tv_share_wx, mWXAPI.getWXAppSupportAPI() > TIMELINE_SUPPORTED_VERSION);
		updateViewState(tv_share_timeline, mWXAPI.getWXAppSupportAPI() > TIMELINE_SUPPORTED_VERSION);
		// The null checks cover a layout missing one of the ids. The callback is told only when
		// all four targets are GONE, and a missing callback is skipped.
		if (null != tv_share_qq && null != tv_share_qz
				&& null != tv_share_wx && null != tv_share_timeline
				&& View.GONE == tv_share_qq.getVisibility()
				&& View.GONE == tv_share_qz.getVisibility()
				&& View.GONE == tv_share_wx.getVisibility()
				&& View.GONE == tv_share_timeline.getVisibility()) {
			if (null != shareAppCallback) {
				shareAppCallback.noSupportShareApp();
			}
		}
	}
	
	private boolean isWxLogin() {
		return LoginProxy.getInstance().isWxLogin();
	}

	/**
	 * A null view is ignored, so a missing id does not throw here.
	 */
	private void updateViewState(TextView view, boolean isVisible) {
		if (view != null) {
			view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Public, so callers can trigger the same forwarding as a click; with no listener set it does
	 * nothing.
	 */
	public void shareToQQ() {
		if(mOnShareClickListener != null) {
			mOnShareClickListener.shareToQQ();
		}
	}

	public void shareToQZ() {
		if(mOnShareClickListener != null) {
			mOnShareClickListener.shareToQZ();
		}
	}

	public void shareToWX() {
		if(mOnShareClickListener != null) {
			mOnShareClickListener.shareToWX();
		}
	}

	public void shareToTimeLine() {
		if(mOnShareClickListener != null) {
			mOnShareClickListener.shareToTimeLine();
		}
	}

    /** Told which share target was clicked. */
    public interface OnShareClickListener {
        void shareToQQ();

        void shareToQZ();

        void shareToWX();

        void shareToTimeLine();
    }

    /** Told when none of the share targets can be used. */
    public interface ShareAppCallback {
        void noSupportShareApp();
    }
}
