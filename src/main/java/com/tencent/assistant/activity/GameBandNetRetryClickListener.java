/*
 * The retry button on SlotActivity's error page: reloads the first page and shows the loading
 * view.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GameBandNetRetryClickListener implements View.OnClickListener {
    final SlotActivity fragment;

    GameBandNetRetryClickListener(SlotActivity slotActivity) {
        this.fragment = slotActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.listView.loadFirstPage(true);
        // showLoading hides the error page and list until onNetworkNoError or onErrorHappened
        // switches the views again.
        this.fragment.showLoading();
    }
}
