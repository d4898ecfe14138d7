/*
 * Pairs a title with an image type for one icon, and keeps the DesktopGamesShortCutCreator it
 * belongs to.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.assistant.component.txscrollview.TXImageView;

class IconItem {

    final DesktopGamesShortCutCreator creator;

    TXImageView.TXImageViewType imageType;

    String title;

    IconItem(DesktopGamesShortCutCreator desktopGamesShortCutCreator) {
        this.creator = desktopGamesShortCutCreator;
    }
}
