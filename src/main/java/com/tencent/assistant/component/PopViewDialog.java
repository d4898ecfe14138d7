/*
 * A comment-writing dialog with a star rating, a text field, a share toggle and cancel/submit
 * buttons; the click, focus, text and rating handlers live in separate listener classes that
 * receive this dialog. Callers may call setData, setVersion and the share setters before or after
 * the dialog is shown: values are stored in fields, written to the views if they already exist,
 * and applied again in onCreate. An earlier comment is restored only when its score is positive
 * and the installed version of the package equals the version it was written for. While attached,
 * the dialog listens for UI events 1081–1083 and reports a statistics record whose page id depends
 * on the login state.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.Settings;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.ThemeItem;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.module.CommentAppEngine;
import com.tencent.assistant.module.ModifyAppCommentEngine;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.share.ShareEngine;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 弹出评论框
 */
public class PopViewDialog extends Dialog implements UIEventListener {

	RatingView ratingView;
	TextView tipsText;
	EditText contentView;
	private TextView cancel;
	private TextView submit;
	ImageView shareBtnView;
	CommentAppEngine commEngine = null;
	Context mContext;
	private Window window = null;
	long appId = 0;
	long apkId = 0;
	ScrollView scrollView;
	String pkgName;
	int versionCode = 0;
	boolean hasCommented;
	String appName;
	private TextView shareTextView;
	private ImageView shareImageView;
	/**
	 * Set only by onResumeSetShareVisibility: true for a mobile QQ login and false for a WeChat
	 * login.
	 */
	boolean shareToQZ;
	LoginProxy loginProxy;
	TextView overMoreText;

	private static final String ST_NOT_LOGIN = "03";	//未登录
	private static final String ST_LOGIN = "04";		//已登录

	private static final String ST_CANCEL_SLOT = "03_001";			// 取消
	private static final String ST_SUBMIT_SLOT = "03_002";			// 提交
	private static final String ST_QZONE_SUBMIT_SLOT = "04_001";	// 同时分享
	private static final String ST_WX_SUBMIT_SLOT = "04_002";		// 微信同时分享

	String versionName ;
	// 用户已评论的内容和分值
	long oldCommentId = -1l;
	/**
	 * -1 means there is no earlier score to restore; onCreate applies the score only when it is
	 * above 0.
	 */
	int oldScore = -1;
	String oldContent;
	int oldVersion = -1;
	// 分享内容
	ShareAppModel shareAppModel;
	ShareEngine shareEngine;
	
	private boolean needScrollToTop = true;

	PopViewDialog.IPopViewSaveParams saveListener;
	
	public PopViewDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public PopViewDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	/**
	 * Only this constructor creates mDetail and stores the two comment engines; the other two
	 * constructors leave them null. Touching outside the dialog does not dismiss it.
	 */
	public PopViewDialog(Context context, int theme, String pkgName, CommentAppEngine commEngine, ModifyAppCommentEngine modifyCommentEngine) {
		super(context, theme);
		mContext = context;
		mDetail = new CommentDetail();
		this.commEngine = commEngine;
		this.modifyEngine = modifyCommentEngine;
		this.pkgName = pkgName;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.popviews);
		// Must be set before onResumeSetShareVisibility below and before onAttachedToWindow, which
		// calls getPageId through buildFloatingSTInfo.
		loginProxy=LoginProxy.getInstance();
		
		// Width is the screen width minus 50 px; windowDeploy does not apply the height argument.
		windowDeploy(0, 0,DeviceInfo.getScreenWidth()-50,DeviceInfo.getScreenHeight());
		
		overMoreText=(TextView) findViewById(R.id.over_more_text);
		
		ratingView = (RatingView) findViewById(R.id.app_ratingview);
		tipsText = (TextView) findViewById(R.id.pop_text_tips);

		ratingView.setEnable(true);
		ratingView.setOnRatingBarChangeListener(new PopViewRatingListener(this));

		// Applies a score stored by setData before the views existed; setData writes straight to
		// the view when it already exists.
		if(oldScore > 0)
			ratingView.setRating(oldScore);


		contentView = (EditText) findViewById(R.id.pop_content);
		contentView.setOnFocusChangeListener(new PopViewFocusListener(this));
		contentView.addTextChangedListener(new CommentTextWatcher(this));
		
		if(!TextUtils.isEmpty(oldContent))
			contentView.setText(oldContent);
		
		cancel = (TextView) findViewById(R.id.cancel_input);
		submit = (TextView) findViewById(R.id.pop_input_submit);
		cancel.setOnClickListener(popViewTextClick);
		submit.setOnClickListener(popViewTextClick);

