package com.tencent.assistantv2.component.fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The thin line under the rank tabs, drawn across the view's width at its bottom.
 */
public class FPSRankCutlineView extends View {

    private final Paint paint = new Paint();

    public FPSRankCutlineView(Context context) {
        this(context, null);
    }

    public FPSRankCutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(0xffdddddd);
        this.paint.setStrokeWidth(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - 0.5f;
        canvas.drawLine(0, y, getWidth(), y, this.paint);
    }
}
