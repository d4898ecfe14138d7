package com.tencent.assistant.component;

/**
 * A parent that a child can ask to leave touches alone, as a pager must while a zoomed picture is
 * dragged inside it.
 */
public interface Shieldable {
    /** True stops the parent from taking touches; false lets it take them again. */
    void setShield(boolean shield);
}
