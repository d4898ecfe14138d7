/*
 * Shows the self-update dialog as a full-width, wrap-content window and fills its container with a
 * forced or a normal update view, as SelfUpdateManager reports. Update info is read by
 * attachPreActivityInfo on create and again on each new intent, and getUiHandler rebuilds the
 * container from it or finishes when there is none. Both views receive the onResume and onDestroy
 * calls and close the screen through dissmssDialog. In forced mode the back key sends the task to
 * the background instead of closing it.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.assistant.component.SelfForceUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.component.SelfNormalUpdateView;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 自升级dialog activity.
 */

public class SelfUpdateActivity extends BaseActivity implements SelfNormalUpdateView.UpdateListener {
    // UI
    public View dismissView;
    public RelativeLayout container;
    private SelfForceUpdateView forceUpdateView;
    private SelfNormalUpdateView normalUpdateView;
    // data
    private SelfUpdateManager.SelfUpdateInfo updateInfo;
    /**
     * attachPreActivityInfo leaves this unchanged when there is no update info, so it then keeps
     * its previous value.
     */
    private boolean forceUpdate = false;

    @Override
    public int getDefaultPageTag() {
        // Example: a category of "  " trims to empty and keeps 2016, while any non-blank category
        // gives 201602. A null updateInfo or a null category also gives 2016.
        int defaultPageTag = 2016;
        if (updateInfo != null && updateInfo.category != null
                && !"".equals(updateInfo.category.trim())) {
            defaultPageTag = 201602;
        }
        return defaultPageTag;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(2130903191);
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dismissView = findViewById(2131165910);
        container = (RelativeLayout) findViewById(2131165911);
        dismissView.setOnClickListener(new SelfUpdateClickListener(this));

        // Runs only after container is found, because getUiHandler clears and fills it.
        attachPreActivityInfo(getIntent());
        super.onCreate(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //如果类中有变量保存了intent则需要重新赋值
        attachPreActivityInfo(intent);
    }

    private void attachPreActivityInfo(Intent intent) {
        updateInfo = SelfUpdateManager.getInstance().getUpdateInfo();
        if (updateInfo != null) {
            forceUpdate = SelfUpdateManager.getInstance().isForceUpdate();
        }
        getUiHandler();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forceUpdateView != null) {
            forceUpdateView.onResume();
        }
        if (normalUpdateView != null) {
            normalUpdateView.onResume();
        }
        overridePendingTransition(-1, -1);
    }

    @Override
    public void reportStInfo() {
        StatReporter.reportSTInfo(readIntentExtras());
    }

    public STInfoV2 readIntentExtras() {
        STInfoV2 sTInfoV2Page = buildStInfo();
        // The slot id is the page tag as text, for example "201602" when a category is set.
        sTInfoV2Page.slotId = "" + getDefaultPageTag();
        return sTInfoV2Page;
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(-1, -1);
    }

    @Override
    public void onDestroy() {
        if (forceUpdateView != null) {
            forceUpdateView.onDestroy();
        }
        if (normalUpdateView != null) {
            normalUpdateView.onDestroy();
        }
        super.onDestroy();
    }

    private void getUiHandler() {
        // Cleared first, so a rebuild after a new intent never stacks two update views.
        container.removeAllViews();
        if (updateInfo != null) {
            if (forceUpdate) {
                forceUpdateView = new SelfForceUpdateView(this);
                forceUpdateView.setUpdateListener(this);
                showView(forceUpdateView);
                forceUpdateView.initView();
            } else {
                normalUpdateView = new SelfNormalUpdateView(this);
                normalUpdateView.setUpdateListener(this);
                showView(normalUpdateView);
                normalUpdateView.initView();
            }
        } else {
            // Without update info there is nothing to show, so the activity closes.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    public void showView(View view) {
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
        } else {
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the activity itself.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // In forced mode, back moves the whole task to the background, going through the parent
        // activity when there is one. The menu key is swallowed by returning true, and other keys
        // go to the base class.
        if (forceUpdate) {
            // 强制升级时，按返回键给定义成隐藏、按home键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (getParent() != null) {
                    ret = getParent().moveTaskToBack(true);
                } else {
                    ret = moveTaskToBack(true);
                }
            } else if (keyCode != KeyEvent.KEYCODE_MENU) {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            // In normal mode, back first records a dismissal with the frequency checker and then
            // goes to the base class; menu is swallowed by returning true.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                SelfUpdateManager.getInstance().getFrequencyChecker().recordDismiss();
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                return ret;
            }
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Called back by the update views; closing goes through the overridden finish.
     */
    @Override
    public void dissmssDialog() {
        finish();
    }
}
