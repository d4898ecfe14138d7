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
        // The error page is always hidden, but hot words reload only while the Search layer is
        // current.
        this.activity.errorPage.setVisibility(8);
        if (this.activity.getCurrentLayer() == SearchActivity.Layer.Search) {
            this.activity.loadingView.setVisibility(0);
            this.activity.loadHotWords();
            this.activity.showHotWordsLayer();
        }
    }
}
