package com.tencent.assistantv2.component;

import android.view.View;

/**
 * Which parts of an app row's info line show (View visibilities), worked out for one bind and then applied
 * together.
 */
class InfoViewState {
    final ListItemInfoView view;
    int ratingVisibility = View.GONE;
    int primaryVisibility = View.GONE;
    int statusVisibility = View.GONE;
    int secondaryVisibility = View.GONE;
    int extraVisibility = View.GONE;
    int iconVisibility = View.GONE;
    int progressVisibility = View.GONE;
    int stateVisibility = View.GONE;
    int speedVisibility = View.GONE;

    InfoViewState(ListItemInfoView view) {
        this.view = view;
    }
}
