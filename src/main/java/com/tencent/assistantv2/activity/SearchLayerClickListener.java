/*
 * Retries from the error page. It hides the error view and, on the Search layer only, shows
 * loading, requests hot words again and shows the hot words layer.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

class SearchLayerClickListener implements View.OnClickListener
{
    final SearchActivity activity;

    SearchLayerClickListener(final SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        // The error page is hidden on any layer, even when no reload follows.
        this.activity.errorPage.setVisibility(View.GONE);
        if (this.activity.getCurrentLayer() == SearchActivity.Layer.Search) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
            this.activity.loadHotWords();
            this.activity.showHotWordsLayer();
        }
    }
}
