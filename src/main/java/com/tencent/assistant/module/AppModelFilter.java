package com.tencent.assistant.module;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Tells which apps to leave out when cards are turned into an app list.
 */
public interface AppModelFilter {
    /** True to leave the app out. */
    boolean isFiltered(SimpleAppModel model);
}
