/*
 * A horizontal LinearLayout, built only from XML attributes, that inflates a fixed layout into
 * itself and keeps three TextViews from it.
 */
package com.tencent.assistant.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WxLoginView extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;
    private Context context;
    private TextView tipView;

    public WxLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Set in code after the superclass has read the attributes, so it overrides any
        // orientation given in XML.
        setOrientation(HORIZONTAL);
        initViews();
    }

    private void initViews() {
        // 加载布局
        inflate(context, 2130903255, this);

        // 初始化文字
        titleView = (TextView) findViewById(2131166103);
        subtitleView = (TextView) findViewById(2131166102);
        tipView = (TextView) findViewById(2131166104);
    }


}
