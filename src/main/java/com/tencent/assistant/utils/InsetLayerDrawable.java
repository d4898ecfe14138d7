/*
 * Lays two or three drawables side by side in one row with a gap of d between neighbours, by
 * insetting each layer past the minimum widths of the others. Bounds are set to the total width
 * and the first layer's minimum height. With widths 20 and 30 and d 4, layer 0 covers 0–20 and
 * layer 1 covers 24–54. Arrays of any other length get no insets and no bounds.
 */
package com.tencent.assistant.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class InsetLayerDrawable extends LayerDrawable {
    public InsetLayerDrawable(Drawable[] layers, int d) {
        super(layers);
        if (layers.length == 2) {
            setLayerInset(0, 0, 0, layers[1].getMinimumWidth() + d, 0);
            setLayerInset(1, layers[0].getMinimumWidth() + d, 0, 0, 0);
            setBounds(0, 0, layers[0].getMinimumWidth() + d + layers[1].getMinimumWidth(),
                    layers[0].getMinimumHeight());
        } else if (layers.length == 3) {
            setLayerInset(0, 0, 0, layers[1].getMinimumWidth() + d + layers[2].getMinimumWidth() + d, 0);
            setLayerInset(1, layers[0].getMinimumWidth() + d, 0, layers[2].getMinimumWidth() + d, 0);
            setLayerInset(2, layers[0].getMinimumWidth() + d + layers[1].getMinimumWidth() + d, 0, 0, 0);
            setBounds(0, 0, layers[0].getMinimumWidth() + d + layers[1].getMinimumWidth() + d
                    + layers[2].getMinimumWidth(), layers[0].getMinimumHeight());
        }
    }
}
