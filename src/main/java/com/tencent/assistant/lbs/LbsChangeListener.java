package com.tencent.assistant.lbs;

/**
 * Hears when a location lookup ends: type 0 when none was found, 1 when LbsManager holds a new one.
 */
public interface LbsChangeListener {

    void onLbsChanged(int type);
}
