/*
 * Shows a login dialog that either waits for the user to choose quick login or WX login, or starts
 * quick login at once, depending on the login_type flags. Quick login runs QuickLoginRunnable,
 * which fills the shared rsaCrypt, privKey and pubKey fields and launches an external activity.
 * handleQuickLoginResult later decrypts the returned buffer with privKey and passes it to
 * GetStWithPasswd, so startQuickLogin must run first. Each failure in handleQuickLoginResult is
 * reported through WtLoginManager.onLoginError or ends in dismissAndFinish.
 */
package com.tencent.assistant.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.PluginLoginIn;
import com.tencent.assistant.login.WtLoginManager;
import com.tencent.assistant.login.ticket.BitFlags;
import com.tencent.assistant.login.view.LoadingView;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;

public class QQuickLoginDialog extends QBaseDialog implements UIEventListener {

    static final String TAG = QQuickLoginDialog.class.getSimpleName();

    /**
     * Shared with QuickLoginRunnable, which overwrites all three fields on each attempt; privKey
     * is read back when the result arrives.
     */
    RSACrypt rsaCrypt = null;
    byte[] privKey = null;
    byte[] pubKey = null;
    /**
     * Milliseconds that QuickLoginRunnable sleeps before its work; the field is static, so every
     * instance shares it.
     */
    static int sleepDelay = 50;
    private LinearLayout wxLoginButton = null;
    private LinearLayout quickLoginButton = null;
    private TextView titleLabel = null;
    private Context context = null;
    private LoadingView loadingView = null;
    private LinearLayout contentLayout;
    /**
     * Flag word from the args key login_type; hasFlag checks for 2 and 4 choose the start mode,
     * the layout and the report id.
     */
    private int loginType;
    /**
     * Value of the args key from, or -1 when the key is absent; QQuickClickListener reports it as
     * extra data.
     */
    int fromSource;

    public QQuickLoginDialog(Context context, int id, Bundle bundle) {
        super(context, bundle);
        this.context = context;
        this.setArgs(bundle);
        // If getArgs() returns null, loginType and fromSource keep the int default of 0 instead of
        // -1.
        if (this.getArgs() != null) {
            loginType = this.getArgs().getInt("login_type", -1);
            fromSource = this.getArgs().getInt("from", -1);
        }
    }

    @Override
    public int getReportId() {
        // Trace: flag 2 set, flag 4 clear and canUseWxLogin() true gives 201201; flag 2 set with
        // flag 4 set or WX unavailable gives 201202; flag 2 clear gives 201205.
        if (BitFlags.hasFlag(loginType, 2) ) {
            if (BitFlags.hasFlag(loginType, 4) || canUseWxLogin() == false) {
                return 201202;
            } else {
                return 201201;
            }
        } else {
            return 201205;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verticalMargin = -0.04687F;
        setContentView(2130903219);
        initView();
        // With flag 2, the content is shown and login waits for a click; without it, quick login
        // starts immediately and the loading view replaces the content.
        if(BitFlags.hasFlag(loginType, 2) ){
            showLoading(false);
        }else{
            startQuickLogin();
        }
    }

    private void initView() {

        Log.i("dev", "[" + TAG + "] ---> initView");
        wxLoginButton = (LinearLayout) this.findViewById(2131165996);
        quickLoginButton = (LinearLayout) this.findViewById(2131165993);
        
        titleLabel = (TextView) this.findViewById(2131165430);
        
        // Without WeChat login, the quick login button moves up to the top
        if (BitFlags.hasFlag(loginType, 4) || canUseWxLogin() == false) {
            wxLoginButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) quickLoginButton
                    .getLayoutParams();
            if (params != null) {
                params.topMargin = 0;
                quickLoginButton.setLayoutParams(params);
            }
        }

        quickLoginButton.setOnClickListener(clickListener);
        // These tags are read back by QQuickClickListener as the model id passed to reportEvent.
        quickLoginButton.setTag(2131165253, "03_001");
        
        wxLoginButton.setOnClickListener(clickListener);
        wxLoginButton.setTag(2131165253, "03_003");
        
        loadingView = (LoadingView) this.findViewById(2131165291);
        contentLayout = (LinearLayout) this.findViewById(2131165403);
        
        this.setOnCancelListener(new QQuickCancelListener(this));
    }

