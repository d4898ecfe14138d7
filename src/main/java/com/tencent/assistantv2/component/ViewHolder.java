/*
 * Holds the root layout, title, icon and subtitle views of one list row so they can be reached
 * without looking them up again.
 */
package com.tencent.assistantv2.component;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class ViewHolder
{

    public TextView subtitleView;

    public TXImageView iconView;

    public TextView titleView;

    public RelativeLayout rootLayout;

    /**
     * Arguments come in the order root, title, image, subtitle, which differs from the field
     * order.
     */
    public ViewHolder(RelativeLayout root, TextView title, TXImageView image, TextView subtitle)
    {
        rootLayout = root;
        titleView = title;
        iconView = image;
        subtitleView = subtitle;
    }
}
