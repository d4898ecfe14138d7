package com.tencent.assistant.component.hotwords;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

/**
 * Told when a hot word item is clicked, with the hot word and its position in the list.
 */
public interface HotwordsItemCallback {
    void onHotwordsItemAction(AdvancedHotWord hotWord, int position);
}
