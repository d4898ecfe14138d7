/*
 * Shows an error panel with an icon, a message and two buttons: loginButton opens a
 * QqLoginClickListener and refreshButton a WxLoginClickListener. updateLoginTip replaces the
 * message only while the user is logged out. The icon's background is set only while the panel is
 * visible.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.login.LoginProxy;

public class RankFriendsLoginErrorView extends RelativeLayout {

    Context context;

    private ImageView iconView;
    private TextView messageText;
    private View loginButton, refreshButton;

    public RankFriendsLoginErrorView(Context context) {
        this(context, null);
    }

    public RankFriendsLoginErrorView(Context context, AttributeSet arrts) {
        super(context, arrts);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903293, this);
        iconView = (ImageView)findViewById(2131166187);
        messageText = (TextView)findViewById(2131166188);
        loginButton = findViewById(2131166098);
        loginButton.setOnClickListener(new QqLoginClickListener(this));
        refreshButton = findViewById(2131166100);
        // The view held in refreshButton is wired to WxLoginClickListener.
        refreshButton.setOnClickListener(new WxLoginClickListener(this));
    }

    public void updateLoginTip() {
        // When logged in, the message keeps whatever text it already had.
        if (!LoginProxy.getInstance().isLoggedIn()) {
            messageText.setText(2131362595);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Clearing the background with 0 while hidden drops the icon drawable. It is set again
        // each time the panel becomes visible.
        if (visibility == VISIBLE) {
            iconView.setBackgroundResource(2130837762);
        } else {
            iconView.setBackgroundResource(0);
        }
        super.setVisibility(visibility);
    }
}
