/*
 * Callback that receives a selected hot word and its list position.
 */
package com.tencent.assistantv2.component.search;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

public interface HotwordClickCallback {
    void onHotwordSelected(AdvancedHotWord advancedHotWord, int position);
}
