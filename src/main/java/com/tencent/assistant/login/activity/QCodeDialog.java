package com.tencent.assistant.login.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.PluginLoginIn;

/**
 * The picture check of a QQ sign-in: shows the picture from the sign-in service (arguments
 * "code", "prompt", "uin"), sends the typed code and shows a new picture on 1069; 1074 shows the
 * error, 1070 closes the sign-in.
 */
public class QCodeDialog extends QBaseDialog implements UIEventListener {
    static final int ID_CONFIRM = 2131165931;
    static final int ID_CANCEL = 2131165930;
    static final int ID_REFRESH = 2131165983;

    EditText codeInput;
    Button refreshButton;
    Button confirmButton;
    String uin;
    private ImageView codeImage;

    public QCodeDialog(Context context, Bundle args) {
        super(context, args);
        if (args != null) {
            uin = args.getString("uin");
        }
    }

    @Override
    public int getReportId() {
        return 201204;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        codeImage = new ImageView(c);
        root.addView(codeImage);
        codeInput = new EditText(c);
        codeInput.setHint("验证码");
        root.addView(codeInput);
        tipText = new TextView(c);
        tipLayout = tipText;
        tipLayout.setVisibility(View.GONE);
        root.addView(tipText);
        refreshButton = addButton(root, ID_REFRESH, "换一张", "03_002");
        confirmButton = addButton(root, ID_CONFIRM, "确定", "03_001");
        addButton(root, ID_CANCEL, "取消", "03_003");
        setContentView(root);
        setOnCancelListener(new QCodeCancelListener(this));
        showPicture(getArgs());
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

    private void showPicture(Bundle b) {
        byte[] code = b != null ? b.getByteArray("code") : null;
        if (code != null) {
            codeImage.setImageBitmap(BitmapFactory.decodeByteArray(code, 0, code.length));
        }
        String prompt = b != null ? b.getString("prompt") : null;
        if (!TextUtils.isEmpty(prompt)) {
            showTip(prompt, -1, false);
        }
    }

    @Override
    public void registerListeners() {
        for (int event : new int[] {1069, 1070, 1074}) {
            PluginLoginIn.getEventController().addUIEventListener(event, this);
        }
    }

    @Override
    public void unregisterListeners() {
        for (int event : new int[] {1069, 1070, 1074}) {
            PluginLoginIn.getEventController().removeUIEventListener(event, this);
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1069:
                refreshButton.setEnabled(true);
                confirmButton.setEnabled(true);
                showPicture((Bundle) msg.obj);
                break;
            case 1070:
                dismiss();
                if (getOwnerActivity() != null) {
                    getOwnerActivity().finish();
                }
                break;
            case 1074:
                refreshButton.setEnabled(true);
                confirmButton.setEnabled(true);
                showTip(String.valueOf(msg.obj), 3000, true);
                break;
            default:
                break;
        }
    }

    private final View.OnClickListener clickListener = new QCodeClickListener(this);
}