    /**
     * Example: ("tma_st_other_extradata", "3") gives "tma_st_other_extradata=3"; a null or empty
     * key or value gives "".
     */
    final String joinKeyValue(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return "";
        }
        return key + "=" + value;
    }
    
    /**
     * true shows the loading view and hides the content, and false does the reverse, so when both
     * views exist only one of them is visible.
     */
    private void showLoading(boolean flag) {

        if (loadingView != null) {
            XLog.i(TAG, "[showloading] ---> flag = " + flag);
            loadingView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if(contentLayout != null){
            contentLayout.setVisibility(flag?View.GONE:View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    final void startQuickLogin() {
        // Loading is shown first, so the buttons stay hidden while QuickLoginRunnable sleeps,
        // generates keys and starts the external activity.
        showLoading(true);
        TemporaryThreadManager.get().start(new QuickLoginRunnable(this));
    }

    /**
     * requestCode is not read. A resultCode of 0, the value of Activity.RESULT_CANCELED, cancels
     * the login and closes the dialog without touching the intent.
     */
    public void handleQuickLoginResult(int requestCode, int resultCode, Intent intent) {
        if (0 == resultCode) {
            WtLoginManager.getInstance().cancelLogin();
            dismissAndFinish();
            return;
        }

        try {
            int ret;
            // A null intent or missing extras throws here and lands in the catch below, which
            // shows a toast, reports error -1 and closes the dialog.
            ret = intent.getExtras().getInt("quicklogin_ret");
            if (0 != ret) {
                WtLoginManager.getInstance().onLoginError("",
                        new ErrMsg(ret, "快速登录", "快速登录失败", ""), -1);
                Toast.makeText(PluginLoginIn.getAstApp().getApplicationContext(),
                         this.getContext().getString(2131362705),
                        Toast.LENGTH_LONG).show();

                dismissAndFinish();
                return;
            }
            String uin = intent.getExtras().getString("quicklogin_uin");
            byte[] authBuffer = intent.getExtras().getByteArray("quicklogin_buff");

            if (authBuffer == null) {
                WtLoginManager.getInstance().onLoginError("",
                        new ErrMsg(-1, "快速登录", "快速登录失败", ""), -1);
                dismissAndFinish();
                return;
            }

            WUserSigInfo userSigInfo = new WUserSigInfo();

            // rsaCrypt is normally set by QuickLoginRunnable; a new one is made only when it is
            // null, and decryption still uses the stored privKey.
            if (rsaCrypt == null) {
                rsaCrypt = new RSACrypt(getContext());
            }
            PluginLoginIn.initEngine(IdentityType.MOBILEQ);
            // The decrypted buffer goes into _fastLoginBuf of a fresh WUserSigInfo for
            // GetStWithPasswd; this success path does not dismiss the dialog.
            userSigInfo._fastLoginBuf = rsaCrypt.DecryptData(privKey, authBuffer);
            WtLoginManager.getInstance().getWtLoginHelper()
                    .GetStWithPasswd(uin, WtLoginManager.localUin, 1L, WtLoginManager.appId, "", userSigInfo);

        } catch (Exception e) {
            e.printStackTrace();
            XLog.writeToFile("err" + e.getMessage(), "login", true);
            Toast.makeText(PluginLoginIn.getAstApp().getApplicationContext(),
                    this.getContext().getString(2131362705), Toast.LENGTH_LONG)
                    .show();
            WtLoginManager.getInstance().onLoginError("", new ErrMsg(-1, "快速登录", "快速登录失败", e.getMessage()), -1);
            dismissAndFinish();
        }

    }

    @Override
    public void registerListeners() {
        PluginLoginIn.getEventController().addUIEventListener(1070,
                this);
        PluginLoginIn.getEventController().addUIEventListener(1071,
                this);
    }

    @Override
    public void unregisterListeners() {
        PluginLoginIn.getEventController().removeUIEventListener(1070,
                this);
        PluginLoginIn.getEventController().removeUIEventListener(1071,
                this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        // Only event 1071 shows a toast, using msg.obj cast to String; after the switch, every
        // event delivered here, 1070 included, closes the dialog and its activity.
        switch (msg.what) {
            case 1071: {
                String message = (String) (msg.obj);
                Toast.makeText(PluginLoginIn.getAstApp().getApplicationContext(), message,
                        Toast.LENGTH_SHORT).show();
                break;
            }

        }
        dismissAndFinish();
    }
    
    final void dismissAndFinish() {
        this.dismiss();
        if (this.getOwnerActivity() != null) {
            this.getOwnerActivity().finish();
        }
    }
    
    /**
     * Initialized during construction, before the constructor body runs, so the listener is ready
     * when onCreate calls initView and attaches it.
     */
    private View.OnClickListener clickListener = new QQuickClickListener(this);
}
