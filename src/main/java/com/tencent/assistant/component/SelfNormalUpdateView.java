/*
 * Shows the optional self-update prompt. When SelfUpdateManager has a pending update, initView
 * fills in the change log, the package text and the icon, and wires the ignore and update buttons
 * to listeners built with this view. ignoreUpdate saves the offered version code and name to
 * settings. update installs an already local APK or starts a NORMAL download, and it also
 * downloads when the install call returns false. Both paths record the popup with the frequency
 * checker and close the dialog through UpdateListener. Unlike the forced view, it registers for no
 * download events, and its onResume and onDestroy are empty.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateType;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;

public class SelfNormalUpdateView extends RelativeLayout {
    
    private static final String TMA_ST_BTN_SLOT_CANCEL = "03_001";
    private static final String TMA_ST_BTN_SLOT_UPDATE = "03_002";

    public AstApp mApp = AstApp.getInstance();
    private View mRootView;

    private TXImageView mSelfUpdateBanner;
    private TextView mVersionFeatureText;
    private Button mIgnoreBtn;
    private Button mUpdateBtn;
    private TextView mLocalApkTips;
    private TextView mPackageNameTips;
    
    /**
     * Null until initView finds an update. ignoreUpdate and update read versionCode from it, so
     * they need an earlier initView that found one.
     */
    public SelfUpdateManager.SelfUpdateInfo mUpdateInfo;
    public SimpleDownloadInfo mDownloadInfo;
    
    /**
     * Optional: ignoreUpdate and updateUI check it for null before closing the dialog.
     */
    private SelfNormalUpdateView.UpdateListener mUpdateListener;
    
    public SelfNormalUpdateView(Context context) {
        this(context, null);
    }

    public SelfNormalUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_self_update_normal, this); 
        mSelfUpdateBanner = (TXImageView) mRootView.findViewById(R.id.self_update_banner);
        mVersionFeatureText = (TextView) mRootView.findViewById(R.id.update_feature_text);
        mIgnoreBtn = (Button) mRootView.findViewById(R.id.btn_finish);
        mUpdateBtn = (Button) mRootView.findViewById(R.id.btn_update);
        mLocalApkTips = (TextView) mRootView.findViewById(R.id.tv_version_tips1);
        mPackageNameTips = (TextView) mRootView.findViewById(R.id.tv_version_tips2);
    }
    
    public void initView() {
        mUpdateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
    	// With no pending update, nothing is filled in and no listener is attached, so the buttons
    	// keep the layout's defaults.
    	if (mUpdateInfo != null) {
    	    if (!TextUtils.isEmpty(mUpdateInfo.changeLog)) {
                mVersionFeatureText.setText(String.format(getResources().getString(R.string.update_feature_text), mUpdateInfo.changeLog));
            }
    	    SpannableString ss1;
            //如果本地有apk则显示安装，不显示PX大小
            if(SelfUpdateManager.getInstance().isLocalApkAvailable(mUpdateInfo.versionCode)) {
                mLocalApkTips.setVisibility(View.VISIBLE);
                mLocalApkTips.setText(R.string.version_local_update_tips);
                
                mUpdateBtn.setText(R.string.update_install_now);
                mUpdateBtn.setTextColor(getResources().getColor(R.color.appdetail_btn_orange_text));
                mUpdateBtn.setBackgroundResource(R.drawable.appdown_btn_orange);
            } else {
                mLocalApkTips.setVisibility(View.GONE);
                // Cleared before two appends build the label: the update_now text, then " (" +
                // size + "B)" in a 15 dip span.
                mUpdateBtn.setText("");
                ss1 = new SpannableString(getResources().getString(R.string.update_now));
                mUpdateBtn.append(ss1);
                ss1 = new SpannableString(" (" + StorageSizeFormatter.formatSizeShort(mUpdateInfo.getUpdateSize()) + "B)");
                ss1.setSpan(new AbsoluteSizeSpan(15, true), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mUpdateBtn.append(ss1);
            }
            // Any exception from the HTML conversion is swallowed before setText runs, leaving the
            // package text as the layout set it.
            try {
                mPackageNameTips.setText(Html.fromHtml(mUpdateInfo.packageName));
            } catch (Exception e) {
            }
            Bitmap bitmap = BitmapFactory.decodeResource(mApp.getResources(), R.drawable.icon_update);
            bitmap = FunctionUtils.toRoundedBitmap(bitmap);
            mSelfUpdateBanner.setImageBitmap(bitmap);
            mIgnoreBtn.setOnClickListener(new SelfNormalUpdateIgnoreListener(this));
            mUpdateBtn.setOnClickListener(new SelfNormalUpdateListener(this));
        }
    }

    public void setUpdateListener(SelfNormalUpdateView.UpdateListener updateListener) {
        mUpdateListener = updateListener;
    }
    
    public void onResume() {
    }
    
    public void onDestroy() {
    }

    /**
     * The version code and name go under the update_newest_* keys before the popup is recorded and
     * the dialog is closed.
     */
    final void ignoreUpdate() {
        SettingsManager.getInstance().saveValue("update_newest_versioncode", mUpdateInfo.versionCode);
        SettingsManager.getInstance().saveValue("update_newest_versionname", mUpdateInfo.versionName);
        SelfUpdateManager.getInstance().getFrequencyChecker().onPopupShown();
        if (mUpdateListener != null) {
            mUpdateListener.dissmssDialog();
        }
    }

    /**
     * The popup is recorded first. A local APK for versionCode is then installed through
     * DownloadUiManager with a freshly prepared NORMAL record; a false return from installTask
     * leads to startDownload, as a missing APK does. The dialog closes in every case.
     */
    final void update() {
        SelfUpdateManager.getInstance().getFrequencyChecker().onPopupShown();
        if(!SelfUpdateManager.getInstance().isLocalApkAvailable(mUpdateInfo.versionCode)){
            startDownload();
        }else if(!DownloadUiManager.getInstance().installTask(SelfUpdateManager.getInstance().prepareDownloadInfo(SelfUpdateType.NORMAL), false)) {
            startDownload();
        }
        
        updateUI();
    }

    private void startDownload() {
        SelfUpdateManager.getInstance().startSelfUpdate(SelfUpdateType.NORMAL);
    }

    /**
     * Protected, so a subclass can replace this step; here it only closes the dialog when a
     * listener is set.
     */
    protected void updateUI() {
        if (mUpdateListener != null) {
            mUpdateListener.dissmssDialog();
        }
    }

    /** The self-update page, told to close its dialog. */
    public interface UpdateListener {
        void dissmssDialog();
    }
}
