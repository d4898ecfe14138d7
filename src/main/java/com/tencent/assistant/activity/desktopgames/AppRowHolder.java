/*
 * Holds one horizontal row built by DesktopGamesManager.createRow: its layout and the two card
 * holders added to it, in left-to-right order.
 */
package com.tencent.assistant.activity.desktopgames;

import android.widget.LinearLayout;

import java.util.List;

class AppRowHolder {

    LinearLayout layout;

    List<AppCardHolder> cards;

    final DesktopGamesManager manager;

    AppRowHolder(DesktopGamesManager desktopGamesManager) {
        this.manager = desktopGamesManager;
    }
}
