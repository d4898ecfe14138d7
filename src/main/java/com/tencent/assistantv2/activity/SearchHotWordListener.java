/*
 * Sends a hot word selection to one of SearchActivity's static helpers, chosen by the type stored
 * in the selected word itself.
 */
package com.tencent.assistantv2.activity;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistantv2.component.search.HotwordClickCallback;

class SearchHotWordListener implements HotwordClickCallback
{
    final SearchActivity activity;

    SearchHotWordListener(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onHotwordSelected(final AdvancedHotWord word, final int type) {
        // Null words are ignored. Types 1 and 2 both go to doSearchByHotWord, 3 to doOpenHotWordLink
        // and 4 to doOpenHotWordTarget. Any other value is ignored.
        if (word != null) {
            if (word.type == 1) {
                // The helpers are static, so the activity is passed to them explicitly.
                SearchActivity.doSearchByHotWord(this.activity, word);
            }
            else if (word.type == 2) {
                SearchActivity.doSearchByHotWord(this.activity, word);
            }
            else if (word.type == 3) {
                SearchActivity.doOpenHotWordLink(this.activity, word);
            }
            else if (word.type == 4) {
                SearchActivity.doOpenHotWordTarget(this.activity, word);
            }
        }
    }
}
