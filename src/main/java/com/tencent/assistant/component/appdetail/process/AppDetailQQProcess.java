/*
 * Runs the action button of an app detail page for one SimpleAppModel, choosing between a plain
 * download, install and open path and two verify-then-download flows decided by isQqInstalledFlow
 * and isWxInstalledFlow. start must run first: it reads the launch Bundle, fixes the auth and
 * action flags, registers listeners and paints the button. In a flow, clicks and checkOpenIdAuth
 * submit requests whose id is kept in mPendingRequestId. handleUIEvent matches reply events on
 * msg.arg2, and handleVerifyResult may then call startDownloadFlow. State from getAppState feeds
 * updateButtonState, updateProgressBar, updateStatusText and updateProgressColor, which write
 * through inherited setters.
 */
package com.tencent.assistant.component.appdetail.process;

import com.tencent.android.qqdownloader.R;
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
import com.tencent.assistant.manager.MobileQQLoginManager;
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
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

/**
 * Listens for the numbered UI events it subscribes to and for state changes keyed by the app's
 * download key. The UI setters and the fields forceFlag, dataHandler and flag come from
 * AppDetailProcessBase.
 */
public class AppDetailQQProcess extends AppDetailProcessBase implements UIEventListener, AppStateListener
{
    /**
     * Set in start. performPrimaryAction and onClick cast it to Activity, and the comment dialog
     * casts it to AppDetailActivityV5, so those paths throw ClassCastException for any other
     * context.
     */
    private Context mContext = null;

    /**
     * Model shown on the page; start may overwrite its actionFlag. Most methods dereference it
     * without a null check, so start must have run with a non-null model.
     */
    private SimpleAppModel mAppModel = null;

    // QQ视图中的弹出框
    private PopViewDialog mPopViewDialog = null;

    /**
     * Singleton taken in start; it submits the verify requests and logins and returns the ids that
     * are stored in mPendingRequestId.
     */
    private MobileQQLoginManager mLoginManager = null;

    /**
     * Created lazily by showLoadingDialog and reused after that; dismissed when a matching 1058
     * reply, or a 1059 reply for verifyType 1, arrives.
     */
    private Dialog mLoadingDialog = null;

    /**
     * Id of the one request whose replies are handled; -1 means none is pending. Each matching
     * reply resets it before acting, so a repeated reply carrying the same id no longer matches.
     */
    private int mPendingRequestId = -1;

    /**
     * The packageId passed to start. It keys WxLoginHandler.getAuthFlags and
     * MobileQQLoginManager.setRequestFlag and is passed on to the comment dialog.
     */
    private long mAppId;

    /**
     * Copied from start's isFromDetailPage. It is required by hasAuthFlag and by the fast path of
     * both flow checks, and it lets an INSTALLED click finish the activity.
     */
    private boolean mFromDetailPage = false;
    // 为true时不再走QQ/微信安装流程
    private boolean mIsNotified = false;

    /**
     * Application singleton whose event dispatcher and UI handler carry every numbered event this
     * class adds, removes or sends.
     */
    private AstApp mAstApp;

    /**
     * Working auth flags, parsed from the verifyType extra or taken from the model's authFlag when
     * that extra is empty. Bit 1 selects the secondary-flag branches in updateQqButtons,
     * updateStatusText and handleVerifyResult; return code 4 clears it to 0.
     */
    private byte mAuthFlags;
    /**
     * Holds only 1, 2 or 3 because setPageMode rejects other values. Value 3 turns the primary
     * action into the login branch and the status text into the redownload label.
     */
    private int mPageType = 1;

    /**
     * True when the launch Bundle had a selfLink extra; opening an installed app then does not
     * finish the activity.
     */
    private boolean mHasBundleFlag = false;

    /**
     * Parsed action flag. Its low byte is written to mAppModel.actionFlag, so 257 becomes 1.
     * Return code 4 resets it to 0.
     */
    private int mQqAuthState = 0;
    /**
     * Stays 0 when verifyType is absent or fails to parse, which makes hasAuthFlag false and
     * disables the fast path of both flow checks.
     */
    private int mInitAuthFlags = 0; // 进入页面时传入的验证标记
    /**
     * Stays 0 without a valid actionFlag extra. Bit 1 opens the Qq fast path, bit 2 the Wx fast
     * path, and either bit satisfies hasAuthFlag.
     */
    private int mInitQqFlags = 0; // 进入页面时传入的action flag

    /**
     * Set only after return code 0 in handleVerifyResult; a later DOWNLOAD or UPDATE click then
     * also reports a share channel to dataHandler.
     */
    private boolean mIsDownloadStarted = false;

    /**
     * Launch extras, copied by readFromBundle into each new or reused DownloadInfo before a
     * download starts.
     */
    private Bundle mBundle;
    /**
     * Filled from the uin and uinType extras. Both must be non-empty for checkOpenIdAuth to send a
     * request and for isQqAuthPending to be true.
     */
    private String mOpenIdValue;
    private String mOpenIdType;

    /**
     * Only forwards the controller; no field is usable until start runs.
     */
    public AppDetailQQProcess(AppDetailActionController controller)
    {
        super(controller);
    }

