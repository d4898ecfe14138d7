/*
 * Holds one horizontal row from GamePagerAdapter.createRow: its layout and the four cell holders
 * in left-to-right order.
 */
package com.tencent.assistant.activity.desktopgames;

import android.widget.LinearLayout;

import java.util.List;

class GameRowHolder {

    LinearLayout layout;

    List<GameItemHolder> items;

    final GamePagerAdapter adapter;

    GameRowHolder(GamePagerAdapter gamePagerAdapter) {
        this.adapter = gamePagerAdapter;
    }
}
