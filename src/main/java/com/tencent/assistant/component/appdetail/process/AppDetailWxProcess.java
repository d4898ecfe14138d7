package com.tencent.assistant.component.appdetail.process;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drarivik.ShouJiKong.AndroidDaemon.wxapi.WXEntryActivity;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.WxCodeAuthModel;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.manager.WxLoginHandler;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.VerifyModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.VerifyInfo;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

public class AppDetailWxProcess extends AppDetailProcessBase implements UIEventListener, AppStateListener {
    /**
     * Must be an Activity: showTwoBtnDialog and the INSTALLED branch of performPrimaryAction cast
     * it to Activity, and onClick casts it to AppDetailActivityV5.
     */
    Context context;
    private String authType;
    private String authCode;
    private Bundle extraBundle;
    private AstApp app;
    /**
     * Key under which WxLoginHandler keeps the auth flags that are read with getAuthFlags and
     * added with addAuthFlag; it is also passed to the comment dialog in onClick.
     */
    private long taskId;
    private Dialog loadingDialog;
    private SimpleAppModel appModel = null;
    /**
     * Page mode from setPageMode, only ever 1, 2 or 3. Mode 3 shows a fixed label and sends the
     * primary action into the login branch, and mode 1 picks a different installed icon in
     * updateProgress.
     */
    private int sourceType = 1;
    /**
     * Set when startWxLogin accepts a request, and cleared by events 1052, 1053 and 1054 and by
     * onResume; while it is true, performPrimaryAction does nothing at all.
     */
    private boolean requestPending = false;
    /**
     * Set only after a successful caller-1 verify; from then on, starting a download or update in
     * performPrimaryAction also reports a share channel to dataHandler.
     */
    private boolean installFinished = false;
    /**
     * Bit 0 makes getWxVersionCode read an installed version, and bit 1 switches the flows to the
     * layout with a separately enabled secondary button. Result 4 in handleLoginResult resets it
     * to 0.
     */
    private int launchFlags = 0;
    private int loginFlags = 0;
    /**
     * initialFlags and initialSource hold only values parsed from the bundle. They stay 0 when the
     * keys are missing or unparsable, which keeps isLoginFlagSet and the fast paths of the flow
     * checks false.
     */
    private int initialFlags = 0;
    private int initialSource = 0;
    private PopViewDialog popView = null;
    /**
     * -1 means no reply is awaited. It is set by submitVerify, startWxLogin or
     * resumePendingRequest, and compared with msg.arg2 for events 1049 to 1053.
     */
    private int requestId = -1;
    /**
     * The auto argument of start. Together with the parsed flags it enables automatic login, and
     * after an INSTALLED launch it lets performPrimaryAction finish the activity.
     */
    private boolean fromIntent = false;
    /**
     * True when the bundle carries a selfLink value; it stops performPrimaryAction from finishing
     * the activity after launching the installed app.
     */
    private boolean hasReturnFlag = false;
    /**
     * Latch shared by isInstalledFlow and isUpdateFlow. Once it is true, both return false without
     * further checks, so the object falls back to the plain download behaviour.
     */
    private boolean stateCached = false;
    private WxLoginHandler requestManager = null;
    private AppConst.TwoBtnDialogInfo twoBtnDialogInfo = null;

