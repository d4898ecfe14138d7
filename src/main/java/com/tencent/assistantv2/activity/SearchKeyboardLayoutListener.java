/*
 * Infers whether the soft keyboard is open from the height gap between the root view and the
 * content view on each layout pass. It reports search event "002" the first time the keyboard
 * opens after being closed.
 */
package com.tencent.assistantv2.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class SearchKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SearchActivity activity;
    final View contentView;

    SearchKeyboardLayoutListener(final SearchActivity activity, final View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }
    
    @Override
    public void onGlobalLayout() {
        // For example, a 1920 px root over a 1200 px content view gives a gap of 720. That is
        // above the 100 px threshold, so the keyboard counts as shown.
        final int diffHeight = this.contentView.getRootView().getHeight() - this.contentView.getHeight();
        // searchSequence caches the last gap, so layout passes that leave the gap unchanged are
        // skipped.
        if (this.activity.searchSequence != diffHeight) {
            this.activity.searchSequence = diffHeight;
            if (diffHeight > 100) {
                if (!this.activity.isInitialized) {
                    this.activity.isInitialized = true;
                    SearchActivity.doReportSearchEvent(this.activity, "002", 200);
                }
            }
            else if (this.activity.isInitialized) {
                this.activity.isInitialized = false;
            }
        }
    }
}
