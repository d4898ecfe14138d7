/*
 * RelativeLayout that inflates f_smartlist_subview_nopromote_item into itself and uses a selector
 * background; the shorter constructors chain to the three-argument one, so the layout is inflated
 * once whichever is used.
 */
package com.tencent.assistantv2.component.fps;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class FPSNormalItemSubView extends RelativeLayout
{

    public FPSNormalItemSubView(Context context)
    {
        this(context, null);
    }

    public FPSNormalItemSubView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FPSNormalItemSubView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }
    
    private void initLayout(Context context, AttributeSet attrs)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this view.
        layoutInflater.inflate(R.layout.f_smartlist_subview_nopromote_item, this);

        setBackgroundResource(R.drawable.button_bg_no_radius_selector_3);
    }
}
