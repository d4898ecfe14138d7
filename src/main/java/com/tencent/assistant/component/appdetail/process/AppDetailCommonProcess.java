/*
 * Drives the app detail page's main action button. It turns the app state from AppModelHelper,
 * plus any DownloadInfo, into the button's icon, progress, text and text color, and turns a click
 * into the download, install or launch step for that state. start must run first, because it
 * stores the model, context and dialog and subscribes to AppStateDispatcher. Every repaint goes
 * through updateProgressView, which ends with updateStatusText and updateBackgroundColor.
 * setPageMode switches among modes 1 to 3; in mode 3 the button routes the user to login or a
 * community web page instead of downloading, and login event 1081 later resumes that route.
 */
package com.tencent.assistant.component.appdetail.process;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.component.PopViewDialog;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.QubeManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.share.ShareManager;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

/**
 * 通用的Activity底部按钮
 */
public class AppDetailCommonProcess extends AppDetailProcessBase implements UIEventListener, AppStateListener {

    /**
     * Hands the controller to the base class. No field below is set until start runs, so the other
     * methods must not be called before it.
     */
    public AppDetailCommonProcess(AppDetailActionController dataHandler) {
        super(dataHandler);
    }

    /**
     * Set in start. Most methods read appModel.packageName without a null check, so start needs a
     * non-null model.
     */
    private SimpleAppModel appModel = null;

    /**
     * Used for resources, toasts and link dispatch. onClick also casts it to AppDetailActivityV5.
     */
    private Context context;

    /**
     * Filled by the activity and shown when the comment button is clicked.
     */
    private PopViewDialog popViewDialog;
    private AstApp astApp;
    /** 页面模式，取值 1 到 3 */
    private int mode = 1;

    /**
     * Passed to fillCommentDialog next to appModel.appId as a separate value.
     */
    private long appId;

    /**
     * An SDKUNSUPPORT app only gets its text and color set, with no listener and no progress
     * painting. Any other state subscribes for changes keyed by the download ticket, paints the
     * current state, and then calls setButtonVisible(false).
     */
    @Override
    public void start(SimpleAppModel appModel, long appId, boolean forceFlag, PopViewDialog dialog, StatInfo statInfo,
            Bundle bundle, boolean isPkgInstalled, Context context) {
        this.context = context;
        astApp = AstApp.getInstance();

        this.forceFlag = forceFlag;
        this.appModel = appModel;
        this.appId = appId;

        this.popViewDialog = dialog;

        AppState state = getAppState(appModel);

        if (AppState.SDKUNSUPPORT == state) {
            setText(context.getString(2131362180));
            setTextRes(context.getResources().getColor(2131230731));
        } else {
            AppStateDispatcher.getInstance().registerListener(this.appModel.getDownloadTicket(), this);

            applyState(state);

            setButtonVisible(false);
        }
    }

    /**
     * Thin wrapper, so start and onResume share one entry point for painting a state.
     */
    private void applyState(AppState state) {
        applyDownloadState(state);
    }

    /**
     * Uses the key the dispatcher passes back to fetch fresh DownloadInfo. The state is taken as
     * delivered and is not recomputed here.
     */
    @Override
    public void onAppStateChange(String pkgName, AppState appState) {
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfo(pkgName);
        updateProgressView(downloadInfo, appState);
    }

    /**
     * With no download ticket, only a fallback text is set; icon, progress and color stay as they
     * were. A null or ILLEGAL state is replaced by a fresh lookup before painting.
     */
    private void applyDownloadState(AppState state) {
        String packageName = appModel != null ? appModel.getDownloadTicket() : null;
        if (!TextUtils.isEmpty(packageName)) {
            AppState app_state = (state == null || state == AppState.ILLEGAL) ? getAppState(appModel) : state;
            updateProgressView(DownloadProxy.getInstance().getAppDownloadInfo(appModel), app_state);
        } else {
            setText(this.context.getResources().getString(2131361961));
        }
    }