    public AppDetailWxProcess(AppDetailActionController handler) {
        super(handler);
    }

    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void start(SimpleAppModel appModel, long taskId, boolean updateFlag, PopViewDialog popView, StatInfo statInfo, Bundle bundle, boolean auto, Context context) {
        this.requestManager = WxLoginHandler.getInstance();
        this.extraBundle = bundle;
        String verifyType = bundle.getString(ExtraKeys.verifyType);
        String actionFlag = bundle.getString(ExtraKeys.actionFlag);
        // authCode keeps the uin value for isWxLoginPending, while autoLogin reads the same key
        // from the bundle again.
        this.authCode = bundle.getString(ExtraKeys.uin);
        this.authType = bundle.getString(ExtraKeys.uinType);
        if (bundle.getString(ExtraKeys.selfLink) != null) {
            this.hasReturnFlag = true;
        }
        this.fromIntent = auto;
        this.context = context;
        this.app = AstApp.getInstance();
        this.forceFlag = updateFlag;
        this.appModel = appModel;
        this.taskId = taskId;
        this.popView = popView;
        // Example: verifyType "3" sets launchFlags and initialFlags to 3. A non-numeric value
        // leaves both at 0 rather than falling back to appModel.flags.
        if (!TextUtils.isEmpty(verifyType)) {
            try {
                this.launchFlags = Integer.valueOf(verifyType).intValue();
                this.initialFlags = this.launchFlags;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Without the key, launchFlags mirrors the model flags but initialFlags stays 0, so
            // isLoginFlagSet and the intent fast paths of the flow checks stay false.
            this.launchFlags = (int) appModel.flags;
        }
        // Example: actionFlag "2" sets loginFlags and initialSource to 2 and updateFrom to 2. If
        // parsing fails, updateFrom is still written, with the value 0.
        if (!TextUtils.isEmpty(actionFlag)) {
            try {
                this.loginFlags = Integer.valueOf(actionFlag).intValue();
                this.initialSource = this.loginFlags;
            } catch (NumberFormatException e2) {
                e2.printStackTrace();
            }
            this.appModel.updateFrom = (byte) this.loginFlags;
        } else {
            // Without the key, updateFrom comes from the model. If both flag checks pass, 2 wins
            // because it is written last.
            if (this.appModel.isFlag11()) {
                this.appModel.updateFrom = (byte) 1;
            }
            if (this.appModel.isFlag12()) {
                this.appModel.updateFrom = (byte) 2;
            }
        }
        AppConst.AppState appState = resolveAppState(appModel);
        // For an app whose minimum SDK is above the device's, start only sets a fixed label and
        // colour and returns. It registers no listener and skips refreshState, so later state
        // changes reach this button only through onResume.
        if (AppConst.AppState.SDKUNSUPPORT == appState) {
            setText(context.getString(2131362180));
            setTextRes(context.getResources().getColor(2131230731));
            return;
        }
        AppStateDispatcher.getInstance().registerListener(this.appModel.getPackageName(), this);
        // The flow checks run before refreshState and may latch stateCached here, in which case no
        // login events are registered and the plain download UI is used.
        if (isInstalledFlow() || isUpdateFlow()) {
            this.app.getEventController().addUIEventListener(1049, this);
            this.app.getEventController().addUIEventListener(1050, this);
            this.app.getEventController().addUIEventListener(1051, this);
            this.app.getEventController().addUIEventListener(1052, this);
            this.app.getEventController().addUIEventListener(1053, this);
            this.app.getEventController().addUIEventListener(1054, this);
            // A stored pending message takes precedence over the bundle credentials; autoLogin
            // runs only when there is none to replay.
            if (!resumePendingRequest()) {
                autoLogin();
            }
        }
        refreshState();
    }

    private void refreshState() {
        // The button text and progress are drawn first, then the auth-button visibility, so that
        // refreshAuthButtons sees the same flow decision.
        updateButtonState(resolveAppState(this.appModel));
        refreshAuthButtons();
    }

    /**
     * In a flow only the label changes. Otherwise updateDownloadState also redraws the progress,
     * icon and colour through updateProgress.
     */
    private void updateButtonState(AppConst.AppState state) {
        if (isInstalledFlow() || isUpdateFlow()) {
            updateButtonText(state);
        } else {
            updateDownloadState(state);
        }
    }

    /**
     * Sets the secondary auth button from the auth flags stored for taskId. Outside the flows, and
     * while an automatic login is pending, the button is hidden.
     */
    private void refreshAuthButtons() {
        if (isInstalledFlow() || isUpdateFlow()) {
            byte userFlag = WxLoginHandler.getAuthFlags(this.taskId);
            if (isWxLoginPending()) {
                setButtonVisible(false);
                if (AppDetailChecker.hasFlag(userFlag, (byte) 0)) {
                    setAuthState(false, AppdetailActionUIListener.AuthType.WX);
                }
            } else if ((this.launchFlags & 2) != 0) {
                setButtonVisible(true);
                if (AppDetailChecker.hasFlag(userFlag, (byte) 0)) {
                    setButtonEnabled(false);
                } else {
                    setButtonEnabled(true);
                }
                if (AppDetailChecker.hasFlag(userFlag, (byte) 1)) {
                    setSecondaryFlag(false);
                } else {
                    setSecondaryFlag(true);
                }
            } else {
                setButtonVisible(false);
                if (AppDetailChecker.hasFlag(userFlag, (byte) 0)) {
                    setAuthState(false, AppdetailActionUIListener.AuthType.WX);
                }
            }
        } else {
            setButtonVisible(false);
        }
    }

    /**
     * Chooses the label. The two flows use fixed texts driven by the stored auth flags, and the
     * plain path maps the resolved state to a text, with sizes added where a download is offered.
     */
    private void updateButtonText(AppConst.AppState state) {
        byte userFlag = WxLoginHandler.getAuthFlags(this.taskId);
        boolean isSecondEnabled = false;
        boolean isPrimaryEnabled = false;
        // Example with launchFlags bit 1: flags 0 and 1 both set give isSecondEnabled true and
        // isPrimaryEnabled false. Flag 0 alone leaves both false, so the enabled branch below uses
        // the setTextOnly text instead of the toast.
        if ((this.launchFlags & 2) != 0) {
            if ((AppDetailChecker.hasFlag(userFlag, (byte) 0) || AppDetailChecker.hasFlag(userFlag, (byte) 2)) && (AppDetailChecker.hasFlag(userFlag, (byte) 1) || AppDetailChecker.hasFlag(userFlag, (byte) 3))) {
                isPrimaryEnabled = false;
                isSecondEnabled = true;
            }
        } else if (AppDetailChecker.hasFlag(userFlag, (byte) 0) || AppDetailChecker.hasFlag(userFlag, (byte) 2)) {
            isPrimaryEnabled = true;
            isSecondEnabled = false;
        }
        if (isInstalledFlow()) {
            setProgress(0, 100);
            setIconVisible(true, 2130837527);
            setTextRes(this.context.getResources().getColor(2131230995));
            if (isPrimaryEnabled) {
                setText(this.context.getString(2131362313));
            } else {
                setText(this.context.getString(2131362158));
            }
            // The toast or setTextOnly runs only while the button is still enabled, and
            // setEnabled(false) follows, so each is shown once until something enables the button
            // again.
            if (isEnabled()) {
                if (!isSecondEnabled && !isPrimaryEnabled) {
                    setTextOnly(this.context.getString(2131362296));
                } else {
                    Toast.makeText(this.context, 2131362302, Toast.LENGTH_SHORT).show();
                }
                setEnabled(false);
            }
        } else if (isUpdateFlow()) {
            if (isPrimaryEnabled) {
                setTextStyle(this.context.getString(2131362362), 2130838012);
            } else {
                setTextStyle(this.context.getString(2131362360), 2130838011);
            }
            if (isEnabled()) {
                if (!isSecondEnabled && !isPrimaryEnabled) {
                    setTextOnly(this.appModel.appName + this.context.getString(2131362349));
                } else {
                    Toast.makeText(this.context, 2131362358, Toast.LENGTH_SHORT).show();
                }
                setEnabled(false);
            }
        } else {
            if (this.sourceType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) != null) {
            }
            // Mode 3 shows one fixed label whatever the download state is.
            if (3 == this.sourceType) {
                setText(this.context.getResources().getString(2131362022));
                return;
            }
            // A null or ILLEGAL argument is replaced by a freshly resolved state before the
            // switch.
            if (state == null || state == AppConst.AppState.ILLEGAL) {
                state = resolveAppState(this.appModel);
            }
            switch (state) {
                case DOWNLOADED:
                    setText(this.context.getResources().getString(2131361836));
                    return;
                case INSTALLED:
                    setText(this.context.getResources().getString(2131361814));
                    return;
                case PAUSED:
                case FAIL:
                    setText(this.context.getResources().getString(2131361833));
                    return;
                case DOWNLOADING:
                    updateDownloadProgressText();
                    return;
                case QUEUING:
                    setText(this.context.getResources().getString(2131361838));
                    return;
                case DOWNLOAD:
                    // A special download takes precedence over an auth download; the formatted
                    // file size follows the label after a space.
                    if (this.appModel.isSpecialDownload()) {
                        setText(this.context.getResources().getString(2131362159) + " " + StorageSizeFormatter.format(this.appModel.fileSize));
                        return;
                    } else if (this.appModel.isAuthDownload()) {
                        setText(this.context.getResources().getString(2131362158) + " " + StorageSizeFormatter.format(this.appModel.fileSize));
                        return;
                    } else {
                        setText(this.context.getResources().getString(2131361830) + " " + StorageSizeFormatter.format(this.appModel.fileSize));
                        return;
                    }
                case UPDATE:
                    // An incremental update without auth shows the full and patch sizes
                    // separately, an incremental one with auth shows only the auth label, and any
                    // other update shows the label with the full size.
                    if (this.appModel.hasIncrementalUpdate() && !this.appModel.isAuthDownload() && !this.appModel.isAuthUpdate()) {
                        setThreeTexts(this.context.getResources().getString(2131361829), StorageSizeFormatter.format(this.appModel.fileSize), StorageSizeFormatter.format(this.appModel.patchSize));
                    } else if (this.appModel.hasIncrementalUpdate() && (this.appModel.isAuthDownload() || this.appModel.isAuthUpdate())) {
                        setText(this.context.getResources().getString(2131362158));
                    } else {
                        setText(this.context.getResources().getString(2131361827) + " " + StorageSizeFormatter.format(this.appModel.fileSize));
                    }
                    return;
                case INSTALLING:
                    setText(this.context.getResources().getString(2131361851));
                    return;
                case UNINSTALLING:
                    setText(this.context.getResources().getString(2131361852));
                    return;
                default:
                    setText(this.context.getResources().getString(2131361830) + " " + StorageSizeFormatter.format(this.appModel.fileSize));
                    return;
            }
        }
    }

