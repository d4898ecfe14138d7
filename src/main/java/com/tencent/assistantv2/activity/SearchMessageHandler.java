/*
 * Runs deferred search work on the looper of the thread that creates it. Message 0 carries the
 * typed text and sends a match request, and message 10001 calls getUiHandler.
 */
package com.tencent.assistantv2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchMessageHandler extends Handler
{
    final SearchActivity activity;

    SearchMessageHandler(final SearchActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
                // obj is the Editable queued by the text watcher. Its text is read now, after the
                // delay, so it reflects any edits made in between.
                final String word = msg.obj.toString();
                this.activity.hotWordsContainer.setVisibility(View.GONE);
                this.activity.hotWordsView.setVisibility(View.GONE);
                this.activity.onClearSearch();
                // The returned state is kept so that later edits or a submit can cancel this
                // request.
                this.activity.loadState = this.activity.searchModule.requestMatch(word.toString().trim());
                break;
            }
            case 10001: {
                this.activity.getUiHandler();
                break;
            }
        }
    }
}
