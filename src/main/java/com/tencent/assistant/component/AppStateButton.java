/*
 * Shows the install or download action for one app as a single button. The button is bound either
 * to a SimpleAppModel or to a DownloadInfo, and both are keyed by a download ticket. Each setter
 * works out the current AppState, renders it, and registers the view with AppStateDispatcher under
 * that ticket. Later changes arrive in onAppStateChange, which posts them to the main thread.
 * Rendering goes through updateStateBtn, which sets the text colour, the text, the background and
 * then whether the button or the progress bar is visible. An active task in DownloadProxy takes
 * priority over the state derived from the bound model or info.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;

public class AppStateButton extends RelativeLayout implements AppStateListener {
    private LayoutInflater mInflater;
    private Context context;
    private Button mButton;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private SimpleAppModel mAppModel;
    /**
     * Passed to AppModelHelper only when the initial state comes from the bound DownloadInfo. Set
     * it before setDownloadInfo, because that setter computes and renders the state at once.
     */
    private boolean ignoreFileNotExist = false;
    /**
     * Follows the same ordering rule as ignoreFileNotExist: it only affects states computed after
     * it is set.
     */
    private boolean isFromDownloadPage = false;
    private DownloadInfo downloadInfo;

    public AppStateButton(Context context) {
        this(context, null);
    }

    public AppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        initButtonView();
    }

    private void initButtonView() {
        // The layout is inflated into this RelativeLayout itself, so the button, progress bar and
        // text become its children and can be found by id just below.
        this.mInflater.inflate(R.layout.button_appstate, this);
        this.mButton = (Button) findViewById(R.id.button);
        this.mProgressBar = (ProgressBar) findViewById(R.id.progress_seekbar);
        this.mTextView = (TextView) findViewById(R.id.button_text);
    }

    /**
     * The width fills the parent and i is the height in pixels. The button,
     * progress bar and text share one params object, so they stack over exactly the same area.
     */
    public void initButtonWidthToFillParent(int i) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, i);
        this.mButton.setLayoutParams(layoutParams);
        this.mProgressBar.setLayoutParams(layoutParams);
        this.mTextView.setLayoutParams(layoutParams);
    }

    public void initButtonText(CharSequence charSequence) {
        this.mTextView.setText(charSequence);
    }

    public void initButtonTextSize(int i) {
        // i is in sp.
        this.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) i);
    }

    /**
     * The state is rendered before registering, so the view shows something at once instead of
     * waiting for a change event. If both a model and a DownloadInfo are set, the model's ticket
     * wins in getDownloadTicket.
     */
    public void setSimpleAppModel(SimpleAppModel mAppModel) {
        this.mAppModel = mAppModel;
        initButtonState();
        AppStateDispatcher.getInstance().registerListener(this.mAppModel.getDownloadTicket(), this);
    }

    public void setDownloadInfo(DownloadInfo info) {
        this.downloadInfo = info;
        initButtonState();
        AppStateDispatcher.getInstance().registerListener(info.ticket, this);
    }

    /**
     * Picks the state in priority order. First comes an active DownloadProxy task for this ticket,
     * then the state of the bound model, then the state of the bound DownloadInfo computed with
     * the two flags.
     */
    private void initButtonState() {
        AppState appState = null;
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(getDownloadTicket());
        if (info != null && info.isActiveTask()) {
            appState = AppModelHelper.getDownloadAppState(info, false, false);
        }
        if (appState == null) {
            if (this.mAppModel != null) {
                appState = AppModelHelper.getAppState(this.mAppModel);
            } else {
                appState = AppModelHelper.getDownloadAppState(this.downloadInfo, this.ignoreFileNotExist, this.isFromDownloadPage);
            }
        }
        updateStateBtn(getDownloadTicket(), appState);
    }

    @Override
    public void onAppStateChange(String ticket, AppState appState) {
        // Events with an empty ticket are ignored, and the equality check below drops events for
        // other tickets, so one dispatcher can feed many buttons.
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        String downloadTicket = getDownloadTicket();
        if (downloadTicket != null && downloadTicket.equals(ticket)) {
            // View work is posted to the main handler so it runs on the UI thread, whatever thread
            // delivered the event.
            ThreadHandlers.getMainHandler().post(new AppStateChangeTask(this, ticket, appState));
        }
    }

    private void setDownloadBarVisibility(int i) {
        if (this.mProgressBar != null) {
            this.mProgressBar.setVisibility(i);
        }
    }

    private void setDownloadButtonVisibility(int i) {
        if (this.mButton != null) {
            this.mButton.setVisibility(i);
        }
    }

    /**
     * True when the state is DOWNLOADING, or PAUSED or FAIL with a known total size, and the
     * stored progress.percent is ahead of the percent SimpleDownloadInfo computes. In that case
     * the larger stored value is shown. Example: PAUSED with totalBytes 1000, a stored percent of
     * 40 and a computed 35 gives true, so the bar shows 40.
     */
    private boolean isProgressShowFake(DownloadInfo info, AppState appState) {
        return ((appState == AppState.DOWNLOADING
                || (info.progress.totalBytes > 0 && (appState == AppState.PAUSED || appState == AppState.FAIL)))
                && info.progress.percent > SimpleDownloadInfo.getProgressPercent(info));
    }

    /**
     * Callers pass 0 as the secondary progress, which clears it. invalidate requests a redraw
     * after the bar changes.
     */
    private void setProgressAndDownloading(int i, int secondaryProgress) {
        if (this.mProgressBar != null) {
            this.mProgressBar.setProgress(i);
            this.mProgressBar.setSecondaryProgress(secondaryProgress);
            invalidate();
        }
    }

    /**
     * A null or ILLEGAL state is replaced by one recomputed from the bound model or DownloadInfo.
     * An active DownloadProxy task then overrides whatever was chosen, so a running download beats
     * the caller's state. The four update calls are independent, so an early return inside
     * updateBtnText does not stop the background or visibility updates.
     */
    final void updateStateBtn(String ticket, AppState appState) {
        AppState state = appState;
        if (state == null || state == AppState.ILLEGAL) {
            if (this.mAppModel != null) {
                state = AppModelHelper.getAppState(this.mAppModel);
            } else {
                state = AppModelHelper.getDownloadAppState(this.downloadInfo, false, this.isFromDownloadPage);
            }
        }
        DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(ticket);
        if (info != null && info.isActiveTask()) {
            state = AppModelHelper.getDownloadAppState(info, false, false);
        }
        XLog.d("Wise", "updateStateBtn : appState = " + state);
        updateBtnTextColor(state);
        updateBtnText(ticket, state);
        updateBtnBg(state);
        updateBtnVisible(state);
    }

    private void updateBtnTextColor(AppState appState) {
        // Reserved and appointment states, as AppDetailChecker judges them against the model, take
        // precedence over the plain state here, as they do in the text and background methods.
        if (AppDetailChecker.isReservedState(this.mAppModel, appState) || AppDetailChecker.isAppointmentState(this.mAppModel, appState)) {
            this.mTextView.setTextColor(this.context.getResources().getColor(R.color.one));
        } else if (appState == AppState.INSTALLED) {
            this.mTextView.setTextColor(this.context.getResources().getColor(R.color.state_installed));
        } else {
            this.mTextView.setTextColor(this.context.getResources().getColor(android.R.color.white));
        }
    }

    private void updateBtnText(String ticket, AppState appState) {
        if (appState != null) {
            if (AppDetailChecker.isReservedState(this.mAppModel, appState)) {
                this.mTextView.setText(R.string.appdetail_button_reserved);
            } else if (AppDetailChecker.isAppointmentState(this.mAppModel, appState)) {
                this.mTextView.setText(R.string.appdetail_button_appointment);
            } else {
                int i;
                // Only DOWNLOADING and PAUSED read progress. i holds the percent for the "%" label
                // and stays 0 when there is no task or no progress object.
                if (appState == AppState.DOWNLOADING || appState == AppState.PAUSED) {
                    DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(ticket);
                    if (info == null || info.progress == null) {
                        i = 0;
                    } else {
                        int progressPercent;
                        if (info.isWiseAppUpdate()) {
                            // For a wise app update the text is left as it was, while colour,
                            // background and visibility are still set by updateStateBtn.
                            return;
                        }
                        if (isProgressShowFake(info, appState)) {
                            progressPercent = info.progress.percent;
                        } else {
                            progressPercent = SimpleDownloadInfo.getProgressPercent(info);
                        }
                        // The bar gets the percent in both DOWNLOADING and PAUSED. FAIL leaves the
                        // bar untouched.
                        setProgressAndDownloading(progressPercent, 0);
                        i = progressPercent;
                    }
                } else {
                    i = 0;
                }
                switch (appState) {
                    case DOWNLOAD:
                        // For DOWNLOAD, appointable is checked before reserved, and both checks
                        // need a bound model. With only a DownloadInfo bound, the plain download
                        // label is used.
                        if (this.mAppModel != null && this.mAppModel.isAppointable()) {
                            this.mTextView.setText(R.string.appdetail_button_appointment);
                            return;
                        } else if (this.mAppModel != null && this.mAppModel.isReserved()) {
                            this.mTextView.setText(R.string.appdetail_button_reserved);
                            return;
                        } else {
                            this.mTextView.setText(R.string.appdetail_button_download);
                            return;
                        }
                    case UPDATE:
                        this.mTextView.setText(R.string.appdetail_button_update);
                        return;
                    case DOWNLOADING:
                        // With a bound DownloadInfo the label is a fixed string. Otherwise the
                        // percent is shown, for example "35%" at 35 percent.
                        if (this.downloadInfo != null) {
                            this.mTextView.setText(this.context.getResources().getString(R.string.tab_download));
                            return;
                        } else {
                            this.mTextView.setText(i + "%");
                            return;
                        }
                    case QUEUING:
                        this.mTextView.setText(R.string.appdetail_button_waitingDownload);
                        return;
                    case PAUSED:
                    case FAIL:
                        this.mTextView.setText(R.string.appdetail_button_continueDownload);
                        return;
                    case DOWNLOADED:
                        this.mTextView.setText(R.string.appdetail_button_install);
                        return;
                    case INSTALLED:
                        this.mTextView.setText(R.string.appdetail_button_open);
                        return;
                    case SDKUNSUPPORT:
                        this.mTextView.setText(R.string.appdetail_button_sdk_unsupport);
                        return;
                    // ILLEGAL leaves the text as it was.
                    case ILLEGAL:
                        break;
                    case INSTALLING:
                        this.mTextView.setText(R.string.appdetail_button_installing);
                        return;
                    case UNINSTALLING:
                        this.mTextView.setText(R.string.appdetail_button_uninstalling);
                        return;
                    // Any state not listed shows the loading text.
                    default:
                        this.mTextView.setText(R.string.text_loading);
                        return;
                }
            }
        }
    }


    public void updateBtnBg(AppState appState) {
        if (appState != null) {
            // Reserved or appointment states skip the switch and fall through to a transparent
            // background with zero padding.
            if (!AppDetailChecker.isReservedState(this.mAppModel, appState) && !AppDetailChecker.isAppointmentState(this.mAppModel, appState)) {
                switch (appState) {
                    case DOWNLOAD:
                    case UPDATE:
                    case DOWNLOADED:
                        this.mButton.setBackgroundResource(R.drawable.appdetailbutton_download_selector);
                        return;
                    case DOWNLOADING:
                    case QUEUING:
                    case PAUSED:
                    case FAIL:
                    case INSTALLING:
                        this.mButton.setBackgroundResource(R.drawable.appdetailbutton_pause_selecter);
                        return;
                    case INSTALLED:
                        this.mButton.setBackgroundResource(R.drawable.appdetailbutton_open_selector);
                        return;
                    // ILLEGAL and UNINSTALLING keep whatever background was set before.
                    case ILLEGAL:
                    case UNINSTALLING:
                        break;
                    default:
                        this.mButton.setBackgroundResource(R.drawable.appdetailbutton_download_selector);
                        return;
                }
                return;
            }
            this.mButton.setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
            this.mButton.setPadding(0, 0, 0, 0);
        }
    }

    public void updateBtnVisible(AppState appState) {
        // Switching on appState requires it to be non-null.
        switch (appState) {
            case DOWNLOADING:
            case PAUSED:
            case FAIL:
                // The progress bar replaces the button only when no DownloadInfo is bound. When
                // one is bound, the button stays visible and shows the fixed downloading label
                // instead.
                if (this.downloadInfo == null) {
                    setDownloadBarVisibility(View.VISIBLE);
                    setDownloadButtonVisibility(View.GONE);
                    return;
                }
                setDownloadBarVisibility(View.GONE);
                setDownloadButtonVisibility(View.VISIBLE);
                return;
            default:
                setDownloadBarVisibility(View.GONE);
                setDownloadButtonVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * The model's ticket takes precedence over the DownloadInfo's. The method returns null when
     * neither is bound, which makes onAppStateChange ignore every event.
     */
    final String getDownloadTicket() {
        if (this.mAppModel != null) {
            return this.mAppModel.getDownloadTicket();
        }
        if (this.downloadInfo != null) {
            return this.downloadInfo.ticket;
        }
        return null;
    }

    public boolean isIgnoreFileNotExist() {
        return this.ignoreFileNotExist;
    }

    public void setIgnoreFileNotExist(boolean ignoreFileNotExist) {
        this.ignoreFileNotExist = ignoreFileNotExist;
    }

    public void setFromDownloadPage(boolean isFromDownloadPage) {
        this.isFromDownloadPage = isFromDownloadPage;
    }
}
