package com.tencent.assistant.login.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.PluginLoginIn;
import com.tencent.assistant.login.ticket.BitFlags;

/**
 * QQ sign-in with account and password. A picture check asked for by the sign-in service (event
 * 1069) shows the verify part, and the same button then submits the code; 1071 and 1074 show the
 * error and enable the inputs again; 1070 closes the sign-in.
 */
public class QLoginDialog extends QBaseDialog implements UIEventListener {
    static final int ID_CONFIRM = 2131165931;
    static final int ID_CANCEL = 2131165930;
    static final int ID_REFRESH_CODE = 2131165990;
    static final int ID_WX_LOGIN = 2131165998;

    EditText uinInput;
    EditText passwordInput;
    EditText verifyCodeInput;
    View verifyLayout;
    private ImageView codeImage;
    private Button confirmButton;
    boolean hintShown;
    String uin;
    int from;
    private int loginType;

    public QLoginDialog(Context context, Bundle args) {
        super(context, args);
        if (args != null) {
            loginType = args.getInt("login_type", -1);
            from = args.getInt("from", -1);
        }
    }

    @Override
    public int getReportId() {
        return 201203;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(c);
        title.setText("QQ登录");
        root.addView(title);
        uinInput = new EditText(c);
        uinInput.setHint("QQ号码");
        uinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(uinInput);
        passwordInput = new EditText(c);
        passwordInput.setHint("密码");
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordInput);
        LinearLayout verify = new LinearLayout(c);
        verify.setOrientation(LinearLayout.HORIZONTAL);
        verifyCodeInput = new EditText(c);
        verifyCodeInput.setHint("验证码");
        verify.addView(verifyCodeInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        codeImage = new ImageView(c);
        codeImage.setId(ID_REFRESH_CODE);
        verify.addView(codeImage);
        verify.setVisibility(View.GONE);
        verifyLayout = verify;
        root.addView(verify);
        tipText = new TextView(c);
        tipText.setVisibility(View.VISIBLE);
        tipLayout = tipText;
        tipLayout.setVisibility(View.GONE);
        root.addView(tipText);
        confirmButton = addButton(root, ID_CONFIRM, "登录", "03_001");
        if (!BitFlags.hasFlag(loginType, 4) && canUseWxLogin()) {
            addButton(root, ID_WX_LOGIN, "微信登录", "03_003");
        }
        addButton(root, ID_CANCEL, "取消", "03_002");
        codeImage.setOnClickListener(clickListener);
        codeImage.setTag(2131165253, "03_004");
        setContentView(root);
        setOnCancelListener(new QLoginCancelListener(this));
        String error = getArgs() != null ? getArgs().getString("error_msg") : null;
        if (!TextUtils.isEmpty(error)) {
            showTip(error, -1, true);
        }
    }

    private Button addButton(LinearLayout root, int id, String text, String slot) {
        Button b = new Button(getContext());
        b.setId(id);
        b.setText(text);
        b.setTag(2131165253, slot);
        b.setOnClickListener(clickListener);
        root.addView(b);
        return b;
    }

    final String joinParam(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        return key + "=" + value;
    }

    void setInputsEnabled(boolean enabled) {
        uinInput.setEnabled(enabled);
        passwordInput.setEnabled(enabled);
        verifyCodeInput.setEnabled(enabled);
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void registerListeners() {
        for (int event : new int[] {1069, 1070, 1071, 1074}) {
            PluginLoginIn.getEventController().addUIEventListener(event, this);
        }
    }

    @Override
    public void unregisterListeners() {
        for (int event : new int[] {1069, 1070, 1071, 1074}) {
            PluginLoginIn.getEventController().removeUIEventListener(event, this);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1069: {
                Bundle b = (Bundle) msg.obj;
                uin = b.getString("uin");
                byte[] code = b.getByteArray("code");
                codeImage.setImageBitmap(BitmapFactory.decodeByteArray(code, 0, code.length));
                verifyLayout.setVisibility(View.VISIBLE);
                hintShown = true;
                setInputsEnabled(true);
                showTip(TextUtils.isEmpty(b.getString("prompt")) ? "请输入验证码" : b.getString("prompt"), -1, false);
                break;
            }
            case 1070:
                dismiss();
                if (getOwnerActivity() != null) {
                    getOwnerActivity().finish();
                }
                break;
            case 1071:
            case 1074:
                setInputsEnabled(true);
                showTip(String.valueOf(msg.obj), 3000, true);
                break;
            default:
                break;
        }
    }

    private final View.OnClickListener clickListener = new QLoginClickListener(this);
}
