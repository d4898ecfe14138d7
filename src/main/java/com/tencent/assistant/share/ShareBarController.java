package com.tencent.assistant.share;

import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.component.ShareAppBar;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;

/**
 * Sends the taps on a share bar to the screen's share engine, with the app or page that the bar
 * shares.
 */
public class ShareBarController implements ShareAppBar.OnShareClickListener {

    private final ShareBaseActivity activity;
    private final ShareAppBar shareBar;
    private ShareAppModel appModel;
    private ShareBaseModel baseModel;
    private int shareSource;

    public ShareBarController(ShareBaseActivity activity, ShareAppBar shareBar) {
        this.activity = activity;
        this.shareBar = shareBar;
        this.shareSource = activity.getDefaultPageTag();
        shareBar.setOnShareClickListener(this);
    }

    /** The page id the shares are counted under. */
    public void setShareSource(int source) {
        this.shareSource = source;
    }

    public void setAppModel(ShareAppModel model) {
        this.appModel = model;
        this.shareBar.refreshState();
    }

    public void setBaseModel(ShareBaseModel model) {
        this.baseModel = model;
        this.shareBar.refreshState();
    }

    private ShareModel model() {
        return appModel != null ? appModel : baseModel;
    }

    private ShareEngine engine() {
        return activity.obtainHelper(shareSource);
    }

    @Override
    public void shareToQQ() {
        engine().shareToFirstChannel(activity, model());
    }

    @Override
    public void shareToQZ() {
        engine().shareToSecondChannel(activity, model());
    }

    @Override
    public void shareToWX() {
        engine().shareToChannel(activity, model(), false);
    }

    @Override
    public void shareToTimeLine() {
        engine().shareToChannel(activity, model(), true);
    }

    /** Listens for share results while the bar is on screen. */
    public void onResume() {
        engine().onResume();
    }

    public void onPause() {
        engine().onPause();
    }

    public void register() {
        onResume();
    }

    public void unregister() {
        onPause();
    }
}
