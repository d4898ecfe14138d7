package com.tencent.assistant.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.login.PluginLoginIn;

/**
 * Base of the QQ sign-in dialogs: keeps the sign-in arguments, listens for sign-in events while
 * shown, shows tips and messages and reports clicks under the dialog's report id.
 */
public abstract class QBaseDialog extends Dialog {
    /** Vertical margin of the dialog window, as a fraction of the screen height. */
    protected float verticalMargin;
    View tipLayout;
    TextView tipText;
    private Bundle args;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QBaseDialog(Context context, Bundle args) {
        super(context);
        this.args = args;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    /** The page id clicks in this dialog are reported under. */
    public abstract int getReportId();

    /** Adds the dialog's sign-in event listeners; called when it shows. */
    public abstract void registerListeners();

    public abstract void unregisterListeners();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.verticalMargin = verticalMargin;
            window.setAttributes(params);
        }
        registerListeners();
    }

    @Override
    protected void onStop() {
        unregisterListeners();
        super.onStop();
    }

    /** WeChat sign-in is offered only when WeChat is installed. */
    boolean canUseWxLogin() {
        return PluginLoginIn.isWXInstalled();
    }

    /**
     * Shows text in the tip line, in red when it is an error; with a positive duration (ms) the
     * tip hides again after it.
     */
    void showTip(String text, int durationMs, boolean error) {
        if (tipLayout == null || tipText == null) {
            showMessage(text);
            return;
        }
        tipText.setText(text);
        tipText.setTextColor(error ? Color.RED : Color.DKGRAY);
        tipLayout.setVisibility(View.VISIBLE);
        if (durationMs > 0) {
            handler.postDelayed(new HideViewRunnable(this), durationMs);
        }
    }

    void showMessage(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Reports a click on the slot, from the page that opened the sign-in. */
    void reportEvent(String slotId, String extraData, int actionId) {
        int prePageId = args != null ? args.getInt("login_scene", 2000) : 2000;
        PluginLoginIn.logReportV2(getReportId(), slotId, prePageId, actionId, extraData);
    }
}
