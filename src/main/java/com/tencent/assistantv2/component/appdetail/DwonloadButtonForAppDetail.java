/*
 * Wraps a DownloadButton and a loading icon for one app. bindApp stores the model, hands it to the
 * button and subscribes this view to UI event 1009 on the app's event manager. handleUIEvent then
 * refreshes the button from the model whenever such an event carries a DownloadInfo whose ticket
 * equals the app's key. unregisterUIListener ends the subscription, and showLoading and
 * hideLoading switch the button between a disabled, animating state and the normal one.
 */
package com.tencent.assistantv2.component.appdetail;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistantv2.component.DownloadButton;

public class DwonloadButtonForAppDetail extends RelativeLayout implements UIEventListener
{
    DownloadButton downloadButton;
    ImageView progressIcon;
    SimpleAppModel appModel;
    
    public DwonloadButtonForAppDetail(final Context context) {
        this(context, null);
    }
    
    public DwonloadButtonForAppDetail(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView();
    }
    
    /**
     * The subscription lasts until unregisterUIListener; CustomRelateAppViewV5.releaseViews calls
     * that for each slot.
     */
    public void bindApp(final SimpleAppModel appModel) {
        this.appModel = appModel;
        this.downloadButton.setModel(appModel);
        AstApp.getInstance().getUiEventManager().addUIEventListener(1009, this);
    }
    
    public void showLoading() {
        this.progressIcon.setVisibility(View.VISIBLE);
        this.progressIcon.startAnimation(AnimationUtils.loadAnimation(this.getContext(), R.anim.loading));
        this.downloadButton.setEnabled(false);
    }
    
    public DownloadButton getDownloadButton() {
        return this.downloadButton;
    }
    
    public void hideLoading() {
        // Clearing the animation and hiding the icon reverses showLoading, and the button is
        // enabled again.
        this.progressIcon.setAnimation(null);
        this.progressIcon.setVisibility(View.GONE);
        this.downloadButton.setEnabled(true);
    }
    
    private void initView() {
        final View inflate = inflate(this.getContext(), R.layout.appdetail_v5_relate_app_dwonlad_view, this);
        this.downloadButton = (DownloadButton) inflate.findViewById(R.id.downloadRecBtn);
        this.progressIcon = (ImageView) inflate.findViewById(R.id.progress_icon);
    }
    
    public void unregisterUIListener() {
        AstApp.getInstance().getUiEventManager().removeUIEventListener(1009, this);
    }
    
    @Override
    public void handleUIEvent(final Message message) {
        // Only event 1009 is handled, and it refreshes the button only when the message object is
        // a DownloadInfo with a non-null ticket equal to the bound app's key, so events for other
        // apps are ignored.
        switch (message.what) {
            case 1009: {
                if (message.obj instanceof DownloadInfo) {
                    final DownloadInfo downloadInfo = (DownloadInfo)message.obj;
                    if (this.downloadButton != null && downloadInfo != null && this.appModel != null && downloadInfo.ticket != null && this.appModel.getAppKey().equals(downloadInfo.ticket)) {
                        this.downloadButton.setModel(this.appModel);
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
