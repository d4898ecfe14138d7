package com.tencent.assistant.component;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Passes touch events to its gestures and their findings to a listener. A gesture paused by
 * pauseBehavior hears nothing more until the next finger down.
 */
public class TouchAnalizer {

    public enum BehaviorType {
        DRAG
    }

    /** Told each step of a gesture; true when the listener used it. */
    public interface OnBehaviorListener {
        boolean onBehavior(BehaviorType type, float x, float y, int state);
    }

    private final OnBehaviorListener listener;
    private final List<TouchBehavior> behaviors = new ArrayList<TouchBehavior>();
    private final EnumSet<BehaviorType> paused = EnumSet.noneOf(BehaviorType.class);

    public TouchAnalizer(OnBehaviorListener listener) {
        this.listener = listener;
    }

    public void addBehavior(TouchBehavior behavior) {
        behaviors.add(behavior);
    }

    /** True when some gesture used the event. */
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            paused.clear();
        }
        boolean used = false;
        for (TouchBehavior behavior : behaviors) {
            if (!paused.contains(behavior.getType()) && behavior.analizeTouchEvent(event) != 0) {
                used = true;
            }
        }
        return used;
    }

    public boolean onBehavior(BehaviorType type, float x, float y, int state) {
        return listener != null && listener.onBehavior(type, x, y, state);
    }

    public void pauseBehavior(BehaviorType type) {
        paused.add(type);
    }
}
