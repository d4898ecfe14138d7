/*
 * Mutable holder of layout numbers (edges, size, margin, offset, gap) tied to one
 * ListItemInfoView. Nothing here computes or reads them; each starts at 0 until code holding the
 * object assigns it.
 */
package com.tencent.assistantv2.component;

class ListItemMeasure
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final ListItemInfoView view;

    // ===========================================================
    // Member Fields
    // ===========================================================
    int top;

    int left;

    int bottom;

    int right;

    int width;

    int height;

    int margin;

    int offset;

    int gap;

    // ===========================================================
    // Constructors
    // ===========================================================
    ListItemMeasure(ListItemInfoView view)
    {
        this.view = view;
    }

}
