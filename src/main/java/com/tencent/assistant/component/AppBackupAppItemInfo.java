package com.tencent.assistant.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ThreadHandlers;

/**
 * Info area of a backed-up app row (size and version); it hides itself while the app's download
 * runs, so the row's progress view can take its place.
 */
public class AppBackupAppItemInfo extends LinearLayout implements AppStateListener {

    SimpleAppModel downloadableModel;

    public AppBackupAppItemInfo(Context context) {
        super(context);
    }

    public AppBackupAppItemInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the row's app and follows its download state from now on. */
    public void setDownloadModel(SimpleAppModel model) {
        downloadableModel = model;
        if (model != null && !TextUtils.isEmpty(model.getPackageName())) {
            AppStateDispatcher.getInstance().registerListener(model.getPackageName(), this);
            initViewVisibility(AppModelHelper.getAppState(model));
        }
    }

    @Override
    public void onAppStateChange(String packageName, AppState state) {
        // The dispatcher may call from any thread; views change on the main thread.
        ThreadHandlers.getMainHandler().post(new AppBackupStateRunnable(this, packageName, state));
    }

    /** Hidden while the download is running, queued, failed or paused; shown otherwise. */
    void initViewVisibility(AppState state) {
        if (state == AppState.DOWNLOADING || state == AppState.QUEUING || state == AppState.FAIL || state == AppState.PAUSED) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
}