    /**
     * Picks the text colour for the state. The percent is used only to tell a queued download that
     * already has bytes apart from one that does not.
     */
    private void updateButtonColor(AppConst.AppState state) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
        int curPercent = 0;
        if (downloadInfo != null) {
            if (isDownloadingProgress(downloadInfo, state)) {
                curPercent = downloadInfo.progress.percent;
            } else {
                curPercent = SimpleDownloadInfo.getProgressPercent(downloadInfo);
            }
        }
        if (state == AppConst.AppState.INSTALLED) {
            setTextRes(this.context.getResources().getColor(2131230899));
        } else if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.PAUSED) {
            setTextRes(this.context.getResources().getColor(2131230994));
        } else if (state == AppConst.AppState.DOWNLOADED) {
            setTextRes(this.context.getResources().getColor(2131230995));
        } else if (state != AppConst.AppState.FAIL) {
            if ((state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE) && isInstalledFlow()) {
                setTextRes(this.context.getResources().getColor(2131230995));
            } else if (state == AppConst.AppState.QUEUING && curPercent <= 0) {
                setTextRes(this.context.getResources().getColor(2131230994));
            } else if (state != AppConst.AppState.QUEUING || curPercent <= 0) {
                if (state == AppConst.AppState.INSTALLING) {
                    setTextRes(this.context.getResources().getColor(2131230969));
                } else {
                    setTextRes(this.context.getResources().getColor(android.R.color.white));
                }
            }
        }
    }

    /**
     * Runs only when the intent flags allow a login and auth flag 0 is not yet stored for taskId.
     * It uses the first non-empty credential in the order code, mmToken, uin, disables the button
     * and shows the loading dialog.
     */
    private void autoLogin() {
        if (isLoginFlagSet() && !AppDetailChecker.hasFlag(WxLoginHandler.getAuthFlags(this.taskId), (byte) 0)) {
            if (!TextUtils.isEmpty(this.extraBundle.getString(ExtraKeys.code))) {
                String wxCode = this.extraBundle.getString(ExtraKeys.code);
                if (!TextUtils.isEmpty(wxCode)) {
                    setEnabled(false);
                    // The code is first passed to LoginProxy. The verify request is then sent with
                    // an empty credential and authType 1, while mmToken uses authType 2.
                    WxCodeAuthModel model = new WxCodeAuthModel(wxCode, true);
                    LoginProxy.getInstance().loginWithCode(model);
                    sendLoginRequest("", (byte) 1, (byte) 1, false);
                    showLoadingDialog();
                }
            } else if (!TextUtils.isEmpty(this.extraBundle.getString(ExtraKeys.mmToken))) {
                String mmToken = this.extraBundle.getString(ExtraKeys.mmToken);
                if (!TextUtils.isEmpty(mmToken)) {
                    setEnabled(false);
                    sendLoginRequest(mmToken, (byte) 1, (byte) 2, false);
                    showLoadingDialog();
                }
            } else if (!TextUtils.isEmpty(this.extraBundle.getString(ExtraKeys.uin))) {
                String authCode = this.extraBundle.getString(ExtraKeys.uin);
                if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(this.authType)) {
                    // game_openId sends authType 5 and code sends authType 1; any other uinType
                    // sends nothing and leaves the button enabled.
                    if ("game_openId".equals(this.authType)) {
                        setEnabled(false);
                        sendLoginRequest(authCode, (byte) 1, (byte) 5, false);
                        showLoadingDialog();
                    } else if ("code".equals(this.authType)) {
                        setEnabled(false);
                        sendLoginRequest(authCode, (byte) 1, (byte) 1, false);
                        showLoadingDialog();
                    }
                }
            }
        }
    }

    /**
     * Reports whether the bundle holds a credential that autoLogin would use. Unlike autoLogin, it
     * ignores auth flag 0, so the auth button stays hidden even after that flag is set.
     */
    public boolean isWxLoginPending() {
        boolean ret = false;
        if (isLoginFlagSet()) {
            if (!TextUtils.isEmpty(this.authCode) && !TextUtils.isEmpty(this.authType) && ("game_openId".equals(this.authType) || "code".equals(this.authType))) {
                ret = true;
            } else if (!TextUtils.isEmpty(this.extraBundle.getString(ExtraKeys.code))) {
                ret = true;
            } else if (!TextUtils.isEmpty(this.extraBundle.getString(ExtraKeys.mmToken))) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * True while the page is in the install flow: the model needs flag 11 and flags bit 0. Then
     * either the intent flags select it, or the app state is INSTALLED, DOWNLOAD or UPDATE and the
     * local APK does not match the model's version.
     */
    public boolean isInstalledFlow() {
        if (!stateCached && this.appModel != null && this.appModel.isFlag11() && (this.appModel.flags & 1) > 0) {
            if (this.fromIntent && (this.initialFlags & 1) != 0 && (this.initialSource & 1) != 0) {
                return true;
            }
            // Any other state, such as DOWNLOADING, sets stateCached. This also turns isUpdateFlow
            // off, because the latch is shared.
            AppConst.AppState state = AppModelHelper.getAppState(this.appModel);
            if (state == AppConst.AppState.INSTALLED || state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE) {
                if (!ApkUtil.isLocalApkVersionMatch(this.appModel.packageName, this.appModel.versionCode, this.appModel.grayVersionCode)) {
                    return true;
                }
            } else {
                this.stateCached = true;
            }
        }
        return false;
    }

    /**
     * Mirrors isInstalledFlow for flag 12 and initialSource bit 1, with the same side effect on
     * stateCached.
     */
    public boolean isUpdateFlow() {
        if (!stateCached && this.appModel != null && this.appModel.isFlag12() && (this.appModel.flags & 1) > 0) {
            if (this.fromIntent && (this.initialFlags & 1) != 0 && (this.initialSource & 2) != 0) {
                return true;
            }
            AppConst.AppState state = AppModelHelper.getAppState(this.appModel);
            if (state == AppConst.AppState.INSTALLED || state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE) {
                if (!ApkUtil.isLocalApkVersionMatch(this.appModel.packageName, this.appModel.versionCode, this.appModel.grayVersionCode)) {
                    return true;
                }
            } else {
                this.stateCached = true;
            }
        }
        return false;
    }

    /**
     * Example: fromIntent true, initialFlags 1 and initialSource 2 give 1 and (2 & 3) = 2, so the
     * result is true. initialSource 4 gives 4 & 3 = 0 and the result is false.
     */
    private boolean isLoginFlagSet() {
        return this.fromIntent && (this.initialFlags & 1) > 0 && (this.initialSource & 3) > 0;
    }

    /**
     * In a flow, the button shows login texts rather than progress, so state changes are drawn
     * only outside the flows, from the download record of the reported package.
     */
    @Override // com.tencent.assistant.manager.AppStateListener
    public void onAppStateChange(String pkgName, AppConst.AppState state) {
        if (!isInstalledFlow() && !isUpdateFlow()) {
            updateProgress(DownloadProxy.getInstance().getDownloadInfoByPackage(pkgName), state);
        }
    }

    /**
     * Without a package name a fixed label is shown. Otherwise a null or ILLEGAL state is resolved
     * again before the download record is drawn.
     */
    private void updateDownloadState(AppConst.AppState state) {
        String pkgName = this.appModel != null ? this.appModel.getPackageName() : null;
        if (!TextUtils.isEmpty(pkgName)) {
            AppConst.AppState styleState = state;
            if (styleState == null || styleState == AppConst.AppState.ILLEGAL) {
                styleState = resolveAppState(this.appModel);
            }
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
            updateProgress(downloadInfo, styleState);
            return;
        }
        setText(this.context.getResources().getString(2131361961));
    }

    /**
     * Dispatches app events. Events 1049 to 1053 are honoured only when msg.arg2 equals requestId,
     * and requestId is reset to -1 on a match, so a repeated delivery of the same reply is
     * ignored.
     */
    @Override // com.tencent.assistant.event.listener.UIEventListener
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1049:
                if (this.requestId == msg.arg2) {
                    this.requestId = -1;
                    // requestId is set to -1 first, then sendLoginRequest replaces it with the id
                    // of the new verify request, so the following 1052 or 1053 reply is matched.
                    sendLoginRequest("", (byte) 1, (byte) 1, true);
                    showLoadingDialog();
                    int reportSource = 2000;
                    STInfoV2 statInfoTemp = getStatInfo();
                    if (statInfoTemp != null) {
                        reportSource = statInfoTemp.sourceScene;
                    }
                    // Example: appId 123, no stat info and launchFlags 3 give the extra data
                    // "123|2000|3|4".
                    reportStatistics(4, this.appModel.appId + "|" + reportSource + "|" + this.launchFlags + "|4");
                    // Clearing the stored message stops resumePendingRequest from replaying an
                    // event that has already been handled.
                    this.requestManager.setPendingMessage((Message) null);
                    return;
                }
                return;
            case 1050:
                if (this.requestId == msg.arg2) {
                    this.requestId = -1;
                    // The request is sent with caller 0. handleLoginResult and the 1053 branch act
                    // only on caller 1, so their replies just dismiss the dialog and clear
                    // requestPending.
                    sendLoginRequest("", (byte) 0, (byte) 1, true);
                    Context mContext = this.context;
                    Toast.makeText(mContext, mContext.getResources().getString(2131362310), Toast.LENGTH_SHORT).show();
                    this.requestManager.setPendingMessage((Message) null);
                    return;
                }
                return;
            case 1051:
                if (this.requestId == msg.arg2) {
                    this.requestId = -1;
                    Toast.makeText(this.context, this.context.getResources().getString(2131362307), Toast.LENGTH_SHORT).show();
                    this.requestManager.setPendingMessage((Message) null);
                    return;
                }
                return;
            case 1052:
                if (this.requestId == msg.arg2) {
                    this.requestId = -1;
                    // arg1 carries the result code and obj the VerifyModel that was submitted;
                    // requestPending is cleared only after the result has been handled.
                    int result = msg.arg1;
                    dismissLoadingDialog();
                    handleLoginResult(result, (VerifyModel) msg.obj);
                    this.requestPending = false;
                    return;
                }
                return;
            case 1053:
                if (this.requestId == msg.arg2) {
                    this.requestId = -1;
                    dismissLoadingDialog();
                    VerifyModel model = (VerifyModel) msg.obj;
                    // The toast appears only for caller-1 requests, and the update flow is checked
                    // before the install flow.
                    if (model.verifyInfo.caller == 1) {
                        if (isUpdateFlow()) {
                            Toast.makeText(this.context, 2131362355, Toast.LENGTH_SHORT).show();
                        } else if (isInstalledFlow()) {
                            Context context = this.context;
                            Toast.makeText(context, context.getResources().getString(2131362310), Toast.LENGTH_SHORT).show();
                        }
                    }
                    this.requestPending = false;
                    return;
                }
                return;
            case 1054:
                // Unlike the events above, 1054 has no requestId check, so any delivery shows the
                // dialog.
                showTwoBtnDialog();
                this.requestPending = false;
                return;
            case 1016:
                // Registered only between onResume and onPause; the download state is refreshed
                // from the model.
                if (this.appModel != null) {
                    AppConst.AppState state = resolveAppState(this.appModel);
                    updateDownloadState(state);
                    return;
                }
                return;
            case 1081:
                XLog.i("appdetail", "[AppdetailWXProcess] : 登录成功");
                int from = 0;
                Bundle data = (Bundle) msg.obj;
                // The origin comes from the message bundle when it carries "from", and otherwise
                // from LoginTicketStore. The stored value is reset to 0 in both cases, so a later
                // login does not reuse it.
                if (data != null && data.containsKey("from")) {
                    from = data.getInt("from");
                    LoginTicketStore.saveFrom(0);
                } else {
                    from = LoginTicketStore.getFrom();
                    LoginTicketStore.saveFrom(0);
                }
                // 11 is the value that performPrimaryAction and onClick save before starting a
                // login, so completing that login opens the page link for this package.
                if (11 == from || 12 == from) {
                    Uri uri = Uri.parse("tmast://webview?url=http://community.example/direct?route=sId/t/new&pkgName=" + this.appModel.packageName);
                    LinkRouter.dispatchUri(this.context, uri);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Handles a verify result, but only for caller-1 requests. Result 0 starts the download and
     * leaves the flows, 3 and 5 record an auth flag, 4 clears the launch flags and leaves the
     * flows, and any other code only shows a toast.
     */
    private void handleLoginResult(int result, VerifyModel model) {
        if (model != null && model.verifyInfo != null && model.verifyInfo.caller == 1) {
            switch (result) {
                case 0:
                    dismissLoadingDialog();
                    // startDownload must run before stateCached is set, because it calls
                    // isUpdateFlow and isInstalledFlow to pick its texts; after the latch both
                    // would return false.
                    startDownload(model.verified);
                    this.stateCached = true;
                    this.installFinished = true;
                    // Once the latch is set, the button is redrawn as a plain download button for
                    // the current state.
                    updateButtonState(resolveAppState(this.appModel));
                    int reportSource = 2000;
                    STInfoV2 statInfoTemp = getStatInfo();
                    if (statInfoTemp != null) {
                        reportSource = statInfoTemp.sourceScene;
                    }
                    reportStatistics(4, this.appModel.appId + "|" + reportSource + "|" + this.launchFlags + "|3");
                    return;
                case 2:
                    Context context = this.context;
                    Toast.makeText(context, 2131362312, Toast.LENGTH_SHORT).show();
                    return;
                case 3:
                    if (isUpdateFlow()) {
                        Toast.makeText(this.context, 2131362358, Toast.LENGTH_SHORT).show();
                    } else if (isInstalledFlow()) {
                        Toast.makeText(this.context, 2131362302, Toast.LENGTH_SHORT).show();
                    }
                    // Auth flag 1 is stored before the texts change. With launchFlags bit 1 only
                    // the secondary button is disabled; otherwise the primary label switches and
                    // the auth state is cleared.
                    WxLoginHandler.addAuthFlag(this.taskId, (byte) 1);
                    if ((this.launchFlags & 2) != 0) {
                        setButtonEnabled(false);
                        return;
                    }
                    if (isUpdateFlow()) {
                        setTextStyle(getStringSafe(2131362362), 2130838012);
                    } else if (isInstalledFlow()) {
                        setText(getStringSafe(2131362313));
                    }
                    setAuthState(false, AppdetailActionUIListener.AuthType.WX);
                    return;
                case 4:
                    if (isUpdateFlow()) {
                        Toast.makeText(this.context, 2131362357, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.context, 2131362304, Toast.LENGTH_SHORT).show();
                    }
                    // Clearing launchFlags and latching stateCached takes the page out of both
                    // flows, so the redraw that follows shows the plain download UI.
                    this.launchFlags = 0;
                    this.loginFlags = 0;
                    this.stateCached = true;
                    refreshAuthButtons();
                    updateButtonState(resolveAppState(this.appModel));
                    return;
                case 5:
                    if (isUpdateFlow()) {
                        Toast.makeText(this.context, 2131362359, Toast.LENGTH_SHORT).show();
                    } else if (isInstalledFlow()) {
                        Toast.makeText(this.context, 2131362303, Toast.LENGTH_SHORT).show();
                    }
                    // Same as result 3 but records auth flag 4, with its own toasts.
                    WxLoginHandler.addAuthFlag(this.taskId, (byte) 4);
                    if ((this.launchFlags & 2) != 0) {
                        setButtonEnabled(false);
                        return;
                    }
                    if (isUpdateFlow()) {
                        setTextStyle(getStringSafe(2131362362), 2130838012);
                    } else if (isInstalledFlow()) {
                        setText(getStringSafe(2131362313));
                    }
                    setAuthState(false, AppdetailActionUIListener.AuthType.WX);
                    return;
                default:
                    if (isInstalledFlow()) {
                        Toast.makeText(this.context, 2131362306, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (isUpdateFlow()) {
                        Toast.makeText(this.context, 2131362356, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        return;
                    }
            }
        }
    }

    /**
     * Builds stat info for the click type and attaches the extra data when building succeeds; the
     * report call is made either way.
     */
    private void reportStatistics(int click, String extrData) {
        STInfoV2 info = STInfoBuilder.buildSTInfo(this.context, click);
        if (info != null) {
            info.extraData = extrData;
        }
        StatReporter.reportSTInfo(info);
    }

    /**
     * Runs after a successful verify. It hides the auth button, sends message 1170 with the appId
     * in the update flow, then shows a final label when the app is already downloaded or
     * installed, an offline label without network, and otherwise starts or continues the download.
     */
    private void startDownload(boolean isVerified) {
        setButtonVisible(false);
        boolean isUpdate = isUpdateFlow();
        if (isUpdate) {
            Message uMsg = this.app.getMainHandler().obtainMessage();
            uMsg.what = 1170;
            uMsg.obj = this.appModel.appId;
            this.app.getMainHandler().sendMessage(uMsg);
        }
        boolean isInstalled = isInstalledFlow();
        AppConst.AppState state = resolveAppState(this.appModel);
        if (state == AppConst.AppState.DOWNLOADED) {
            if (isUpdate) {
                setTextOnly(this.context.getString(2131362353));
            } else if (isInstalled) {
                setTextOnly(this.context.getString(2131362299));
            }
        } else if (state == AppConst.AppState.INSTALLED) {
            if (isUpdate) {
                setTextOnly(this.context.getString(2131362354));
            } else if (isInstalled) {
                setTextOnly(this.context.getString(2131362298));
            }
        } else if (NetworkUtils.isNetworkActive()) {
            if (AppConst.AppState.SDKUNSUPPORT != state) {
                // commitHostStats is called only when the verify model was not marked as verified.
                if (!isVerified) {
                    commitHostStats();
                }
                if (this.dataHandler != null) {
                    if (isUpdate) {
                        this.dataHandler.showSharePrompt();
                    } else if (isInstalled) {
                        this.dataHandler.showShareFailedDialog();
                    }
                }
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
                // A record that must be refreshed from the model is cancelled and rebuilt. In that
                // case the state is resolved again, because the cancel can change it.
                if (downloadInfo != null && downloadInfo.needsUpdateFrom(this.appModel)) {
                    DownloadProxy.getInstance().cancelDownload(downloadInfo.ticket);
                    downloadInfo = null;
                }
                StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
                if (downloadInfo == null) {
                    downloadInfo = DownloadInfo.fromAppModel(this.appModel, statInfo);
                    state = resolveAppState(this.appModel);
                } else {
                    downloadInfo.applyStatInfo(statInfo);
                }
                // Extra values from the launch bundle are copied onto the download record before
                // it is used.
                if (this.extraBundle != null) {
                    downloadInfo.readFromBundle(this.extraBundle);
                }
                String pkgName = this.appModel.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    // Only ILLEGAL, FAIL, PAUSED, DOWNLOAD and UPDATE trigger an action; other
                    // states, such as DOWNLOADING, leave the download untouched.
                    switch (state) {
                        case ILLEGAL:
                        case FAIL:
                            DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                            updateProgressText(downloadInfo, state);
                            return;
                        case PAUSED:
                            DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                            updateProgressText(downloadInfo, state);
                            return;
                        case DOWNLOAD:
                        case UPDATE:
                            DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                            updateProgressText(downloadInfo, state);
                            return;
                        default:
                            return;
                    }
                }
            }
        } else if (isUpdate) {
            setTextOnly(this.context.getString(2131362352));
        } else if (isInstalled) {
            setTextOnly(this.context.getString(2131362297));
        }
    }

    /**
     * Draws the progress bar and icon for the state, then the label and text colour.
     */
    private void updateProgress(DownloadInfo downloadInfo, AppConst.AppState state) {
        if (this.sourceType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) != null && state != AppConst.AppState.INSTALLED) {
        }
        if (state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.FAIL || state == AppConst.AppState.PAUSED || state == AppConst.AppState.QUEUING) {
            // For the in-progress states nothing is drawn unless the record and its progress
            // exist. The icon is shown only in page mode 3.
            if (downloadInfo != null && downloadInfo.progress != null) {
                setBackgroundRes(0);
                if (3 == this.sourceType) {
                    setIconVisible(true, 2130837620);
                } else {
                    setIconVisible(false, 2130837620);
                }
                if (isDownloadingProgress(downloadInfo, state)) {
                    setProgress(downloadInfo.progress.percent, 0);
                } else {
                    setProgress(SimpleDownloadInfo.getProgressPercent(downloadInfo), 0);
                }
            }
        } else if (state == AppConst.AppState.INSTALLED) {
            setProgress(0, 100);
            if (this.sourceType == 1) {
                setIconVisible(true, 2130837524);
            } else {
                setIconVisible(true, 2130837620);
            }
        } else if (state == AppConst.AppState.DOWNLOADED) {
            setBackgroundRes(8);
            setProgress(0, 0);
            setIconVisible(true, 2130837527);
        } else if (state == AppConst.AppState.INSTALLING) {
            setProgress(0, 100);
            setIconVisible(true, 2130837696);
        } else if ((state == AppConst.AppState.DOWNLOAD || state == AppConst.AppState.UPDATE) && isInstalledFlow()) {
            setProgress(0, 100);
            setIconVisible(true, 2130837527);
        } else {
            setProgress(0, 100);
            setIconVisible(true, 2130837620);
        }
        updateButtonText(state);
        // Example: DOWNLOADING at 70 percent stored progress forces white text, while 50 percent
        // uses updateButtonColor.
        if ((state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.PAUSED) && SimpleDownloadInfo.getProgressPercent(downloadInfo) >= 68) {
            setTextRes(this.context.getResources().getColor(android.R.color.white));
        } else {
            updateButtonColor(state);
        }
    }

    private boolean isDownloadingProgress(DownloadInfo downloadInfo, AppConst.AppState state) {
        // Uses the live response progress only while downloading, or when paused or failed after
        // bytes have arrived, and only if it is ahead of the stored progress. downloadInfo must be
        // non-null; a null progress gives false.
        return downloadInfo.progress != null && (state == AppConst.AppState.DOWNLOADING || (downloadInfo.progress.downloadedBytes > 0L && (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL))) && downloadInfo.progress.percent > SimpleDownloadInfo.getProgressPercent(downloadInfo);
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. The icon drawable is replaced only when the icon is
     * shown.
     */
    private void setIconVisible(boolean isVisible, int icon) {
        if (isVisible) {
            setActionButtonVisibility(0);
            setIcon(this.context.getResources().getDrawable(icon));
            return;
        }
        setActionButtonVisibility(8);
    }

    /**
     * Ignored while a login request is pending. In a flow the click starts a login. Otherwise it
     * acts on the resolved state: download, pause, restart, install, launch or login, depending on
     * state and page mode.
     */
    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void performPrimaryAction() {
        if (!this.requestPending) {
            if (isInstalledFlow() || isUpdateFlow()) {
                this.requestId = this.requestManager.startWxLogin(this.context);
                // Only a positive id counts as accepted and marks the request as pending; anything
                // else shows an error toast and allows another try.
                if (this.requestId > 0) {
                    this.requestPending = true;
                    return;
                } else {
                    Toast.makeText(this.context, this.context.getResources().getString(2131362308), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            AppConst.AppState state = resolveAppState(this.appModel);
            if (AppConst.AppState.SDKUNSUPPORT == state) {
                Toast.makeText(this.context, this.context.getResources().getString(2131362181), Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.sourceType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) != null) {
            }
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
            // Same record handling as startDownload, except that the state is not resolved again
            // after rebuilding the record.
            if (downloadInfo != null && downloadInfo.needsUpdateFrom(this.appModel)) {
                DownloadProxy.getInstance().cancelDownload(downloadInfo.ticket);
                downloadInfo = null;
            }
            StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
            if (downloadInfo == null) {
                downloadInfo = DownloadInfo.fromAppModel(this.appModel, statInfo);
            } else {
                downloadInfo.applyStatInfo(statInfo);
            }
            if (this.extraBundle != null) {
                downloadInfo.readFromBundle(this.extraBundle);
            }
            String pkgName = this.appModel.getPackageName();
            if (!TextUtils.isEmpty(pkgName)) {
                // Page mode 3 never downloads. Depending on the current login it shows the retry
                // dialog, opens the page link, or starts a login that records origin 11 for the
                // 1081 handler.
                if (3 == this.sourceType) {
                    if (LoginProxy.getInstance().isWxLogin()) {
                        showLoginDialog();
                    } else if (LoginProxy.getInstance().isMobileQLogin()) {
                        Uri uri = Uri.parse("tmast://webview?url=http://community.example/direct?route=sId/t/new&pkgName=" + this.appModel.packageName);
                        LinkRouter.dispatchUri(this.context, uri);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("login_type", 5);
                        b.putInt("from", 11);
                        LoginTicketStore.saveFrom(11);
                        LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, b);
                    }
                    return;
                }
                switch (state) {
                    case DOWNLOAD:
                    case UPDATE:
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        this.app.getMainHandler().sendMessage(this.app.getMainHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, state);
                        // After a successful verify, the share channel follows the model: 2 for
                        // flag 12, which is checked first, and 1 for flag 11.
                        if (this.dataHandler != null && this.installFinished) {
                            if (this.appModel.isFlag12()) {
                                this.dataHandler.onShareChannelSelected(2);
                                return;
                            } else if (this.appModel.isFlag11()) {
                                this.dataHandler.onShareChannelSelected(1);
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    case INSTALLING:
                        Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                        return;
                    case UNINSTALLING:
                        Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                        return;
                    // QUEUING and DOWNLOADING both call restartDownload with the ticket, but set
                    // different labels.
                    case QUEUING:
                        DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                        setText(this.context.getResources().getString(2131361835));
                        return;
                    case DOWNLOADING:
                        DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                        setText(this.context.getResources().getString(2131361833));
                        return;
                    case DOWNLOADED:
                        DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                        setText(this.context.getResources().getString(2131361836));
                        return;
                    case INSTALLED:
                        DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                        if (this.context != null) {
                            setText(this.context.getResources().getString(2131361814));
                            // After launching, the activity closes only when the page was opened
                            // from an intent without a selfLink value.
                            if (!this.hasReturnFlag && this.fromIntent) {
                                ((Activity) this.context).finish();
                                return;
                            }
                            return;
                        }
                        return;
                    case ILLEGAL:
                    case FAIL:
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        this.app.getMainHandler().sendMessage(this.app.getMainHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, state);
                        return;
                    case PAUSED:
                        DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                        this.app.getMainHandler().sendMessage(this.app.getMainHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, state);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Shows a two-button dialog whose handler is a LoginRetryDialog bound to this object.
     */
    private void showLoginDialog() {
        AppConst.TwoBtnDialogInfo info = new LoginRetryDialog(this);
        Resources res = this.context.getResources();
        info.titleRes = res.getString(2131362578);
        info.contentRes = res.getString(2131362579);
        info.lBtnTxtRes = res.getString(2131361818);
        info.rBtnTxtRes = res.getString(2131362580);
        DialogUtils.showTwoBtnDialog(info);
    }

    private void updateDownloadProgressText() {
        DownloadProxy manager = DownloadProxy.getInstance();
        DownloadInfo info = manager.getDownloadInfo(this.appModel);
        AppConst.AppState appstate = resolveAppState(this.appModel);
        updateProgressText(info, appstate);
    }

    /**
     * Example: a progress of 42.26 is formatted as "42.3" in the template. A null record shows
     * "0.0".
     */
    private void updateProgressText(DownloadInfo info, AppConst.AppState appState) {
        double progress = 0.0d;
        if (info != null) {
            // The live percent is used when isDownloadingProgress allows it; otherwise the exact
            // stored percent is used.
            progress = isDownloadingProgress(info, appState) ? info.progress.percent : SimpleDownloadInfo.getProgressPercentExact((SimpleDownloadInfo) info);
        }
        setText(String.format(this.context.getResources().getString(2131361850), String.format("%.1f", Double.valueOf(progress))));
    }

    /**
     * Accepts only modes 1 to 3 and only when the app's SDK is supported. The visuals are redrawn
     * only outside the flows, where the mode decides the icon.
     */
    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void setPageMode(int pageMode) {
        AppConst.AppState appState = resolveAppState(this.appModel);
        if ((appState == null || AppConst.AppState.SDKUNSUPPORT != appState) && pageMode <= 3 && pageMode >= 1) {
            this.sourceType = pageMode;
            if (this.appModel != null && !isInstalledFlow() && !isUpdateFlow()) {
                if (pageMode == 2) {
                    if (ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) != null) {
                    }
                } else if (1 == pageMode) {
                    if (appState == AppConst.AppState.INSTALLED) {
                        setProgress(0, 100);
                        setIconVisible(true, 2130837524);
                    } else {
                        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
                        updateProgress(downloadInfo, appState);
                    }
                } else if (3 == pageMode) {
                    setIconVisible(true, 2130837620);
                }
                updateButtonText(appState);
                updateButtonColor(appState);
            }
        }
    }

    /**
     * Falls back to AppModelHelper when no download record or update list entry decides the state.
     */
    private AppConst.AppState resolveAppState(SimpleAppModel model) {
        AppConst.AppState resultAppState = queryAppState(model);
        if (resultAppState == AppConst.AppState.ILLEGAL) {
            return AppModelHelper.getAppState(model);
        }
        return resultAppState;
    }

    /**
     * Checks in order: a null model gives ILLEGAL, and then the SDK check, a download record for
     * the exact version and gray version, and update-list membership.
     */
    private AppConst.AppState queryAppState(SimpleAppModel appModel) {
        AppConst.AppState resultAppState;
        if (appModel == null) {
            resultAppState = AppConst.AppState.ILLEGAL;
        } else if (appModel.minSdkVersion > DeviceInfo.getSdkVersion()) {
            resultAppState = AppConst.AppState.SDKUNSUPPORT;
        } else {
            AppConst.AppState downloadState = AppConst.AppState.ILLEGAL;
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfoByVersion(appModel.packageName, appModel.versionCode, appModel.grayVersionCode);
            if (downloadInfo != null) {
                downloadState = AppModelHelper.getDownloadState(downloadInfo);
            }
            if (downloadState == AppConst.AppState.ILLEGAL) {
                // In the update list, a local APK matching the version counts as INSTALLED and any
                // other case as UPDATE; outside the list the result is ILLEGAL.
                if (appModel.inUpdateList) {
                    if (ApkUtil.isLocalApkVersionMatch(appModel.packageName, appModel.versionCode, appModel.grayVersionCode)) {
                        resultAppState = AppConst.AppState.INSTALLED;
                    } else {
                        resultAppState = AppConst.AppState.UPDATE;
                    }
                } else {
                    resultAppState = AppConst.AppState.ILLEGAL;
                }
            } else {
                resultAppState = downloadState;
            }
        }
        return resultAppState;
    }

    /**
     * Builds a VerifyInfo for this model and submits it. The returned id becomes requestId, so
     * only the replies to this request are handled. A null credential is sent as an empty string.
     */
    private void sendLoginRequest(String uin, byte caller, byte loginResult, boolean downloadSuccess) {
        String account = uin;
        if (account == null) {
            account = "";
        }
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.appId = this.appModel.appId;
        verifyInfo.apkId = this.appModel.apkId;
        verifyInfo.packageName = this.appModel.packageName;
        verifyInfo.credential = account;
        verifyInfo.ticket = "";
        verifyInfo.wxAppId = WXEntryActivity.appId;
        verifyInfo.caller = caller;
        verifyInfo.authType = loginResult;
        verifyInfo.wxVersionCode = getWxVersionCode();
        verifyInfo.versionCode = this.appModel.versionCode;
        // updateFrom is the value start set from actionFlag or from the model flags.
        verifyInfo.updateFrom = getSafeQuality();
        verifyInfo.verifyMode = 1;
        VerifyModel verify = new VerifyModel();
        verify.verifyInfo = verifyInfo;
        verify.verified = downloadSuccess;
        this.requestId = this.requestManager.submitVerify(verify);
    }

    /**
     * Nothing is shown once the activity is finishing. The dialog info is built once and cached,
     * so its text reflects the flow at the time of the first call until onDestroy drops it.
     */
    private void showTwoBtnDialog() {
        if (!((Activity) this.context).isFinishing()) {
            if (this.twoBtnDialogInfo == null) {
                this.twoBtnDialogInfo = new ContactServiceDialog(this);
                this.twoBtnDialogInfo.hasTitle = false;
                if (isInstalledFlow()) {
                    this.twoBtnDialogInfo.contentRes = this.context.getString(2131362300);
                } else {
                    this.twoBtnDialogInfo.contentRes = this.context.getString(2131362301);
                }
            }
            AppConst.TwoBtnDialogInfo twoBtnDialogInfo = this.twoBtnDialogInfo;
            if (twoBtnDialogInfo != null) {
                DialogUtils.showTwoBtnDialog(twoBtnDialogInfo);
            }
        }
    }

    /**
     * Returns the installed version code of the fixed package it queries, but only when
     * launchFlags bit 0 is set; if that package is not installed, the result is 0.
     */
    private int getWxVersionCode() {
        int version = 0;
        if ((this.launchFlags & 1) == 1) {
            PackageInfo packageInfo = ApkUtil.getPackageInfo("com.tencent.mm", 0);
            if (packageInfo != null) {
                version = packageInfo.versionCode;
            }
        }
        return version;
    }

    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void onAttach() {
        // Event 1081 is registered here rather than in start, and removed in onDestroy.
        this.app.getEventController().addUIEventListener(1081, this);
    }

    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void onResume() {
        // Clearing the flag on resume lets a new click through even if an earlier login reply
        // never arrived.
        this.requestPending = false;
        if (this.appModel != null) {
            AppConst.AppState state = resolveAppState(this.appModel);
            AppStateDispatcher.getInstance().registerListener(this.appModel.getPackageName(), this);
            updateButtonState(state);
        }
        // Event 1016 is registered only while the page is resumed, and onPause removes it again.
        this.app.getEventController().addUIEventListener(1016, this);
    }

    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void onPause() {
        this.app.getEventController().removeUIEventListener(1016, this);
    }

    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void onDestroy() {
        // Removes the event listeners registered in start and onAttach; 1016 is handled by
        // onPause.
        this.app.getEventController().removeUIEventListener(1049, this);
        this.app.getEventController().removeUIEventListener(1050, this);
        this.app.getEventController().removeUIEventListener(1051, this);
        this.app.getEventController().removeUIEventListener(1052, this);
        this.app.getEventController().removeUIEventListener(1053, this);
        this.app.getEventController().removeUIEventListener(1054, this);
        this.app.getEventController().removeUIEventListener(1081, this);
        this.twoBtnDialogInfo = null;
    }

    /**
     * The first call only builds the dialog, and only in a flow; outside the flows it returns
     * without one. Later calls show the same dialog again while its owner activity exists and is
     * not finishing.
     */
    private void showLoadingDialog() {
        if (this.loadingDialog == null) {
            AppConst.LoadingDialogInfo dialogInfo = new AppConst.LoadingDialogInfo();
            if (isUpdateFlow()) {
                dialogInfo.loadingText = this.context.getResources().getString(2131362350);
            } else if (isInstalledFlow()) {
                dialogInfo.loadingText = this.context.getResources().getString(2131362311);
            } else {
                return;
            }
            this.loadingDialog = DialogUtils.createLoadingDialog(dialogInfo);
        } else if (this.loadingDialog.getOwnerActivity() != null && !this.loadingDialog.getOwnerActivity().isFinishing()) {
            this.loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // The dialog is kept after dismissing so that showLoadingDialog can show it again.
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Replays a login event stored in WxLoginHandler. The message's arg2 is adopted as requestId
     * so handleUIEvent accepts it, and the message is posted after one second. The stored message
     * is always cleared, and the return value tells start to skip autoLogin.
     */
    private boolean resumePendingRequest() {
        Message msg = this.requestManager.getPendingMessage();
        boolean request = false;
        if (msg != null) {
            this.requestId = msg.arg2;
            this.app.getMainHandler().sendMessageDelayed(msg, 1000L);
            request = true;
        }
        this.requestManager.setPendingMessage((Message) null);
        return request;
    }

    /**
     * Returns "" instead of a resource string when there is no context.
     */
    private String getStringSafe(int id) {
        if (this.context == null) {
            return "";
        }
        return this.context.getString(id);
    }

    /**
     * Returns 0 when there is no model, so sendLoginRequest can still fill updateFrom.
     */
    private byte getSafeQuality() {
        if (this.appModel == null) {
            return (byte) 0;
        }
        return this.appModel.updateFrom;
    }

    /**
     * Routes clicks by view id: the primary action, cancelling the download record and redrawing
     * without it, opening the comment dialog, or the same login routing as page mode 3.
     */
    @Override // com.tencent.assistant.component.appdetail.process.AppDetailProcessBase
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131165586) {
            performPrimaryAction();
        } else if (id == 2131165589) {
            DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(this.appModel);
            if (info != null) {
                DownloadProxy.getInstance().cancelDownload(info.ticket);
            }
            updateProgress(null, resolveAppState(this.appModel));
        } else if (id == 2131165606) {
            // Without a local APK and without a valid install record, a toast is shown and the
            // parent view is hidden instead of opening the comment dialog.
            if (ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) == null
                    && (!QubeManager.getInstance().hasInstallRecord(this.appModel.packageName) || !QubeManager.getInstance().isInstallRecordValid(this.appModel.packageName))) {
                Toast.makeText(this.context, 2131362038, Toast.LENGTH_LONG).show();
                ((View) v.getParent()).setVisibility(View.GONE);
            } else {
                // The cast requires the context to be AppDetailActivityV5. The dialog opens with the
                // comment the page saved.
                ((AppDetailActivityV5) this.context).fillCommentDialog(this.popView, this.appModel.appId, this.taskId, this.appModel.appName, this.flag);
                try {
                    this.popView.show();
                } catch (Throwable e) {
                }
            }
        } else if (id == 2131165608) {
            // The same routing as page mode 3 in performPrimaryAction; starting the login saves
            // origin 11 so the 1081 handler opens the page link afterwards.
            if (LoginProxy.getInstance().isWxLogin()) {
                showLoginDialog();
            } else if (LoginProxy.getInstance().isMobileQLogin()) {
                Uri uri = Uri.parse("tmast://webview?url=http://community.example/direct?route=sId/t/new&pkgName=" + this.appModel.packageName);
                LinkRouter.dispatchUri(this.context, uri);
            } else {
                Bundle b = new Bundle();
                b.putInt("login_type", 5);
                b.putInt("from", 11);
                LoginTicketStore.saveFrom(11);
                LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, b);
            }
        }
    }
}
