/*
 * Builds a second-level title bar from the second_navigation_title_bar layout. It wires default
 * click listeners, each built with this view, for back, both right buttons, feedback, home and
 * show-more. init looks up every child once and calls initDialog, so the floating dialog exists
 * from construction. Public methods then toggle visibility, swap listeners or icons, and forward
 * lifecycle calls to the download progress button. setData stores the app models and refreshes the
 * dialog when it is showing.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.AssistantSettings;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.model.StatInfo;
import com.yyb.qixiazi.market.R;

import java.util.ArrayList;

public class SecondNavigationTitleView extends LinearLayout{
	/**
	 * Scene-name values stored as view tags under R.id.app_activity_st_tag_scenename; init tags
	 * rightLayout with the search value and homeLayout with the home value.
	 */
	public static final String TMA_ST_NAVBAR_HOME_TAG = "10_001";
	public static final String TMA_ST_NAVBAR_SEARCH_TAG = "01_001";
	public static final String TMA_ST_NAVBAR_SHARE_TAG = "03_001";

	private RelativeLayout containerLayout;
	private RelativeLayout backLayout;
	private ImageView backImg;
	private LinearLayout titleLayout;
	private TextView titleTxt;
	private TextView titleNumTxt;
	private LinearLayout rightLayout;
	private LinearLayout rightLayoutExt;
	Context context;
	/**
	 * Null until setActivityContext is called.
	 */
	Activity hostActivity = null;

	private ImageView mainIcon;

	private LinearLayout feedbackLayout;
	private View feedbackIcon;

	private LinearLayout homeLayout;
	private ImageView iv_home;
	private ImageView rightImg;
	private ImageView rightImgExt;

	private DownloadProgressButton downLayout;
	private ImageView barSplit;
	private ImageView homeBarSplit;
	private StatInfo statInfo;

	// 标识首次弹出右上角面板的红点标识
	ImageView iv_red_dot;
	private LinearLayout showShare;
	AppdetailFloatingDialog dialog;

	/**
	 * Starts true; package-private like dialog, iv_red_dot and showMore, so other classes in this
	 * package can reach them.
	 */
	boolean firstShowFloatFlag = true;

	/**
	 * right_layout and right_layout_ext both get rightDefaultListener, and
	 * isFirstLevelNavigation(false) restores defaultClickListener on the back area.
	 */
	private View.OnClickListener defaultClickListener = new SecondNavigationBackListener(this);
	private View.OnClickListener rightDefaultListener = new SecondNavigationSearchListener(this);
	private View.OnClickListener homeLayoutDefailtListener = new SecondNavigationHomeListener(this);
	private View.OnClickListener feedbackDefaultListener = new SecondNavigationFeedbackListener(this);

	LinearLayout showMore;

	/**
	 * Compared with Build.MODEL by equals, so only the exact model string gets the no-line
	 * background; the list is public and mutable, and only entries present when init runs take
	 * effect.
	 */
	public static final ArrayList<String> SPECIAL_MODEL = new ArrayList<String>();
	static {
		// 需要使用特殊标题栏背景的机型
		SPECIAL_MODEL.add("MI-ONE Plus");
	}

	public SecondNavigationTitleView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SecondNavigationTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		// Inflating with this as root attaches the layout, so later findViewById calls on this
		// find the same children as root.
		View root = LayoutInflater.from(context).inflate(R.layout.second_navigation_title_bar, this);

		this.containerLayout = (RelativeLayout) root.findViewById(R.id.secondary_top_bar);
		if (SPECIAL_MODEL.contains(Build.MODEL)) {
			if (this.containerLayout != null) {
				this.containerLayout.setBackgroundResource(R.drawable.titlebar_shape_g_noline);
			}
		}

		this.backLayout = ((RelativeLayout) root.findViewById(R.id.back_area_layout));
		this.backLayout.setOnClickListener(defaultClickListener);
		this.backImg = ((ImageView) root.findViewById(R.id.back_img));
		this.rightImg = ((ImageView) root.findViewById(R.id.right_img));
		this.titleTxt = ((TextView) root.findViewById(R.id.title));
		this.titleNumTxt = ((TextView) root.findViewById(R.id.tv_title_num));
		this.titleLayout = ((LinearLayout) root.findViewById(R.id.titleLayout));
		this.rightLayout = ((LinearLayout) findViewById(R.id.right_layout));
		// Search starts visible and sort starts gone; hiddeSearch, showHomeLayout, showSort and
		// hideSort change them later.
		this.rightLayout.setVisibility(View.VISIBLE);
		this.rightLayout.setTag(R.id.app_activity_st_tag_scenename, TMA_ST_NAVBAR_SEARCH_TAG);
		this.rightLayout.setOnClickListener(this.rightDefaultListener);

		this.rightLayoutExt = ((LinearLayout) findViewById(R.id.right_layout_ext));
		this.rightImgExt = ((ImageView) findViewById(R.id.right_img_ext));
		this.rightLayoutExt.setVisibility(View.GONE);
		this.rightLayoutExt.setOnClickListener(this.rightDefaultListener);

		this.mainIcon = ((ImageView) findViewById(R.id.main_icon));

		this.feedbackLayout = ((LinearLayout) findViewById(R.id.right_button_feedback_layout));
		this.feedbackLayout.setOnClickListener(this.feedbackDefaultListener);
		this.feedbackIcon = findViewById(R.id.right_button_feedback_new);

		this.homeLayout = ((LinearLayout) findViewById(R.id.right_button_goto_home_layout));
		this.homeLayout.setTag(R.id.app_activity_st_tag_scenename, TMA_ST_NAVBAR_HOME_TAG);
		this.homeLayout.setOnClickListener(this.homeLayoutDefailtListener);
		this.iv_home = (ImageView) findViewById(R.id.right_button_goto_home);

		this.downLayout = (DownloadProgressButton) findViewById(R.id.download_progress_button);
		this.barSplit = (ImageView) findViewById(R.id.bar_split);
		this.homeBarSplit = (ImageView) findViewById(R.id.bar_split2);

		this.iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);

		// Must run before the methods that use dialog without a null check, such as showUserCare
		// and setFloatingWindowListener.
		initDialog();

		this.showShare = (LinearLayout) findViewById(R.id.btn_layout);
		this.showMore = (LinearLayout) findViewById(R.id.show_more);
		this.showMore.setOnClickListener(new SecondNavigationShowMoreListener(this));

	}

	/**
	 * Only turns the red dot on, and only while AssistantSettings reports the floating panel as
	 * not yet shown; nothing here hides it.
	 */
	public void firstFloatingShow() {
		if (!AssistantSettings.isFloatingShown() && iv_red_dot != null) {
			iv_red_dot.setVisibility(View.VISIBLE);
		}
	}

	private void initDialog() {
		dialog = new AppdetailFloatingDialog(context, R.style.floatingDialog);
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		// 设置位置为顶部中间 如果要在底部,就设置为 gravity = Gravity.BOTTOM
		wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// 设置y偏移量
		wl.y = 250;
		// Size comes from the display: on a 1080x1920 display the dialog is 1026 wide and 960
		// tall, placed 250 pixels below the top.
		Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
		wl.height = (int) (d.getHeight() * 0.5);
		wl.width = (int) (d.getWidth() * 0.95);
		window.setAttributes(wl);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void hiddeSearch() {
		if (rightLayout != null) {
			this.rightLayout.setVisibility(View.GONE);
		}
	}

	public void hideSort() {
		if (rightLayoutExt != null) {
			this.rightLayoutExt.setVisibility(View.GONE);
		}
	}

	public void showSort() {
		if (rightLayoutExt != null) {
			this.rightLayoutExt.setVisibility(View.VISIBLE);
		}
	}

	public void showMoreLayout() {
		if (showMore != null) {
			this.showMore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the hidden share area gives up its space.
	 */
	public void setButtonVisiable(boolean show) {
		if (showShare != null) {
			this.showShare.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void setButtonEnable(boolean enable) {
		if (showShare != null) {
			this.showShare.setEnabled(enable);
		}
	}

	public void disableShareArea() {
		if (dialog != null) {
			dialog.disableShareArea();
		}
	}

	/**
	 * Forces the icon box to 52dp square whatever the drawable size, e.g. 104 pixels at density
	 * 2.0.
	 */
	public void setHomeSrc(int resid) {
		if (iv_home != null) {
			iv_home.setImageResource(resid);
			ViewGroup.LayoutParams lp = iv_home.getLayoutParams();
			lp.height = DisplayUtils.dipToPx(context, 52.0F);
			lp.width = DisplayUtils.dipToPx(context, 52.0F);
			iv_home.setLayoutParams(lp);
		}
	}

	public void setButtonOnClickListener(OnClickListener listener) {
		if (showShare != null) {
			this.showShare.setOnClickListener(listener);
		}
	}

	public void setHomeClickListener(OnClickListener listener) {
		if (homeLayout != null) {
			this.homeLayout.setOnClickListener(listener);
		}
	}

	public void setBackClickListener(OnClickListener listener) {
		if (backLayout != null) {
			this.backLayout.setOnClickListener(listener);
		}
	}

	/**
	 * The setting is read before dialog.shwoUserCare runs, so the dot decision uses the state from
	 * before that call. The dot shows only when show is true and the setting is false, and is
	 * never hidden here.
	 */
	public void showUserCare(boolean show) {
		boolean notShowed = !AssistantSettings.isFloatingShowForUserCare();
		dialog.shwoUserCare(show);
		if (show && notShowed){
			if (iv_red_dot != null) {
				iv_red_dot.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Swaps the search button for home; the split line is shown even when homeLayout is missing.
	 */
	public void showHomeLayout() {
		if (homeLayout != null) {
			this.homeLayout.setVisibility(View.VISIBLE);
			this.rightLayout.setVisibility(View.GONE);
			
		}
		if (homeBarSplit!=null)
			this.homeBarSplit.setVisibility(View.VISIBLE);

	}

	public void showBarSplit() {
		if (homeBarSplit!=null)
			this.homeBarSplit.setVisibility(View.VISIBLE);
	}


	/**
	 * The split shows only while the search button is visible; downLayout and barSplit are used
	 * without null checks, so the layout must contain them.
	 */
	public void showDownArrowBar() {		
		if (this.rightLayout.getVisibility() == VISIBLE) {
			this.barSplit.setVisibility(View.VISIBLE);
		}
		this.downLayout.setVisibility(View.VISIBLE);
		this.downLayout.onResume();
	}

	/**
	 * Hiding does not pause the button; onPause does that separately.
	 */
	public void hideDownArrowBar() {
		if (this.downLayout.getVisibility() == VISIBLE) {
			this.downLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Resumes the button only while it is visible, but onPause pauses it every time.
	 */
	public void onResume() {
		if (this.downLayout.getVisibility() == VISIBLE)
			this.downLayout.onResume();
	}

	public void onPause() {
		this.downLayout.onPause();
	}

	/**
	 * Null or empty titles are ignored and the previous text stays.
	 */
	public void setTitle(String title) {
		if (titleTxt == null || TextUtils.isEmpty(title))
			return;

		this.titleTxt.setText(title);
	}

	public void setTitle(String title, TextUtils.TruncateAt ellipsize) {
		if (titleTxt == null || TextUtils.isEmpty(title))
			return;
		this.titleTxt.setEllipsize(ellipsize);
		this.titleTxt.setText(title);
	}

	/**
	 * A null or empty value hides the number view instead of clearing its text.
	 */
	public void setNumTitle(String title) {
		if (titleNumTxt == null)
			return;
		if (!TextUtils.isEmpty(title)) {
			titleNumTxt.setText(title);
			titleNumTxt.setVisibility(View.VISIBLE);
		} else {
			titleNumTxt.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the back arrow's background, not its image source.
	 */
	public void setLeftButtonImg(Drawable background) {
		if (backImg == null || background == null)
			return;
		backImg.setBackgroundDrawable(background);
	}

	public void setRightButtonImg(Drawable drawable) {
		if (rightImg == null || drawable == null)
			return;
		rightImg.setImageDrawable(drawable);
	}

	public void setRightButtonExtImg(Drawable drawable) {
		if (rightImgExt == null || drawable == null)
			return;
		rightImgExt.setImageDrawable(drawable);
	}

	public void setRightButtonClickListener(OnClickListener listener) {
		if (rightLayout == null)
			return;
		rightLayout.setOnClickListener(listener);
	}

	public void setRightExtButtonClickListener(OnClickListener listener) {
		if (rightLayoutExt == null)
			return;
		rightLayoutExt.setOnClickListener(listener);
	}

	public void setLeftButtonClickListener(OnClickListener listener) {
		if (backLayout == null)
			return;
		backLayout.setOnClickListener(listener);
	}

	public void setActivityContext(Activity context) {
		this.hostActivity = context;
	}

	/**
	 * True shows the main icon, hides the back arrow, drops the back listener and shows the
	 * download bar. False restores the arrow and defaultClickListener, replacing any custom back
	 * listener set earlier.
	 */
	public void isFirstLevelNavigation(boolean hasFirstNavigation) {
		if (hasFirstNavigation) {
			mainIcon.setVisibility(View.VISIBLE);
			backImg.setVisibility(View.GONE);
			backLayout.setOnClickListener(null);
			backLayout.setClickable(false);

			this.showDownArrowBar();

		} else {
			mainIcon.setVisibility(View.GONE);
			backLayout.setVisibility(View.VISIBLE);
			backImg.setVisibility(View.VISIBLE);
			backLayout.setOnClickListener(defaultClickListener);
			backLayout.setClickable(true);
		}
	}

	public void isNeedFeedbackOnNavigation(boolean isDisplaying) {
		if (isDisplaying) {
			feedbackLayout.setVisibility(View.VISIBLE);
		} else {
			feedbackLayout.setVisibility(View.GONE);
		}
	}

	public void hasNewCallback(boolean hasNew) {
		if (hasNew) {
			feedbackIcon.setVisibility(View.VISIBLE);
		} else {
			feedbackIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Same effect as setLeftButtonClickListener and setBackClickListener: whichever runs last
	 * wins, and isFirstLevelNavigation resets it.
	 */
	public void setCustomLeftDefaultListener(OnClickListener listener) {
		if (backLayout == null)
			return;
		backLayout.setOnClickListener(listener);
	}

	public void setFloatingWindowListener(AppdetailFloatingDialog.IOnFloatViewListener listener) {
		dialog.setListener(listener);
	}

	AppModelInfo appModel;
	SimpleAppModel simpleAppModel;

	/**
	 * When checkSimpleModel rejects appModel, all three arguments are dropped, st and info
	 * included, and the old values stay.
	 */
	public void setData(SimpleAppModel appModel, StatInfo st, AppModelInfo info) {
		if (checkSimpleModel(appModel)) {
			this.simpleAppModel = appModel;
			this.statInfo = st;
			this.appModel = info;
			// While the dialog is showing, info and its appInfo must be non-null, because
			// versionName is read without checks.
			if (dialog != null && dialog.isShowing()) {
				dialog.refreshState(this.appModel.appInfo.versionName, this.simpleAppModel.appId);
			}
		}
	}

	/**
	 * Needs a name, an icon URL and a non-negative category, so a model with categoryId -1 or an
	 * empty iconUrl is rejected.
	 */
	private boolean checkSimpleModel(SimpleAppModel model) {
		return model != null && !TextUtils.isEmpty(model.appName)
				&& !TextUtils.isEmpty(model.iconUrl) && model.categoryId >= 0;
	}

	public AppdetailFloatingDialog getFloatingDialog() {
		return dialog;
	}

	public LinearLayout getShareLayout() {
		return showShare;
	}

}
