package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewSwitcher;

/**
 * Two-view switcher that flips to its other view with the subclass's in and out animations; the
 * subclass makes the views and fills the next one before calling next().
 */
public abstract class OverTurnView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

    public OverTurnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doBeforeInit(context);
        setFactory(this);
        setInAnimation(setInAnim(context));
        setOutAnimation(setOutAnim(context));
    }

    /** Runs before the views are made, to prepare what makeView needs. */
    public abstract void doBeforeInit(Context context);

    @Override
    public abstract View makeView();

    public abstract Animation setInAnim(Context context);

    public abstract Animation setOutAnim(Context context);

    /** Flips to the next view. */
    public void next() {
        showNext();
    }
}
