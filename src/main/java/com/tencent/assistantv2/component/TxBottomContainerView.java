package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The lower area of a manager page's container, holding the plug-in's actions; TxManagerCommContainView sizes it as it animates.
 */
public class TxBottomContainerView extends RelativeLayout {

    public TxBottomContainerView(Context context) {
        super(context);
    }

    public TxBottomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
