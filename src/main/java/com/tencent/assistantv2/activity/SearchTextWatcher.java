/*
 * Reacts to every edit of the search field. It drops any preset query and resets the result pages
 * to the new text. It then returns to the hot words layer, or closes, when the field is emptied,
 * or queues a match request 500 ms later for non-blank text. Only afterTextChanged does any work.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher
{
    final SearchActivity activity;

    SearchTextWatcher(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(final Editable s) {
        // Any edit, programmatic ones included, clears a pending preset, so the submit paths then
        // use the field's text.
        this.activity.presetKeyword = null;
        this.activity.presetExtra = null;
        this.activity.resultPages.reset();
        this.activity.resultPages.setKeyword(s.toString());
        // Whitespace-only text such as "  " passes neither test and stops after the reset. Empty
        // text, and text with any non-space character, continue.
        if (TextUtils.isEmpty(s.toString()) || !TextUtils.isEmpty(s.toString().trim())) {
            if (s.length() <= 0) {
                // Emptying the field while hot words are hidden closes the activity.
                if (!this.activity.hotWordsVisible) {
                    this.activity.finish();
                }
                else {
                    if (this.activity.searchBar != null) {
                        // 8 hides the clear button and the 0 below shows it, matching View.GONE
                        // and View.VISIBLE.
                        this.activity.searchBar.setClearButtonVisibility(8);
                        this.activity.searchBar.setHintText(this.activity.getString(R.string.search));
                        this.activity.presetKeyword = null;
                        this.activity.presetExtra = null;
                    }
                    this.activity.onClearSearch();
                    this.activity.getUiHandler();
                    this.activity.showHotWordsLayer();
                    // Pending and in-flight match work is cancelled after the hot words layer is
                    // shown, so a late suggestion result does not follow the cleared search.
                    this.activity.uiHandler.removeMessages(0);
                    this.activity.searchModule.cancelRequest(this.activity.loadState);
                }
            }
            else {
                if (this.activity.searchBar != null) {
                    this.activity.searchBar.setClearButtonVisibility(0);
                }
                if (!this.activity.hasKeyword) {
                    // Each keystroke removes the previously queued message and cancels the last
                    // request before queueing a new one, so only text left unchanged for 500 ms is
                    // matched. For example, three letters typed 200 ms apart send one request.
                    final Message msg = this.activity.uiHandler.obtainMessage(0);
                    msg.obj = s;
                    this.activity.uiHandler.removeMessages(0);
                    this.activity.searchModule.cancelRequest(this.activity.loadState);
                    this.activity.uiHandler.sendMessageDelayed(msg, 500L);
                }
                // The flag set by the tap handlers suppresses one queued match and is cleared
                // here.
                this.activity.hasKeyword = false;
            }
        }
    }
    
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int end) {
    }
    
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
