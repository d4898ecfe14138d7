/*
 * A RelativeLayout that, whichever of its three constructors runs, inflates one fixed layout
 * resource as its own children and keeps the TextView found in it.
 */
package com.tencent.assistant.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 该类为LoadingView显示布局
 */
public class LoadingView extends RelativeLayout {

    private LayoutInflater inflater;
    private Context context;
    private TextView loadingText = null;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // 初始化视图
        inflater = LayoutInflater.from(context);
        // With this view as root, the inflated children are attached here and the root itself is
        // returned, so the lookup below searches this view's own tree.
        View layout = inflater.inflate(2130903252, this);
        // 初始化文字
        loadingText = (TextView) layout.findViewById(2131166094);

    }

}
