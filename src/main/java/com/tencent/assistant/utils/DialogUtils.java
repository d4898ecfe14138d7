/*
 * Builds Android dialogs on top of an activity: two-button confirms, one-button notices, a loading
 * spinner, a share view and a share-app dialog. Each public builder first checks that the activity
 * is non-null and not finishing. It then creates a Dialog with one shared theme id and adds a
 * content view whose button and cancel listeners call back into the info object and then dismiss.
 * Most builders size the window to about 86.7% of the display width, centred, and call show() only
 * after checking isFinishing again. Builders that use AstApp's current BaseActivity pass the shown
 * dialog to its setDialog unless the info's blockCaller is true. createTwoBtnDialog is the only
 * creator that leaves show() to the caller.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.component.LoadingDialogView;
import com.tencent.assistant.component.OneButtonDialogView;
import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.component.ShareQzView;
import com.tencent.assistant.component.TwoButtonDialogView;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;

public class DialogUtils {

    /**
     * One stateless instance is shared by all callers; it dismisses whichever dialog it is
     * attached to and ignores which button fired.
     */
    public static DialogInterface.OnClickListener dismissClickListener = new DialogDismissListener();

    /**
     * Does nothing when AstApp has no current activity or that activity is finishing. Unlike
     * showTwoBtnDialogInActivity, it passes the shown dialog to the activity's setDialog unless
     * blockCaller is true, and it wires SafeLeftButtonListener and RightButtonListener to the
     * buttons.
     */
    public static void showTwoBtnDialog(AppConst.TwoBtnDialogInfo twoBtndialogInfo) {
        BaseActivity currentActivity = AstApp.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            // The second argument is the dialog theme; every dialog built in this class passes the
            // same id.
            Dialog dialog = new Dialog(currentActivity, 2131427344);
            dialog.setCancelable(true);
            // Because the dialog is cancelable, the back key cancels it, and that runs
            // info.onCancell rather than either button callback.
            dialog.setOnCancelListener(new TwoBtnDialogCancelAdapter(twoBtndialogInfo));
            TwoButtonDialogView v = new TwoButtonDialogView(currentActivity);
            v.setHasTitle(twoBtndialogInfo.hasTitle);
            v.setTitleAndMsg(twoBtndialogInfo.titleRes, twoBtndialogInfo.contentRes);
            if (twoBtndialogInfo.extraMsgView != null) {
                v.addExtraMsgView(twoBtndialogInfo.extraMsgView);
            }

            SafeLeftButtonListener left = new SafeLeftButtonListener(twoBtndialogInfo, dialog);
            RightButtonListener right = new RightButtonListener(twoBtndialogInfo, dialog);
            v.setButton(twoBtndialogInfo.lBtnTxtRes, twoBtndialogInfo.rBtnTxtRes, left, right);
            // The custom right-button style is applied only when both resource ids are non-zero;
            // if either is 0, the view keeps its default button style.
            if (twoBtndialogInfo.rBtnTextColorResId != 0 && twoBtndialogInfo.rBtnBackgroundResId != 0) {
                v.setButtonStyle(false, twoBtndialogInfo.rBtnTextColorResId, twoBtndialogInfo.rBtnBackgroundResId);
            }

            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(currentActivity);
            Window dialogWindow = dialog.getWindow();
            // MATCH_PARENT width and WRAP_CONTENT height; the width set just below then narrows
            // the match-parent width.
            dialogWindow.setLayout(-1, -2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Truncated to an int: on a 1080 px wide display, 1080 * 0.867 = 936.36, so the window
            // is 936 px wide.
            lp.width = (int) ((float) dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.867F);
            dialogWindow.setAttributes(lp);
            // The activity may have started finishing while the view was built; in that case the
            // dialog is neither shown nor registered with setDialog.
            if (!currentActivity.isFinishing()) {
                dialog.show();
                if (!twoBtndialogInfo.blockCaller) {
                    currentActivity.setDialog(dialog);
                }
            }
        }

    }

    /**
     * Same layout and sizing as showTwoBtnDialog, but for an activity the caller supplies. It
     * never calls setDialog, and its buttons use LeftBtnClickListener and RightBtnClickListener,
     * which run the info callback and then dismiss.
     */
    public static void showTwoBtnDialogInActivity(Activity acty, AppConst.TwoBtnDialogInfo twoBtndialogInfo) {
        if (acty != null && !acty.isFinishing()) {
            Dialog dialog = new Dialog(acty, 2131427344);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new TwoBtnDialogCancelAdapter(twoBtndialogInfo));
            TwoButtonDialogView v = new TwoButtonDialogView(acty);
            v.setHasTitle(twoBtndialogInfo.hasTitle);
            v.setTitleAndMsg(twoBtndialogInfo.titleRes, twoBtndialogInfo.contentRes);
            if (twoBtndialogInfo.extraMsgView != null) {
                v.addExtraMsgView(twoBtndialogInfo.extraMsgView);
            }

            LeftBtnClickListener left = new LeftBtnClickListener(twoBtndialogInfo, dialog);
            RightBtnClickListener right = new RightBtnClickListener(twoBtndialogInfo, dialog);
            v.setButton(twoBtndialogInfo.lBtnTxtRes, twoBtndialogInfo.rBtnTxtRes, left, right);
            if (twoBtndialogInfo.rBtnTextColorResId != 0 && twoBtndialogInfo.rBtnBackgroundResId != 0) {
                v.setButtonStyle(false, twoBtndialogInfo.rBtnTextColorResId, twoBtndialogInfo.rBtnBackgroundResId);
            }

            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(acty);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(-1, -2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) ((float) dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.867F);
            dialogWindow.setAttributes(lp);
            if (!acty.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * Returns the dialog unshown, so the caller must call show(); returns null when there is no
     * usable current activity. setDialog is called here before the dialog is shown, and the
     * right-button styling step is not applied.
     */
    public static Dialog createTwoBtnDialog(AppConst.TwoBtnDialogInfo twoBtnDialogInfo) {
        BaseActivity currentActivity = AstApp.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Dialog dialog = new Dialog(currentActivity, 2131427344);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new TwoBtnDialogCancelAdapter(twoBtnDialogInfo));
            TwoButtonDialogView v = new TwoButtonDialogView(currentActivity);
            v.setHasTitle(twoBtnDialogInfo.hasTitle);
            v.setTitleAndMsg(twoBtnDialogInfo.titleRes, twoBtnDialogInfo.contentRes);
            if (twoBtnDialogInfo.extraMsgView != null) {
                v.addExtraMsgView(twoBtnDialogInfo.extraMsgView);
            }

            LeftBtnClickListener left = new LeftBtnClickListener(twoBtnDialogInfo, dialog);
            RightBtnClickListener right = new RightBtnClickListener(twoBtnDialogInfo, dialog);
            v.setButton(twoBtnDialogInfo.lBtnTxtRes, twoBtnDialogInfo.rBtnTxtRes, left, right);
            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(currentActivity);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(-1, -2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) ((float) dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.867F);
            dialogWindow.setAttributes(lp);
            if (!twoBtnDialogInfo.blockCaller) {
                currentActivity.setDialog(dialog);
            }

            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Builds, shows and returns the dialog, or returns null when there is no usable current
     * activity. If the activity starts finishing after the first check, the dialog comes back
     * unshown.
     */
    public static Dialog createOneBtnDialog(AppConst.OneBtnDialogInfo oneBtnDialogInfo) {
        BaseActivity currentActivity = AstApp.getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Dialog dialog = new Dialog(currentActivity, 2131427344);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new OneBtnDialogCancelListener(oneBtnDialogInfo));
            OneButtonDialogView v = new OneButtonDialogView(currentActivity);
            v.setTitleAndMsg(oneBtnDialogInfo.hasTitle, oneBtnDialogInfo.titleRes, oneBtnDialogInfo.contentRes);
            OneBtnClickListener btnListener = new OneBtnClickListener(oneBtnDialogInfo, dialog);
            v.setButton(oneBtnDialogInfo.btnTxtRes, btnListener);
            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(currentActivity);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(-1, -2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) ((float) dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.867F);
            dialogWindow.setAttributes(lp);
            if (!currentActivity.isFinishing()) {
                dialog.show();
                if (!oneBtnDialogInfo.blockCaller) {
                    currentActivity.setDialog(dialog);
                }
            }

            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Unlike createOneBtnDialog, it never calls setDialog and skips the centring and 86.7% width
     * step, so the window keeps its defaults apart from setLayout.
     */
    public static void showOneBtnDialogInActivity(Activity currentActivity, AppConst.OneBtnDialogInfo oneBtnDialogInfo) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Dialog dialog = new Dialog(currentActivity, 2131427344);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new OneBtnDialogCancelListener(oneBtnDialogInfo));
            OneButtonDialogView v = new OneButtonDialogView(currentActivity);
            v.setTitleAndMsg(oneBtnDialogInfo.hasTitle, oneBtnDialogInfo.titleRes, oneBtnDialogInfo.contentRes);
            OneBtnClickListener btnListener = new OneBtnClickListener(oneBtnDialogInfo, dialog);
            v.setButton(oneBtnDialogInfo.btnTxtRes, btnListener);
            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setOwnerActivity(currentActivity);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(-1, -2);
            if (!currentActivity.isFinishing()) {
                dialog.show();
            }
        }

    }

    /**
     * A null current activity makes the delegate return null.
     */
    public static Dialog createLoadingDialog(AppConst.LoadingDialogInfo loadingDialogInfo) {
        BaseActivity currentActivity = AstApp.getCurrentActivity();
        return createLoadingDialogInActivity(currentActivity, loadingDialogInfo);
    }

    /**
     * No cancel listener is set, so cancelling just closes the dialog with no callback. The view
     * fills the dialog in both directions, and the window size is left unchanged.
     */
    public static Dialog createLoadingDialogInActivity(Activity currentActivity, AppConst.LoadingDialogInfo loadingDialogInfo) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Dialog dialog = new Dialog(currentActivity, 2131427344);
            dialog.setCancelable(true);
            LoadingDialogView loadingV = new LoadingDialogView(currentActivity);
            loadingV.setVisibility(View.VISIBLE);
            loadingV.setLoadingText(loadingDialogInfo.loadingText);
            dialog.addContentView(loadingV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOwnerActivity(currentActivity);
            if (!currentActivity.isFinishing()) {
                dialog.show();
                // setDialog exists only on BaseActivity, so for a plain Activity the dialog is
                // shown but not registered; blockCaller set to true also skips registration.
                if (currentActivity instanceof BaseActivity && !loadingDialogInfo.blockCaller) {
                    ((BaseActivity) currentActivity).setDialog(dialog);
                }
            }

            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Returns without doing anything when dialogInfo is null, so the callback and the cancel
     * listener below always get non-null info. Submit maps to onRightBtnClick and cancel maps to
     * onLeftBtnClick.
     */
    public static void showShareDialog(Activity activity, ShareModel model, AppConst.TwoBtnDialogInfo dialogInfo) {
        if (activity != null && !activity.isFinishing() && dialogInfo != null) {
            Dialog dialog = new Dialog(activity, 2131427344);
            dialog.setCancelable(true);
            ShareQzView v = new ShareQzView(activity);
            v.setShareModel(model);
            v.setClickCallBack(new ShareDialogCallback(dialogInfo, dialog));
            dialog.setOnCancelListener(new TwoBtnDialogCancelListener(dialogInfo));
            dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // SoftInputShower reads the owner activity and does nothing when it is unset, so this
            // line is needed for the delayed keyboard toggle.
            dialog.setOwnerActivity(activity);
            if (!activity.isFinishing()) {
                dialog.show();
            }

            // Sizing runs after show() and whether or not the dialog was shown; setAttributes
            // updates the window in place.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(-1, -2);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = (int) ((float) dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.867F);
            dialogWindow.setAttributes(lp);
            // After 500 ms the main handler runs SoftInputShower. If the dialog was dismissed, or
            // its owner started finishing, within that delay, the task does nothing.
            ThreadHandlers.getMainHandler().postDelayed(new SoftInputShower(dialog), 500L);
        }

    }

    /**
     * Returns null for a null or finishing activity. buildShareAppDialog has already shown the
     * dialog, so the model is set and refreshState runs while it is on screen.
     */
    public static ShareAppDialog createShareAppDialog(ShareBaseActivity currentActivity, ShareAppModel appModel, View anchor, int pageId, int tile) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            ShareAppDialog dialog = buildShareAppDialog(currentActivity, anchor, pageId, tile);
            dialog.setShareAppModel(appModel);
            dialog.refreshState();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Same steps as createShareAppDialog, but the model goes through setShareBaseModel.
     */
    public static ShareAppDialog createShareBaseAppDialog(ShareBaseActivity currentActivity, ShareBaseModel appModel, View anchor, int pageId, int tile) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            ShareAppDialog dialog = buildShareAppDialog(currentActivity, anchor, pageId, tile);
            dialog.setShareBaseModel(appModel);
            dialog.refreshState();
            return dialog;
        } else {
            return null;
        }
    }

    /**
     * Callers have already checked the activity; the isFinishing check here covers an activity
     * that starts finishing in between. There is no setLayout call, and the width is computed in
     * double: 1080 * 0.861 = 929.88, so 929 px. Sizing happens after show() and runs even if the
     * dialog was not shown.
     */
    private static ShareAppDialog buildShareAppDialog(ShareBaseActivity currentActivity, View anchor, int pageId, int tile) {
        ShareAppDialog dialog = new ShareAppDialog(currentActivity, 2131427344, anchor);
        dialog.setCancelable(true);
        dialog.setOwnerActivity(currentActivity);
        dialog.setPageId(pageId);
        dialog.setTile(tile);
        if (!currentActivity.isFinishing()) {
            dialog.show();
        }

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) ((double) dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.861D);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Delegates unchanged to showTwoBtnDialog.
     */
    public static void showTwoButtonDialog(AppConst.TwoBtnDialogInfo twoBtnDialogInfo) {
        showTwoBtnDialog(twoBtnDialogInfo);
    }
}
