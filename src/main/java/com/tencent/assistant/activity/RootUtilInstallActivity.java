/*
 * Shows a screen that gets one fixed package onto the device. It checks whether the package is
 * present, posts a download or install message to its own handler, and drives the state button
 * through the download manager. onCreate looks up the views before getUiHandler runs; getUiHandler
 * registers for four UI event ids and for connectivity changes, then binds appModel to the state
 * button. Package events, a reconnect and the app-info callbacks each end by posting one of the
 * four message codes to the handler. launchSelfUpdateIfNeeded turns appModel's current state into
 * a download, install or toast action, and onDestroy removes every listener getUiHandler added.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.ConnectionManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.NetworkMonitor;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppInfoEngine;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.net.APN;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.component.AppStateButtonV5;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;

import java.util.HashMap;
import java.util.Map;

public class RootUtilInstallActivity extends BaseActivity implements UIEventListener, NetworkMonitor.ConnectivityChangeListener, AppInfoCallback {
    private static final int MSG_DOWNLOAD_ACTION = 10001;
    private static final int MSG_DOWNLOAD_INFO_FAIL = 10004;
    private static final int MSG_DOWNLOAD_INFO_SUCC = 10003;
    private static final int MSG_INSTALL = 10002;
    Context activityContext;
    AppStateButtonV5 appStateButton;
    Button actionButton;
    SimpleAppModel appModel;
    AppInfoEngine appInfoEngine;
    /**
     * Set after the first DOWNLOAD or UPDATE action is reported, so each activity instance sends
     * that report at most once.
     */
    private boolean beaconReported;
    /**
     * Starts as the default channel set in the constructor and is replaced by the intent extra
     * when one is present; reportBeacon compares it with that default to pick its event code.
     */
    private String channelId;
    private RelativeLayout contentLayout;
    private SecondNavigationTitleViewV5 mHeaderView;
    private Handler handler;
    private LoadingView loadingView;

    public RootUtilInstallActivity() {
        appInfoEngine = new AppInfoEngine();
        beaconReported = false;
        channelId = "000116083139343433333633";
        // The handler is built with this activity, and every message code above is posted to it.
        handler = new RootUtilInstallHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903077);
        // readIntentExtras must run first because it finds appStateButton, which getUiHandler
        // binds appModel to; in the reverse order the bind call would throw a
        // NullPointerException.
        readIntentExtras();
        getUiHandler();
        activityContext = this;
    }

    @Override
    protected void onPause() {
        // The header view's download work is paused while the screen is hidden and resumed again
        // in onResume.
        if (mHeaderView != null) {
            mHeaderView.pauseDownload();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mHeaderView != null) {
            mHeaderView.resumeDownload();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the same four event ids and the connectivity listener that getUiHandler
        // registered, so the destroyed activity gets no more callbacks.
        super.onDestroy();
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1011, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1013, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1026, this);
        AstApp.getInstance().getEventDispatcher().removeUIEventListener(1012, this);
        ConnectionManager.getInstance().removeConnectivityListener(this);
    }

    @Override
    public int getDefaultPageTag() {
        return 201015;
    }

    /**
     * Reads nothing from the intent: it looks up the views, sets the header title and the button
     * sizing, and starts in the loading state with the content hidden.
     */
    private void readIntentExtras() {
        contentLayout = (RelativeLayout) findViewById(2131165423);
        mHeaderView = (SecondNavigationTitleViewV5) findViewById(2131165268);
        mHeaderView.setTitle(getResources().getString(2131361980));
        mHeaderView.setActivity(this);
        mHeaderView.hideTip();
        appStateButton = (AppStateButtonV5) findViewById(2131165440);
        appStateButton.setViewHeight((int) getResources().getDimension(2131296273));
        appStateButton.setStatusTextSize(16);
        actionButton = (Button) findViewById(2131165441);
        loadingView = (LoadingView) findViewById(2131165279);
        setLoadingVisible(true);
    }

    /**
     * Registers for UI events 1011, 1013, 1026 and 1012 and for connectivity changes. It then
     * takes the channel id from the intent, builds appModel for the fixed package when none exists
     * yet, binds it to the state button and posts the first action.
     */
    private void getUiHandler() {
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1011, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1013, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1026, this);
        AstApp.getInstance().getEventDispatcher().addUIEventListener(1012, this);
        ConnectionManager.getInstance().addConnectivityListener((NetworkMonitor.ConnectivityChangeListener) this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle or a missing key keeps the constructor's default channel, but an
            // empty string is non-null and still replaces it.
            if (!(bundle.getString("king_root_channelid") == null)) {
                channelId = bundle.getString("king_root_channelid");
            }
        }
        // A model that already exists is kept; a new one gets whichever channel was chosen above.
        if (appModel == null) {
            appModel = new SimpleAppModel();
            appModel.packageName = "com.kingroot.RushRoot";
            appModel.channelId = channelId;
        }
        appStateButton.bindAppModel(appModel);
        boolean isInstalled = false;
        // Presence is checked in two steps: the local APK record first, and only when there is
        // none, ApkUtil.isPackageInstalled. A hit in either one counts as present.
        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo("com.kingroot.RushRoot");
        if (localApkInfo == null) {
            isInstalled = ApkUtil.isPackageInstalled("com.kingroot.RushRoot");
        }

        // The download message is posted only when both checks miss; otherwise the install message
        // is posted.
        if (localApkInfo == null && !isInstalled) {
            handler.sendEmptyMessage(RootUtilInstallActivity.MSG_DOWNLOAD_ACTION);
        } else {
            handler.sendEmptyMessage(RootUtilInstallActivity.MSG_INSTALL);
        }
    }

    /**
     * The content and loading views are shown alternately.
     * Either view may be null and is then skipped.
     */
    final void setLoadingVisible(boolean isLoading) {
        // 0 and 8 are the View.VISIBLE and View.GONE values, so the loading view shows exactly
        // when isLoading is true and the content layout shows when it is false.
        int visibility = 0;
        if (contentLayout != null) {
            contentLayout.setVisibility((isLoading ? View.GONE : View.VISIBLE));
        }
        if (loadingView != null) {
            if (!isLoading) {
                visibility = 8;
            }
            loadingView.setVisibility(visibility);
        }
    }

    /**
     * When isSllUpdateFlagSet is true, sllFileSize is shown with the update string. Otherwise
     * declaredSize is shown, with the update string when isUpdate is 1 and the plain download
     * string for any other value.
     */
    CharSequence buildProgressText(DownloadInfo downloadInfo) {
        CharSequence text;
        String sizeText = null;
        String formatted = null;
        if (downloadInfo.isSllUpdateFlagSet()) {
            sizeText = StorageSizeFormatter.formatSize(downloadInfo.sllFileSize);
            text = String.format(getResources().getString(2131362411), sizeText);
        } else {
            if (downloadInfo.isUpdate == 1) {
                sizeText = StorageSizeFormatter.formatSize(downloadInfo.declaredSize);
                formatted = String.format(getResources().getString(2131362411), sizeText);
                text = formatted;
            } else {
                sizeText = StorageSizeFormatter.formatSize(downloadInfo.declaredSize);
                formatted = String.format(getResources().getString(2131362410), sizeText);
                text = formatted;
            }
        }

        SpannableString spannable = new SpannableString(text);
        // Characters from index 4 to the end get a 14dp size. For a 10-character text, indices 4
        // to 9 are resized and 0 to 3 keep the view's size; a text shorter than four characters
        // would make setSpan throw.
        spannable.setSpan(new AbsoluteSizeSpan(14, true), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onGetAppInfoSuccess(int seq, int result, AppSimpleDetail appSimpleDetail) {
        if (appSimpleDetail == null) {
            handler.sendEmptyMessage(MSG_DOWNLOAD_INFO_FAIL);
        } else {
            appModel = AppModelHelper.detailToModel(appSimpleDetail);
            handler.sendEmptyMessage(MSG_DOWNLOAD_INFO_SUCC);
        }
    }

    @Override
    public void onGetAppInfoFail(int seq, int errCode) {
        handler.sendEmptyMessage(RootUtilInstallActivity.MSG_DOWNLOAD_INFO_FAIL);
    }

    /**
     * Does nothing when appModel is null. Otherwise it looks up this model's download record,
     * drops it if needsUpdateFrom says it is out of date, and builds a new record wired to the
     * state button when none remains. It then acts on the app state.
     */
    final void launchSelfUpdateIfNeeded() {
        if (appModel != null) {
            DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
            StatInfo stat = STInfoBuilder.buildDownloadSTInfo(this, appModel);
            stat.recommendId = appModel.iconData;
            // A stale record is deleted by its ticket and cleared, so that a fresh one is built
            // below from the current model.
            if ((info != null) && (info.needsUpdateFrom(appModel))) {
                DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
                info = null;
            }
            if (info == null) {
                info = DownloadInfo.fromAppModelWithListeners(appModel, stat, appStateButton);
            } else {
                // A record that is kept only has its stat info refreshed.
                info.applyStatInfo(stat);
            }

            // PAUSED calls pauseDownload. ILLEGAL, FAIL, UPDATE and DOWNLOAD call resumeDownload,
            // DOWNLOADED reinstalls, and QUEUING and DOWNLOADING restart by ticket. SDKUNSUPPORT,
            // UNINSTALLING and INSTALLING only show a toast, and any other state does nothing.
            switch (AppModelHelper.getAppState(appModel)) {
                case PAUSED:
                    DownloadUiManager.getInstance().pauseDownload(info);
                    return;
                case SDKUNSUPPORT:
                    Toast.makeText(this, 2131362180, Toast.LENGTH_SHORT).show();
                    return;
                case ILLEGAL:
                case FAIL:
                    DownloadUiManager.getInstance().resumeDownload(info);
                    return;
                case INSTALLED:
                    DownloadUiManager.getInstance().launchOrInstall(info);
                    // Once the app has been launched or installed, this screen has nothing left to
                    // do, so it closes.
                    finish();
                    return;
                case DOWNLOADED:
                    DownloadUiManager.getInstance().reinstallDownload(info);
                    return;
                case UPDATE:
                case DOWNLOAD:
                    DownloadUiManager.getInstance().resumeDownload(info);
                    // The report goes out only for the first download or update that this activity
                    // instance starts.
                    if (!beaconReported) {
                        reportBeacon();
                        beaconReported = true;
                    }
                    return;
                case UNINSTALLING:
                    Toast.makeText(this, 2131362189, Toast.LENGTH_SHORT).show();
                    return;
                case INSTALLING:
                    Toast.makeText(this, 2131362188, Toast.LENGTH_SHORT).show();
                    return;
                case QUEUING:
                case DOWNLOADING:
                    DownloadUiManager.getInstance().restartDownload(info.ticket);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one user-action event with the device guid, QUA and terminal under keys B1 to B3. With
     * no channel extra, the channel is the constructor default and the first event code is used;
     * any other channel value selects the second code.
     */
    private void reportBeacon() {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("B1", Global.getPhoneGuidAndGen());
        hashMap.put("B2", Global.getQUA());
        hashMap.put("B3", DeviceInfo.getDeviceTerminal());
        String eventCode = channelId.equals("000116083139343433333633") ? "KingRootFromUninstall" : "KingRootFromAccelerate";
        com.tencent.beacon.event.UserAction.onUserAction(eventCode, true, -1L, -1L, hashMap, true);
        XLog.d("beacon", "beacon report >> Event code : " + eventCode + ", paras : " + hashMap.toString());
    }

    /**
     * Regaining a connection re-runs the same presence check as getUiHandler and posts the
     * download or install message again.
     */
    @Override
    public void onConnected(APN apn) {
        boolean isInstalled = false;
        LocalApkInfo localApkInfo = ApkResourceManager.getInstance().getLocalApkInfo("com.kingroot.RushRoot");
        if (localApkInfo == null) {
            isInstalled = ApkUtil.isPackageInstalled("com.kingroot.RushRoot");
        }

        if (localApkInfo == null && !isInstalled) {
            handler.sendEmptyMessage(RootUtilInstallActivity.MSG_DOWNLOAD_ACTION);
        } else {
            handler.sendEmptyMessage(RootUtilInstallActivity.MSG_INSTALL);
        }
    }

    /**
     * Losing or switching a connection needs no action; only onConnected re-checks the package.
     */
    @Override
    public void onDisconnected(APN apn) {

    }

    @Override
    public void onConnectivityChanged(APN apn, APN currentApn) {

    }

    @Override
    public void handleUIEvent(Message message) {
        XLog.d("miles", "RootUtilInstallActivity.  handleUIEvent. msg.what=" + message.what);
        switch (message.what) {
            // These three events carry the package either as a String or inside an
            // InstallUninstallTaskBean. Any other payload leaves both names empty, so nothing is
            // posted.
            case 1011:
            case 1013:
            case 1026: {
                String modelPackage = "";
                String eventPackage = "";
                String pkgName = "com.kingroot.RushRoot";
                if ((message.obj instanceof String)) {
                    modelPackage = ((String) message.obj);
                    eventPackage = ((String) message.obj);
                } else {
                    if ((message.obj instanceof InstallUninstallTaskBean)) {
                        modelPackage = ((InstallUninstallTaskBean) message.obj).packageName;
                        eventPackage = ((InstallUninstallTaskBean) message.obj).packageName;
                    }

                }

                // Posts the install message when the event's package matches appModel's package or
                // the fixed package. Both names hold the same value, so the two tests compare it
                // against each of those targets.
                if (((!TextUtils.isEmpty(modelPackage) && modelPackage.equals(appModel.getPackageName()))) || ((!TextUtils.isEmpty(eventPackage) && eventPackage.equals(pkgName)))) {
                    handler.sendEmptyMessage(RootUtilInstallActivity.MSG_INSTALL);
                }
                break;
            }
            // 1012 reacts only to a String payload equal to the fixed package, and then posts the
            // download message instead.
            case 1012: {
                String pkgName = "com.kingroot.RushRoot";
                if (((message.obj instanceof String)) && (((String) message.obj).equals(pkgName))) {
                    handler.sendEmptyMessage(RootUtilInstallActivity.MSG_DOWNLOAD_ACTION);
                }
                break;
            }
            default:
                break;
        }
    }

}
