/*
 * Holds the inflated grid cell for one installed game, with its icon and name views, as created by
 * GamePagerAdapter.createItem and bound by GamePageFragment.
 */
package com.tencent.assistant.activity.desktopgames;

import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;

class GameItemHolder {

    ViewGroup root;

    TXImageView iconView;

    TextView nameView;

    final GamePagerAdapter adapter;

    GameItemHolder(GamePagerAdapter gamePagerAdapter) {
        this.adapter = gamePagerAdapter;
    }
}
