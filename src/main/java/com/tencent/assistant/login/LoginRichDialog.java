/*
 * Shows an activity as a dialog that offers QQ or WeChat login. In onCreate it sizes its window,
 * binds both options, hides WeChat unless that app is installed at version 350 or later, and
 * registers for login events 1081 to 1083. Picking an option sends a bundle to LoginProxy, closes
 * the dialog and reports a slot click. A touch reaching the activity, or the back key, closes it
 * and reports the close slot. Any of the three login events also closes it. onDestroy, through
 * launchSelfUpdateIfNeeded, removes the same three listeners that getUiHandler added, so the two
 * must stay paired.
 */
package com.tencent.assistant.login;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

public class LoginRichDialog extends BaseActivity implements View.OnClickListener, UIEventListener {
    private static final String TAG = LoginRichDialog.class.getSimpleName();
    
    private RelativeLayout qqLoginView = null;
    private RelativeLayout wxLoginView = null;
    private Context context = null;

    private final String qqSlotId = "03_001";
    private final String wxSlotId = "03_003";
    private final String closeSlotId = "03_005";

    private final int minWxVersionCode = 350;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(2130903254);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        // set width & height
        int width = (int) (d.getWidth() * 0.8667F);
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        readIntentExtras();
        getUiHandler();

        XLog.i(TAG, "*** onCreate ***");
    }

    /**
     * Binds both login views to this listener. It runs after setContentView, because findViewById
     * needs the inflated layout.
     */
    private void readIntentExtras() {
        qqLoginView = (RelativeLayout) findViewById(2131166098);
        wxLoginView = (RelativeLayout) findViewById(2131166100);
        qqLoginView.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        if (!isWxLoginAvailable()){
            wxLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (2131166098 == v.getId()) {
            XLog.i(TAG, "QQ登录");
            Bundle bundle = new Bundle();
            // The QQ path adds login_type 5. Both paths set from to 8, and
            // LoginEngine.reportLoginStep copies that value into extraData when these extras reach
            // an engine.
            bundle.putInt("login_type", 5);
            bundle.putInt("from", 8);
            LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.MOBILEQ, bundle);

            // A login event handled in handleUIEvent may already have finished the activity, so
            // the check avoids a second finish.
            if (!isFinishing()) {
                finish();
            }

            reportLog(qqSlotId, "", 200);
        } else if (2131166100 == v.getId()) {
            XLog.i(TAG, "微信登录");
            Bundle bundle = new Bundle();
            bundle.putInt("from", 8);
            LoginProxy.getInstance().loginWithBundle(AppConst.IdentityType.WX, bundle);

            if (!isFinishing()) {
                finish();
            }

            reportLog(wxSlotId, "", 200);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event not consumed by a child view lands here. The guard makes only the first
        // one report a close, not every down and up that follows.
        if (!isFinishing()) {
            finish();
            
            reportLog(closeSlotId, "", 200);
        }
        return true;
    }

    @Override
    protected void onResume() {
        XLog.i(TAG, "*** onResume ***");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        XLog.i(TAG, "*** onDestroy ***");
        launchSelfUpdateIfNeeded();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // keyCode == 4 是 "返回" 按钮
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            finish();
            reportLog(closeSlotId, "", 200);
        }
        return true;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XLog.i(TAG, "*** onConfigurationChanged ***");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return true;
    }

    @Override
    public int getDefaultPageTag() {
        // The page id depends only on whether WeChat is installed: 201209 if it is, and 201210 if
        // not.
        return LoginProxy.getInstance().isWxInstalled() ? 201209
                : 201210;
    }

    private void reportLog(String slotId, String extraData, int actionId) {
        XLog.i(TAG, "[logReport] ---> actionId = " + actionId + ", slotId = " + slotId + ", extraData = " + extraData);

        // The builder fills page data from this activity. The slot and extraData are then
        // overwritten before the report is sent.
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, actionId);

        stInfo.slotId = slotId;
        stInfo.extraData = extraData;

        StatReporter.reportSTInfo(stInfo);
    }  
    
    private void getUiHandler() {
        AstApp.self().getEventController()
                .addUIEventListener(1081, this);
        AstApp.self().getEventController().addUIEventListener(1082, this);
        AstApp.self().getEventController().addUIEventListener(1083, this);

    }

    private void launchSelfUpdateIfNeeded() {
        AstApp.self().getEventController()
                .removeUIEventListener(1081, this);
        AstApp.self().getEventController().removeUIEventListener(1082, this);
        AstApp.self().getEventController().removeUIEventListener(1083, this);

    }

    @Override
    public void handleUIEvent(Message msg) {
        // All three login-result events end the dialog the same way. Other event ids are ignored.
        switch (msg.what) {
            case 1081:
            case 1082:
            case 1083:
                if (!isFinishing()) {
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
    private boolean isWxLoginAvailable(){
        // Both checks must pass: the WeChat package must be at version 350 or later, and
        // LoginProxy must also report it installed.
        return ApkUtil.isPackageVersionAtLeast("com.tencent.mm",minWxVersionCode) && LoginProxy.getInstance().isWxInstalled();
    }

}
