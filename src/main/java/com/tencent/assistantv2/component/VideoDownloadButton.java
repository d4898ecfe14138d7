/*
 * Button that shows and drives one video download. bind stores a VideoDownInfo, styles the button
 * from its downState and attaches a click listener. handleDownloadAction turns a click into start,
 * pause or open on the VideoDownloadManager singleton, depending on that state. The button also
 * listens for UI event 1158 and shows a toast naming the player when the event's package matches
 * the bound video's openPackageName.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.VideoDownInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

public class VideoDownloadButton extends Button implements UIEventListener {

    VideoDownInfo downloadInfo;

    private Context context;

    public VideoDownloadButton(Context context) {
        this(context, null);
    }

    public VideoDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initStyle();
        // Each instance registers itself on construction, before any info is bound; handleUIEvent
        // ignores the event while downloadInfo is null.
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1158, this);
    }

    private void initStyle() {
        // Sizes come from dimension resources in pixels; the text size uses COMPLEX_UNIT_PX so it
        // is not scaled a second time.
        setHeight(context.getResources().getDimensionPixelSize(2131296319));
        setMinWidth(context.getResources().getDimensionPixelSize(2131296317));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131296320));
        setSingleLine(true);
    }

    /**
     * A null info clears downloadInfo but leaves the previous text, colours and click listener in
     * place.
     */
    public void bind(VideoDownInfo info, STInfoV2 stInfo) {
        downloadInfo = info;
        if (downloadInfo != null) {
            refreshState();
            bindClickListener(stInfo);
        }
    }

    public void bindClickListener(STInfoV2 stInfo) {
        if (downloadInfo != null) {
            // Each call replaces the click listener, so a rebind carries the new stInfo.
            this.setOnClickListener(new VideoDownClickListener(this, stInfo));
        }
    }

    public void refreshState() {
        if (null != downloadInfo) {
            applyState(downloadInfo.downState);
        }
    }

    /**
     * PageCounters is used as a triple: primary is the text string resource, secondary the text
     * colour, tertiary the background drawable.
     */
    private void applyState(VideoDownInfo.VideoDownState state) {
        PageCounters s = resolveStateStyle(state);
        setTextColor(context.getResources().getColor(s.secondary));
        setButtonText(context.getResources().getString(s.primary));
        setBackgroundDrawable(context.getResources().getDrawable(s.tertiary));
    }

    private PageCounters resolveStateStyle(VideoDownInfo.VideoDownState state) {
        // These defaults hold for every state except FAIL and PAUSED, the only ones that switch to
        // the other colour and background. Each listed state picks its own text, and states not
        // listed keep the default text.
        int downloadTxtRes = 2131361840;
        int textColor = 2131230965;
        int btn_bg = 2130838147;
        switch (state) {
            case INIT:
                downloadTxtRes = 2131361831;
                break;
            case QUEUING:
                downloadTxtRes = 2131361838;
                break;
            case DOWNLOADING:
                downloadTxtRes = 2131361849;
                break;
            case FAIL:
            case PAUSED:
                downloadTxtRes = 2131361834;
                textColor = 2131230967;
                btn_bg = 2130838156;
                break;
            case SUCC:
                downloadTxtRes = 2131361816;
                break;
            default:
                downloadTxtRes = 2131361840;
                break;
        }
        PageCounters counters = new PageCounters();
        counters.secondary = textColor;
        counters.primary = downloadTxtRes;
        counters.tertiary = btn_bg;
        return counters;
    }

    private void setButtonText(String str) {
        // The minimum width depends on the label length: exactly 4 characters picks one dimension,
        // and any other length picks the standard one also set in initStyle.
        if (str.length() == 4) {
            this.setMinWidth(context.getResources().getDimensionPixelSize(2131296318));
        } else {
            this.setMinWidth(context.getResources().getDimensionPixelSize(2131296317));
        }
        this.setText(str);
    }

    @Override
    public void handleUIEvent(Message msg) {
        if (msg.what == 1158) {
            // msg.obj is expected to hold a package name String; an empty one, an unbound button
            // or a different package shows nothing.
            String packageId = (String) msg.obj;
            if (!TextUtils.isEmpty(packageId) && null != downloadInfo && packageId.equals(downloadInfo.openPackageName)) {
                // The message is formatted with the video's playerName, or with a fallback string
                // when playerName is empty.
                Toast.makeText(this.getContext(),
                        String.format(this.getContext().getResources().getString(2131362646),
                                TextUtils.isEmpty(downloadInfo.playerName) ? this.getContext().getResources().getString(2131362648) : downloadInfo.playerName), Toast.LENGTH_SHORT).show();
            }
        }
    }

    void handleDownloadAction(VideoDownInfo info, String extra) {
        if (info != null) {
            // A null info is ignored. INIT, FAIL and PAUSED all start the download; QUEUING and
            // DOWNLOADING both pause it by videoId.
            switch (info.downState) {
                case INIT:
                case FAIL:
                case PAUSED:
                    VideoDownloadManager.getInstance().startDownload(info);
                    break;
                case QUEUING:
                case DOWNLOADING:
                    VideoDownloadManager.getInstance().pauseDownload(info.videoId);
                    break;
                case SUCC:
                    // openVideo's result picks the follow-up: -2 or -3 shows an install dialog
                    // that is given the result, -4 shows a two-button dialog built here, and any
                    // other result shows nothing.
                    int result = VideoDownloadManager.getInstance().openVideo(getContext(), info);
                    if (result == -2 || result == -3) {
                        DialogUtils.showTwoBtnDialog(new VideoDownInstallDialog(getContext(), info, result, null));
                    } else if (result == -4) {
                        AppConst.TwoBtnDialogInfo dialogInfo = new VideoDownDialogInfo(this, info);
                        dialogInfo.titleRes = this.getContext().getResources().getString(2131362651);
                        dialogInfo.contentRes = String.format(this.getContext().getResources().getString(2131362652));
                        dialogInfo.lBtnTxtRes = this.getContext().getResources().getString(2131362649);
                        dialogInfo.rBtnTxtRes = this.getContext().getResources().getString(2131362653);
                        DialogUtils.showTwoBtnDialog(dialogInfo);
                    }
                    break;
            }
        }
    }
}
