package com.tencent.assistant.component;

import android.view.MotionEvent;

/**
 * One kind of gesture that a TouchAnalizer looks for in the touch events it is given.
 */
public abstract class TouchBehavior {

    protected final TouchAnalizer manager;
    protected TouchAnalizer.BehaviorType type;

    public TouchBehavior(TouchAnalizer manager) {
        this.manager = manager;
    }

    public TouchAnalizer.BehaviorType getType() {
        return type;
    }

    /** Reads one event; non-zero when the gesture used it. */
    public abstract int analizeTouchEvent(MotionEvent event);
}
