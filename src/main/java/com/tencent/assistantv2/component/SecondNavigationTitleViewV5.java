/*
 * A title bar view that inflates its layout once, caches the child views, and offers show/hide and
 * listener setters for its share, tip, download, action, summary and bottom areas. The download
 * and tip areas take turns: showDownloadLayout and showTipLayout switch both together, and
 * showSummary/hideSummary and the themes pass through them. A floating dialog is built during
 * construction and a tap on the download area shows or hides it; bindApp refreshes it while it is
 * open. resumeDownload and pauseDownload are meant to follow the host's lifecycle, so the
 * download-center button registers and unregisters in pairs.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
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

import com.tencent.assistant.component.DownloadProgressButton;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.model.AppModelInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.AssistantSettings;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

public class SecondNavigationTitleViewV5 extends LinearLayout {

    /**
     * Public, mutable list that the static block below fills once, when the class loads.
     */
    public static final ArrayList<String> KNOWN_MODELS = new ArrayList<>();
    static {
        KNOWN_MODELS.add("MI-ONE Plus");
    }

    Context context;
    Activity activity = null;
    SimpleAppModel appModel;
    boolean enabled = true;
    AppModelInfo appDetailData;
    /**
     * Either built lazily by getSearStInfo or replaced by the object passed to bindApp; both share
     * this one field.
     */
    private STInfoV2 stInfo;
    private RelativeLayout headerLayout;//导航栏容器
    private RelativeLayout shareLayout;//分享按钮
    private ImageView shareIcon;//分享icon
    private TextView titleText;//标题
    private TextView subtitleText;//副标题
    private LinearLayout summaryLayout;//简介列表
    private TextView summaryText;//简介
    private RelativeLayout actionLayout;//操作按钮
    private TextView actionText;//操作文字
    private ImageView bannerIcon;//banner icon
    private LinearLayout tipLayout;//tip区
    private ImageView tipIcon;//tip图标
    private LinearLayout footerLayout;//底部区
    private LinearLayout bottomLayout;//底部下载区
    private LinearLayout downloadLayout;//下载区
    private DownloadProgressButton downloadButton;//下载按钮
    private ImageView downloadIcon;//下载图标
    private DownloadCenterButton downloadCenterButton;//下载中心按钮
    private View placeholderView;//占位区
    /**
     * Only stored and returned by the setter and getter below.
     */
    private int currentPosition = 0;


    //弹层控制
    ImageView stateIcon; //弹层按钮
    /**
     * Created by initDetailDialog during construction. The download listener, setUserCareVisible
     * and setDialogListener use it without a null check.
     */
    AppdetailFloatingDialog detailDialog;


    /**
     * Both constructors run initViews, so every id it looks up must exist in the layout; a missing
     * view makes the first setOnClickListener on it throw.
     */
    public SecondNavigationTitleViewV5(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SecondNavigationTitleViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    // initialises the views
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        placeholderView = new View(context);
        // Inflating with this view as root attaches the layout under it and returns this view.
        // That is why root.findViewById and the plain findViewById calls below search the same
        // tree.
        View root = inflater.inflate(R.layout.second_navigationtitleview_v5, this);

        headerLayout = root.findViewById(R.id.header_layout);
        shareLayout = root.findViewById(R.id.share_layout);
        // The share area starts with the built-in listener; setShareClickListener,
        // setShareLayoutClickListener and setShareMode replace it later.
        shareLayout.setOnClickListener(shareClickListener);
        shareIcon = root.findViewById(R.id.share_btn);

        bannerIcon = root.findViewById(R.id.icon);
        titleText = root.findViewById(R.id.title);
        subtitleText = root.findViewById(R.id.subtitle);
        summaryLayout = root.findViewById(R.id.summary);
        summaryText = root.findViewById(R.id.already);
        actionLayout = root.findViewById(R.id.action_layout);
        actionText = root.findViewById(R.id.action_text);
        tipLayout = findViewById(R.id.tip_layout);
        // The tip area starts visible; showDownloadLayout later hides it in favour of the download
        // area.
        tipLayout.setVisibility(VISIBLE);
        tipLayout.setOnClickListener(tipClickListener);
        tipIcon = findViewById(R.id.tip_icon);

        downloadLayout = findViewById(R.id.download_layout);
        // By default a tap on the download area toggles the floating dialog;
        // setDownloadClickListener replaces this.
        downloadLayout.setOnClickListener(downloadClickListener);
        downloadIcon = findViewById(R.id.download_icon);
        downloadButton = findViewById(R.id.download_btn);
        stateIcon = findViewById(R.id.state_icon);
        // The dialog is built here so it exists before any public method can reach it.
        initDetailDialog();

        bottomLayout = findViewById(R.id.download_bottom_layout);
        footerLayout = findViewById(R.id.footer_view);
        // Setting any click listener makes the footer clickable, so taps on it are consumed rather
        // than falling through to views behind it.
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        downloadCenterButton = findViewById(R.id.download_second_title_v4_download_center);
        downloadCenterButton.setSource(STInfoUtils.appendSuffix("02", "001"));
    }

    public void refreshStateIcon() {
        if (!AssistantSettings.isFloatingShown() && stateIcon != null) {
        }
    }

    /**
     * Switches header colour, share and download icons and summary colour to the light set. Unlike
     * applyDarkTheme, it does not change summary visibility.
     */
    public void applyLightTheme() {
        headerLayout.setBackgroundResource(R.color.common_yellow_color);
        shareIcon.setImageResource(R.drawable.yingyongbeijing_icon_share_black);
        downloadIcon.setImageResource(R.drawable.yingyongbeijing_img_xiazaminsheng_black);
        summaryText.setTextColor(getResources().getColor(R.color.bg_app_item));
        downloadCenterButton.applyWhiteTheme();
    }

    public void applyDarkTheme() {
        headerLayout.setBackgroundResource(R.color.appdetail_topbar_layout_bg);
        shareIcon.setImageResource(R.drawable.ic_appdetail_share_selector_for_dark);
        downloadIcon.setImageResource(R.drawable.yingyongbeijing_img_xiazaminsheng);
        summaryText.setTextColor(getResources().getColor(R.color.appdetail_topbar_title));
        downloadCenterButton.applyNormalTheme();
        // The dark theme also restores the summary list and the tip area through hideSummary.
        hideSummary();
    }

    /**
     * Anchors the dialog to the top-right corner and pushes it down by a dimension resource. It
     * sizes the dialog to the full default display and lets a touch outside close it.
     */
    private void initDetailDialog() {
        detailDialog = new AppdetailFloatingDialog(context, R.style.dialog);
        Window dialogWindow = detailDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        Display d = detailDialog.getWindow().getWindowManager().getDefaultDisplay();
        lp.y = getResources().getDimensionPixelSize(R.dimen.appdetail_floatbtn_marginTop);
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        detailDialog.setCanceledOnTouchOutside(true);
    }

    public void hideTip() {
        if (tipLayout != null) {
            tipLayout.setVisibility(GONE);
        }
    }

    public void setBottomVisible(boolean visible) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void disableShareArea() {
        if (detailDialog != null) {
            detailDialog.disableShareArea();
        }
    }

    /**
     * Besides the image, this forces the icon to a 52dp square converted to pixels, whatever the
     * drawable's size. It relies on the icon already having layout params from the inflated
     * layout.
     */
    public void setIconResource(int resId) {
        if (downloadIcon != null) {
            downloadIcon.setImageResource(resId);
            ViewGroup.LayoutParams params = downloadIcon.getLayoutParams();
            params.height = DisplayUtils.dipToPx(context, 52f);
            params.width = DisplayUtils.dipToPx(context, 52f);
            downloadIcon.setLayoutParams(params);
        }
    }

    private OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private OnClickListener tipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Acts as a toggle: one tap shows the dialog, and the next tap while it is showing dismisses
     * it and returns.
     */
    private OnClickListener downloadClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (detailDialog.isShowing()) {
                detailDialog.dismiss();
                return;
            }
            detailDialog.show();
        }
    };

    private OnClickListener actionClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    public void setBottomClickListener(OnClickListener listener) {
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(listener);
        }
    }

    public void setDownloadClickListener(OnClickListener listener) {
        if (downloadLayout != null) {
            downloadLayout.setOnClickListener(listener);
        }
    }

    /**
     * The settings flag is read before the visibility is passed to the dialog's user-care section.
     */
    public void setUserCareVisible(boolean visibility) {
        boolean needrefreshIcon = !AssistantSettings.isFloatingShowForUserCare();
        detailDialog.shwoUserCare(visibility);
        if (visibility && needrefreshIcon && stateIcon != null) {
        }
    }

    /**
     * Makes the download area and the tip area exclusive. Only downloadLayout is null-checked;
     * tipLayout was set in the same initViews run.
     */
    public void showDownloadLayout() {
        if (downloadLayout != null) {
            downloadLayout.setVisibility(VISIBLE);
            tipLayout.setVisibility(GONE);
        }
    }

    public void showTipLayout() {
        if (downloadLayout != null) {
            downloadLayout.setVisibility(GONE);
            tipLayout.setVisibility(VISIBLE);
        }
    }

    public void showDownloadCenter() {
        downloadCenterButton.setVisibility(VISIBLE);
    }

    public void hideDownloadCenter() {
        downloadCenterButton.setVisibility(GONE);
    }

    public void showActionLayout() {
        if (actionLayout != null) {
            actionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The progress button resumes only if it is visible, but the download-center button always
     * registers. pauseDownload undoes both unconditionally, so the two calls should be paired.
     */
    public void resumeDownload() {
        if (downloadButton.getVisibility() == VISIBLE) {
            downloadButton.onResume();
        }
        downloadCenterButton.register();
    }

    public void pauseDownload() {
        downloadButton.onPause();
        downloadCenterButton.unregister();
    }

    /**
     * Replaces the summary list with a single text line and moves the bottom slot to the download
     * area; hideSummary reverses both steps.
     */
    public void showSummary(String text) {
        summaryLayout.setVisibility(GONE);
        summaryText.setText(text);
        summaryText.setVisibility(VISIBLE);
        showDownloadLayout();
    }

    public void hideSummary() {
        summaryLayout.setVisibility(VISIBLE);
        summaryText.setVisibility(GONE);
        showTipLayout();
    }


    /**
     * A null or empty title keeps the previous text. setTitleWithMaxEms, by contrast, writes
     * whatever it is given.
     */
    public void setTitle(String title) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void setTitleWithEllipsis(String title, TextUtils.TruncateAt at) {
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setEllipsize(at);
            titleText.setText(title);
        }
    }

    public void setTitleWithMaxEms(String title, int maxEms) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setMaxEms(maxEms);
        }
    }

    /**
     * An empty or null subtitle hides the view instead of leaving a blank line.
     */
    public void setSubtitle(String text) {
        if (subtitleText != null) {
            if (!TextUtils.isEmpty(text)) {
                subtitleText.setText(text);
                subtitleText.setVisibility(VISIBLE);
            } else {
                subtitleText.setVisibility(GONE);
            }
        }
    }

    public void setActionText(String action) {
        if (actionText != null) {
            actionText.setText(action);
        }
    }

    public void setShareClickListener(OnClickListener listener) {
        if (shareLayout != null) {
            shareLayout.setOnClickListener(listener);
        }
    }

    public void setActionClickListener(OnClickListener listener) {
        if (actionLayout != null) {
            actionLayout.setOnClickListener(listener);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the shared info object with action 200 on the first call, then overwrites slotId and
     * actionId on every call. References returned earlier therefore see the new slot. After
     * bindApp, it is the caller-supplied object that gets changed. If the builder returns null,
     * null is returned.
     */
    STInfoV2 getSearStInfo(String slotId) {
        if (stInfo == null) {
            stInfo = STInfoBuilder.buildSTInfo(getContext(), 200);
        }
        if (stInfo != null) {
            stInfo.slotId = slotId;
            stInfo.actionId = 200;
        }
        return stInfo;
    }

    /**
     * Out mode shows the tip icon, hides the share icon, makes the share area inert and shows the
     * download center. In-mode restores the share icon, the share area and its built-in listener,
     * and leaves the download-center button as it is.
     */
    public void setShareMode(boolean isOut) {
        if (isOut) {
            tipIcon.setVisibility(VISIBLE);
            shareIcon.setVisibility(GONE);
            // Setting a click listener, even null, marks the view clickable, so
            // setClickable(false) has to come after it.
            shareLayout.setOnClickListener(null);
            shareLayout.setClickable(false);
            showDownloadCenter();
        } else {
            tipIcon.setVisibility(GONE);
            shareLayout.setVisibility(VISIBLE);
            shareIcon.setVisibility(VISIBLE);
            shareLayout.setOnClickListener(shareClickListener);
            shareLayout.setClickable(true);
        }
    }

    public void setShareLayoutClickListener(OnClickListener listener) {
        if (shareLayout != null) {
            shareLayout.setOnClickListener(listener);
        }
    }

    public void setDialogListener(AppdetailFloatingDialog.IOnFloatViewListener listener) {
        detailDialog.setListener(listener);
    }

    /**
     * An invalid model is ignored entirely, and the previous model, info and detail data are kept.
     * When the dialog is open, appDetailData and its detail must be non-null for the refresh.
     */
    public void bindApp(SimpleAppModel appModel, STInfoV2 stInfo, AppModelInfo appDetailData) {
        if (isValidModel(appModel)) {
            this.appModel = appModel;
            this.stInfo = stInfo;
            this.appDetailData = appDetailData;
            if (detailDialog != null && detailDialog.isShowing()) {
                detailDialog.refreshState(appDetailData.detail.state, this.appModel.appId);
            }
        }
    }

    /**
     * A model passes only with a non-empty package name and APK URL and a non-negative size. For
     * example, fileSize 0 passes and -1 fails.
     */
    private boolean isValidModel(SimpleAppModel model) {
        return model != null && !TextUtils.isEmpty(model.packageName) && !TextUtils.isEmpty(model.apkUrl) && model.fileSize >= 0;
    }

    public AppdetailFloatingDialog getDetailDialog() {
        return detailDialog;
    }

    public LinearLayout getBottomLayout() {
        return bottomLayout;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The name the browser uses for setBottomClickListener: the bottom area reloads the page. */
    public void setRefreshListener(OnClickListener listener) {
        setBottomClickListener(listener);
    }

    /** Hides the download, tip and action areas, so a screen shows only what it turns on. */
    public void resetButtons() {
        if (downloadLayout != null) {
            downloadLayout.setVisibility(GONE);
        }
        if (tipLayout != null) {
            tipLayout.setVisibility(GONE);
        }
        if (actionLayout != null) {
            actionLayout.setVisibility(GONE);
        }
        // The download icon is hidden too, so showIcon is needed to bring it back;
        // showDownloadLayout alone leaves it hidden.
        if (downloadIcon != null) {
            downloadIcon.setVisibility(GONE);
        }
    }

    /** Shows the download area with its icon. */
    public void showIcon() {
        // Going through showDownloadLayout also hides the tip area.
        showDownloadLayout();
        if (downloadIcon != null) {
            downloadIcon.setVisibility(VISIBLE);
        }
    }
}
