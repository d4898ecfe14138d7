/*
 * Runnable that builds a MainActionHeaderView's content. It inflates the layout into the header,
 * then resolves the child views, then registers the header's handler with its engine.
 */
package com.tencent.assistantv2.component;

import android.view.LayoutInflater;

/**
 * 初始化布局的Runnable
 */
class HeaderInitRunnable implements Runnable
{
    // ===========================================================
    // Final Fields
    // ===========================================================
    final MainActionHeaderView view;

    // ===========================================================
    // Constructors
    // ===========================================================
    HeaderInitRunnable(MainActionHeaderView view)
    {
        this.view = view;
    }

    /**
     * 初始化布局
     */
    public void run()
    {
        LayoutInflater mInflater = (LayoutInflater) view.context.getSystemService(view.context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views are added straight into the header;
        // findViews below depends on them already being there.
        mInflater.inflate(2130903373, view, true);
        view.findViews();
        view.engine.register(view.headerActionHandler);
    }
}