    /**
     * Must be called before any other method, and bundle must be non-null because it is read
     * without a check. An unparseable verifyType or actionFlag is logged and leaves that flag at
     * 0. A verifyType above 127 also fails, because Byte.valueOf accepts only -128 to 127. For an
     * SDKUNSUPPORT app it sets only the text and colour and registers no listener.
     */
    @Override
    public void start(SimpleAppModel appModel, long packageId, boolean needReportPackageId,
            PopViewDialog popViewDialog, StatInfo statInfo, Bundle bundle, boolean isFromDetailPage,Context context)
    {
        mLoginManager = MobileQQLoginManager.getInstance();
        mBundle = bundle;

        String verifyType = bundle.getString(ExtraKeys.verifyType);
        String actionFlag = bundle.getString(ExtraKeys.actionFlag);
        mOpenIdValue = bundle.getString(ExtraKeys.uin);
        mOpenIdType = bundle.getString(ExtraKeys.uinType);

        // Only presence is tested, so an empty selfLink string still sets the flag.
        if (bundle.getString(ExtraKeys.selfLink) != null)
        {
            mHasBundleFlag = true;
        }

        mFromDetailPage = isFromDetailPage;

        mAstApp = AstApp.self();
        mContext = context;
        mAppModel = appModel;
        mAppId = packageId;
        forceFlag = needReportPackageId;
        mPopViewDialog = popViewDialog;

        // With no verifyType the model's authFlag is used but mInitAuthFlags stays 0, so
        // hasAuthFlag is false for the whole page.
        if (!TextUtils.isEmpty(verifyType))
        {
            try
            {
                // For example, verifyType "3" stores 3 in both fields, while "abc" or "200"
                // throws, is caught, and mAuthFlags keeps 0.
                mAuthFlags = Byte.valueOf(verifyType);
                mInitAuthFlags = mAuthFlags;
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mAuthFlags = appModel.authFlag;
        }

        if (!TextUtils.isEmpty(actionFlag))
        {
            try
            {
                mQqAuthState = Integer.valueOf(actionFlag);
                mInitQqFlags = mQqAuthState;
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            // Runs even when parsing failed, writing 0; the cast keeps only the low byte of the
            // parsed value.
            appModel.actionFlag = (byte) mQqAuthState;
        }
        else
        {
            // 如果没有传入action flag, 则根据应用类型设置
            if (mAppModel.isFlag11())
            {
                // When both isFlag11 and isFlag12 hold, the second check wins and actionFlag ends
                // as 2; when neither holds, the model's own value is kept.
                mAppModel.actionFlag = 1;
            }
            if (mAppModel.isFlag12())
            {
                mAppModel.actionFlag = 2;
            }
        }

        // Resolved once here; the SDKUNSUPPORT branch skips all listener registration.
        AppConst.AppState appState = getAppState(appModel);
        if (AppConst.AppState.SDKUNSUPPORT == appState)
        {
            setText(context.getString(R.string.sdk_not_supported));
            setTextRes(context.getResources().getColor(R.color.appadapter_desc));
        }
        else
        {
            // Registered under the download key so that onAppStateChange receives this app's state
            // changes; onResume registers again.
            AppStateDispatcher.getInstance().registerListener(mAppModel.getDownloadKey(), this);
            // The login-manager listeners and reply events are wired only when a flow is active at
            // start. checkOpenIdAuth may submit a request at once, so the listeners are added
            // before it.
            if (isQqInstalledFlow() || isWxInstalledFlow())
            {
                mLoginManager.registerListeners();
                mAstApp.getEventDispatcher().addUIEventListener(1056, this);
                mAstApp.getEventDispatcher().addUIEventListener(1055, this);
                mAstApp.getEventDispatcher().addUIEventListener(1058, this);
                mAstApp.getEventDispatcher().addUIEventListener(1059, this);
                mAstApp.getEventDispatcher().addUIEventListener(1057, this);
                checkOpenIdAuth();
            }
            // Event 1016 is subscribed in every non-SDKUNSUPPORT case and only refreshes the
            // download button.
            mAstApp.getEventDispatcher().addUIEventListener(1016, this);
            // 设置应用状态
            updateButtonState(appState);
            // Runs after updateButtonState and sets visibility, enabled state and auth state from
            // the flags stored for mAppId.
            updateQqButtons();
        }
    }

    /**
     * Hides the button outside both flows. Otherwise it reads the flags stored for mAppId. With a
     * pending auth the button stays hidden and flag 1 marks auth done. With bit 1 of mAuthFlags
     * the button shows, flag 0 disables it and flag 1 clears the secondary flag. Without that bit
     * the button hides and flag 1 again marks auth done.
     */
    private void updateQqButtons()
    {
        if (!isQqInstalledFlow() && !isWxInstalledFlow())
        {
            setButtonVisible(false);
            return;
        }

        byte authFlags = WxLoginHandler.getAuthFlags(mAppId);
        if (isQqAuthPending())
        {
            setButtonVisible(false);

            // 返回之后, 授权成功
            if (AppDetailChecker.hasFlag(authFlags, (byte) 1))
            {
                setAuthState(false, AppdetailActionUIListener.AuthType.QQ);
            }
        }
        else
        {
            // For example, mAuthFlags 3 takes this branch and mAuthFlags 2 takes the hidden
            // branch.
            if ((mAuthFlags & 1) != 0)
            {
                setButtonVisible(true);
                if (AppDetailChecker.hasFlag(authFlags, (byte) 0))
                {
                    setButtonEnabled(false);
                }
                else
                {
                    setButtonEnabled(true);
                }

                if (AppDetailChecker.hasFlag(authFlags, (byte) 1))
                {
                    setSecondaryFlag(false);
                }
                else
                {
                    setSecondaryFlag(true);
                }
            }
            else
            {
                setButtonVisible(false);

                // 隐藏, 授权成功
                if (AppDetailChecker.hasFlag(authFlags, (byte) 1))
                {
                    setAuthState(false, AppdetailActionUIListener.AuthType.QQ);
                }
            }
        }
    }

    /**
     * Sends an automatic verify only when hasAuthFlag holds, the stored flags lack flag 1 and both
     * open-id extras are non-empty. The open-id type picks the login type: "game_openId" sends 5,
     * "qqNumber" sends 3, and any other type sends nothing. The button is disabled before
     * submitting, and the returned id becomes the pending request.
     */
    private void checkOpenIdAuth()
    {
        if (hasAuthFlag() && !AppDetailChecker.hasFlag(WxLoginHandler.getAuthFlags(mAppId), (byte) 1))
        {
            if (!TextUtils.isEmpty(mOpenIdValue) && !TextUtils.isEmpty(mOpenIdType))
            {
                if ("game_openId".equals(mOpenIdType))
                {
                    setEnabled(false);
                    mPendingRequestId = requestQqVerify(mOpenIdValue, (byte) 1,
                            (byte) 5, false);
                }
                else if ("qqNumber".equals(mOpenIdType))
                {
                    setEnabled(false);
                    mPendingRequestId = requestQqVerify(mOpenIdValue, (byte) 1,
                            (byte) 3, false);
                }
            }
        }
    }

    /**
     * The loading text depends on the flow, with Wx checked first. Outside both flows no dialog is
     * built, so a later call tries again. An existing dialog is shown only when its owner activity
     * is set and not finishing.
     */
    private void showLoadingDialog()
    {
        if (mLoadingDialog == null)
        {
            AppConst.LoadingDialogInfo dialogInfo = new AppConst.LoadingDialogInfo();
            if (isWxInstalledFlow())
            {
                dialogInfo.loadingText = mContext.getResources().getString(R.string.loading_text_wx);
            }
            else if (isQqInstalledFlow())
            {
                dialogInfo.loadingText = mContext.getResources().getString(R.string.loading_text_qq);
            }
            else
            {
                return;
            }
            mLoadingDialog = DialogUtils.createLoadingDialog(dialogInfo);
        }
        else if (mLoadingDialog.getOwnerActivity() == null || mLoadingDialog.getOwnerActivity().isFinishing())
        {
            return;
        }
        else
        {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog()
    {
        if (mLoadingDialog != null)
        {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog, then submits a verify request built from the model. The caller
     * must store the returned id in mPendingRequestId so that replies match. needToast travels as
     * verifyModel.verified and reaches startDownloadFlow through handleVerifyResult. actionFlag
     * comes from getLoginType, so start must already have set the model's actionFlag.
     */
    public int requestQqVerify(String openId, byte verifyType, byte qqLoginType, boolean needToast)
    {
        showLoadingDialog();

        // 这里做一层保护, 防止将null作为openId传送给服务器
        String newOpenId = (openId == null ? "" : openId);
        VerifyModel verifyModel = new VerifyModel();
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.appId = mAppModel.appId;
        verifyInfo.apkId = mAppModel.apkId;
        verifyInfo.packageName = mAppModel.packageName;
        verifyInfo.openId = newOpenId;
        verifyInfo.token = "";
        verifyInfo.loginAppId = MobileQQLoginManager.loginAppId;
        verifyInfo.verifyType = verifyType;
        verifyInfo.loginType = qqLoginType;
        // Is 0 when the package read by getQqVersionCode is not installed.
        verifyInfo.qqVersionCode = getQqVersionCode();
        verifyInfo.versionCode = mAppModel.versionCode;
        verifyInfo.actionFlag = getLoginType();
        verifyInfo.tokenType = 2;
        verifyModel.verifyInfo = verifyInfo;
        verifyModel.verified = needToast;
        return mLoginManager.submit(verifyModel);
    }

    /**
     * Removes the seven UI event listeners added in start and onAttach, including 1081 from
     * onAttach.
     */
    @Override
    public void onDestroy()
    {
        mAstApp.getEventDispatcher().removeUIEventListener(1016, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1056, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1055, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1057, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1058, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1059, this);
        mAstApp.getEventDispatcher().removeUIEventListener(1081, this);
    }

    /**
     * 获得应用安装状态
     */
    private AppConst.AppState getAppState(SimpleAppModel appModel)
    {
        // Local resolution wins unless it yields ILLEGAL, in which case AppModelHelper decides.
        // For example, with no download record and no local install, the state falls through to
        // AppModelHelper.
        AppConst.AppState as = resolveAppState(appModel);
        if (as == AppConst.AppState.ILLEGAL)
        {
            as = AppModelHelper.getAppState(appModel);
        }
        return as;
    }

    /**
     * 先根据下载记录和本地安装情况判断应用状态
     */
    private AppConst.AppState resolveAppState(SimpleAppModel appModel)
    {
        AppConst.AppState as;
        // The null check comes first and the SDK check second, so an unsupported app reports
        // SDKUNSUPPORT even when it has a download record.
        if (appModel == null)
        {
            as = AppConst.AppState.ILLEGAL;
        }
        else if (appModel.minSdkVersion > DeviceInfo.getSdkVersion())
        {
            as = AppConst.AppState.SDKUNSUPPORT;
        }
        else
        {
            as = AppConst.AppState.ILLEGAL; // default
            DownloadInfo downloadInfo = DownloadProxy.getInstance().findDownloadInfo(appModel.packageName,
                    appModel.versionCode, appModel.subVersionCode);
            // A download record's state takes priority over the local-install check below.
            if (downloadInfo != null)
                as = AppModelHelper.getDownloadState(downloadInfo);
            if (as == AppConst.AppState.ILLEGAL)
            {
                // Consulted only when no usable download record exists. For example,
                // localInstalled true with a different installed version gives UPDATE, the same
                // version gives INSTALLED, and localInstalled false leaves ILLEGAL.
                if (appModel.localInstalled)
                {
                    if (ApkUtil.isAppInstalled(appModel.packageName, appModel.versionCode, appModel.subVersionCode))
                        as = AppConst.AppState.INSTALLED;
                    else
                        as = AppConst.AppState.UPDATE;
                }
            }
        }
        return as;
    }

    /**
     * In a flow only the status text changes. Otherwise updateDownloadButton also redraws the
     * progress bar, and that path calls updateStatusText itself.
     */
    private void updateButtonState(AppConst.AppState appState)
    {
        if (isQqInstalledFlow() || isWxInstalledFlow())
        {
            updateStatusText(appState);
        }
        else
        {
            updateDownloadButton(appState);
        }
    }

    /**
     * True while the page was opened with auth extras carrying an open id, except for the "code"
     * type. For example, uinType "qqNumber" with a non-empty uin and hasAuthFlag true gives true,
     * while uinType "code" gives false.
     */
    public boolean isQqAuthPending()
    {
        return hasAuthFlag()
               && !TextUtils.isEmpty(mOpenIdValue)
               && !TextUtils.isEmpty(mOpenIdType)
               && !"code".equals(mOpenIdType);
    }

    /**
     * Not a pure check. The model must report isFlag11 and authFlag bit 2. A detail-page entry
     * with init auth bit 2 and init action bit 1 returns true without a state check; otherwise the
     * result is true only when the exact version is not installed. In any state other than
     * INSTALLED, DOWNLOAD or UPDATE it sets mIsNotified, and from then on this method and
     * isWxInstalledFlow both return false.
     */
    private boolean isQqInstalledFlow()
    {
        boolean isQQFlow = false;
        if (mAppModel != null && !mIsNotified)
        {
            isQQFlow = mAppModel.isFlag11() && (mAppModel.authFlag & 2) > 0;
            if (isQQFlow)
            {
                // For example, verifyType "2" and actionFlag "1" from the detail page return true
                // here even when the app is already installed.
                if (mFromDetailPage && (mInitAuthFlags & 2) != 0 && (mInitQqFlags & 1) != 0)
                {
                    return true;
                }
                else
                {
                    // 第二层验证
                    AppConst.AppState state = AppModelHelper.getAppState(mAppModel);
                    // DOWNLOADING or DOWNLOADED, for example, land in the else branch and end both
                    // flows for the rest of the page's life.
                    if (state == AppConst.AppState.INSTALLED || state == AppConst.AppState.DOWNLOAD
                            || state == AppConst.AppState.UPDATE)
                    {
                        String qqPackageName = mAppModel.packageName;
                        if (!ApkUtil.isAppInstalled(qqPackageName, mAppModel.versionCode, mAppModel.subVersionCode))
                        {
                            return true;
                        }
                    }
                    else
                    {
                        mIsNotified = true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Follows the same rules as isQqInstalledFlow, using isFlag12 and init action bit 2, and has
     * the same side effect on mIsNotified.
     */
    private boolean isWxInstalledFlow()
    {
        boolean isWxFlow = false;
        if (mAppModel != null && !mIsNotified)
        {
            isWxFlow = mAppModel.isFlag12() && (mAppModel.authFlag & 2) > 0;
            if (isWxFlow)
            {
                if (mFromDetailPage && (mInitAuthFlags & 2) != 0 && (mInitQqFlags & 2) != 0)
                {
                    return true;
                }
                else
                {
                    // 第二层验证
                    AppConst.AppState state = AppModelHelper.getAppState(mAppModel);
                    if (state == AppConst.AppState.INSTALLED || state == AppConst.AppState.DOWNLOAD
                            || state == AppConst.AppState.UPDATE)
                    {
                        String wxPackageName = mAppModel.packageName;
                        if (!ApkUtil.isAppInstalled(wxPackageName, mAppModel.versionCode, mAppModel.subVersionCode))
                        {
                            return true;
                        }
                    }
                    else
                    {
                        mIsNotified = true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses only the values captured in start and never the working flags, so return code 4
     * clearing mAuthFlags does not change it. For example, auth 2 with action 3 gives true, and
     * auth 1 gives false.
     */
    private boolean hasAuthFlag()
    {
        return mFromDetailPage && (mInitAuthFlags & 2) > 0
                && (mInitQqFlags & 3) > 0;
    }

    // 显示哪种QQ/WX操作取决于mAuthFlags和应用的授权标记
    private void updateStatusText(AppConst.AppState appState)
    {
        // The two booleans come from mAuthFlags and the flags stored for mAppId. With mAuthFlags
        // bit 1, auth counts as sustained when flag 0 or 2 and also flag 1 or 3 are stored, and no
        // check is needed. Without that bit, the check is needed whenever flag 1 or 3 is stored.
        boolean isNeedToCheckQQ = false;
        boolean isQQAuthSustained = false;
        byte authFlags = WxLoginHandler.getAuthFlags(mAppId);
        if ((mAuthFlags & 1) != 0)
        {
            if ((AppDetailChecker.hasFlag(authFlags, (byte) 0) || AppDetailChecker.hasFlag(authFlags, (byte) 2))
                && (AppDetailChecker.hasFlag(authFlags, (byte) 1) || AppDetailChecker.hasFlag(authFlags, (byte) 3)))
            {
                isQQAuthSustained = true;
                isNeedToCheckQQ = false;
            }
            else
            {
                isNeedToCheckQQ = false;
                isQQAuthSustained = false;
            }
        }
        else if (AppDetailChecker.hasFlag(authFlags, (byte) 1) || AppDetailChecker.hasFlag(authFlags, (byte) 3))
        {
            isNeedToCheckQQ = true;
            isQQAuthSustained = false;
        }
        else
        {
            isNeedToCheckQQ = false;
            isQQAuthSustained = false;
        }

        // The Qq flow is tested before the Wx flow, so the Wx branch is reached only when
        // isQqInstalledFlow is false; either call may set mIsNotified.
        if (isQqInstalledFlow())
        {
            setProgress(0, 100);
            setActionButton(true, R.drawable.install_icon_selector);

            // "验证QQ密码"的颜色: 蓝色
            setTextRes(mContext.getResources().getColor(R.color.blue));

            // 点击框的字样
            if (isNeedToCheckQQ)
            {
                setText(mContext.getString(R.string.button_txt_check_qq));
            }
            else
            {
                setText(mContext.getString(R.string.auto_download_action_btn_text));

            }

            // 下边文字
            if (hasAuthFlag())
            {
                if (isQQAuthSustained || isNeedToCheckQQ)
                {
                    Toast.makeText(mContext, R.string.follow_succ, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    setTextOnly(mContext.getString(R.string.autoapp_tip));
                }
                setEnabled(false);
            }
        }

        else if (isWxInstalledFlow())
        {
            if (isNeedToCheckQQ)
            {
                setTextStyle(mContext.getString(R.string.verify_wx), R.drawable.wx_login_icon_selector);
            }
            else
            {
                setTextStyle(mContext.getString(R.string.one_key_start), R.drawable.wx_start_icon_selector);
            }

            if (hasAuthFlag())
            {
                if (isNeedToCheckQQ || isQQAuthSustained)
                {
                    Toast.makeText(mContext, R.string.follow_succ_wx, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The tip text is the app name followed directly by a fixed string, with no
                    // separator added.
                    setTextOnly(mAppModel.appName + mContext.getResources().getString(R.string.autoapp_second_text));
                }
                setEnabled(false);
            }
        }
        else
        {
            if (mPageType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(mAppModel.packageName) != null)
            {
            }
            // Outside both flows, page type 3 shows the redownload label whatever the state is.
            if (3 == mPageType)
            {
                setText(mContext.getResources().getString(R.string.redownload));
            }
            else
            {
                // A null or ILLEGAL state is resolved again, so callers may pass a stale value.
                if (null == appState || appState == AppConst.AppState.ILLEGAL)
                {
                    appState = getAppState(mAppModel);
                }
                switch (appState)
                {
                    case DOWNLOAD:
                        // For DOWNLOAD the label is chosen by isFlag10 first, then auto-download,
                        // then the plain label, each followed by the formatted file size.
                        if (mAppModel.isFlag10())
                        {
                            setText(mContext.getResources().getString(R.string.initiative_download) + " "
                                    + StorageSizeFormatter.format(mAppModel.fileSize));
                        }
                        else if (mAppModel.isAutoDownload())
                        {
                            setText(mContext.getResources().getString(R.string.auto_download_action_btn_text) + " "
                                    + StorageSizeFormatter.format(mAppModel.fileSize));
                        }
                        else
                        {
                            setText(mContext.getResources().getString(R.string.downloadtextshort) + " "
                                    + StorageSizeFormatter.format(mAppModel.fileSize));
                        }
                        break;
                    case ILLEGAL:
                        setText(mContext.getResources().getString(R.string.downloadtextshort) + " "
                                + StorageSizeFormatter.format(mAppModel.fileSize));
                        break;
                    case INSTALLED:
                        setText(mContext.getResources().getString(R.string.open));
                        break;
                    case DOWNLOADED:
                        setText(mContext.getResources().getString(R.string.install));
                        break;
                    case DOWNLOADING:
                        // The text comes from updateProgressText through showDownloadingProgress,
                        // which resolves the state and download info on its own.
                        showDownloadingProgress();
                        break;
                    case PAUSED:
                        setText(mContext.getResources().getString(R.string.resume));
                        break;
                    case QUEUING:
                        setText(mContext.getResources().getString(R.string.waiting));
                        break;
                    case INSTALLING:
                        setText(mContext.getResources().getString(R.string.installing));
                        break;
                    case UNINSTALLING:
                        setText(mContext.getResources().getString(R.string.uninstalling));
                        break;
                    case UPDATE:
                        // A patch without either auto flag shows the label, the full size and the
                        // patch size. A patch with either auto flag shows the auto label without
                        // sizes. No patch shows the update label and the full size.
                        if (mAppModel.hasPatch() && (!mAppModel.isAutoDownload()) && (!mAppModel.isAutoUpdate()))
                        {
                            setThreeTexts(mContext.getResources().getString(R.string.updatetext),
                                    StorageSizeFormatter.format(mAppModel.fileSize),
                                    StorageSizeFormatter.format(mAppModel.patchSize));
                        }
                        else if (mAppModel.hasPatch() && (mAppModel.isAutoDownload() || mAppModel.isAutoUpdate()))
                        {
                            setText(mContext.getResources().getString(R.string.auto_download_action_btn_text));
                        }
                        else
                        {
                            setText(mContext.getResources().getString(R.string.updatetextshort) + " "
                                    + StorageSizeFormatter.format(mAppModel.fileSize));
                        }
                        break;
                    case FAIL:
                        setText(mContext.getResources().getString(R.string.resume));
                        break;
                    // SDKUNSUPPORT shares the default download label here; start and setPageMode
                    // return earlier for that state.
                    case SDKUNSUPPORT:
                    default:
                        setText(mContext.getResources().getString(R.string.downloadtextshort) + " "
                                + StorageSizeFormatter.format(mAppModel.fileSize));
                        break;
                }
            }
        }
    }

    /**
     * 传入最新AppState，更新进度字体颜色
     */
    private void updateProgressColor(AppConst.AppState appState)
    {
        // globalProgress matters only for QUEUING: 0 or a missing record gives the progress-font
        // colour, and any positive value keeps the current colour.
        int globalProgress = 0;
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
        if (downloadInfo != null)
        {
            // The reported percent is used only when isDownloadingProgressValid finds it ahead of
            // the computed one.
            if (isDownloadingProgressValid(downloadInfo, appState))
            {
                globalProgress = downloadInfo.progress.percent;
            }
            else
            {
                globalProgress = SimpleDownloadInfo.getProgressPercent(downloadInfo);
            }
        }
        if (appState == AppConst.AppState.INSTALLED)
        {
            setTextRes(mContext.getResources().getColor(R.color.installed_text));
        }
        else if (appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.PAUSED)
        {
            setTextRes(mContext.getResources().getColor(R.color.appadapter_bar_progress_font));
        }
        else if (appState == AppConst.AppState.DOWNLOADED)
        {
            setTextRes(mContext.getResources().getColor(R.color.blue));
        }
        else if (appState == AppConst.AppState.FAIL)
        {
            // 失败时保持当前颜色
        }
        else if ((appState == AppConst.AppState.DOWNLOAD || appState == AppConst.AppState.UPDATE)
                && isQqInstalledFlow())
        {
            setTextRes(mContext.getResources().getColor(R.color.blue));
        }
        else if (appState == AppConst.AppState.QUEUING && globalProgress <= 0)
        {
            setTextRes(mContext.getResources().getColor(R.color.appadapter_bar_progress_font));
        }
        else if (appState == AppConst.AppState.QUEUING && globalProgress > 0)
        {
            // 已有进度的排队状态保持当前颜色
        }
        else if (appState == AppConst.AppState.INSTALLING)
        {
            setTextRes(mContext.getResources().getColor(R.color.appdetail_bar_progress_install));
        }
        else
        {
            setTextRes(mContext.getResources().getColor(android.R.color.white));
        }
    }

    // 下载按钮
    private void updateDownloadButton(AppConst.AppState appState)
    {
        // sMimeType holds the download key. With no model or an empty key, the button reads
        // noDownloadUrl and no progress is drawn.
        String sMimeType = mAppModel != null ? mAppModel.getDownloadKey() : null;
        if (TextUtils.isEmpty(sMimeType))
        {
            setText(mContext.getResources().getString(R.string.noDownloadUrl));
        }
        else
        {
            // A null or ILLEGAL state is resolved again before drawing.
            if (null == appState || appState == AppConst.AppState.ILLEGAL)
            {
                appState = getAppState(mAppModel);
            }
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
            updateProgressBar(downloadInfo, appState);
        }
    }

    // 下载中...xx%
    private void showDownloadingProgress()
    {
        // Resolves the state and download info afresh instead of taking them from the caller, so
        // the text follows the current record.
        AppConst.AppState appState = getAppState(mAppModel);
        DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
        updateProgressText(downloadInfo, appState);
    }

    /**
     * Without a record the text shows 0.0. The value gets one decimal, so 40 becomes "40.0", and
     * is then inserted into the downloading_txt template. String.format uses the default locale,
     * so the decimal separator can be a comma.
     */
    private void updateProgressText(DownloadInfo downloadInfo, AppConst.AppState appState)
    {
        double d = 0.0f;
        if (downloadInfo != null)
        {
            if (isDownloadingProgressValid(downloadInfo, appState))
            {
                d = downloadInfo.progress.percent;
            }
            else
            {
                d = SimpleDownloadInfo.getProgressPercentExact(downloadInfo);
            }
        }

        String text = String.format(mContext.getResources().getString(R.string.downloading_txt), String.format("%.1f",
                d));
        setText(text);
    }

    /**
     * Draws the icon and progress for the given state, then calls updateStatusText on every path
     * and finally picks the text colour. In progress states the bar changes only when downloadInfo
     * and its progress are non-null, so the cancel click in onClick, which passes null, leaves the
     * bar as it was.
     */
    private void updateProgressBar(DownloadInfo downloadInfo, AppConst.AppState appState)
    {
        if (mPageType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(mAppModel.packageName) != null
                && appState != AppConst.AppState.INSTALLED)
        {
        }
        // While a download is in progress the action button is hidden, except on page type 3.
        if (appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.FAIL
                || appState == AppConst.AppState.PAUSED || appState == AppConst.AppState.QUEUING)
        {
            if (downloadInfo != null && downloadInfo.progress != null)
            {
                setBackgroundRes(0);
                if (3 == mPageType)
                {
                    setActionButton(true, R.drawable.yyb_open_icon_selector);
                }
                else
                {
                    setActionButton(false, R.drawable.yyb_open_icon_selector);
                }
                if (isDownloadingProgressValid(downloadInfo, appState))
                {
                    setProgress(downloadInfo.progress.percent, 0);
                }
                else
                {
                    setProgress(SimpleDownloadInfo.getProgressPercent(downloadInfo), 0);
                }
            }
        }
        else if (appState == AppConst.AppState.INSTALLED)
        {
            setProgress(0, 100);
            if (mPageType == 1)
            {
                setActionButton(true, R.drawable.open_icon_selector);
            }
            else
            {
                setActionButton(true, R.drawable.yyb_open_icon_selector);
            }
        }
        else if (appState == AppConst.AppState.DOWNLOADED)
        {
            setBackgroundRes(8);
            setProgress(0, 0);
            setActionButton(true, R.drawable.install_icon_selector);
        }
        else if (appState == AppConst.AppState.INSTALLING)
        {
            setProgress(0, 100);
            setActionButton(true, R.drawable.appdetail_action_button_logo_third);
        }
        else if ((appState == AppConst.AppState.DOWNLOAD || appState == AppConst.AppState.UPDATE)
                && isQqInstalledFlow())
        {
            setProgress(0, 100);
            setActionButton(true, R.drawable.install_icon_selector);
        }
        else
        {
            setProgress(0, 100);
            setActionButton(true, R.drawable.yyb_open_icon_selector);
        }

        // Every state reaches this call, so callers of updateProgressBar do not refresh the text
        // separately.
        updateStatusText(appState);

        // From 68 percent on, DOWNLOADING and PAUSED text turns white; below that, or in any other
        // state, updateProgressColor decides. For example, 70 gives white and 50 gives the
        // progress-font colour.
        if ((appState == AppConst.AppState.DOWNLOADING || appState == AppConst.AppState.PAUSED)
                && SimpleDownloadInfo.getProgressPercent(downloadInfo) >= 68)
        {
            setTextRes(mContext.getResources().getColor(android.R.color.white));
        }
        else
        {
            updateProgressColor(appState);
        }
    }

    /**
     * Uses the server-reported percent only when it is ahead of the locally computed one. For
     * PAUSED and FAIL, the response must also report a length above 0. downloadInfo must be
     * non-null; a null progress gives false.
     */
    private boolean isDownloadingProgressValid(DownloadInfo downloadInfo, AppConst.AppState appState)
    {
        // For example, a reported 55 against a computed 50 while DOWNLOADING gives true. The same
        // numbers while PAUSED with downloadedBytes 0 give false. A reported 50 against a computed
        // 50 is not ahead and gives false.
        if (downloadInfo.progress != null && (appState == AppConst.AppState.DOWNLOADING || (downloadInfo.progress.downloadedBytes > 0 && (appState == AppConst.AppState.PAUSED || appState == AppConst.AppState.FAIL)))
                && downloadInfo.progress.percent > SimpleDownloadInfo.getProgressPercent(downloadInfo))
        {
            return true;
        }
        return false;
    }

    /**
     * Hiding uses GONE and leaves the old icon in place; resId is read only when the button is
     * made visible.
     */
    private void setActionButton(boolean visible, int resId)
    {
        if (visible)
        {
            setActionButtonVisibility(View.VISIBLE);
            setIcon(mContext.getResources().getDrawable(resId));
        }
        else
        {
            setActionButtonVisibility(View.GONE);
        }
    }

    /**
     * Ignores SDKUNSUPPORT apps and values outside 1 to 3 without storing them. The page type is
     * stored before the null-model and flow checks, so a flow page keeps it but draws nothing
     * here. Page 1 draws either the open icon or the full progress bar, and page 3 shows the open
     * icon. Status text and colour are refreshed last; for page 1, updateProgressBar has already
     * refreshed them once.
     */
    @Override
    public void setPageMode(int pageType)
    {
        AppConst.AppState appState = getAppState(mAppModel);
        if (null != appState && AppConst.AppState.SDKUNSUPPORT == appState)
        {
            return;
        }

        if (pageType > 3 || pageType < 1)
            return;

        mPageType = pageType;

        if (mAppModel == null)
        {
            return;
        }

        if (isQqInstalledFlow() || isWxInstalledFlow())
        {
            return;
        }

        if (pageType == 2)
        {
            if (ApkResourceManager.getInstance().getLocalApkInfo(mAppModel.packageName) != null)
            {
            }
        }
        else if (1 == pageType)
        {
            if (appState == AppConst.AppState.INSTALLED)
            {
                setProgress(0, 100);
                setActionButton(true, R.drawable.open_icon_selector);
            }
            else
            {
                DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
                updateProgressBar(downloadInfo, appState);
            }
        }
        else if (3 == pageType)
        {
            setActionButton(true, R.drawable.yyb_open_icon_selector);
        }

        // 下载按钮状态
        updateStatusText(appState);
        updateProgressColor(appState);
    }

    /**
     * 处理UIEventListener的回调
     */
    @Override
    public void handleUIEvent(Message msg)
    {
        // Events 1055 to 1059 are accepted only when msg.arg2 equals mPendingRequestId; any other
        // reply returns at once and skips the button refresh at the end. Events 1016 and 1081 are
        // handled without that check.
        switch (msg.what)
        {
            case 1016:
                if (mAppModel != null)
                {
                    updateDownloadButton(getAppState(mAppModel));
                }
                break;
            case 1056:
                if (mPendingRequestId == msg.arg2)
                {
                    mPendingRequestId = -1;
                    // The request from requestVerifyCode becomes the pending one, so its replies
                    // are matched next; the toast shows whatever that request's outcome.
                    mPendingRequestId = requestVerifyCode();
                    Toast.makeText(mContext, R.string.request_err_qq, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    return;
                }
                break;
            case 1057:
                if (mPendingRequestId == msg.arg2)
                {
                    mPendingRequestId = -1;
                    Toast.makeText(mContext, R.string.confirm_login_later, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    return;
                }
                break;
            case 1058:
                if (mPendingRequestId == msg.arg2)
                {
                    mPendingRequestId = -1;
                    // arg1 carries the return code and obj is cast to VerifyModel; the dialog is
                    // dismissed before the result can start a download.
                    int errorCode = msg.arg1;
                    VerifyModel verifyModel = (VerifyModel) msg.obj;
                    dismissLoadingDialog();
                    handleVerifyResult(errorCode, verifyModel);
                }
                else
                {
                    return;
                }
                break;
            case 1059:
                if (mPendingRequestId == msg.arg2)
                {
                    mPendingRequestId = -1;
                    VerifyModel verifyModel = (VerifyModel) msg.obj;
                    // Only verifyType 1 dismisses the loading dialog on this event, and the Wx
                    // toast appears only inside the Wx flow.
                    if (verifyModel.verifyInfo.verifyType == 1)
                    {
                        dismissLoadingDialog();
                        if (isWxInstalledFlow())
                        {
                            Toast.makeText(mContext, R.string.request_err_wx, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else
                {
                    return;
                }
                break;
            case 1081:
                XLog.i("AppDetail", "[AppdetailQQProcess] : 登录成功");
                int from;
                Bundle bundle = (Bundle) msg.obj;
                // A "from" value in the reply bundle wins over the stored one. Either way the
                // stored value is reset to 0, so the next login does not reuse it. The login
                // branches of performPrimaryAction and onClick store 11 and also put it in the
                // bundle.
                if (bundle != null && bundle.containsKey("from"))
                {
                    from = bundle.getInt("from");
                    LoginTicketStore.saveFrom(0);
                }
                else
                {
                    from = LoginTicketStore.getFrom();
                    LoginTicketStore.saveFrom(0);
                }
                // Opens the webview route for this package after a login started with from 11 or
                // 12; mAppModel must be non-null.
                if (11 == from || 12 == from)
                {
                    String webPage = "http://forum.example/direct?route=sId/t/new&pkgName=" + mAppModel.packageName;
                    LinkRouter.dispatchUri(mContext, Uri.parse("tmast://webview?url=" + webPage));
                }
                break;
            case 1055:
                // The number is read from a Bundle in msg.obj. A missing key gives null, which
                // requestQqVerify turns into an empty open id.
                if (mPendingRequestId == msg.arg2)
                {
                    mPendingRequestId = -1;
                    // Retries the verify with the number in the reply bundle. needToast is true
                    // here, and it travels as verifyModel.verified into startDownloadFlow, where
                    // it suppresses commitHostStats().
                    mPendingRequestId = requestQqVerify(((Bundle) msg.obj).getString("qqNumber"),
                            (byte) 1, (byte) 3, true);
                }
                else
                {
                    return;
                }
                break;

            default:
                break;
        }
        // Runs after every handled event, including 1081 and unknown codes, so the button reflects
        // the latest state and flags.
        updateButtonState(getAppState(mAppModel));
    }

    /**
     * Ignores results whose verifyType is not 1. Code 0 starts the download and code 2 reports a
     * timeout. Codes 3 and 5 store request flag 2 or 8 for mAppId and update the auth UI. Code 4
     * ends both flows, and any other code shows a toast chosen by flow.
     */
    private void handleVerifyResult(int returnCode, VerifyModel verifyModel)
    {
        if (verifyModel.verifyInfo.verifyType == 1)
        {
            switch (returnCode)
            {
                case 0:
                    // startDownloadFlow must run before mIsNotified is set, because it calls the
                    // flow checks, which return false once mIsNotified is true. Setting it
                    // afterwards ends both flows, so later clicks take the plain download path.
                    startDownloadFlow(verifyModel.verified);
                    mIsNotified = true;
                    mIsDownloadStarted = true;
                    break;
                case 2:
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.qq_login_timeout),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    MobileQQLoginManager.setRequestFlag(mAppId, (byte) 2);
                    // With mAuthFlags bit 1 only the secondary flag is cleared; otherwise auth is
                    // marked done and the button switches to the Wx verify style.
                    if ((mAuthFlags & 1) != 0)
                    {
                        setSecondaryFlag(false);
                    }
                    else
                    {
                        setAuthState(false, AppdetailActionUIListener.AuthType.QQ);
                        setTextStyle(getStringOrEmpty(R.string.verify_wx),
                                R.drawable.wx_login_icon_selector);
                    }
                    Toast.makeText(mContext, R.string.follow_succ_wx, Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mContext, R.string.request_disabled, Toast.LENGTH_SHORT).show();
                    mIsNotified = true; // 置自己为stale状态
                    // Clearing both flags while mIsNotified is true makes updateQqButtons hide the
                    // button and makes updateButtonState use the plain download path;
                    // handleUIEvent then refreshes once more.
                    mAuthFlags = 0;
                    mQqAuthState = 0;
                    updateQqButtons();
                    updateButtonState(getAppState(mAppModel));
                    break;
                case 5:
                    MobileQQLoginManager.setRequestFlag(mAppId, (byte) 8);
                    if ((mAuthFlags & 1) != 0)
                    {
                        setSecondaryFlag(false);
                    }
                    else
                    {
                        setAuthState(false, AppdetailActionUIListener.AuthType.QQ);
                        setTextStyle(getStringOrEmpty(R.string.verify_wx),
                                R.drawable.wx_login_icon_selector);
                    }

                    Toast.makeText(mContext, R.string.follow_succ_unsigned, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // Neither toast appears once mIsNotified is set, for example after an earlier
                    // code 4.
                    if (isQqInstalledFlow())
                    {
                        Toast.makeText(mContext, R.string.request_err_qq, Toast.LENGTH_SHORT).show();
                    }
                    else if (isWxInstalledFlow())
                    {
                        Toast.makeText(mContext, R.string.request_err_wx, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Builds a type 0 request with login type 2 and an empty open id, token and extra. Unlike
     * requestQqVerify it shows no loading dialog and sets no tokenType. The caller stores the
     * returned id as the pending request.
     */
    private int requestVerifyCode()
    {
        VerifyModel verifyModel = new VerifyModel();
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.appId = mAppModel.appId;
        verifyInfo.apkId = mAppModel.apkId;
        verifyInfo.extra = "";
        verifyInfo.packageName = mAppModel.packageName;
        verifyInfo.openId = "";
        verifyInfo.token = "";
        verifyInfo.loginAppId = MobileQQLoginManager.loginAppId;
        verifyInfo.verifyType = 0;
        verifyInfo.loginType = 2;
        verifyInfo.qqVersionCode = getQqVersionCode();
        verifyInfo.versionCode = mAppModel.versionCode;
        verifyInfo.actionFlag = getLoginType();
        verifyModel.verifyInfo = verifyInfo;
        return mLoginManager.submit(verifyModel);
    }

    /**
     * commitHostStats runs only when the argument is false, for example for requests from
     * checkOpenIdAuth, which pass false as needToast.
     */
    private void startDownloadFlow(boolean needToCommitStat)
    {
        setButtonVisible(false);

        // The Wx result is kept for the whole method, while isQqInstalledFlow is called again at
        // each branch that needs it.
        boolean isWxFlow = isWxInstalledFlow();
        if (isWxFlow)
        {
            // Posts message 1170 with the app id on the UI handler before any state check, even
            // when no download follows.
            Message msg = mAstApp.getUiHandler().obtainMessage();
            msg.what = 1170;
            msg.obj = mAppModel.appId;
            mAstApp.getUiHandler().sendMessage(msg);
        }
        AppConst.AppState appState = getAppState(mAppModel);

        if (isWxFlow)
        {
            // An app already downloaded or installed only gets a tip text, and no download starts.
            if (appState == AppConst.AppState.DOWNLOADED)
            {
                setTextOnly(mContext.getString(R.string.autoapp_fifth_text_wx));
                return;
            }
            else if (appState == AppConst.AppState.INSTALLED)
            {
                setTextOnly(mContext.getString(R.string.autoapp_forth_text_wx));
                return;
            }
        }
        else if (isQqInstalledFlow())
        {
            if (appState == AppConst.AppState.DOWNLOADED)
            {
                setTextOnly(mContext.getString(R.string.autoapp_fifth_text));
                return;
            }
            else if (appState == AppConst.AppState.INSTALLED)
            {
                setTextOnly(mContext.getString(R.string.autoapp_forth_text));
                return;
            }
        }
        
        boolean isNetworkOn = NetworkUtils.isNetworkActive();
        // Without an active network no download is queued; only a download-later tip is shown for
        // the current flow.
        if (isNetworkOn)
        {
            if (AppConst.AppState.SDKUNSUPPORT == appState)
            {
                return;
            }

            if (!needToCommitStat)
            {
                commitHostStats();
            }

            if (dataHandler != null)
            {
                if (isWxFlow)
                {
                    dataHandler.showSharePrompt();
                }
                else if (isQqInstalledFlow())
                {
                    dataHandler.showShareFailedDialog();
                }
            }

            DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
            // A record that needsUpdateFrom the model is deleted and rebuilt from the model, and
            // the state is resolved again because the old record no longer decides it.
            if (downloadInfo != null && downloadInfo.needsUpdateFrom(mAppModel))
            {
                // 删除老包
                DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                downloadInfo = null;
            }

            StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
            if (downloadInfo == null)
            {
                downloadInfo = DownloadInfo.fromAppModel(mAppModel, statInfo);
                appState = getAppState(mAppModel);
            }
            else
            {
                downloadInfo.applyStatInfo(statInfo);
            }
            if (mBundle != null)
            {
                // readFromBundle runs on new and reused records alike, after the stat info is
                // applied.
                downloadInfo.readFromBundle(mBundle);
            }
            String sMimeType = mAppModel.getDownloadKey();
            if (!TextUtils.isEmpty(sMimeType))
            {
                // ILLEGAL, FAIL, DOWNLOAD and UPDATE start a download, and PAUSED continues one;
                // each posts message 1118 and shows the progress text. DOWNLOADING, QUEUING and
                // every other state leave the download alone.
                switch (appState)
                {
                    case ILLEGAL:
                    case FAIL:
                        DownloadUiManager.getInstance().startDownload(downloadInfo);
                        AstApp.self()
                                .getUiHandler()
                                .sendMessage(
                                        AstApp.self().getUiHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, appState);
                        break;
                    case PAUSED:
                        DownloadUiManager.getInstance().continueDownload(downloadInfo);
                        AstApp.self()
                                .getUiHandler()
                                .sendMessage(
                                        AstApp.self().getUiHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, appState);
                        break;
                    case DOWNLOAD:
                    case UPDATE:
                        DownloadUiManager.getInstance().startDownload(downloadInfo);
                        AstApp.self()
                                .getUiHandler()
                                .sendMessage(
                                        AstApp.self().getUiHandler().obtainMessage(1118));
                        updateProgressText(downloadInfo, appState);
                        break;
                    default:
                        break;
                }
            }
        }
        else
        {
            if (isWxFlow)
            {
                setTextOnly(mContext.getResources().getString(R.string.wx_download_later));
            }
            else if (isQqInstalledFlow())
            {
                setTextOnly(mContext.getResources().getString(R.string.qq_downloadd_later));
            }
        }
    }

    @Override
    public void onAppStateChange(String pkgName, AppConst.AppState appState)
    {
        // Ignored while a flow is active. The record is looked up by the key passed in, and
        // updateProgressBar also refreshes the text and colour.
        if (!isQqInstalledFlow() && !isWxInstalledFlow())
        {
            DownloadInfo curDownloadInfo = DownloadProxy.getInstance().getDownloadInfoByKey(pkgName);
            updateProgressBar(curDownloadInfo, appState);
        }
    }

    @Override
    public void onAttach()
    {
        // Adds the 1081 listener separately from start; onDestroy removes it.
        mAstApp.getEventDispatcher().addUIEventListener(1081, this);
    }

    @Override
    public void onResume()
    {
        // Needs start to have run, since mAppModel is used without a null check; it registers the
        // state listener again and repaints the button.
        AppConst.AppState appState = getAppState(mAppModel);
        AppStateDispatcher.getInstance().registerListener(mAppModel.getDownloadKey(), this);
        updateButtonState(appState);
    }

    private int getQqVersionCode()
    {
        // Looks up a fixed package with flags 0 and returns its versionCode, or 0 when the package
        // is not found.
        PackageInfo pInfo = ApkUtil.getPackageInfo("com.tencent.mobileqq", 0);
        if (pInfo != null)
        {
            return pInfo.versionCode;
        }
        return 0;
    }

    private String getStringOrEmpty(int id)
    {
        // Returns "" rather than throwing when no context has been set.
        if (mContext == null)
        {
            return "";
        }

        return mContext.getResources().getString(id);
    }

    private byte getLoginType()
    {
        // Returns 0 when there is no model; otherwise it returns the actionFlag that start wrote
        // into the model.
        if (mAppModel == null)
        {
            return 0;
        }
        return mAppModel.actionFlag;
    }

    @Override
    public void performPrimaryAction()
    {
        // Inside a flow the click starts a login, which needs mContext to be an Activity, and its
        // id becomes pending so that replies match in handleUIEvent. Otherwise SDKUNSUPPORT only
        // shows a toast, page type 3 runs the login branch, and other pages act on the app state.
        if (isQqInstalledFlow() || isWxInstalledFlow())
        {
            mPendingRequestId = mLoginManager.loginMobileQQ((Activity) mContext);
        }
        else
        {
            if (mPageType == 2 && ApkResourceManager.getInstance().getLocalApkInfo(mAppModel.packageName) != null)
            {
            }
            AppConst.AppState appState = getAppState(mAppModel);
            if (AppConst.AppState.SDKUNSUPPORT == appState)
            {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.sdk_not_supported_tip),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);

            // Replaces a stale record as startDownloadFlow does, but appState is not resolved
            // again, so the switch below uses the state seen before the deletion.
            if (downloadInfo != null && downloadInfo.needsUpdateFrom(mAppModel))
            {
                // 删除老包
                DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
                downloadInfo = null;
            }

            StatInfo statInfo = STInfoUtils.toStatInfo(getStatInfo());
            if (downloadInfo == null)
            {
                downloadInfo = DownloadInfo.fromAppModel(mAppModel, statInfo);
            }
            else
            {
                downloadInfo.applyStatInfo(statInfo);
            }
            if (mBundle != null)
            {
                downloadInfo.readFromBundle(mBundle);
            }
            String sMimeType = mAppModel.getDownloadKey();
            if (!TextUtils.isEmpty(sMimeType))
            {
                if (3 == mPageType)
                {
                    // A Wx login shows the relogin dialog, and a Mobile Q login opens the webview
                    // route. With no login, a login starts with from 11, which is saved both in
                    // the bundle and in LoginTicketStore so event 1081 can read it back.
                    if (LoginProxy.getInstance().isWxLogin()) // 判断用户的登陆状态
                    {
                        showTwoBtnLoginDialog();
                    }
                    else if (LoginProxy.getInstance().isMobileQLogin())
                    {
                        String webPage = "http://forum.example/direct?route=sId/t/new&pkgName=" + mAppModel.packageName;
                        LinkRouter.dispatchUri(mContext, Uri.parse("tmast://webview?url=" + webPage));
                    }
                    else
                    {
                        Bundle bundle = new Bundle();
                        bundle.putInt("login_type", 5);
                        bundle.putInt("from", 11);
                        LoginTicketStore.saveFrom(11);
                        LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, bundle);
                    }
                }
                else
                {
                    switch (appState)
                    {
                        case DOWNLOADED:
                            DownloadUiManager.getInstance().installApk(downloadInfo);
                            setText(mContext.getResources().getString(R.string.install));
                            break;
                        case ILLEGAL:
                        case FAIL:
                            DownloadUiManager.getInstance().startDownload(downloadInfo);
                            updateProgressText(downloadInfo, appState);
                            break;
                        case INSTALLED:
                            DownloadUiManager.getInstance().openApp(downloadInfo);
                            setText(mContext.getResources().getString(R.string.open));
                            // Finishes the activity only for a detail-page launch without a
                            // selfLink extra; mContext must then be an Activity.
                            if (!mHasBundleFlag && mFromDetailPage)
                            {
                                ((Activity) mContext).finish();
                            }
                            break;
                        case PAUSED:
                            DownloadUiManager.getInstance().continueDownload(downloadInfo);
                            updateProgressText(downloadInfo, appState);
                            break;

                        case DOWNLOADING:
                            DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                            setText(mContext.getResources().getString(R.string.resume));
                            break;
                        case QUEUING:
                            DownloadUiManager.getInstance().restartDownload(downloadInfo.ticket);
                            setText(mContext.getResources().getString(R.string.pause));
                            break;
                        case DOWNLOAD:
                        case UPDATE:
                            DownloadUiManager.getInstance().startDownload(downloadInfo);
                            updateProgressText(downloadInfo, appState);
                            // Runs only after a successful verify has set mIsDownloadStarted.
                            // isFlag12 reports channel 4, otherwise isFlag11 reports 3, and when
                            // both hold 4 wins.
                            if (dataHandler != null && mIsDownloadStarted)
                            {
                                if (mAppModel.isFlag12())
                                {
                                    dataHandler.onShareChannelSelected(4);
                                }
                                else if (mAppModel.isFlag11())
                                {
                                    dataHandler.onShareChannelSelected(3);
                                }
                            }
                            break;
                        case INSTALLING:
                            Toast.makeText(mContext, R.string.installing_toast, Toast.LENGTH_SHORT).show();
                            break;
                        case UNINSTALLING:
                            Toast.makeText(mContext, R.string.uninstalling_toast, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
    
    private void showTwoBtnLoginDialog()
    {
        // LoginPromptDialog receives this process, and DialogUtils shows it with the relogin
        // title, content, cancel label and confirm label.
        AppConst.TwoBtnDialogInfo dialogInfo = new LoginPromptDialog(this);
        Resources res = mContext.getResources();
        dialogInfo.titleRes = res.getString(R.string.relogin_title_txt);
        dialogInfo.contentRes = res.getString(R.string.relogin_content_txt);
        dialogInfo.lBtnTxtRes = res.getString(R.string.cancel);
        dialogInfo.rBtnTxtRes = res.getString(R.string.relogin_sure_btn_txt);
        DialogUtils.showTwoBtnDialog(dialogInfo);
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches on the clicked view's id; unknown ids do nothing.
        int viewId = view.getId();
        if (viewId == R.id.appdetail_download_button)
        {
            performPrimaryAction();
        }
        else if (viewId == R.id.download_cancel_txt)
        {
            // Cancelling deletes any record for the model, then redraws with null info, so
            // progress states leave the bar as it was while the text and colour are refreshed.
            DownloadInfo downloadInfo = DownloadProxy.getInstance().getAppDownloadInfo(mAppModel);
            if (downloadInfo != null)
            {
                // 点击取消下载,则删除
                DownloadProxy.getInstance().deleteDownload(downloadInfo.ticket);
            }
            AppConst.AppState appState = getAppState(mAppModel);
            updateProgressBar(null, appState);
        }
        else if (viewId == R.id.detail_write_comment)
        {
            // Commenting needs a local APK, or a theme package that is installed as a theme;
            // otherwise a toast explains and the parent of the clicked view is hidden.
            if (ApkResourceManager.getInstance().getLocalApkInfo(mAppModel.packageName) == null
                    && !(QubeManager.getInstance().isQubeThemePackage(mAppModel.packageName) && QubeManager
                            .getInstance().isThemeInstalled(mAppModel.packageName)))
            {
                Toast.makeText(mContext, R.string.apk_file_not_exists, Toast.LENGTH_LONG).show();
                View parent = (View) view.getParent();
                parent.setVisibility(View.GONE);
            }
            else
            {
                ((AppDetailActivityV5) mContext).fillCommentDialog(mPopViewDialog, mAppModel.appId, mAppId,
                        mAppModel.appName, flag);
                // Any Throwable from show() is caught and ignored, so a failed show leaves the
                // page unchanged.
                try
                {
                    mPopViewDialog.show();
                }
                catch (Throwable e)
                {

                }
            }
        }
        else if (viewId == R.id.appdetail_download_other_button)
        {
            // Uses the same login routing as the page type 3 branch of performPrimaryAction,
            // whatever the current page type.
            if (LoginProxy.getInstance().isWxLogin()) // 判断用户的登陆状态
            {
                showTwoBtnLoginDialog();
            }
            else if (LoginProxy.getInstance().isMobileQLogin())
            {
                String webPage = "http://forum.example/direct?route=sId/t/new&pkgName=" + mAppModel.packageName;
                LinkRouter.dispatchUri(mContext, Uri.parse("tmast://webview?url=" + webPage));
            }
            else
            {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 5);
                bundle.putInt("from", 11);
                LoginTicketStore.saveFrom(11);
                LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, bundle);
            }
        }
    }
}
