package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.DownloadStateListener;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * The download button of rank rows, bound with the row's app and download state and its statistics.
 */
public class FPSDownloadButton extends DownloadButton {

    public FPSDownloadButton(Context context) {
        super(context);
    }

    public FPSDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownloadModel(SimpleAppModel app, AppDownloadState state) {
        setModelWithInfo(app, state);
    }

    public void setDownloadListener(STInfoV2 stInfo, DownloadStateListener listener, AppDownloadState state) {
        bindStatInfoWithInfo(stInfo, listener, state);
    }
}