    @Override
    public void handleUIEvent(Message msg) {

        switch (msg.what) {
            // 应用状态变化
            case 1016:
                // Recomputes the state instead of trusting the message, then repaints.
                if (appModel != null)
                    applyDownloadState(getAppState(appModel));
                break;
            // 用户登录
            case 1081:
                XLog.i("zhangsan", "[AppDetailCommoeProcess] : 登录成功");
                Bundle bundle = (Bundle) msg.obj;
                // The "from" value comes from the event's bundle when it has one, else from
                // LoginTicketStore. Either way the store is reset to 0 so a later login event
                // cannot replay it. Example: onClick saves 11, the event arrives without a bundle,
                // from becomes 11, the page opens, and the store is back to 0.
                int from = 0;
                if (bundle != null && bundle.containsKey("from")) {
                    from = bundle.getInt("from");
                    LoginTicketStore.saveFrom(0);
                } else {
                    from = LoginTicketStore.getFrom();
                    LoginTicketStore.saveFrom(0);
                }
                // 11 is saved by the direct login paths in performPrimaryAction and onClick, and
                // 12 by LoginConfirmDialog's right button.
                if (11 == from || 12 == from) {
                    LinkRouter.dispatchUri(context, Uri.parse("tmast://webview?url="
                            + "http://community.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
                }
                break;
        }

    }

    private void updateProgressView(DownloadInfo downloadInfo, AppState state) {

        if (mode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null) {
            // 结果暂未使用
        }

        // A Qube theme counts as INSTALLED once the theme is installed, or once it is DOWNLOADED.
        // Example: a theme that is downloaded but not yet installed shows the INSTALLED icon. The
        // check uses downloadInfo when present and the model's package name otherwise.
        if (downloadInfo != null) {
            if (QubeManager.getInstance().isQubeTheme(downloadInfo)) {
                if (QubeManager.getInstance().isThemeInstalled(downloadInfo.packageName)) {
                    state = AppState.INSTALLED;
                } else if (state == AppState.DOWNLOADED) {
                    state = AppState.INSTALLED;
                }
            }
        } else {
            if (QubeManager.getInstance().isQubeThemePackage(appModel.packageName)) {
                if (QubeManager.getInstance().isThemeInstalled(appModel.packageName)) {
                    state = AppState.INSTALLED;
                } else if (state == AppState.DOWNLOADED) {
                    state = AppState.INSTALLED;
                }
            }
        }

        // In-progress states draw only when both downloadInfo and its progress exist. Text and
        // color below still update when they don't.
        if (state == AppState.DOWNLOADING || state == AppState.FAIL || state == AppState.PAUSED
                || state == AppState.QUEUING) {
            if (downloadInfo != null && downloadInfo.progress != null) {
                setBackgroundRes(0);
                // Only mode 3 keeps the icon visible during a download; other modes hide the
                // button icon.
                if (3 == mode) {
                    setButtonIcon(true, 2130837620);
                } else {
                    setButtonIcon(false, 2130837620);
                }
                // The live percent is used only when isProgressValid accepts it; otherwise the
                // percent computed by SimpleDownloadInfo is used.
                if (isProgressValid(downloadInfo, state)) {
                    setProgress(downloadInfo.progress.percent, 0);
                } else {
                    setProgress(SimpleDownloadInfo.getProgressPercent(downloadInfo), 0);
                }
            }
        } else if (state == AppState.INSTALLED) {
            setProgress(0, 100);
            setButtonIcon(true, 2130837524);

        } else if (state == AppState.DOWNLOADED) {
            setBackgroundRes(8);
            setProgress(0, 0);

            setButtonIcon(true, 2130837527);
        } else if (state == AppState.INSTALLING) {
            setProgress(0, 100);
            setButtonIcon(true, 2130837696);
        } else if ((state == AppState.DOWNLOAD || state == AppState.UPDATE)
                && (appModel.hasDownloadedApk() || appModel.hasLocalApk())) {
            setProgress(0, 100);

            setButtonIcon(true, 2130837527);
        } else {
            setProgress(0, 100);

            setButtonIcon(true, 2130837620);
        }

        // These two run for every state, including when the progress branch drew nothing.
        updateStatusText(state);

        updateBackgroundColor(state);
    }

    /**
     * True only while DOWNLOADING, or PAUSED/FAIL with bytes already received, and only when the
     * live percent is above the computed one. False when downloadInfo.progress is null.
     */
    private boolean isProgressValid(DownloadInfo downloadInfo, AppState state) {
        if (downloadInfo.progress != null && (state == AppState.DOWNLOADING
                || (downloadInfo.progress.downloadedBytes > 0 && (state == AppState.PAUSED || state == AppState.FAIL)))) {
            // Example: live 42 and computed 40 gives true. Live 40 and computed 40 gives false, so
            // callers fall back to the computed 40.
            if (downloadInfo.progress.percent > SimpleDownloadInfo.getProgressPercent(downloadInfo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * When visible, loads the drawable for iconId and sets it. When hidden, uses GONE, so the view
     * takes no space, and iconId is ignored.
     */
    private void setButtonIcon(boolean isVisible, int iconId) {
        if (isVisible) {
            setActionButtonVisibility(View.VISIBLE);
            Drawable value = context.getResources().getDrawable(iconId);
            setIcon(value);
        } else {
            setActionButtonVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the state at click time rather than using the painted one, so a stale button
     * still does the current action.
     */
    @Override
    public void performPrimaryAction() {
        AppState state = getAppState(appModel);

        if (AppState.SDKUNSUPPORT == state) {
            Toast.makeText(context, context.getResources().getString(2131362181),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        // A stored record that needsUpdateFrom the current model is deleted, so a fresh one is
        // built from the model below.
        if (downloadInfo != null && downloadInfo.needsUpdateFrom(appModel)) {
            DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
            downloadInfo = null;
        }

        StatInfo statInfo = STInfoUtils.toStatInfo(this.getStatInfo());
        // A newly built record also subscribes this object to state changes for its ticket. This
        // happens before the empty-ticket check below.
        if (downloadInfo == null) {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
            AppStateDispatcher.getInstance().registerListener(appModel.getDownloadTicket(), this);
        } else {
            downloadInfo.applyStatInfo(statInfo);
        }

        String packageName = appModel.getDownloadTicket();

        // An empty ticket stops here, after the record was prepared but before any download or
        // login action.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (mode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null) {
            // 结果暂未使用
        }

        // Mode 3 ignores the download state. WeChat login opens the confirm dialog; mobile-QQ
        // login opens the community page directly; otherwise a mobile-QQ login starts, with 11
        // saved so handleUIEvent can open the page afterwards.
        if (3 == mode) {
            if (LoginProxy.getInstance().isWxLogin())
                showLoginDialog();
            else if (LoginProxy.getInstance().isMobileQLogin()) {
                LinkRouter.dispatchUri(context, Uri.parse("tmast://webview?url="
                        + "http://community.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 5);
                bundle.putInt("from", 11);
                LoginTicketStore.saveFrom(11);
                LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, bundle);
            }
        } else {
            handleStateAction(downloadInfo, state);
        }
    }

    /**
     * Maps the state to one DownloadUiManager call. FAIL and ILLEGAL resume, like DOWNLOAD and
     * UPDATE; PAUSED continues. Each of these posts message 1118 to the main handler and shows
     * progress text. DOWNLOADING and QUEUING restart by ticket. A state with no case does nothing.
     */
    private void handleStateAction(DownloadInfo downloadInfo, AppState state) {
        switch (state) {
            case DOWNLOAD:
            case UPDATE:
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                AstApp.getInstance().getMainHandler().sendMessage(
                        AstApp.getInstance().getMainHandler().obtainMessage(1118));

                setProgressText(downloadInfo, state);
                // Only DOWNLOAD and UPDATE report channel 5 to the controller, and only when one
                // was given.
                if (null != dataHandler) {
                    dataHandler.onShareChannelSelected(5);
                }
                break;
            case DOWNLOADING:
                DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                break;
            case DOWNLOADED:
                DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                // The text is set at once rather than waiting for a state event.
                setText(context.getResources().getString(2131361836));
                break;
            case INSTALLED:
                DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                setText(context.getResources().getString(2131361814));
                break;
            case FAIL:
            case ILLEGAL: {
                DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                AstApp.getInstance().getMainHandler().sendMessage(
                        AstApp.getInstance().getMainHandler().obtainMessage(1118));

                setProgressText(downloadInfo, state);
            }
                break;
            case PAUSED: {
                DownloadUiManager.getInstance().continueDownload(downloadInfo);
                AstApp.getInstance().getMainHandler().sendMessage(
                        AstApp.getInstance().getMainHandler().obtainMessage(1118));

                setProgressText(downloadInfo, state);
            }
                break;
            case QUEUING:
                DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                setText(context.getResources().getString(2131361835));
                break;
            case INSTALLING:
                // INSTALLING and UNINSTALLING only show a toast; no download call is made.
                Toast.makeText(this.context, 2131362188, Toast.LENGTH_SHORT).show();
                break;
            case UNINSTALLING:
                Toast.makeText(this.context, 2131362189, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Button ids are compared directly. One runs the primary action, one deletes the download
     * record, one opens the comment dialog, and one handles the WeChat tip.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == 2131165586) {
            performPrimaryAction();
        } else if (viewId == 2131165589) {
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
            if (downloadInfo != null) {
                // After the delete, the view is repainted with null download info, so the Qube
                // check falls back to the package name.
                DownloadProxy.getInstance().deleteDownloadInfo(downloadInfo.ticket);
            }
            updateProgressView(null, getAppState(appModel));
        } else if (viewId == 2131165606) {
            // Commenting needs the app installed locally, or a Qube theme package whose theme is
            // installed. Otherwise the user sees a toast and the clicked button's parent view is
            // hidden.
            if (ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) == null
                    && (!QubeManager.getInstance().isQubeThemePackage(appModel.packageName) || !QubeManager
                            .getInstance().isThemeInstalled(appModel.packageName))) {
                Toast.makeText(this.context, 2131362038, Toast.LENGTH_LONG).show();
                ((View) v.getParent()).setVisibility(View.GONE);
                return;
            }

            // Casts context to AppDetailActivityV5, so start must have been given that activity. The
            // dialog opens with the comment the page saved.
            ((AppDetailActivityV5) context).fillCommentDialog(popViewDialog, appModel.appId, appId, appModel.appName, flag);
            // Any Throwable from show is caught and ignored, so the click never propagates an
            // error.
            try {
                popViewDialog.show();
            } catch (Throwable e) {

            }
        } else if (viewId == 2131165608) {
            /** 点击微信版的tip */
            if (LoginProxy.getInstance().isWxLogin())
                showLoginDialog();
            else if (LoginProxy.getInstance().isMobileQLogin()) {
                // Same routing as mode 3 in performPrimaryAction: the community page for mobile-QQ
                // users, login with from 11 for the others.
                LinkRouter.dispatchUri(context, Uri.parse("tmast://webview?url="
                        + "http://community.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 5);
                bundle.putInt("from", 11);
                LoginTicketStore.saveFrom(11);
                LoginProxy.getInstance().loginWithBundle(IdentityType.MOBILEQ, bundle);
            }
        }
    }

    /**
     * Fills the four dialog strings. The right button's login action lives in
     * LoginConfirmDialog.onRightBtnClick.
     */
    private void showLoginDialog() {
        LoginConfirmDialog info = new LoginConfirmDialog(this);
        Resources res = context.getResources();
        info.titleRes = res.getString(2131362578);
        info.contentRes = res.getString(2131362579);
        info.lBtnTxtRes = res.getString(2131361818);
        info.rBtnTxtRes = res.getString(2131362580);
        DialogUtils.showTwoBtnDialog(info);
    }

    private void updateStatusText(AppState state) {
        // A null or ILLEGAL state is looked up again before choosing the text.
        if (state == null || state == AppState.ILLEGAL) {
            state = getAppState(appModel);
        }

        if (mode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null) {
            // 结果暂未使用
        }

        // Mode 3 shows one fixed text whatever the state.
        if (3 == mode) {
            setText(this.context.getResources().getString(2131362022));
        } else {
            switch (state) {
                case INSTALLED:
                    setText(this.context.getResources().getString(2131361814));
                    break;
                case DOWNLOADED:
                    setText(this.context.getResources().getString(2131361836));
                    break;
                case DOWNLOADING:
                    // DOWNLOADING ignores the passed state and re-reads both the download info and
                    // the state.
                    this.refreshProgressText();
                    break;
                case UPDATE:
                    // UPDATE with a patch and no APK on disk shows three texts: a label, the full
                    // size and the patch size. A patch with an APK present shows one text. No
                    // patch shows a label plus the full size.
                    if (appModel.hasPatch() && !appModel.hasDownloadedApk()
                            && !appModel.hasLocalApk()) {
                        setThreeTexts(this.context.getResources().getString(2131361829),
                                StorageSizeFormatter.formatSize(appModel.fileSize),
                                StorageSizeFormatter.formatSize(appModel.patchSize));
                    } else if (appModel.hasPatch()
                            && (appModel.hasDownloadedApk() || appModel.hasLocalApk())) {
                        setText(this.context.getResources().getString(2131362158));
                    } else {
                        setText(this.context.getResources().getString(2131361827) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize));
                    }
                    break;
                case DOWNLOAD:
                    // A preloaded app is checked first. A downloaded APK and a local APK then
                    // share the same label.
                    if (appModel.isPreloaded()) {
                        setText(this.context.getResources().getString(2131362159) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize));
                    } else if (appModel.hasDownloadedApk()) {
                        setText(this.context.getResources().getString(2131362158) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize));
                    } else if (appModel.hasLocalApk()) {
                        setText(this.context.getResources().getString(2131362158) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize));
                    } else {
                        setText(this.context.getResources().getString(2131361830) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize));
                    }
                    break;
                case UNINSTALLING:
                    setText(this.context.getResources().getString(2131361852));
                    break;
                case INSTALLING:
                    setText(this.context.getResources().getString(2131361851));
                    break;
                case FAIL:
                case PAUSED:
                    setText(this.context.getResources().getString(2131361833));
                    break;
                case QUEUING:
                    setText(this.context.getResources().getString(2131361838));
                    break;
                case ILLEGAL:
                default:
                    setText(this.context.getResources().getString(2131361830) + " "
                            + StorageSizeFormatter.formatSize(appModel.fileSize));
                    break;
            }
        }
    }

    // 更新背景颜色
    private void updateBackgroundColor(AppState state) {
        DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        // The int percent stays 0 when there is no download record.
        int progress = 0;
        if (info != null) {
            if (isProgressValid(info, state)) {
                progress = info.progress.percent;
            } else {
                progress = SimpleDownloadInfo.getProgressPercent(info);
            }
        }

        if (state == AppState.INSTALLED) {
            setTextRes(context.getResources().getColor(2131230899));
        } else if (state == AppState.DOWNLOADING || state == AppState.PAUSED) {
            setTextRes(context.getResources().getColor(2131230994));
        } else if (state == AppState.DOWNLOADED) {
            setTextRes(context.getResources().getColor(2131230995));
        } else if (state == AppState.FAIL) {
            // 失败状态不修改颜色
        } else if ((state == AppState.DOWNLOAD || state == AppState.UPDATE)
                && (appModel.hasDownloadedApk() || appModel.hasLocalApk())) {
            setTextRes(context.getResources().getColor(2131230995));
        } else if (state == AppState.QUEUING && progress <= 0) {
            setTextRes(context.getResources().getColor(2131230994));
        } else if (state == AppState.QUEUING && progress > 0) {
            // 已有进度的排队状态不修改颜色
        } else if (state == AppState.INSTALLING) {
            setTextRes(context.getResources().getColor(2131230969));
        } else {
            setTextRes(context.getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Used by updateStatusText for DOWNLOADING, so the text reflects the latest record and state.
     */
    private void refreshProgressText() {
        setProgressText(DownloadProxy.getInstance().getAppDownloadInfo(appModel), this.getAppState(appModel));
    }

    /**
     * 设置下载进度文字
     */
    private void setProgressText(DownloadInfo downloadInfo, AppState state) {
        // Uses the exact double percent when the live value is rejected, then formats it to one
        // decimal, for example 37.24 becomes "37.2". The result fills the placeholder in the
        // progress string resource.
        double progress = 0;
        if (downloadInfo != null) {
            if (isProgressValid(downloadInfo, state)) {
                progress = downloadInfo.progress.percent;
            } else {
                progress = SimpleDownloadInfo.getProgressPercentExact(downloadInfo);
            }
        }

        this.setText(String.format(context.getResources().getString(2131361850),
                String.format("%.1f", progress)));
    }

    /**
     * SDKUNSUPPORT apps and modes outside 1 to 3 are ignored. The mode is stored before the
     * appModel null check, so it still applies when start runs later.
     */
    @Override
    public void setPageMode(int mode) {
        AppState appState = getAppState(appModel);
        if (appState != null && AppState.SDKUNSUPPORT == appState) {
            return;
        }

        if (mode > 3 || mode < 1)
            return;

        this.mode = mode;

        if (appModel == null)
            return;

        if (mode == 2) {
            if (ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null) {

            }
        } else if (1 == mode) {
            // In mode 1, INSTALLED is drawn directly and skips updateProgressView's Qube and
            // download handling.
            if (appState == AppState.INSTALLED) {
                setProgress(0, 100);
                setButtonIcon(true, 2130837524);
            } else {
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
                updateProgressView(downloadInfo, appState);
            }
        } else if (3 == mode) {
            setButtonIcon(true, 2130837620);
        }

        // Text and color are refreshed for every accepted mode, mode 2 included.
        updateStatusText(appState);

        updateBackgroundColor(appState);
    }

    @Override
    public void onDestroy() {
        // Removes the login listener added in onAttach, along with ids 1049 and 1050.
        astApp.getEventDispatcher().removeUIEventListener(1049, this);
        astApp.getEventDispatcher().removeUIEventListener(1050, this);
        astApp.getEventDispatcher().removeUIEventListener(1081, this);
    }

    @Override
    public void onPause() {
        // Clears the share mode and stops the state event added in onResume, so the page gets no
        // repaints while paused.
        ShareManager.getInstance().resetMode();
        astApp.getEventDispatcher().removeUIEventListener(1016, this);

    }

    @Override
    public void onResume() {
        // Re-subscribes and repaints on resume, so changes made while paused show up.
        if (appModel != null) {
            AppState state = getAppState(appModel);
            AppStateDispatcher.getInstance().registerListener(appModel.getDownloadTicket(), this);
            applyState(state);
        }

        if (AstApp.getCurrentActivity() != null) {
            // Share mode follows the current activity's page id, and onPause resets it.
            ShareManager.getInstance().setMode(AstApp.getCurrentActivity().getActivityPageId());
        }

        astApp.getEventDispatcher()
                .addUIEventListener(1016, this);
    }

    @Override
    public void onAttach() {
        // The login listener lives from attach until onDestroy, unlike the state event, which is
        // tied to resume and pause.
        astApp.getEventDispatcher().addUIEventListener(1081, this);
    }

    /**
     * Every state lookup in this class goes through AppModelHelper here.
     */
    private AppState getAppState(SimpleAppModel model) {
        return AppModelHelper.getAppState(model);
    }
}
