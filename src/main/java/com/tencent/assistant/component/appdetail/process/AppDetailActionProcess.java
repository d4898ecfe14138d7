/*
 * Drives the app-detail page's main action bar. It works out the app's state and shows the
 * matching text, icon, progress and text colour through the base class's UI setters, and it turns
 * button taps into download, install, launch or login actions. start must run first: it stores the
 * model, extras and the semicolon-separated download flags, registers for per-package state
 * changes, and may start or resume a download at once when the flags ask for it. Later updates
 * arrive through onAppStateChange and handleUIEvent and all funnel into updateDisplay, which sets
 * progress and icon and then calls updateStatusText and updateBackgroundColor. pageMode, set by
 * setPageMode, switches between the download bar (modes 1 and 2) and a login and forum flow (mode
 * 3).
 */
package com.tencent.assistant.component.appdetail.process;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.extra.ExtraKeys;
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
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class AppDetailActionProcess extends AppDetailProcessBase implements UIEventListener, AppStateListener
{

    /**
     * Set by start and passed to the comment dialog in onClick; this field hides the base class's
     * field of the same name, so only this copy is filled.
     */
    private long sourceId;

    /**
     * Launch extras from start; each DownloadInfo built here gets them through readFromBundle
     * before any download action runs on it.
     */
    private Bundle extras;

    /**
     * Dialog handed in by start; the comment button in onClick fills and shows it.
     */
    private PopViewDialog popViewDialog;

    /**
     * Display mode, 1 by default; setPageMode accepts only 1, 2 or 3, and mode 3 replaces the
     * download actions with the login and forum flow.
     */
    private int pageMode = 1;

    /**
     * Tokens of flagString after loadFlags splits it on semicolons; only the tokens "1", "2" and
     * "3" are ever tested.
     */
    private List<String> flags;

    /**
     * Raw opList extra; when it is non-empty, getAppState tries computeAppState before
     * AppModelHelper.
     */
    private String flagString;//下载标志

    private String sourceTag;

    private Context context;

    private AstApp astApp;

    public AppDetailActionProcess(AppDetailActionController host)
    {
        super(host);
        // The list is created once and never cleared, so a second start appends the same tokens
        // again, which the contains checks tolerate.
        this.flags = new ArrayList();
    }

    /**
     * Null until start runs; most methods read it without a null check, so they must be called
     * after start.
     */
    private SimpleAppModel appModel = null;

    @Override
    public void start(SimpleAppModel appModel, long sourceId, boolean forceFlag, PopViewDialog popViewDialog,
            StatInfo statInfo, Bundle extras, boolean flag, Context context)
    {
        // extras must be non-null here because getString is called on it directly.
        this.extras = extras;
        String opList = extras.getString(ExtraKeys.opList);
        String sourceTag = extras.getString(ExtraKeys.url);
        this.context = context;
        this.astApp = AstApp.self();
        this.forceFlag = forceFlag;
        this.appModel = appModel;
        this.sourceId = sourceId;
        this.popViewDialog = popViewDialog;
        // flagString has to be assigned before the getAppState call below, since getAppState reads
        // it to decide whether to try computeAppState first.
        this.flagString = opList;
        this.sourceTag = sourceTag;

        // For an app that needs a newer SDK, start only shows a fixed text and colour; it
        // registers no state listener and applies no download flags.
        AppConst.AppState appState = getAppState(appModel);
        // SDK版本不支持
        if (AppConst.AppState.SDKUNSUPPORT == appState)
        {
            setText(context.getString(2131362180));
            setTextRes(context.getResources().getColor(2131230731));
        } else
        {
            //注册APP的状态监听器
            AppStateDispatcher.getInstance().registerListener(this.appModel.getPackageKey(), this);
            loadFlags();
            updateState(appState);
            setButtonVisible(false);
        }

    }

    /**
     * Splits flagString on ';', so "1;3" gives ["1", "3"], then applies the flags; a null
     * flagString leaves flags empty and starts nothing.
     */
    private void loadFlags()
    {
        if (flagString != null)
        {
            String[] splits = flagString.split(";");
            for (int i = 0; i < splits.length; i++)
            {
                flags.add(splits[i]);
            }
            applyDownloadFlags();
        }
    }

    private void updateState(AppConst.AppState appState)
    {
        refreshState(appState);
    }

    /**
     * Acts on launch flags without a tap. It runs only when "1", "2" or "3" is present; "3" holds
     * back new or resumed downloads when not on Wi-Fi, and "2" turns off autoInstall.
     */
    private void applyDownloadFlags()
    {

        if (flags.contains("1") || flags.contains("2") || flags.contains("3"))
        {
            // isFlag is true only when flag "3" is set and the device is not on Wi-Fi.
            boolean isFlag = false;
            if (flags.contains("3"))
            {
                if (!NetworkUtils.isWifi())
                    isFlag = true;
            }
            // When the local APK already matches the model's version and gray version, only the
            // status text changes and no download info is built.
            if (ApkUtil.isLocalApkVersionMatch(appModel.packageName, appModel.versionCode, appModel.grayVersionCode))
            {
                //安装包已经存在无需下载
                this.updateStatusText(AppConst.AppState.INSTALLED);
            } else
            {
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
                // A stored download for which needsUpdateFrom is true is deleted and treated as
                // absent, so a fresh DownloadInfo is built from the current model below.
                if (downloadInfo != null && downloadInfo.needsUpdateFrom(appModel))
                {
                    DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                    downloadInfo = null;
                }
                StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
                if (downloadInfo == null)
                {
                    // With flag "3" off Wi-Fi, no new download is created and the method stops
                    // here; an existing download still gets its settings below but is not resumed
                    // or paused.
                    if (isFlag)
                    {
                        return;
                    }
                    downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
                } else
                {
                    downloadInfo.applyStatInfo(statInfo);
                }
                // The host's entry report is sent only on this path, not when the APK already
                // matches or the download is held back.
                commitHostStats();
                if (extras != null)
                {
                    downloadInfo.readFromBundle(extras);
                }

                // autoInstall is false whenever "2" is present and true otherwise; for example
                // "1;2" gives false and "3" gives true.
                if (flags.contains("2"))
                {
                    downloadInfo.autoInstall = false;
                } else
                {
                    downloadInfo.autoInstall = true;
                }
                // The switch reads the current state; INSTALLED, DOWNLOADING and QUEUING need no
                // action, and the isFlag checks keep flag "3" from resuming or pausing off Wi-Fi.
                AppConst.AppState appState = getAppState(appModel);
                switch (appState)
                {

                    case INSTALLED:
                        break;
                    case DOWNLOADED:
                        DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                        break;
                    case UPDATE:
                    case DOWNLOAD:
                    case FAIL:
                    case ILLEGAL:
                        if (!isFlag)
                            DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        break;
                    case DOWNLOADING:
                        break;
                    case PAUSED:
                        if (!isFlag)
                            DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                        break;
                    case QUEUING:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onAppStateChange(String pkg, AppConst.AppState appState)
    {
        // The download is looked up by the package key from the dispatcher and may be null, in
        // which case updateDisplay skips the progress update and only redraws text and colour.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getDownloadInfoByKey(pkg);
        updateDisplay(downloadInfo, appState);
    }

    /**
     * update status
     * @param appState
     */
    private void refreshState(AppConst.AppState appState)
    {

        // With no model or an empty package key, a fallback text is shown instead of any state.
        String packageName = appModel != null ? appModel.getPackageKey() : null;

        if (!TextUtils.isEmpty(packageName))
        {
            // null or ILLEGAL is recomputed, so a caller can pass ILLEGAL to force a fresh read.
            if (appState == null || appState == AppConst.AppState.ILLEGAL)
            {
                appState = getAppState(appModel);
            }
            DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
            updateDisplay(info, appState);
        } else
        {
            setText(this.context.getResources().getString(2131361961));
        }

    }

    @Override
    public void handleUIEvent(Message msg)
    {
        switch (msg.what)
        {
            // Event 1016 is listened for only between onResume and onPause; it re-reads the state
            // and redraws the bar.
            case 1016:
            {
                if (appModel != null)
                {
                    refreshState(getAppState(appModel));
                }
            }
                break;
            // 登录成功
            case 1081:
            {
                XLog.i("dev", "[AppdetailActionProcess] : 登录成功");
                Bundle b = (Bundle) msg.obj;
                // The login source comes from the bundle's "from" key, or else from
                // LoginTicketStore; the store is reset to 0 on both paths so a later login event
                // does not reuse it. Source 11 is saved by this page's own login start and 12 by
                // the dialog's right button; only those two open the forum page for this package.
                int from = 0;
                if (b != null && b.containsKey("from"))
                {
                    from = b.getInt("from");
                    LoginTicketStore.saveFrom(0);
                } else
                {
                    from = LoginTicketStore.getFrom();
                    LoginTicketStore.saveFrom(0);
                }
                if (from == 11 || from == 12)
                {
                    LinkRouter.dispatchUri(context, Uri.parse(
                            "tmast://webview?url=http://forum.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
                }
            }
                break;
        }
    }

    /**
     * 设置状态
     * @param newState
     */
    private void updateDisplay(DownloadInfo info, AppConst.AppState newState)
    {
        if (pageMode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null
                && newState != AppConst.AppState.INSTALLED)
        {
        }

        // Progress states change the bar only when info and its progress exist; otherwise only the
        // text and colour at the end are updated.
        if (newState == AppConst.AppState.DOWNLOADING || newState == AppConst.AppState.FAIL
                || newState == AppConst.AppState.PAUSED || newState == AppConst.AppState.QUEUING)
        {

            if (info != null && info.progress != null)
            {
                // setBackgroundRes forwards its value to setProgressVisibility; 0 is the value of
                // View.VISIBLE.
                setBackgroundRes(0);
                // In progress states the action button is shown only in mode 3 and hidden in the
                // other modes.
                if (3 == pageMode)
                {
                    setIconVisible(true, 2130837620);
                } else
                {
                    setIconVisible(false, 2130837620);
                }

                // For example, a PAUSED download with bytes received, a live percent of 40 and a
                // stored percent of 35 shows 40; with a live 30 it shows the stored 35.
                boolean fromBeginning = hasValidProgress(info, newState);
                if (fromBeginning)
                { //有效数据
                    setProgress(info.progress.percent, 0);
                } else
                {
                    setProgress(SimpleDownloadInfo.getProgressPercent(info), 0);
                }
            }
        } else if (newState == AppConst.AppState.INSTALLED)
        {
            // The INSTALLED icon depends on the mode: mode 1 has its own icon, and modes 2 and 3
            // use the general one.
            setProgress(0, 100);
            if (pageMode == 1)
            {
                setIconVisible(true, 2130837524);
            } else
            {
                setIconVisible(true, 2130837620);
            }
        } else if (newState == AppConst.AppState.DOWNLOADED)
        {
            // 8 is the value of View.GONE, so the progress view is hidden for a finished download.
            setBackgroundRes(8);
            setProgress(0, 0);
            setIconVisible(true, 2130837527);
        } else if (newState == AppConst.AppState.INSTALLING)
        {
            setProgress(0, 100);
            setIconVisible(true, 2130837696);
        } else if (newState == AppConst.AppState.DOWNLOAD || newState == AppConst.AppState.UPDATE)
        {
            // Silent and charging updates get the same icon as DOWNLOADED instead of the general
            // one.
            if (appModel.isSilentUpdate() || appModel.isChargingUpdate())
            {
                setProgress(0, 100);
                setIconVisible(true, 2130837527);
            } else
            {
                setProgress(0, 100);
                setIconVisible(true, 2130837620);
            }
        } else
        {
            setProgress(0, 100);
            setIconVisible(true, 2130837620);
        }
        // Every branch ends here, so text and colour follow the latest state even when the
        // progress update was skipped.
        updateStatusText(newState);
        updateBackgroundColor(newState);
    }

    /**
     * True when the live progress can be shown: always for DOWNLOADING, for PAUSED or FAIL only
     * once some bytes have arrived, and in every case only if the live percent is ahead of
     * SimpleDownloadInfo.getProgressPercent. False when info.progress is null.
     */
    private boolean hasValidProgress(DownloadInfo info, AppConst.AppState newState)
    {
        return info.progress != null && (newState == AppConst.AppState.DOWNLOADING
                || (info.progress.downloadedBytes > 0 && (newState == AppConst.AppState.PAUSED || newState == AppConst.AppState.FAIL)))
                && info.progress.percent > SimpleDownloadInfo.getProgressPercent(info);
    }

    /**
     * Hiding leaves the icon unchanged; showing always sets the given icon.
     */
    private void setIconVisible(boolean visible, int iconRes)
    {
        if (visible)
        {
            setActionButtonVisibility(View.VISIBLE);
            setIcon(context.getResources().getDrawable(iconRes));
        } else
        {
            setActionButtonVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on the main button. It toasts and stops for an SDK-unsupported app, prepares a
     * DownloadInfo, then runs the login flow in mode 3 or the download action that matches the
     * state.
     */
    @Override
    public void performPrimaryAction()
    {
        //当前状态
        AppConst.AppState appState = getAppState(appModel);
        //如果版本号不支持则提示用户
        if (AppConst.AppState.SDKUNSUPPORT == appState)
        {
            Toast.makeText(context, context.getResources().getString(2131362181), Toast.LENGTH_SHORT).show();
            return;
        }
        // The DownloadInfo is prepared as in applyDownloadFlags (a stale entry is dropped, a fresh
        // one is built, stats and extras are applied) before the package and mode checks, so it is
        // built even when mode 3 does not use it.
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        if (downloadInfo != null && downloadInfo.needsUpdateFrom(appModel))
        {
            DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
            downloadInfo = null;
        }
        StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
        if (downloadInfo == null)
        {
            downloadInfo = DownloadInfo.fromAppModel(appModel, statInfo);
        } else
        {
            downloadInfo.applyStatInfo(statInfo);
        }
        if (extras != null)
        {
            downloadInfo.readFromBundle(extras);
        }
        String packageName = appModel.getPackageKey();
        //如果PackageName为空则不处理
        if (!TextUtils.isEmpty(packageName))
        {
            if (pageMode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null)
            {
            }

            // Mode 3 is the login flow: isWxLogin shows the dialog, isMobileQLogin opens the forum
            // page at once, and otherwise a MOBILEQ login starts with source 11, saved in
            // LoginTicketStore so handleUIEvent opens the forum page once login succeeds.
            if (3 == pageMode)
            {
                //如果是微信登录
                if (LoginProxy.getInstance().isWxLogin())
                {
                    showLoginDialog();
                }//如果已经是手Q登录
                else if (LoginProxy.getInstance().isMobileQLogin())
                {
                    LinkRouter.dispatchUri(context, Uri.parse(
                            "tmast://webview?url=http://forum.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
                }//否则走手Q登录
                else
                {
                    Bundle b = new Bundle();
                    b.putInt("login_type", 5);
                    b.putInt("from", 11);
                    LoginTicketStore.saveFrom(11);
                    LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, b);
                }
            } else
            {
                // Text is set right after each action, without waiting for a state callback;
                // DOWNLOAD, UPDATE, FAIL, ILLEGAL and PAUSED show the percent through
                // showProgressText, and the others show a fixed string or a toast.
                switch (appState)
                {
                    case DOWNLOAD:
                    case UPDATE:
                        //开始下载
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        showProgressText(downloadInfo, appState);
                        break;
                    case DOWNLOADING:
                        DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                        setText(context.getResources().getString(2131361833));
                        break;
                    case DOWNLOADED:
                        DownloadUiManager.getInstance().reinstallDownload(downloadInfo);
                        setText(context.getResources().getString(2131361836));
                        break;
                    case FAIL:
                    case ILLEGAL:
                        DownloadUiManager.getInstance().resumeDownload(downloadInfo);
                        showProgressText(downloadInfo, appState);
                        break;
                    case INSTALLED:
                        DownloadUiManager.getInstance().launchOrInstall(downloadInfo);
                        setText(context.getResources().getString(2131361814));
                        break;
                    case PAUSED:
                        DownloadUiManager.getInstance().pauseDownload(downloadInfo);
                        showProgressText(downloadInfo, appState);
                        break;
                    case QUEUING:
                        DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                        setText(context.getResources().getString(2131361835));
                        break;
                    case INSTALLING:
                        Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
                        break;
                    case UNINSTALLING:
                        Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * The dialog's right button starts a MOBILEQ login with source 12, while its left button and
     * cancel do nothing.
     */
    private void showLoginDialog()
    {
        AppConst.TwoBtnDialogInfo dialogInfo = new LoginTwoBtnDialogInfo(this);
        Resources rs = context.getResources();
        dialogInfo.titleRes = rs.getString(2131362578);
        dialogInfo.contentRes = rs.getString(2131362579);
        dialogInfo.lBtnTxtRes = rs.getString(2131361818);
        dialogInfo.rBtnTxtRes = rs.getString(2131362580);
        DialogUtils.showTwoBtnDialog(dialogInfo);
    }

    /**
     * Picks the bar text for a state, and mode 3 always shows one fixed text. DOWNLOADING and an
     * incremental UPDATE return early because they write the bar themselves; every other case
     * reaches setText, which ignores null or empty text.
     */
    private void updateStatusText(AppConst.AppState appState)
    {
        String text = null;

        if (appState == null || appState == AppConst.AppState.ILLEGAL)
            appState = getAppState(appModel);

        if (pageMode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null)
        {
        }
        if (3 == pageMode)
        {
            setText(context.getResources().getString(2131362022));
        } else
        {
            switch (appState)
            {
                case DOWNLOAD:
                    // Special apps, silent updates and charging updates get other labels, but all
                    // four variants append the full file size after a space.
                    if (appModel.isSpecialApp())
                    {
                        text = context.getResources().getString(2131362159) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize);
                    } else if (appModel.isSilentUpdate())
                    {
                        text = context.getResources().getString(2131362158) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize);
                    } else if (appModel.isChargingUpdate())
                    {
                        text = context.getResources().getString(2131362158) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize);
                    } else
                    {
                        text = context.getResources().getString(2131361830) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize);
                    }
                    break;
                case DOWNLOADING:
                    // refreshProgress re-reads both the download info and the state, then shows
                    // the percent.
                    refreshProgress();
                    return;
                case PAUSED:
                case FAIL:
                    text = context.getResources().getString(2131361833);
                    break;
                case DOWNLOADED:
                    text = context.getResources().getString(2131361836);
                    break;
                case INSTALLING:
                    text = context.getResources().getString(2131361851);
                    break;
                case INSTALLED:
                    text = context.getResources().getString(2131361814);
                    break;
                case UPDATE:
                    // An incremental update that is neither silent nor charging shows three texts:
                    // the label, the full size and the patch size; setThreeTexts shows nothing if
                    // any of them is empty.
                    if (appModel.hasIncrementalUpdate() && !appModel.isSilentUpdate() && !appModel.isChargingUpdate())
                    {
                        text = context.getResources().getString(2131361829);
                        setThreeTexts(text, StorageSizeFormatter.formatSize(appModel.fileSize),
                                StorageSizeFormatter.formatSize(appModel.patchSize));
                        return;
                    } else if (appModel.hasIncrementalUpdate() && (appModel.isSilentUpdate() || appModel.isChargingUpdate()))
                    {
                        // An incremental silent or charging update shows its label with no size.
                        text = context.getResources().getString(2131362158);
                    } else
                    {
                        text = context.getResources().getString(2131361827) + " "
                                + StorageSizeFormatter.formatSize(appModel.fileSize);
                    }
                    break;
                case UNINSTALLING:
                    text = context.getResources().getString(2131361852);
                    break;
                case QUEUING:
                    text = context.getResources().getString(2131361838);
                    break;
                // Any other state gets the same text as a plain DOWNLOAD.
                default:
                    text = context.getResources().getString(2131361830) + " "
                            + StorageSizeFormatter.formatSize(appModel.fileSize);
                    break;
            }
            setText(text);
        }
    }

    /**
     * Chooses the bar text colour by state through setTextRes. FAIL, and QUEUING with progress
     * above zero, return early and keep the previous colour. progress only matters for QUEUING:
     * queued at 0% gets the downloading colour, while queued at 25% keeps its current one.
     */
    private void updateBackgroundColor(AppConst.AppState appState)
    {
        int color = 0;
        int progress = 0;

        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        if (downloadInfo != null)
        {
            boolean fromBeginning = hasValidProgress(downloadInfo, appState);
            if (fromBeginning)
            {//有效数据
                progress = downloadInfo.progress.percent;
            } else
            {
                progress = SimpleDownloadInfo.getProgressPercent(downloadInfo);
            }
        }

        if (appState == AppConst.AppState.INSTALLED)
        {
            //已安装
            color = context.getResources().getColor(2131230899);
        } else if (appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.PAUSED)
        {
            //下载
            color = context.getResources().getColor(2131230994);
        } else if (appState == AppConst.AppState.DOWNLOADED)
        {
            //安装
            color = context.getResources().getColor(2131230995);
        } else if (appState == AppConst.AppState.FAIL)
        {
            //失败时不改变颜色
            return;
        } else if ((appState == AppConst.AppState.DOWNLOAD || appState == AppConst.AppState.UPDATE)
                && (appModel.isSilentUpdate() || appModel.isChargingUpdate()))
        {
            // Silent or charging downloads and updates use the same colour as DOWNLOADED.
            color = context.getResources().getColor(2131230995);
        } else if (appState == AppConst.AppState.QUEUING && progress <= 0)
        {
            color = context.getResources().getColor(2131230994);
        } else if (appState == AppConst.AppState.QUEUING && progress > 0)
        {
            //已有进度的排队状态不改变颜色
            return;
        } else if (appState == AppConst.AppState.INSTALLING)
        {
            color = context.getResources().getColor(2131230969);
        } else
        {
            //全部使用白色
            color = context.getResources().getColor(android.R.color.white);
        }
        setTextRes(color);
    }

    /**
     * Reads both the download info and the state itself, so callers need not pass them.
     */
    private void refreshProgress()
    {
        DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
        showProgressText(info, getAppState(appModel));
    }

    /**
     * Formats the percent with one decimal into a resource format string, so 42.36 becomes "42.4";
     * with null info it shows 0.0. The fallback uses the exact percent, and the cast requires info
     * to be a SimpleDownloadInfo.
     */
    private void showProgressText(DownloadInfo info, AppConst.AppState appState)
    {
        double progress = 0;
        if (info != null)
        {
            boolean fromBeginning = hasValidProgress(info, appState);

            if (fromBeginning)
            { //有效数据
                progress = info.progress.percent;
            } else
            {
                progress = SimpleDownloadInfo.getProgressPercentExact((SimpleDownloadInfo) info);
            }
        }

        int stringRes = 2131361850;

        setText(String.format(this.context.getResources().getString(stringRes), String.format("%.1f", progress)));
    }

    /**
     * Does nothing for an SDK-unsupported app or a mode outside 1 to 3, so pageMode keeps its old
     * value. Mode 1 redraws fully unless the app is installed, mode 3 shows the general icon, and
     * mode 2 with a local APK changes no icon or progress. Text and colour are redrawn whenever
     * the mode is accepted and a model exists.
     */
    @Override
    public void setPageMode(int mode)
    {
        AppConst.AppState appState = getAppState(appModel);

        if (appState != null && AppConst.AppState.SDKUNSUPPORT == appState)
            return;

        if (mode <= 3 && mode >= 1)
        {
            pageMode = mode;
            if (appModel != null)
            {
                if (mode == 2 && ApkResourceManager.getInstance().getLocalApkInfo(appModel.packageName) != null)
                {
                } else
                {
                    if (1 == mode)
                    {
                        if (appState == AppConst.AppState.INSTALLED)
                        {
                            setProgress(0, 100);
                            setIconVisible(true, 2130837524);
                        } else
                        {
                            updateDisplay(DownloadProxy.getInstance().getAppDownloadInfo(appModel), appState);
                        }
                    } else if (3 == mode)
                    {
                        setIconVisible(true, 2130837620);
                    }
                }
                updateStatusText(appState);
                updateBackgroundColor(appState);
            }
        }
    }

    /**
     * When flags were given, computeAppState is tried first and wins unless it returns ILLEGAL;
     * otherwise, and always without flags, AppModelHelper decides.
     */
    private AppConst.AppState getAppState(SimpleAppModel appModel)
    {
        AppConst.AppState appState = AppConst.AppState.ILLEGAL;
        //如果有下载标识则优先检测
        if (!TextUtils.isEmpty(this.flagString))
        {
            appState = computeAppState(appModel);
            if (appState != AppConst.AppState.ILLEGAL)
            {
                return appState;
            }
        }
        appState = AppModelHelper.getAppState(appModel);
        return appState;
    }

    /**
     * Returns ILLEGAL for a null model, and SDKUNSUPPORT when minSdkVersion is above the device's
     * (21 on SDK 19, for example) before any lookup. Otherwise it uses the state of a stored
     * download matching package, version and gray version. Without one, a model with
     * supportExternalUpdate and flags becomes INSTALLED when the local APK version matches and
     * UPDATE when it does not.
     */
    private AppConst.AppState computeAppState(SimpleAppModel appModel)
    {
        if (appModel == null)
        {
            return AppConst.AppState.ILLEGAL;
        }

        AppConst.AppState appState = AppConst.AppState.ILLEGAL;

        //检测应用版本支持SDK
        if (appModel.minSdkVersion > DeviceInfo.getSdkVersion())
        {
            return AppConst.AppState.SDKUNSUPPORT;
        }
        //判断安装包是否已经下载
        DownloadInfo downloadInfo = DownloadProxy.getInstance().findDownloadInfo(
                appModel.packageName, appModel.versionCode, appModel.grayVersionCode);
        if (downloadInfo != null)
        {
            appState = AppModelHelper.getDownloadState(downloadInfo);
        }
        if (appState == AppConst.AppState.ILLEGAL)
        {
            if (!TextUtils.isEmpty(flagString) && appModel.supportExternalUpdate)
            {
                if (ApkUtil.isLocalApkVersionMatch(appModel.packageName, appModel.versionCode, appModel.grayVersionCode))
                {
                    appState = AppConst.AppState.INSTALLED;
                } else
                {
                    appState = AppConst.AppState.UPDATE;
                }
            }
        }
        return appState;
    }

    /**
     * Event 1081 stays registered from attach until onDestroy removes it, while 1016 only spans
     * onResume to onPause.
     */
    @Override
    public void onAttach()
    {
        this.astApp.getEventController().addUIEventListener(1081, this);
    }

    /**
     * Re-registering and recomputing the state on each resume makes changes that happened while
     * paused show up.
     */
    @Override
    public void onResume()
    {
        if (appModel != null)
        {
            AppConst.AppState newState = getAppState(appModel);
            AppStateDispatcher.getInstance().registerListener(appModel.getPackageKey(), this);
            this.updateState(newState);
        }
        this.astApp.getEventController().addUIEventListener(1016, this);
    }

    @Override
    public void onPause()
    {
        this.astApp.getEventController().removeUIEventListener(1016, this);
    }

    @Override
    public void onDestroy()
    {
        this.astApp.getEventController().removeUIEventListener(1049, this);
        this.astApp.getEventController().removeUIEventListener(1050, this);
        this.astApp.getEventController().removeUIEventListener(1081, this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        switch (id)
        {
            // 主操作按钮
            case 2131165586:
                this.performPrimaryAction();
                break;
            // 停止下载
            case 2131165589:
                // Deletes any stored download and redraws with null info, so progress states
                // update only their text and colour.
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
                if (downloadInfo != null)
                {
                    DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                }
                updateDisplay(null, getAppState(appModel));
                break;
            // The comment dialog opens only when the app is installed locally, or is an installed
            // Qube theme package; otherwise the button's parent view is hidden and a toast is
            // shown.
            case 2131165606:
                //如果本地未安装
                if (ApkResourceManager.getInstance().getLocalApkInfo(this.appModel.packageName) == null && !(
                        QubeManager.getInstance().isQubeThemePackage(this.appModel.packageName) &&
                                QubeManager.getInstance().isThemeInstalled(this.appModel.packageName)))
                {
                    ((View) v.getParent()).setVisibility(View.GONE);
                    Toast.makeText(this.context, 2131362038, 4).show();
                } else
                {
                    // sourceId holds the id passed to start. The dialog opens with the comment the
                    // page saved. The cast requires context to be an AppDetailActivityV5.
                    ((AppDetailActivityV5) this.context).fillCommentDialog(this.popViewDialog, appModel.appId, sourceId,
                            this.appModel.appName, flag);
                    // Any Throwable from show is caught and ignored, so the click handler always
                    // returns normally.
                    try
                    {
                        this.popViewDialog.show();
                    } catch (Throwable e)
                    {
                        //do nothing
                    }
                }
                break;
            // Same login flow as mode 3 in performPrimaryAction: the dialog, the forum page
            // directly, or a MOBILEQ login saved with source 11.
            case 2131165608:
                //如果是微信登录
                if (LoginProxy.getInstance().isWxLogin())
                {
                    showLoginDialog();
                }//如果已经是手Q登录
                else if (LoginProxy.getInstance().isMobileQLogin())
                {
                    LinkRouter.dispatchUri(context, Uri.parse(
                            "tmast://webview?url=http://forum.example/direct?route=sId/t/new&pkgName=" + appModel.packageName));
                }//否则走手Q登录
                else
                {
                    Bundle b = new Bundle();
                    b.putInt("login_type", 5);
                    b.putInt("from", 11);
                    LoginTicketStore.saveFrom(11);
                    LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, b);
                }
        }
    }
}
