package com.tencent.assistant.share;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequest;
import com.tencent.assistant.thumbnailCache.ThumbnailRequestListener;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * Shares an app or a page: to QQ and QZone through a ShareRequest to the server, to WeChat friends or
 * timeline as a web-page message. Server results reach the app handler as messages 1089 and 1090.
 */
public class ShareEngine extends BaseEngine<ShareResultListener> implements ThumbnailRequestListener {

    /** ShareRequest.type for each backend channel. */
    static final int TYPE_QQ = 1;
    static final int TYPE_QZONE = 2;

    WeakReference<Activity> activityRef;
    ShareModel shareModel;
    final ShareDialogListener loginDialogInfo = new ShareDialogListener(this);
    /** True when the request goes out at once, without the confirmation dialog. */
    boolean timelineSharing;
    boolean showToast = true;
    IWXAPI wxApi;
    WXMediaMessage wxMediaMessage;

    private final ShareCallback resultCallback = new ShareCallback(this);
    private int pageTag;
    private int shareType = TYPE_QZONE;
    private boolean wxTimeline;
    private boolean reportDisabled;

    public ShareEngine(Context context, int pageTag) {
        if (context instanceof Activity) {
            activityRef = new WeakReference<Activity>((Activity) context);
        }
        prepareShare(pageTag);
    }

    public void prepareShare(int pageTag) {
        this.pageTag = pageTag;
    }

    public void onResume() {
        register(resultCallback);
    }

    public void onPause() {
        unregister(resultCallback);
    }

    public void destroy() {
        unregister(resultCallback);
        activityRef = null;
        wxMediaMessage = null;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setShowResult(boolean showResult) {
        setShowToast(showResult);
    }

    public void setReportDisabled(boolean reportDisabled) {
        this.reportDisabled = reportDisabled;
    }

    public void shareToFirstChannel(Activity activity, ShareModel model) {
        shareToServer(activity, model, TYPE_QQ, true);
    }

    public void shareToSecondChannel(Activity activity, ShareModel model) {
        shareToServer(activity, model, TYPE_QZONE, true);
    }

    public void shareToQZone(Activity activity, ShareAppModel model, boolean showDialog) {
        shareToServer(activity, model, TYPE_QZONE, showDialog);
    }

    /** WeChat friends, or the timeline when timeline is set. */
    public void shareToChannel(Context context, ShareModel model, boolean timeline) {
        shareToFriends(context, model, timeline, false);
    }

    /**
     * Sends a WeChat web-page message; with useFriendsContent an app's text typed for friends is its
     * description.
     */
    public void shareToFriends(Context context, ShareModel model, boolean timeline, boolean useFriendsContent) {
        if (model == null) {
            Toast.makeText(AstApp.self(), R.string.share_content_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (wxApi == null) {
            wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, WXEntryActivity.appId, false);
        }
        if (!wxApi.isWXAppInstalled()) {
            if (showToast) {
                Toast.makeText(AstApp.self(), R.string.share_fail, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        wxTimeline = timeline;
        // WXEntryActivity tells the two apart by this type when WeChat answers.
        ShareSettings.setType(timeline ? 1 : 0);
        report(timeline ? "004" : "003");
        ShareBaseModel pageModel;
        if (model instanceof ShareAppModel) {
            ShareAppModel app = (ShareAppModel) model;
            pageModel = new ShareBaseModel();
            pageModel.title = buildShareTitle(app);
            pageModel.summary = useFriendsContent && !TextUtils.isEmpty(app.friendsContent)
                    ? app.friendsContent : buildShareSummary(app);
            pageModel.imageUrl = app.shareImage;
            pageModel.jumpUrl = app.downloadUrl;
        } else {
            pageModel = (ShareBaseModel) model;
        }
        ThreadHandlers.getMainHandler().post(new WeChatShareTask(this, context, pageModel));
    }

    private void shareToServer(Activity activity, ShareModel model, int type, boolean showDialog) {
        activityRef = new WeakReference<Activity>(activity);
        shareModel = model;
        shareType = type;
        timelineSharing = !showDialog;
        report(type == TYPE_QQ ? "001" : "002");
        ThreadHandlers.getMainHandler().post(new AppShareTask(this));
    }

    private void report(String slotSuffix) {
        if (reportDisabled || activityRef == null || activityRef.get() == null) {
            return;
        }
        STInfoV2 info = STInfoBuilder.buildSTInfo(activityRef.get(), 200);
        info.scene = pageTag;
        info.slotId = slotSuffix;
        StatReporter.reportSTInfo(info);
    }

    String buildShareTitle(ShareAppModel model) {
        return !TextUtils.isEmpty(model.title) ? model.title : model.appName;
    }

    String buildShareSummary(ShareAppModel model) {
        if (shareType == TYPE_QZONE && !TextUtils.isEmpty(model.qzoneContent)) {
            return model.qzoneContent;
        }
        return !TextUtils.isEmpty(model.shareText) ? model.shareText : model.categoryName;
    }

    /** Sends one ShareRequest; the answer comes back through onRequestSuccessed or onRequestFailed. */
    int sendShareRequest(long appId, String title, String summary, String msg, String imgUrl, String jumpUrl) {
        ShareRequest request = new ShareRequest();
        request.setAppId(appId);
        request.setTitle(title == null ? "" : title);
        request.setSummary(summary == null ? "" : summary);
        request.setMsg(msg == null ? "" : msg);
        request.setImgUrl(imgUrl == null ? "" : imgUrl);
        request.setJumpUrl(jumpUrl == null ? "" : jumpUrl);
        request.setType(shareType);
        return send(request);
    }

    void sendWXMessage(WXMediaMessage message, Bitmap thumb) {
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = wxTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new ShareSuccessCaller(this, seq, request, response));
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        notifyDataChangedInMainThread(new ShareFailCaller(this, seq, errorCode, request, response));
    }

    @Override
    public void thumbnailRequestStarted(ThumbnailRequest request) {
    }

    /** A thumbnail that had to be fetched first: the waiting WeChat message goes out with it now. */
    @Override
    public void thumbnailRequestCompleted(ThumbnailRequest request) {
        if (wxMediaMessage != null && request != null && request.bitmap != null && !request.bitmap.isRecycled()) {
            sendWXMessage(wxMediaMessage, request.bitmap);
        }
    }

    @Override
    public void thumbnailRequestCancelled(ThumbnailRequest request) {
    }

    /** The picture could not be had: the message goes out without a thumbnail. */
    @Override
    public void thumbnailRequestFailed(ThumbnailRequest request) {
        if (wxMediaMessage != null) {
            sendWXMessage(wxMediaMessage, null);
        }
    }
}
