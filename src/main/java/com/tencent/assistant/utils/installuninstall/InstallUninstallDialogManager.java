/*
 * Shows install and download trouble dialogs and, when asked, blocks the calling thread until the
 * user closes them. A caller picks a trouble type, and showDialogForType or handleInstallDialog
 * builds the matching dialog info with a listener bound to this manager. postDialog hands that
 * info to a handler on the main looper after 50 ms. waitForDismiss then sleeps on lock until
 * onDialogDismissed sets dismissed or 90 seconds pass. The method afterwards returns dialogResult
 * or dealWithResult, whatever they hold when the wait ends. The static dialogShowing flag is
 * shared by every manager and lets handleInstallDialog skip a dialog while another is marked as
 * shown.
 */
package com.tencent.assistant.utils.installuninstall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Settings;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FunctionUtils;
import com.tencent.assistant.utils.FunctionUtils.InstallSpaceNotEnoughForwardPage;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 对话框管理
 */
public class InstallUninstallDialogManager {

    /** The troubles an install or a download can meet that a dialog deals with. */
    public enum DIALOG_DEALWITH_TYPE {
        /**
         * showDialogForType builds dialogs for five of these types, and handleInstallDialog only
         * for INSTALL_SPACE_NOT_ENOUGH.
         */
        HAS_INSTALLED, BROKEN, DIFF_SIGNATURE, DOWNLOAD_SPACE_NOT_ENOUGH, INSTALL_SPACE_NOT_ENOUGH, ROM_UNSUPPORT
    }

    /** How the user closed such a dialog. */
    public enum DIALOG_DEALWITH_RESULT {
        RESULT_CANCEL, RESULT_LEFT_BUTTON, RESULT_RIGHT_BUTTON
    }

	
    /**
     * Static, so one flag covers every manager; it is written by setDialogShowing and cleared in
     * onDialogDismissed while reuseResult is true.
     */
    static boolean dialogShowing = false;

    /**
     * Upper bound in milliseconds on one wait in waitForDismiss: 1000 * 90 = 90000.
     */
    private final long waitTimeout = 1000 * 90; // 90 seconds
    /**
     * Monitor that guards dismissed; the waiting caller sleeps on it and onDialogDismissed wakes
     * it.
     */
    private final Object lock = new Object();
    /** Set under lock once the posted dialog is dismissed. */
    private boolean dismissed = false;
	/**
	 * Task of the dialog being built; the builders read its package name, version code and title
	 * from here.
	 */
	InstallUninstallTaskBean taskBean;
    /**弹窗处理结果,用于showDialogForType*/
    boolean dialogResult = false;
    /**弹窗处理结果,用于handleInstallDialog*/
    InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT dealWithResult = InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT.RESULT_CANCEL;
    /**弹窗方式判断,是否在此类中等待弹窗处理结果*/
    private boolean needWait = true;
    /**弹窗处理结果，是否重用*/
    private boolean reuseResult = true;
    /**
     * 弹窗handler
     */
	private static Handler handler = new DialogHandler(AstApp.getInstance().getMainLooper());
	
