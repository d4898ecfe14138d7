/*
 * Shows a forced self-update screen. initView reads the pending update from SelfUpdateManager,
 * fills in the change log, the package text and the icon, and wires the two buttons to listener
 * objects built with this view. onResume registers for dispatcher events and redraws progress from
 * the latest download record. handleUIEvent then acts only on the self-update ticket, moving the
 * bar, the status texts and the update button between downloading, paused and other looks, and
 * swapping the button's listener. The setting update_force_downloading is written by update and by
 * event 1007, and it makes a later initView show the progress area again.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;

/**
 * Added to the app's event dispatcher only in onResume and removed only in onDestroy.
 */
public class SelfForceUpdateView extends RelativeLayout implements UIEventListener {
    
    private static final String TMA_ST_BTN_SLOT_CANCEL = "03_001";
    private static final String TMA_ST_BTN_SLOT_UPDATE = "03_002";

    public AstApp mApp;
    private View mRootView;

    private TXImageView mSelfUpdateBanner;
    private TextView mVersionFeatureText;
    private Button mFinishBtn;
    private Button mUpdateBtn;
    private TextView mLocalApkTips;
    private TextView mPackageNameTips;
    private View mDownloadLayout;
    private TextView mDownloadProgressText;
    private TextView mDownloadFileSizeText;
    private ProgressBar mProgressBar;
    /**
     * Read from the layout's button before anything recolors it, so the green states can restore
     * the original colors after the orange or gray looks have replaced them.
     */
    private ColorStateList mUpdateBtnTextColors;
    
    /**
     * Assigned only in initView. updateUpdateView and onResume read versionCode from it, so
     * initView must run before them; handleUIEvent ignores every event while it is null.
     */
    public SelfUpdateManager.SelfUpdateInfo mUpdateInfo;
    /**
     * Reloaded on each onResume and each event, first from SelfUpdateManager and then from
     * DownloadProxy by ticket, so it holds the newest record found or null.
     */
    public DownloadInfo mDownloadInfo;
    
    /**
     * initView calls dissmssDialog on this without a null check when no update is pending, so
     * setUpdateListener must be called before initView.
     */
    private SelfNormalUpdateView.UpdateListener mUpdateListener;
    
    public SelfForceUpdateView(Context context) {
        this(context, null);
    }

