/*
 * Turns an Enter key release in the search field into a search. It picks the source scene, may
 * swap in a one-shot preset query, rejects blank queries with a toast, and otherwise cancels
 * pending suggestion work before searching.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

class SearchEnterKeyListener implements View.OnKeyListener
{
    final SearchActivity activity;

    SearchEnterKeyListener(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // This fires once per key
        // release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && KeyEvent.ACTION_UP == event.getAction()) {
            // The preset is used only when both the keyword and the extra are non-empty. Otherwise
            // the scene comes from the result pages, or is 2007 while they are null.
            if (TextUtils.isEmpty(this.activity.presetKeyword) || TextUtils.isEmpty(this.activity.presetExtra)) {
                if (this.activity.resultPages != null) {
                    this.activity.sourceScene = this.activity.resultPages.getSourceScene();
                }
                else {
                    this.activity.sourceScene = 2007;
                }
            }
            else {
                // The preset extra becomes the query, and both preset fields are cleared so the
                // preset applies to one submission only. Scene 200705 marks this path.
                this.activity.searchBar.setQueryText(this.activity.presetExtra);
                this.activity.presetKeyword = null;
                this.activity.presetExtra = null;
                this.activity.sourceScene = 200705;
            }
            final String word = this.activity.searchBar.getQueryText();
            // Text of only spaces counts as blank, e.g. "   " trims to empty. The toast is shown
            // and returning true consumes the event.
            if (TextUtils.isEmpty(word) || TextUtils.isEmpty(word.trim())) {
                Toast.makeText(this.activity, R.string.search_blank, Toast.LENGTH_SHORT).show();
                return true;
            }
            else {
                // Removing message 0 drops a delayed match queued by the text watcher, and
                // cancelling loadState stops one already sent, so suggestions do not arrive after
                // the search starts.
                this.activity.uiHandler.removeMessages(0);
                this.activity.searchModule.cancelRequest(this.activity.loadState);
                SearchActivity.doReportSearchEvent(this.activity, "004", 200);
                this.activity.searchWithoutTab();
            }
        }
        // Also reached after a successful search, so the Enter release is not consumed on that
        // path.
        return false;
    }
}