		scrollView = (ScrollView) findViewById(R.id.pop_view_scrollview);
		scrollDialogToBottom();

		shareBtnView = (ImageView) findViewById(R.id.pop_check_share);
		shareTextView = (TextView) findViewById(R.id.pop_share_qzone);
		shareImageView = (ImageView) findViewById(R.id.share_icon_img);
		// The toggle starts from the saved setting "key_comment_need_share" and is off when the
		// setting is absent.
		shareBtnView.setSelected(Settings.getInstance().getBoolean("key_comment_need_share", false));
		shareBtnView.setOnClickListener(new ShareToggleClickListener(this));

		onResumeSetShareVisibility();

	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered on every attach and removed on detach, so the dispatcher does not call a
		// dialog that has left the window; handleUIEvent acts only on 1081.
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1081, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1082, this);
		AstApp.getInstance()
				.getEventDispatcher()
				.addUIEventListener(
						1083, this);
		StatReporter.reportSTInfo(buildFloatingSTInfo());
	}
	
	/**
	 * Builds the record with appId "-1", because the local variable shadows the field. With an
	 * AppDetailActivityV5 host, scene and slot come from its STInfoV2, and the slot always gets
	 * the "00" status suffix, even when it falls back to "-1". With any other host, scene 2000 and
	 * slot "-1" are used.
	 */
	final STInfoV2 buildFloatingSTInfo() {
		String appId = "-1";
		int sourceScene = 2000;
		String sourceSceneSlotId = "-1";

		if (mContext instanceof AppDetailActivityV5) {
			AppDetailActivityV5 act = (AppDetailActivityV5) mContext;
			STInfoV2 actStInfo = act.getStInfo();
			if (actStInfo != null) {
				sourceScene = actStInfo.scene;
				sourceSceneSlotId = actStInfo.slotId;
			}
			sourceSceneSlotId = STInfoUtils.insertStatusSuffix(
					sourceSceneSlotId, "00");
		}
		return new STInfoV2(this.getPageId(), appId, sourceScene,
				sourceSceneSlotId, 100);
	}
	
	@Override
	public void onDetachedFromWindow() {
		needScrollToTop = true;
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1081, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1082, this);
		AstApp.getInstance().getEventDispatcher().removeUIEventListener(1083, this);
		super.onDetachedFromWindow();
	}
	
	public void setShareAppModel(ShareAppModel shareAppModel)
	{
		if(shareAppModel != null)
			this.shareAppModel = shareAppModel;
	}
	
	public void onResumeSetShareVisibility()
	{
		// Mobile QQ login takes precedence over WeChat. Both cases use the same label and differ
		// only in icon and shareToQZ. When the user is logged out, nothing changes, so a row shown
		// earlier stays visible.
		if (loginProxy.isLoggedIn())
		{
			if (loginProxy.isMobileQLogin())
			{
				shareToQZ = true;
				shareTextView.setText(R.string.pop_share_qzone_mobileq);
				shareImageView.setImageResource(R.drawable.pic_qqlogo);
				setShareVisibility(View.VISIBLE);
			}
			else if (loginProxy.isWxInstalled() && loginProxy.isWxLogin())
			{
				shareToQZ = false;
				shareTextView.setText(R.string.pop_share_qzone_mobileq);
				shareImageView.setImageResource(R.drawable.pic_wechatlogo);
				setShareVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setShareEngine(ShareEngine shareEngine)
	{
		this.shareEngine = shareEngine;
	}
	
	/**
	 * Adds a new KeyboardLayoutListener on each call, once from onCreate and again from every
	 * setData. Before onCreate has found the scroll view, it does nothing.
	 */
	public void scrollDialogToBottom() {
		if (scrollView != null) {
			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
					new KeyboardLayoutListener(this));
		}
	}
	
	/**
	 * Places the window at x,y and sets only its width in the layout params.
	 */
	public void windowDeploy(int x, int y,int width,int height) {
		window = getWindow();
		
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		wl.width = width;
		window.setAttributes(wl);
	}
	
	public RatingView getRatingView() {
		return ratingView;
	}

	public void setRatingView(RatingView ratingView) {
		this.ratingView = ratingView;
	}

	public EditText getContentView() {
		return contentView;
	}

	public void setContentView(EditText contentView) {
		this.contentView = contentView;
	}

	public TextView getCancel() {
		return cancel;
	}

	public void setCancel(TextView cancel) {
		this.cancel = cancel;
	}

	public TextView getSubmit() {
		return submit;
	}

	public void setSubmit(TextView submit) {
		this.submit = submit;
	}

	/**
	 * Looks up the installed version of pkgName. For an installed Qube theme package it reads the
	 * theme's versionCode, otherwise the local APK's mVersionCode; if neither is found it uses 0.
	 * A null saveListener keeps the previous listener.
	 */
	public void setData(boolean hasCommented, long appid, long apkId, long oldCommentId, String oldContent,
			int oldScore, int oldVersion,  PopViewDialog.IPopViewSaveParams saveListener, String appName, boolean isFromChoseTag) {
		this.appId = appid;
		this.apkId = apkId;
		this.hasCommented = hasCommented;
		this.appName = appName;
		// 传入的listener为空时保留原有的listener
		if(saveListener != null)
			this.saveListener = saveListener;

		
		// 得到本地appversion
		int localVersion = 0;
		if (QubeManager.getInstance().isQubeThemePackage(pkgName)
				&& QubeManager.getInstance().isThemeInstalled(pkgName)) {
			final ThemeItem themeItem = QubeManager.getInstance()
					.getInstalledThemeByPackage(pkgName);
			if (themeItem != null) {
				localVersion = themeItem.versionCode;
			}
		} else {
			final LocalApkInfo localApkInfo = ApkResourceManager
					.getInstance().getLocalApkInfo(pkgName);
			if (localApkInfo != null) {
				localVersion = localApkInfo.mVersionCode;
			}
		}
		
			// Example: with oldScore 4, oldVersion 120 and installed version 120, the earlier
			// text, score and comment id are restored. If the installed version is 121 or the app
			// is not installed (0), the fields and views are cleared and the id and score reset to
			// -1.
			if( oldScore > 0 && localVersion > 0
					 && localVersion == oldVersion){
				this.oldVersion = oldVersion;
				if (contentView != null) {
					contentView.setText(oldContent);
				}
				this.oldContent = oldContent;
				if (ratingView != null) {
						ratingView.setRating(oldScore);
				}
				this.oldCommentId = oldCommentId;
				this.oldScore = oldScore;
			}else{
				this.oldVersion = -1;
				if (contentView != null) {
					contentView.setText("");
				}
				this.oldContent = "";
				if (ratingView != null) {
					ratingView.setRating(0.0f); // 清空
				}
				this.oldCommentId = -1;
				this.oldScore = -1;
			}


		
		scrollDialogToBottom();
	}

	public void setVersion(int versionCode, String versionName) {
		this.versionCode = versionCode;
		this.versionName = versionName;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the dialog itself, rather than a child view consuming it,
		// hides the soft keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			hiddenKeyboard();
		}
		return super.onTouchEvent(event);
	}

	final void hiddenKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the focused view's window token; with no focused view
		// nothing is hidden.
		if ((inputMethodManager != null) && inputMethodManager.isActive()) {
			View v = getCurrentFocus();
			if (v != null) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	public void dismiss() {
		// Clearing focus first fires the text field's focus-change listener before the window goes
		// away.
		contentView.clearFocus();
		super.dismiss();
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1081:
			onResumeSetShareVisibility();
			break;
		}
	}

	private void setShareVisibility(int visibility) {
		shareTextView.setVisibility(visibility);
		shareImageView.setVisibility(visibility);
		shareBtnView.setVisibility(visibility);
	}

	/**
	 * One listener serves both the cancel and submit buttons. It is created at field
	 * initialisation, so it already exists when onCreate attaches it.
	 */
	private View.OnClickListener popViewTextClick = new CommentDialogClickListener(
			this);
	CommentDetail mDetail;
	ModifyAppCommentEngine modifyEngine;

	/**
	 * Starts a mobile QQ login with "login_type" 2 in the bundle.
	 */
	final void showLoginDialog() {
		Bundle bundle = new Bundle();
		bundle.putInt("login_type", 2);
		LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ,	bundle);
	}
	
	public void setPkgName(String pkgName){
		this.pkgName = pkgName;
	}

	/**
	 * The page id reflects the login state at the moment of the call, so the record reported on
	 * attach uses the state at attach time.
	 */
	private int getPageId() {
		return loginProxy.isLoggedIn() ? 20080202
				: 20080201;
	}

	/**
	 * Returns "04" when logged in and "03" otherwise.
	 */
	final String getColumn() {
		return loginProxy.isLoggedIn() ? ST_LOGIN : ST_NOT_LOGIN;
	}

    /** Told what the user entered when a comment is saved. */
    public interface IPopViewSaveParams {
        void onSavedParams(String content, int score, int versionCode, boolean needShare);
    }
}