    public SelfForceUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mApp = AstApp.getInstance();
        initLayout();
    }

    private void initLayout() {
        // Inflating with this view as root attaches the layout to it, so mRootView is this view
        // itself.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_self_update, this); 
        mSelfUpdateBanner = (TXImageView) mRootView.findViewById(R.id.self_update_banner);
        mVersionFeatureText = (TextView) mRootView.findViewById(R.id.update_feature_text);
        mFinishBtn = (Button) mRootView.findViewById(R.id.btn_finish);
        mUpdateBtn = (Button) mRootView.findViewById(R.id.btn_update);
        mUpdateBtnTextColors = mUpdateBtn.getTextColors();
        mLocalApkTips = (TextView) mRootView.findViewById(R.id.tv_version_tips1);
        mPackageNameTips = (TextView) mRootView.findViewById(R.id.tv_version_tips2);
        mDownloadLayout = mRootView.findViewById(R.id.download_layout);
        mDownloadProgressText = (TextView) mRootView.findViewById(R.id.progress_info_tv);
        mDownloadFileSizeText = (TextView) mRootView.findViewById(R.id.download_file_size_tv);
        mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress_bar);
    }
    
    public void initView() {
        mUpdateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
    	if (mUpdateInfo != null) {
    	    if (!TextUtils.isEmpty(mUpdateInfo.changeLog)) {
    	        // The resource string is a format that takes the change log as its argument; an
    	        // empty change log leaves the layout's text in place.
    	        mVersionFeatureText.setText(String.format(getResources().getString(R.string.update_feature_text), mUpdateInfo.changeLog));
    	    }
            updateUpdateView();
            if (!TextUtils.isEmpty(mUpdateInfo.packageName)) {
                // packageName is parsed as HTML, so any tags in it style the text instead of being
                // shown.
                mPackageNameTips.setText(Html.fromHtml(mUpdateInfo.packageName));
            } else {
                mPackageNameTips.setText("");
            }
            Bitmap bitmap = BitmapFactory.decodeResource(mApp.getResources(), R.drawable.icon_update);
            bitmap = FunctionUtils.toRoundedBitmap(bitmap);
            mSelfUpdateBanner.setImageBitmap(bitmap);
            // The finish button keeps this listener, while the update button's listener is
            // replaced by handleUIEvent on events 1005, 1006 and 1007.
            mFinishBtn.setOnClickListener(new SelfForceUpdateExitListener(this));
            mUpdateBtn.setOnClickListener(new SelfForceUpdateClickListener(this));
            // A true flag means a forced download was started before. The progress area is shown
            // again, and the task built with this view runs on the main looper 300 ms later.
            if (SettingsManager.getInstance().getBoolean("update_force_downloading", false)) {
                mDownloadLayout.setVisibility(View.VISIBLE);
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new SelfForceUpdateTask(this), 300);
            } else {
                mDownloadLayout.setVisibility(View.GONE);
            }
        } else {
            // There is no pending update, so the dialog is closed through the listener instead of
            // filling the view.
            mUpdateListener.dissmssDialog();
        }
    }
    
    /**
     * There are two looks. If the APK for versionCode is already local, the tip is visible and the
     * button shows an orange install-now label. Otherwise the tip is hidden and the button shows
     * update_now followed by the formatted update size in parentheses, on a green background with
     * the saved colors.
     */
    private void updateUpdateView() {
        //如果本地有apk则不显示PX大小
        if(SelfUpdateManager.getInstance().isLocalApkAvailable(mUpdateInfo.versionCode)) {
            mLocalApkTips.setVisibility(View.VISIBLE);
            mLocalApkTips.setText(R.string.version_local_update_tips);
            
            mUpdateBtn.setText(R.string.update_install_now);
            mUpdateBtn.setTextColor(getResources().getColor(R.color.appdetail_btn_orange_text));
            mUpdateBtn.setBackgroundResource(R.drawable.appdown_btn_orange);
        } else {
            mLocalApkTips.setVisibility(View.GONE);
            SpannableString ss1;
            // The label is built by two appends, so it is cleared first; without this, the text
            // would grow on every call.
            mUpdateBtn.setText("");
            ss1 = new SpannableString(getResources().getString(R.string.update_now));
            mUpdateBtn.append(ss1);
            ss1 = new SpannableString(" (" + StorageSizeFormatter.formatSizeShort(mUpdateInfo.getUpdateSize()) + ")");
            // The span uses dip units, so only the parenthesized size is drawn at 15 dip and the
            // main label keeps the button's text size.
            ss1.setSpan(new AbsoluteSizeSpan(15, true), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mUpdateBtn.append(ss1);
            mUpdateBtn.setTextColor(mUpdateBtnTextColors);
            mUpdateBtn.setBackgroundResource(R.drawable.appdown_btn_green);
        }
    }

    public void setUpdateListener(SelfNormalUpdateView.UpdateListener updateListener) {
        mUpdateListener = updateListener;
    }
    
    /**
     * The button is refreshed first and progress is redrawn after it. While the APK is not yet
     * local, progress comes from DownloadProxy's record for the ticket; once the APK is local, the
     * bar is set to 100.
     */
    public void onResume() {
        registerUiEvent();
        
        updateUpdateView();
        
        mDownloadInfo = SelfUpdateManager.getInstance().getDownloadInfo();
        if (mDownloadInfo != null && !SelfUpdateManager.getInstance().isLocalApkAvailable(mUpdateInfo.versionCode)) {
            // If the lookup by ticket finds nothing, mDownloadInfo keeps the older record, so the
            // speed and size texts below show that older progress.
            DownloadInfo latest = DownloadProxy.getInstance().getDownloadInfo(mDownloadInfo.ticket);
            int progress = SimpleDownloadInfo.getProgressPercent(latest);
            mProgressBar.setProgress(progress);
            if (latest != null) {
                mDownloadInfo = latest;
            }
            mDownloadProgressText.setText(String.format(getContext().getResources().getString(R.string.download_progress), mDownloadInfo.progress.speedText));
            mDownloadFileSizeText.setText(StorageSizeFormatter.formatSize(mDownloadInfo.progress.downloadedBytes) + "/" + StorageSizeFormatter.formatSize(mDownloadInfo.progress.totalBytes));
        } else if (mDownloadInfo != null && SelfUpdateManager.getInstance().isLocalApkAvailable(mUpdateInfo.versionCode)) {
            mProgressBar.setProgress(100);
            mDownloadProgressText.setText("");
            mDownloadFileSizeText.setText(mDownloadInfo.progress.downloadedBytes + "/"+mDownloadInfo.progress.totalBytes);
        }
    }
    
    /**
     * Removes the same seven registrations that onResume added.
     */
    public void onDestroy() {
        unRegisterUiEvent();
    }

    private void registerUiEvent() {
        // The same seven ids are removed in unRegisterUiEvent, so a new id needs a matching
        // removal there. handleUIEvent acts on six of them; 1008 falls to its default branch.
        mApp.getEventDispatcher().addUIEventListener(1010, this);
        mApp.getEventDispatcher().addUIEventListener(1004, this);
        mApp.getEventDispatcher().addUIEventListener(1003, this);
        mApp.getEventDispatcher().addUIEventListener(1008, this);
        mApp.getEventDispatcher().addUIEventListener(1007, this);
        mApp.getEventDispatcher().addUIEventListener(1005, this);
        mApp.getEventDispatcher().addUIEventListener(1006, this);
    }
    
    private void unRegisterUiEvent() {
        mApp.getEventDispatcher().removeUIEventListener(1010, this);
        mApp.getEventDispatcher().removeUIEventListener(1004, this);
        mApp.getEventDispatcher().removeUIEventListener(1003, this);
        mApp.getEventDispatcher().removeUIEventListener(1008, this);
        mApp.getEventDispatcher().removeUIEventListener(1007, this);
        mApp.getEventDispatcher().removeUIEventListener(1005, this);
        mApp.getEventDispatcher().removeUIEventListener(1006, this);
    }

    /**
     * The download area is shown and the flag is saved before the FORCE download starts, so an
     * initView that runs later shows the progress area again.
     */
    protected void update() {
        updateUI();
        startDownload();
    }
    
    private void updateUI() {
        mDownloadLayout.setVisibility(View.VISIBLE);
        SettingsManager.getInstance().saveValue("update_force_downloading", true);
    }

    /**
     * Uses FORCE mode, where SelfNormalUpdateView uses NORMAL.
     */
    final void startDownload() {
        SelfUpdateManager.getInstance().startSelfUpdate(SelfUpdateType.FORCE);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // No pending update has been loaded by initView, so there is nothing to draw.
        if (mUpdateInfo == null) return;
        // If DownloadProxy has no record for the ticket, the value becomes null and the check
        // below returns.
        mDownloadInfo = SelfUpdateManager.getInstance().getDownloadInfo();
        if (mDownloadInfo != null) {
            mDownloadInfo = DownloadProxy.getInstance().getDownloadInfo(mDownloadInfo.ticket);
        }
        // Only events whose ticket is the self-update download's move the bar, so events for
        // other apps' downloads on the same ids are dropped.
        if (mDownloadInfo == null || !mDownloadInfo.ticket.equals(msg.obj))
            return;
        switch (msg.what) {
            // 1003 and 1004 share the downloading look: progress from a fresh lookup, the speed
            // text, downloaded/total sizes, and a disabled gray button labeled downloading.
            case 1003:
            case 1004: {
                // Every handled branch clears the secondary progress except 1007, which fills it
                // to 100 while setting the main progress to 0.
                mProgressBar.setSecondaryProgress(0);
                int progress = SimpleDownloadInfo.getProgressPercent(DownloadProxy.getInstance().getDownloadInfo(mDownloadInfo.ticket));
                mProgressBar.setProgress(progress);
                String text = mDownloadInfo.progress.speedText;
                mDownloadProgressText.setText(String.format(getContext().getResources().getString(R.string.download_progress), text));
                mDownloadFileSizeText.setText(StorageSizeFormatter.formatSize(mDownloadInfo.progress.downloadedBytes) + "/" + StorageSizeFormatter.formatSize(mDownloadInfo.progress.totalBytes));
                // Stays disabled until a 1005, 1006 or 1007 event enables it again.
                mUpdateBtn.setEnabled(false);
                mUpdateBtn.setTextColor(getResources().getColor(R.color.appdetail_gray));
                mUpdateBtn.setBackgroundResource(R.drawable.new_btn_gray_rectangle);
                mUpdateBtn.setText(R.string.downloading);
                break;
            }
            // Paused look: the progress is kept, the text shows the paused string, and the green
            // button is enabled with continue text and a new click listener.
            case 1005:
                mProgressBar.setSecondaryProgress(0);
                if (mDownloadInfo != null) {
                    int progress = SimpleDownloadInfo.getProgressPercent(DownloadProxy.getInstance().getDownloadInfo(mDownloadInfo.ticket));
                    mProgressBar.setProgress(progress);
                }
                mDownloadProgressText.setText(String.format(getContext().getResources().getString(R.string.download_paused)));
                mDownloadFileSizeText.setText(StorageSizeFormatter.formatSize(mDownloadInfo.progress.downloadedBytes) + "/" + StorageSizeFormatter.formatSize(mDownloadInfo.progress.totalBytes));
                mUpdateBtn.setEnabled(true);
                mUpdateBtn.setText(R.string.continue_download_text);
                mUpdateBtn.setTextColor(mUpdateBtnTextColors);
                mUpdateBtn.setBackgroundResource(R.drawable.appdown_btn_green);
                mUpdateBtn.setOnClickListener(new SelfForceUpdateDownloadClickListener(this));
                break;
            // Hides the download area and restores the install or download look through
            // updateUpdateView before swapping the listener.
            case 1006: {
                mProgressBar.setSecondaryProgress(0);
                mDownloadLayout.setVisibility(View.GONE);
                mUpdateBtn.setEnabled(true);
                updateUpdateView();
                mUpdateBtn.setOnClickListener(new SelfForceUpdateManagerToggleListener(this));
                break;
            }
            // Saves the flag again so initView restores the progress area, then shows an empty
            // main bar over a full secondary bar.
            case 1007: {
                SettingsManager.getInstance().saveValue("update_force_downloading", true);
                mProgressBar.setProgress(0);
                mProgressBar.setSecondaryProgress(100);
                mUpdateBtn.setEnabled(true);
                updateUpdateView();
                mUpdateBtn.setOnClickListener(new SelfForceUpdateDownloadListener(this));
                break;
            }
            // Fills the bar and makes the download area clickable. If SelfUpdateManager reports
            // that no self-update download is running, onDownloadFailed is called on it.
            case 1010: {
                mProgressBar.setSecondaryProgress(0);
                mProgressBar.setProgress(100);
                mDownloadLayout.setOnClickListener(new SelfForceUpdateManagerClickListener(this));
                if (!SelfUpdateManager.getInstance().isSelfUpdateDownloading()) {
                    SelfUpdateManager.getInstance().onDownloadFailed();
                }
                break;
            }
            default:
                break;
        }
    }
}
