/*
 * Shows an app icon that, when the download bar is on, also greys out and shows a progress bar
 * while the app's download is active. A caller picks the mode with setShowDownloadProgressBar,
 * then binds a SimpleAppModel through setSimpleAppModel. Binding loads the icon, picks a click
 * listener for the mode, stores a key on the icon's tag and, with the bar on, registers with
 * AppStateDispatcher under that key. onAppStateChange drops events whose key does not match the
 * tag and posts the rest to the main handler as an AppIconStateRunnable. The flag must be set
 * before binding, since binding reads it to decide on progress setup and registration.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.DownloadProgressBar.ProgressDownloadType;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

public class AppIconView extends RelativeLayout implements AppStateListener {

    Context mContext;

    DownloadProgressBar mProgressBar;

    SimpleAppModel mAppModel;

    private AppIconImageView mAppIcon;

    STCommonInfo statInfo = null;

    IAppIconViewClickListener iconClickListener;

    /**
     * Holds the value given to setSimpleAppModel; it stays at -100 until a model is bound.
     */
    private long cgyId = -100L;

    private LayoutInflater mInflater;

    /**
     * initView runs in the constructor while this is still false, so mProgressBar is only looked
     * up once setShowDownloadProgressBar(true) is called.
     */
    private boolean showDownloadProgressBar = false;

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    public AppIconView(Context context) {
        this(context, null);
    }

    public void setInvalidater(IViewInvalidater invalidater) {
        mAppIcon.setInvalidater(invalidater);
    }

    /**
     * Takes effect only for later bindings: a model already bound keeps its click listener and is
     * not registered for state changes.
     */
    public void setShowDownloadProgressBar(boolean isShow) {
        showDownloadProgressBar = isShow;
        if (showDownloadProgressBar && mProgressBar == null) {
            mProgressBar = (DownloadProgressBar) findViewById(R.id.common_progress);
        }
    }

    private void initView() {
        this.mInflater.inflate(R.layout.app_icon_view, this);
        mAppIcon = (AppIconImageView) findViewById(R.id.app_icon_iv);
        if (showDownloadProgressBar) {
            mProgressBar = (DownloadProgressBar) findViewById(R.id.common_progress);
        }
    }

    /**
     * The key in packageName becomes the icon's tag, which onAppStateChange compares against each
     * event. A null app is ignored and the previous binding stays.
     */
    private void setSimpleAppModel(SimpleAppModel app, STCommonInfo statInfo, long cgyId, String packageName) {
        if (app != null) {
            mAppModel = app;
            this.statInfo = statInfo;
            this.cgyId = cgyId;
            initIcon();
            mAppIcon.setTag(packageName);
            if (showDownloadProgressBar) {
                initProgress();
                AppStateDispatcher.getInstance().registerListener(packageName, this);
            }
        }
    }

    public void setSimpleAppModel(SimpleAppModel app, STCommonInfo statInfo, long cgyId) {
        if (app != null) {
            setSimpleAppModel(app, statInfo, cgyId, app.getPackageName());
        }
    }

    /**
     * When a download state is given, its name is used as the listener key and tag instead of the
     * model's package name.
     */
    public void setSimpleAppModel(SimpleAppModel app, STCommonInfo statInfo, long cgyId, AppDownloadState state) {
        if (app != null) {
            setSimpleAppModel(app, statInfo, cgyId, state == null ? app.getPackageName() : state.name);
        }
    }

    private void initIcon() {
        // An empty or null URL shows the default drawable without starting a network load.
        if (TextUtils.isEmpty(mAppModel.iconUrl)) {
            mAppIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_defaultdownload_app));
        } else {
            // set icon image
            mAppIcon.updateImageView(mAppModel.iconUrl, R.drawable.pic_defaultdownload_app,
                    TXImageViewType.NETWORK_IMAGE_ICON);
        }

        if (showDownloadProgressBar) {
            mAppIcon.setOnClickListener(new AppIconDownloadClickListener(this));

            // 根据应用的状态更新视图
            updateIcon(AppModelHelper.getAppState(mAppModel));
        } else {
            mAppIcon.setOnClickListener(new AppIconNormalClickListener(this));
        }
    }

    /**
     * Returns the STInfoUtils code for the four in-progress states (downloading, paused, queuing,
     * failed) and 200 for every other state, such as installed.
     */
    int getHeaderAppIconActionType() {
        AppState state = AppModelHelper.getAppState(mAppModel);
        if (state == AppState.DOWNLOADING || state == AppState.PAUSED || state == AppState.QUEUING
                || state == AppState.FAIL) {
            return STInfoUtils.getAppStateCode(state);
        } else {
            return 200;
        }
    }

    /**
     * The icon is grey while a download is running, paused, queued or failed, and normal
     * otherwise.
     */
    private void updateIcon(AppState state) {
        if (state == AppState.DOWNLOADING || state == AppState.PAUSED || state == AppState.QUEUING
                || state == AppState.FAIL) {
            mAppIcon.setGray(true);
        } else {
            mAppIcon.setGray(false);
        }
    }

    /**
     * Only reached with the bar on, so mProgressBar is expected to be non-null here. For the four
     * in-progress states, the bar changes only if the proxy returns download info; if it returns
     * null, the bar keeps its current visibility.
     */
    private void initProgress() {
        String packageName = null;
        if (mAppModel != null) {
            packageName = mAppModel.getPackageName();
        }
        if (!TextUtils.isEmpty(packageName)) {
            DownloadInfo downloadInfo = null;
            AppState state = AppModelHelper.getAppState(mAppModel);
            switch (state) {
                case DOWNLOADING:
                case FAIL:
                case PAUSED:
                case QUEUING:
                    downloadInfo = DownloadProxy.getInstance().getDownloadInfo(mAppModel);
                    if (downloadInfo != null) {
                        updateProgressView(downloadInfo, state);
                    }
                    break;
                default:
                    mProgressBar.setVisibility(View.GONE);

            }

        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The reported progress.percent is shown only when it is above the percent SimpleDownloadInfo
     * computes and the state is DOWNLOADING, or PAUSED or FAIL with some bytes already downloaded.
     * For example, DOWNLOADING with 45 reported and 40 computed shows 45, while QUEUING always
     * shows the computed value.
     */
    final void updateProgressView(DownloadInfo downloadInfo, AppState appState) {
        if (mProgressBar != null) {
            if (appState == AppState.DOWNLOADING || appState == AppState.FAIL || appState == AppState.PAUSED
                    || appState == AppState.QUEUING) {
                if (downloadInfo != null && downloadInfo.progress != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    // PAUSED and FAIL keep the DEFAULT bar style. Only DOWNLOADING and QUEUING get
                    // their own style.
                    ProgressDownloadType type = ProgressDownloadType.DEFAULT;
                    if (appState == AppState.DOWNLOADING) {
                        type = ProgressDownloadType.DOWNLOADING;
                    } else if (appState == AppState.QUEUING) {
                        type = ProgressDownloadType.QUEUING;
                    }
                    boolean isUpdate = false;
                    if (appState == AppState.DOWNLOADING
                            || (downloadInfo.progress.downloadedBytes > 0L && (appState == AppState.PAUSED || appState == AppState.FAIL))) {
                        isUpdate = true;
                    }
                    if (isUpdate && downloadInfo.progress.percent > SimpleDownloadInfo.getProgressPercent(downloadInfo)) {
                        mProgressBar.setProgressAndDownloading(downloadInfo.progress.percent, type);
                    } else {
                        mProgressBar.setProgressAndDownloading(SimpleDownloadInfo.getProgressPercent(downloadInfo),
                                type);
                    }
                }

            } else {
                // Finished states park the bar at 100 and all other states reset it to 0. In both
                // cases the bar is hidden.
                if (appState == AppState.INSTALLED || appState == AppState.DOWNLOADED
                        || appState == AppState.INSTALLING) {
                    mProgressBar.setProgressAndDownloading(100, ProgressDownloadType.QUEUING);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgressAndDownloading(0, ProgressDownloadType.DEFAULT);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * This only toggles the bar's visibility and does not set its percent. The grey state is
     * updated even when the key is empty or there is no bar.
     */
    final void updateAppIcon(String packageName, AppState state) {
        if (!TextUtils.isEmpty(packageName) && mProgressBar != null) {
            switch (state) {
                case DOWNLOADING:
                case QUEUING:
                case PAUSED:
                case FAIL:
                    mProgressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    mProgressBar.setVisibility(View.GONE);
                    break;
            }
        }

        updateIcon(state);
    }

    @Override
    public void onAppStateChange(final String packageName, final AppState state) {
        XLog.d("jdoe", "button / ticket = " + this + " / " + packageName);

        // Events are dropped when the bar is off, no model is bound, or the key is not the one
        // the icon is bound under. View work is posted to the main handler because the
        // dispatcher's calling thread is not assumed to be the UI thread.
        if (!showDownloadProgressBar || TextUtils.isEmpty(packageName) || null == mAppModel
                || !(packageName.equals(mAppIcon.getTag()))) {
            return;
        }
        AppIconStateRunnable runnable = new AppIconStateRunnable(this, packageName, state);
        ThreadHandlers.getMainHandler().post(runnable);
    }

    public void setIconClickListener(IAppIconViewClickListener clickListener) {
        iconClickListener = clickListener;
    }

    public ImageView getIconImageView() {
        return mAppIcon;
    }

}
