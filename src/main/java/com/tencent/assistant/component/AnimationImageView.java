package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Full-screen picture: shown as wide as the view and dragged when it is larger; it can grow out
 * of the thumbnail's place on screen when opened and shrink back into it when closed.
 */
public class AnimationImageView extends ImageView implements TouchAnalizer.OnBehaviorListener {

    private static final int ANIMATION_DURATION = 300;

    private final TouchAnalizer analizer = new TouchAnalizer(this);
    private final Matrix matrix = new Matrix();
    private Drawable vScrollBar;
    private Drawable hScrollBar;
    private Animation.AnimationListener startListener;
    private Shieldable shieldableParent;
    /** The thumbnail's place on screen: x, y, width, height. */
    private int[] oriPicPos;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private float contentWidth;
    private float contentHeight;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        analizer.addBehavior(new DragBehavior(analizer));
    }

    public void setvScrollBar(Drawable drawable) {
        vScrollBar = drawable;
    }

    public void sethScrollBar(Drawable drawable) {
        hScrollBar = drawable;
    }

    public void setStartListener(Animation.AnimationListener listener) {
        startListener = listener;
    }

    public void setShieldableParent(Shieldable parent) {
        shieldableParent = parent;
    }

    public void setOriPicPos(int[] pos) {
        oriPicPos = pos;
    }

    public int getmWidth() {
        return getWidth() > 0 ? getWidth() : getMeasuredWidth();
    }

    public int getmHeight() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        offsetX = 0;
        offsetY = 0;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    /** Fits the picture to the view's width, centred when it is shorter than the view. */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        float scale = (float) getWidth() / drawable.getIntrinsicWidth();
        contentWidth = drawable.getIntrinsicWidth() * scale;
        contentHeight = drawable.getIntrinsicHeight() * scale;
        offsetX = clamp(offsetX, getWidth() - contentWidth);
        offsetY = contentHeight < getHeight() ? (getHeight() - contentHeight) / 2 : clamp(offsetY, getHeight() - contentHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
    }

    private static float clamp(float offset, float min) {
        return Math.max(Math.min(offset, 0), Math.min(min, 0));
    }

    private boolean isScrollable() {
        return contentHeight > getHeight() || contentWidth > getWidth();
    }

    @Override
    public boolean onBehavior(TouchAnalizer.BehaviorType type, float x, float y, int state) {
        if (type != TouchAnalizer.BehaviorType.DRAG || !isScrollable()) {
            return false;
        }
        if (state == DragBehavior.DRAG_START) {
            lastX = x;
            lastY = y;
        } else {
            offsetX += x - lastX;
            offsetY += y - lastY;
            lastX = x;
            lastY = y;
            updateMatrix();
        }
        // The pager must not page while a wide picture is dragged sideways.
        if (shieldableParent != null) {
            shieldableParent.setShield(state != DragBehavior.DRAG_END && contentWidth > getWidth());
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean used = analizer.onTouchEvent(event);
        return super.onTouchEvent(event) || used;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bars show where the visible part lies in a picture larger than the view.
        if (vScrollBar != null && contentHeight > getHeight()) {
            int barHeight = (int) (getHeight() * getHeight() / contentHeight);
            int top = (int) (-offsetY / contentHeight * getHeight());
            vScrollBar.setBounds(getWidth() - vScrollBar.getIntrinsicWidth(), top, getWidth(), top + barHeight);
            vScrollBar.draw(canvas);
        }
        if (hScrollBar != null && contentWidth > getWidth()) {
            int barWidth = (int) (getWidth() * getWidth() / contentWidth);
            int left = (int) (-offsetX / contentWidth * getWidth());
            hScrollBar.setBounds(left, getHeight() - hScrollBar.getIntrinsicHeight(), left + barWidth, getHeight());
            hScrollBar.draw(canvas);
        }
    }

    /** Once laid out, grows the picture out of the thumbnail's place given as x, y, width, height. */
    public void startAnimationAfterLayout(final int[] pos) {
        oriPicPos = pos;
        post(new Runnable() {
            @Override
            public void run() {
                Animation animation = buildAnimation(pos, false);
                if (animation != null) {
                    animation.setAnimationListener(startListener);
                    startAnimation(animation);
                } else if (startListener != null) {
                    startListener.onAnimationEnd(null);
                }
            }
        });
    }

    /** Shrinks the picture back into the thumbnail's place; false when that place is not known. */
    public boolean createBackAnimation(Animation.AnimationListener listener) {
        Animation animation = buildAnimation(oriPicPos, true);
        if (animation == null) {
            return false;
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        startAnimation(animation);
        return true;
    }

    private Animation buildAnimation(int[] pos, boolean back) {
        if (pos == null || pos.length < 4 || getmWidth() == 0 || getmHeight() == 0) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float scaleX = (float) pos[2] / getmWidth();
        float scaleY = (float) pos[3] / getmHeight();
        float dx = pos[0] - location[0];
        float dy = pos[1] - location[1];
        AnimationSet set = new AnimationSet(true);
        if (back) {
            set.addAnimation(new ScaleAnimation(1f, scaleX, 1f, scaleY));
            set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
        } else {
            set.addAnimation(new ScaleAnimation(scaleX, 1f, scaleY, 1f));
            set.addAnimation(new TranslateAnimation(dx, 0, dy, 0));
        }
        set.setDuration(ANIMATION_DURATION);
        return set;
    }
}
