package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TXImageView for an app's icon in list rows and cards; icons load as NETWORK_IMAGE_ICON unless the
 * caller gives another type.
 */
public class TXAppIconView extends TXImageView {

    public TXAppIconView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public TXAppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
