/*
 * A horizontal LinearLayout that inflates a fixed layout into itself and exposes its one login
 * TextView only through setters that tag it, attach a click listener or toggle whether it is
 * enabled.
 */
package com.tencent.assistant.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WxLoginViewV5 extends LinearLayout {
    private Context context = null;
    private TextView loginButton = null;

    public WxLoginViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        initViews();
    }

    private void initViews() {
        // 加载布局
        inflate(context, 2130903256, this);

        // 初始化微信登陆按钮
        loginButton = (TextView) findViewById(2131165998);
    }

    public void setTitle(String text) {
    }

    public void setTextScale(float textScale) {
    }

    /**
     * Skipped when the layout had no view with that id; otherwise a fixed string is stored under a
     * fixed tag key, readable later from the view through getTag with that key.
     */
    public void setLoginClickListener(View.OnClickListener loginButtonClickListener) {
        // 设置按钮点击事件
        if (loginButton != null) {
            loginButton.setTag(2131165253, "03_003");
            loginButton.setOnClickListener(loginButtonClickListener);
        }
    }

    public void setLoginEnabled(boolean isEnabled) {
        // 设置是否可点击
        if (loginButton != null) {
            loginButton.setEnabled(isEnabled);
        }
    }
}
