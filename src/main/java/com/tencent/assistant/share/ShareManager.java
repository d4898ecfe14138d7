/*
 * Process-wide singleton that builds share dialogs and keeps the cached self-app share data fresh.
 * Both dialog builders turn the share text into a size-spanned string, put it in a
 * ShareAppContentView and hand it to DialogUtils with a fixed id. App dialogs are also limited
 * through ShareSettings, so unless noLogin is set, at most one is built per UTC day. refresh runs
 * a staleness check that asks YybShareInfoEngine to reload details of this package, while mode and
 * pageTag are plain fields cleared by release.
 */
package com.tencent.assistant.share;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.component.ShareAppContentView;
import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.XLog;

public class ShareManager {

    private static ShareManager instance = null;

    private YybShareInfoEngine engine;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
        // The engine is created once, together with the singleton, and gets this manager as its
        // owner.
        engine = new YybShareInfoEngine(this);
    }

    public void refresh() {
        refreshIfStale();
    }

    private int mode;

    public ShareAppDialog createAppShareDialog(ShareBaseActivity activity, ShareAppModel shareAppModel, boolean noLogin, int mode, int title) {
        ShareAppContentView shareAppView = new ShareAppContentView(activity);
        shareAppView.setContentLength(16);

        CharSequence shareText = buildShareText(activity, shareAppModel.shareText);
        shareAppView.setShareContentText(shareText);
        // This mode is the method parameter, which hides the field of the same name; 0 leaves the
        // view's mascot unchanged.
        if (mode != 0) shareAppView.setMascotSrc(mode);

        ShareAppDialog shareDialog = null;
        // With noLogin set, the dialog is always built and the time recorded. Otherwise it is
        // built only when isShareDue is true, so null is returned if a dialog was already shown
        // today.
        if (noLogin) {
            ShareSettings.markShareTime();
            shareDialog = DialogUtils.createShareAppDialog(activity, shareAppModel, shareAppView, 202801, title);
        } else {
            if (ShareSettings.isShareDue()) {
                ShareSettings.markShareTime();
                shareDialog = DialogUtils.createShareAppDialog(activity, shareAppModel, shareAppView, 202802, title);
            }
        }

        return shareDialog;
    }

    private CharSequence buildShareText(Context context, String shareString) {
        CharSequence shareText = null;
        // Null or empty text yields null rather than an empty spanned string.
        if (!TextUtils.isEmpty(shareString)) {
            shareText = new SpannableStringBuilder(shareString);
            final int size = context.getResources().getDimensionPixelSize(R.dimen.public_account_desc_fontsize);
            ((SpannableStringBuilder) shareText).setSpan(new AbsoluteSizeSpan(size), 0, shareString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return shareText;
    }

    public ShareAppDialog createBaseShareDialog(ShareBaseActivity activity, ShareBaseModel baseModel) {
        ShareAppContentView shareAppView = new ShareAppContentView(activity);
        shareAppView.setContentLength(16);
        CharSequence shareText = buildShareText(activity, baseModel.shareText);
        shareAppView.setShareContentText(shareText);

        ShareAppDialog dialog = DialogUtils.createShareBaseAppDialog(activity,baseModel,shareAppView, 202803, R.string.share);

        return dialog;
    }

    // Reloads the share data when none is cached or the last load is more than a week old.
    private void refreshIfStale() {
        ShareAppModel shareAppModel = engine.getShareModel();
        // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which still fits in an int. Fresh preferences
        // give a save time of 0, so the difference is huge and the first call always reloads.
        if (shareAppModel == null || shareAppModel.appId == 0
                || (System.currentTimeMillis() - ShareSettings.getYybSaveTime()) > 7 * 24 * 3600 * 1000) {
            engine.requestShareData();
            XLog.i("YYBShareOganizer", "use appdetailengine");
            // The time is stored when the request is sent, not when it succeeds. A failed load is
            // therefore retried before the week is up only while the cached model is missing or
            // has app id 0.
            ShareSettings.setYybSaveTime(System.currentTimeMillis());
        }
    }

    public void setMode(int mMode) {
        mode = mMode;
    }

    public void resetMode() {
        mode = 0;
    }

    /** The page that starts the next share. */
    private int pageTag;

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }

    /** Forgets the page and mode of a share when its screen goes away. */
    public void release() {
        resetMode();
        pageTag = 0;
    }
}
