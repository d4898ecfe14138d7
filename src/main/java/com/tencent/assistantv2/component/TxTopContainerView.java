package com.tencent.assistantv2.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The upper area of a manager page's container, holding the result circle or a plug-in's own top view; TxManagerCommContainView sizes it as it animates.
 */
public class TxTopContainerView extends RelativeLayout {

    public TxTopContainerView(Context context) {
        super(context);
    }

    public TxTopContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