    /**
     * For a type with no builder here, such as INSTALL_SPACE_NOT_ENOUGH, dialog stays null and
     * false is returned at once without posting anything.
     */
    public boolean showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE dealWithType, InstallUninstallTaskBean taskBean) {
        // Reset first so an earlier dialog's result is not returned for this one.
        dialogResult = false;
        this.taskBean = taskBean;
        AppConst.DialogInfo dialog = null;
        switch (dealWithType) {
            case HAS_INSTALLED:
                dialog = buildHasInstalledDialog();
                break;
            case DOWNLOAD_SPACE_NOT_ENOUGH:
                dialog = buildSpaceNotEnoughDialog();
                break;
            case BROKEN:
                dialog = buildBrokenDialog();
                break;
            case ROM_UNSUPPORT:
                dialog = buildRomUnsupportDialog();
                break;
            case DIFF_SIGNATURE:
                dialog = buildDiffSignatureDialog();
                // showDialog reports this page id when the dialog appears.
                dialog.pageId = 203003;
                break;
        }
        if (dialog == null) {
            return dialogResult;
        }
        
        dialog.blockCaller = true;
        postDialog(dialog);
        // Without the wait the method returns before the user acts, so the caller gets the reset
        // value. The posted message is handled on the main looper, so a waiting caller on the main
        // thread would hold back its own dialog until the timeout.
        if(needWait)
        	waitForDismiss();
        
        return dialogResult;
		
	}
    
    
    public InstallUninstallDialogManager() {}

    /** Marks a dialog as shown or gone, so another is not stacked on it. */
    public void setDialogShowing(boolean showing) {
        // Writes the static flag, so it affects every manager instance, not just this one.
        dialogShowing = showing;
    }
    
    /**
     * 是否等待(弹出对话框)
     * 
     * @param needWait
     *            是否等待对话框处理结果
     */
    public void setNeedWait(boolean needWait) {
        this.needWait = needWait;
    }

    
	 /**
     * 处理弹窗结果
     * 
     * @param handleType 处理弹窗
     * @param taskBean 包信息
     */
    public InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT handleInstallDialog(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE handleType, InstallUninstallTaskBean taskBean) {
        // RESULT_CANCEL is also what the caller gets when a dialog is already marked as shown or
        // the type has no dialog here.
        dealWithResult = InstallUninstallDialogManager.DIALOG_DEALWITH_RESULT.RESULT_CANCEL;
        // Another dialog is marked as shown, so none is stacked on it and the caller sees a
        // cancel.
        if (reuseResult && dialogShowing)
            return dealWithResult;
        
        this.taskBean = taskBean;
        AppConst.DialogInfo dialogInfo = null;
        switch (handleType) {
            case INSTALL_SPACE_NOT_ENOUGH:
                dialogInfo = buildInstalledAppManagerDialog(FunctionUtils.InstallSpaceNotEnoughForwardPage.INSTALLED_APP_MANAGER);
                dialogInfo.pageId = 203002;
                break;
        }
        
        if (dialogInfo == null)
            return dealWithResult;
        
        dialogInfo.blockCaller = true;
        postDialog(dialogInfo);
        if (needWait)
            waitForDismiss();
        
        return dealWithResult;
    }
    
    private void postDialog(AppConst.DialogInfo dialog) {
    	// Pairs the dialog with this manager so the handler can reach this instance when the
    	// message arrives.
    	DialogMessage postDialog = new DialogMessage(this);
    	postDialog.dialogInfo = dialog;
    	postDialog.manager = this;
        // Cleared under the lock before posting, so a dismissal left over from a previous dialog
        // cannot end the coming wait early.
        synchronized (lock) {
            dismissed = false;
        }
        Message msg = new Message();
        msg.obj = postDialog;
        // The handler is bound to the main looper, so the dialog is dealt with on the main thread
        // 50 ms later while the caller goes on to wait.
        handler.sendMessageDelayed(msg, 50L);
	}

    /**
     * Shows a two- or one-button dialog over the current activity and reports it with that
     * activity's page id as the previous page. An info of neither subclass is not shown but is
     * still reported.
     */
    public void showDialog(AppConst.DialogInfo dialogInfo) {
        try {
            if (AstApp.getCurrentActivity() != null) {
                if (dialogInfo instanceof AppConst.TwoBtnDialogInfo) {
                    DialogUtils.showTwoBtnDialog((AppConst.TwoBtnDialogInfo) dialogInfo);
                } else if (dialogInfo instanceof AppConst.OneBtnDialogInfo) {
                    DialogUtils.createOneBtnDialog((AppConst.OneBtnDialogInfo) dialogInfo);
                }
                int previousPageId = AstApp.getCurrentActivity().getActivityPageId();
                reportST(dialogInfo.pageId, previousPageId, "-1", 100); // 弹出框上报
            } else {
                dialogResult = false;
                onDialogDismissed();
            }
        } catch (Exception e) {
            // A failure while showing is treated the same way as having no activity.
            dialogResult = false;
            onDialogDismissed();
        }
    }
    
    final void reportST(int dialogPageId, int previousPageId, String pre, int slot) {
        // Builds the statistics record from the dialog page, the previous page, the pre string and
        // the slot, then sends it to StatReporter.
        STInfoV2 st = new STInfoV2(dialogPageId, pre, previousPageId, "-1", slot);
        StatReporter.reportSTInfo(st);
    }
    
    /**
     * 重复安装对话框
     */
    private InstallTwoBtnDialogInfo buildHasInstalledDialog() {
    	// Content depends on the installed copy. Equal version codes pick one string, and a task
    	// version below the installed one (5 against 7) picks another. A higher task version, or
    	// no installed copy, leaves contentRes unset. taskBean is dereferenced without a null
    	// check here.
    	InstallTwoBtnDialogInfo dialog = new DownloadDialogListener(this);
        dialog.taskBean = taskBean;
        
        LocalApkInfo apkInfo = ApkResourceManager.getInstance().getLocalApkInfo(taskBean.packageName);
        if (apkInfo != null) {
            if (taskBean.versionCode == apkInfo.mVersionCode) {
                dialog.contentRes = getStringRes(2131362129);
            } else if (taskBean.versionCode < apkInfo.mVersionCode) {
                dialog.contentRes = getStringRes(2131362130);
            }
        }
        // A non-empty task title replaces the default title string.
        if( !TextUtils.isEmpty(taskBean.title)){
      	  dialog.titleRes = taskBean.title;
        }else{
      	  dialog.titleRes = getStringRes(2131362128);
        }
        dialog.lBtnTxtRes = getStringRes(2131362131);
        dialog.rBtnTxtRes = getStringRes(2131362132);
        dialog.blockCaller = true;
        return dialog;
    }
    
    /**
     * 磁盘空间不足
     */
    public AppConst.DialogInfo buildSpaceNotEnoughDialog() {
    	AppConst.DialogInfo dialog = null;
        // Once the space-clean flag is stored as true, a one-button dialog is built. Until then,
        // with the default false, a two-button dialog with a forward-page listener is built.
        if (Settings.getInstance().getBoolean("key_space_clean_has_run_clean", false)) {
            SpaceCleanedDialogInfo oneBtnDialog = new SpaceCleanedDialogInfo(this);
            oneBtnDialog.pageId = 2030012;
            oneBtnDialog.titleRes = getStringRes(2131362400);
            oneBtnDialog.contentRes = getStringRes(2131362402);
            oneBtnDialog.btnTxtRes = getStringRes(2131362407);
            oneBtnDialog.blockCaller = true;
            dialog = oneBtnDialog;
        } else {
            ForwardPageDialogListener twoBtnDialog = new ForwardPageDialogListener(this);
            twoBtnDialog.contentRes = getStringRes(2131362404);
            twoBtnDialog.pageId = 2030010;
            twoBtnDialog.titleRes = getStringRes(2131362400);
            twoBtnDialog.rBtnTxtRes = getStringRes(2131362406);
            twoBtnDialog.lBtnTxtRes = getStringRes(2131362405);
            twoBtnDialog.blockCaller = true;
            dialog = twoBtnDialog;
        }
        return dialog;
    }
    
    /**
     * 安装空间不足
     */
    private AppConst.TwoBtnDialogInfo buildInstalledAppManagerDialog(FunctionUtils.InstallSpaceNotEnoughForwardPage currForwardPage) {
    	// The forward page is handed to the listener together with this manager.
    	AppConst.TwoBtnDialogInfo dialog = new InstallSpaceForwardDialogListener(this, currForwardPage);
        dialog.titleRes = getStringRes(2131362144);
        dialog.contentRes = getStringRes(2131362146);
        dialog.lBtnTxtRes = getStringRes(2131362147);
        dialog.rBtnTxtRes = getStringRes(2131362149);
        dialog.blockCaller = true;
        return dialog;
    }
    
    /**
     * 安装包损坏
     */
    private InstallTwoBtnDialogInfo buildBrokenDialog() {
    	InstallTwoBtnDialogInfo dialog = new RetryInstallDialogListener(this);
        dialog.taskBean = taskBean;
        dialog.titleRes = getStringRes(2131362133);
        dialog.contentRes = getStringRes(2131362134);
        dialog.lBtnTxtRes = getStringRes(2131362135);
        dialog.rBtnTxtRes = getStringRes(2131362136);
        dialog.blockCaller = true;
        return dialog;
    }
    
	/**
	 * ROM 不支持
	 */
	private InstallOneBtnDialogInfo buildRomUnsupportDialog() {
		InstallOneBtnDialogInfo dialog = new OneButtonRetryListener(this);
        dialog.taskBean = taskBean;
        // Unlike the other builders, this one tolerates a null taskBean and falls back to the
        // default title.
        if (taskBean != null && !TextUtils.isEmpty(taskBean.title)) {
            dialog.titleRes = taskBean.title;
        } else {
            dialog.titleRes = getStringRes(2131362141);
        }
        dialog.contentRes = getStringRes(2131362142);
        dialog.btnTxtRes = getStringRes(2131362143);
        dialog.blockCaller = true;
        return dialog;
	}
	
    /**
     * 签名不一致
     */
    private InstallTwoBtnDialogInfo buildDiffSignatureDialog() {
    	InstallTwoBtnDialogInfo dialog = new InstallStatsDialogListener(this);
        dialog.taskBean = taskBean;
        if( !TextUtils.isEmpty(taskBean.title)){
        	dialog.titleRes = taskBean.title;
        }else{
        	dialog.titleRes = getStringRes(2131362137);
        }
        dialog.contentRes = getStringRes(2131362138);
        dialog.lBtnTxtRes = getStringRes(2131362139);
        dialog.rBtnTxtRes = getStringRes(2131362140);
        dialog.blockCaller = true;
        return dialog;
    }

    public void startInstallTask(String packageName) {
    	// Runs the install on a worker from TemporaryThreadManager, so the caller returns at once;
    	// the runnable also gets this manager.
    	InstallRunnable runnable = new InstallRunnable(this, packageName);
    	TemporaryThreadManager.get().start(runnable);
    }
    
    public void startUninstallTask(String packageName) {
    	// Same as startInstallTask, but with the uninstall runnable.
    	UninstallRunnable runnable = new UninstallRunnable(this,packageName);
    	TemporaryThreadManager.get().start(runnable);
    }
    
    
    /**
     * Loops because wait can return before the deadline; remaining is recomputed from a fixed
     * deadline, so a wakeup after 30 s leaves 60 s more. The wait ends when dismissed is set or
     * the deadline passes; an interrupt also ends it, after printing the stack trace.
     */
    private void waitForDismiss() {
        synchronized (lock) {
            try {
                long deadline = System.currentTimeMillis() + waitTimeout;
                long remaining = waitTimeout;
                while (!dismissed && remaining > 0) {
                    lock.wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 结束弹窗
     * 
     */
    final void onDialogDismissed() {
        // Only a manager with needWait set has a caller sleeping on lock, so only then is it
        // signalled.
        if (needWait) {
            synchronized (lock) {
                dismissed = true;
                lock.notifyAll();
            }
        }
        // Clears the shared flag so handleInstallDialog will build dialogs again.
        if (reuseResult)
            dialogShowing = false;
    }
    
    private String getStringRes(int id) {
        // Resolves the id through the application's base context, so no activity is needed.
        return AstApp.getInstance().getBaseContext().getString(id);
    }
}
