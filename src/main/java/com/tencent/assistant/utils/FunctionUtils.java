/*
 * Static helpers behind the app's exit flow and a few dialogs. handleExit reads the downloading
 * count and the self-update callback. With downloads running, it shows a dialog naming them.
 * Otherwise it may show a self-update offer, and it finishes the activity and the app only when
 * the callback does not ask for that offer. Each dialog is built the same way: a Dialog with one
 * shared theme, a view inflated from a layout, button listener objects that hold the dialog, and
 * the activity as owner. The remaining methods hand tasks to TemporaryThreadManager's pool or the
 * main handler, and roundCorners clips the update dialog's icon.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.module2.ModuleConfig;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.manager.RootManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager.SelfUpdateInfo;
import com.tencent.assistant.plugin.PluginProxyManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashMap;
import java.util.Map;

public class FunctionUtils {
    static Dialog currentDialog = null;

    /**
     * Hands the work to a StartApkMgrTask on the shared pool and returns at once. The task's
     * constructor takes size before appId, the reverse of this method's parameter order.
     */
    public static void checkSpace(int appId, long size) {
        TemporaryThreadManager.get().start(new StartApkMgrTask(size, appId));
    }

    /**
     * Starts a StartInstalledAppManagerTask with i and flag on the shared pool and returns without
     * waiting for it.
     */
    public static void showInstallSpaceNotEnough(int i, boolean flag, FunctionUtils.InstallSpaceNotEnoughForwardPage installSpaceNotEnoughForwardPage) {
        TemporaryThreadManager.get().start(new StartInstalledAppManagerTask(i, flag));
    }

    /**
     * The synchronized method and the inner block lock the same class monitor, which Java lets one
     * thread re-enter. The dialog task is posted to the main handler, so it runs later on the UI
     * thread and this call returns at once.
     */
    public static synchronized void postMainTask() {
        synchronized (FunctionUtils.class) {
            ThreadHandlers.getMainHandler().post(new ShowOneBtnDialogTask());
        }
    }

    /**
     * Locks the same class monitor as postMainTask, but BackgroundTask goes to the shared pool
     * instead of the UI thread.
     */
    public static synchronized void startBackgroundTask() {
        synchronized (FunctionUtils.class) {
            TemporaryThreadManager.get().start(new BackgroundTask());
        }
    }

    /**
     * With downloads running, the app is not closed here. The self-update exit is recorded when
     * the callback asks for it, and the downloads dialog takes over, its buttons deciding whether
     * to leave.
     */
    public static void handleExit(Activity activity) {
        int i = DownloadProxy.getInstance().getDownloadingCount();
        if (i != 0) {
            if (SelfUpdateManager.getInstance().getInstallCallback().shouldShowExit()) {
                SelfUpdateManager.getInstance().getInstallCallback().recordExit();
            }
            showDownloadingExitDialog(activity, i);
        } else {
            boolean shouldShowExit = SelfUpdateManager.getInstance().getInstallCallback().shouldShowExit();
            // If the callback wants a prompt but the selfupdate module is off, no dialog is shown
            // and the activity is not finished, so this call leaves the app open.
            if (ModuleConfig.getInstance().isEnabled("selfupdate") && shouldShowExit) {
                showSelfUpdateDialog(activity);
            }
            // The answer is taken before showSelfUpdateDialog records the exit, so a shown dialog
            // keeps the app open.
            if (!shouldShowExit) {
                // The activity is finished before the application object's exit is called.
                activity.finish();
                AstApp.self().exit();
            }
        }
        // These steps run after either branch, including the ones that only showed a dialog and
        // left the app open. The exit event is sent only from non-official builds.
        RootManager.getInstance().doUserExit();
        if (!Global.isOfficial()) {
            reportExit();
        }
    }

    private static void showDownloadingExitDialog(Activity activity, int i) {
        // The theme id is the same one all three dialogs in this class use.
        Dialog dialog = new Dialog(activity, 2131427344);
        dialog.setCancelable(true);
        dialog.addContentView(createDownloadingExitView(activity, dialog, i), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOwnerActivity(activity);
        // Showing a dialog whose owner activity is finishing can fail with a bad-token error from
        // the window manager, so in that case the dialog is built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    private static View createDownloadingExitView(Activity activity, Dialog dialog, int i) {
        // The message takes the download count as its format argument, so i = 3 puts 3 into that
        // placeholder.
        View inflate = activity.getLayoutInflater().inflate(2130903190, null);
        ((TextView) inflate.findViewById(2131165903)).setText(activity.getString(2131362284, new Object[]{Integer.valueOf(i)}));
        CheckBox checkBox = (CheckBox) inflate.findViewById(2131165908);
        // The checkbox starts from the stored continue-download setting, and SettingSwitchListener
        // receives each toggle.
        checkBox.setChecked(SettingsManager.getInstance().isExistContinueDownload());
        checkBox.setOnCheckedChangeListener(new SettingSwitchListener());
        ((Button) inflate.findViewById(2131165906)).setOnClickListener(new DismissOnClickListener(dialog));
        ((Button) inflate.findViewById(2131165904)).setOnClickListener(new DismissAndExitListener(dialog, activity));
        // Of the two buttons wired just above, DismissOnClickListener gets only the dialog, while
        // DismissAndExitListener also gets the activity.
        return inflate;
    }

    private static void showSelfUpdateDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, 2131427344);
        dialog.setCancelable(true);
        // Unlike the full-width downloads dialog, this one takes a fixed width and height from two
        // dimension resources.
        dialog.addContentView(createSelfUpdateView(activity, dialog), new ViewGroup.LayoutParams(activity.getResources().getDimensionPixelSize(2131296366), activity.getResources().getDimensionPixelSize(2131296364)));
        dialog.setOwnerActivity(activity);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // The exit is recorded and the view event reported even when the activity is finishing and
        // the dialog was not shown.
        SelfUpdateManager.getInstance().getInstallCallback().recordExit();
        StatReporter.reportSTInfo(buildSelfUpdateSTInfo(activity));
    }

    /**
     * slotId 201601 matches the id in the STInfoV2 that createSelfUpdateView reports, so both
     * reports carry the same id.
     */
    public static STInfoV2 buildSelfUpdateSTInfo(Activity activity) {
        STInfoV2 buildSTInfo = STInfoBuilder.buildSTInfo(activity, 100);
        buildSTInfo.slotId = "201601";
        return buildSTInfo;
    }

    /**
     * With no update info, the view comes back bare: no texts are set and neither button gets a
     * listener.
     */
    private static View createSelfUpdateView(Activity activity, Dialog dialog) {
        View inflate = activity.getLayoutInflater().inflate(2130903195, null);
        TXImageView tXImageView = (TXImageView) inflate.findViewById(2131165914);
        TextView textView = (TextView) inflate.findViewById(2131165923);
        Button button = (Button) inflate.findViewById(2131165924);
        Button updateButton = (Button) inflate.findViewById(2131165925);
        TextView downloadedTipText = (TextView) inflate.findViewById(2131165915);
        TextView packageNameText = (TextView) inflate.findViewById(2131165916);
        SelfUpdateInfo info = SelfUpdateManager.getInstance().getUpdateInfo();
        if (info != null) {
            // The md5 line is filled only for a non-empty value; otherwise the text view keeps its
            // layout text.
            if (!TextUtils.isEmpty(info.md5)) {
                textView.setText(String.format(activity.getResources().getString(2131362196), new Object[]{info.md5}));
            }
            // A local package for this versionCode switches the update button to its downloaded
            // look: the tip is shown, and the label, color and background change.
            boolean downloaded = SelfUpdateManager.getInstance().isLocalApkAvailable(info.versionCode);
            if (downloaded) {
                downloadedTipText.setVisibility(View.VISIBLE);
                downloadedTipText.setText(2131362206);
                updateButton.setText(2131362205);
                updateButton.setTextColor(activity.getResources().getColor(2131230995));
                updateButton.setBackgroundResource(2130837527);
            } else {
                downloadedTipText.setVisibility(View.GONE);
                // Clearing and then appending builds the label from two pieces: the plain text
                // first, then the size suffix.
                updateButton.setText("");
                updateButton.append(new SpannableString(activity.getResources().getString(2131361830)));
                SpannableString spannableString = new SpannableString(" (" + StorageSizeFormatter.formatSizeShort(info.fileSize) + "B)");
                // Passing true makes the size 15 dip. The span covers only the suffix, not the
                // label appended before it.
                spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                updateButton.append(spannableString);
            }
            // The package name is parsed as HTML, so markup in it is rendered rather than shown.
            packageNameText.setText(Html.fromHtml(info.packageName));
            // The icon is a fixed drawable rounded by roundCorners, not something taken from the
            // update info.
            tXImageView.setImageBitmap(roundCorners(BitmapFactory.decodeResource(activity.getResources(), 2130838119)));
            button.setOnClickListener(new ExitTMAClickListener(dialog, activity));
            updateButton.setOnClickListener(new SelfUpdateClickListener(dialog, activity, info));
            StatReporter.reportSTInfo(new STInfoV2(201601, "-1", 201601, "-1", 100));
        }
        return inflate;
    }

    /**
     * When the activity sits inside a parent activity, the parent moves the task. Passing true
     * moves it even if this activity is not the task's root. Returns whether the task moved.
     */
    static boolean moveTaskToBack(Activity activity) {
        return activity.getParent() != null ? activity.getParent().moveTaskToBack(true) : activity.moveTaskToBack(true);
    }

    /**
     * Makes an ARGB_8888 copy of the same size. The rectangle reaches 4 px below the bitmap, so
     * its bottom curves fall outside the output. For a 48×48 icon, the shape spans heights 0 to
     * 52, which leaves only the top corners rounded at a 4 px radius.
     */
    public static Bitmap roundCorners(Bitmap bitmap) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight() + 4);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // The canvas is cleared to fully transparent so that pixels outside the shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, 4.0f, 4.0f, paint);
        // SRC_IN keeps source pixels only where the shape just drawn has alpha. Drawing the shape
        // before the bitmap is what makes it act as a mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return createBitmap;
    }

    /**
     * Sends the phone GUID under key B1 with an event named double_click_exit. handleExit calls
     * this only outside official builds.
     */
    private static void reportExit() {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("B1", PluginProxyManager.getPhoneGuid());
        com.tencent.beacon.event.UserAction.onUserAction("double_click_exit", true, -1L, -1L, hashMap, true);
    }

    /**
     * Does nothing if either argument is null; otherwise it builds and shows the dialog on the
     * calling thread.
     */
    public static void showCheckDialog(Activity activity, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        if (activity != null && onCheckedChangeListener != null) {
            createAndShowCheckDialog(activity, onCheckedChangeListener);
        }
    }

    private static void createAndShowCheckDialog(Activity activity, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        Dialog dialog = new Dialog(activity, 2131427344);
        // Not cancelable, so the back key does not close it; only the two buttons can.
        dialog.setCancelable(false);
        dialog.addContentView(createCheckDialogView(activity, dialog, onCheckedChangeListener), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    private static View createCheckDialogView(Activity activity, Dialog dialog, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // Reuses the downloads-exit layout, so the view ids match createDownloadingExitView. Here
        // a second text view is filled and both buttons get new labels.
        View inflate = LayoutInflater.from(activity).inflate(2130903190, null);
        ((TextView) inflate.findViewById(2131165903)).setText(activity.getString(2131362727));
        ((TextView) inflate.findViewById(2131165909)).setText(activity.getString(2131362728));
        CheckBox checkBox = (CheckBox) inflate.findViewById(2131165908);
        // Starts checked, and toggles go straight to the caller's listener; no stored setting is
        // read here.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        Button button = (Button) inflate.findViewById(2131165906);
        button.setText(2131362731);
        button.setOnClickListener(new DismissDialogListener(dialog));
        Button confirmButton = (Button) inflate.findViewById(2131165904);
        confirmButton.setText(2131362732);
        // The left button only dismisses, while ConfirmSplashListener also gets the activity.
        confirmButton.setOnClickListener(new ConfirmSplashListener(dialog, activity));
        return inflate;
    }

    /**
     * Same as showCheckDialog, including its null checks.
     */
    public static void showConfirmDialog(Activity activity, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        showCheckDialog(activity, onCheckedChangeListener);
    }

    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        return roundCorners(bitmap);
    }

    public static void runInBackgroundTask() {
        startBackgroundTask();
    }

    /** The server answered with a web page: the network wants a sign-in first. */
    public static void handleHtmlResponse() {
        postMainTask();
    }

    /**
     * Passes pageId on as checkSpace's appId and runs at once; no delay is added here.
     */
    public static void runDelayedTask(int pageId, long size) {
        checkSpace(pageId, size);
    }

    /** The page a "not enough space to install" dialog offers to open. */
    public enum InstallSpaceNotEnoughForwardPage {
        INSTALLED_APP_MANAGER, APK_MANAGER
    }
}
