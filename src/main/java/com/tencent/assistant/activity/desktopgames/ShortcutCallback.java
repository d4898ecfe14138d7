/*
 * Runs on the main thread after ShortcutCreator has drawn the icon. It hands the bitmap to the
 * owning creator to make the shortcut, records the shortcut as added, and then releases the
 * creator, in that order.
 */
package com.tencent.assistant.activity.desktopgames;

import android.graphics.Bitmap;

class ShortcutCallback implements Runnable {

    final Bitmap bitmap;

    final ShortcutCreator shortcutCreator;

    ShortcutCallback(ShortcutCreator shortcutCreator, Bitmap bitmap) {
        this.shortcutCreator = shortcutCreator;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        this.shortcutCreator.creator.createShortcut(this.bitmap);
        DesktopGamesPrefs.setShortcutAdded();
        this.shortcutCreator.creator.release();
    }
}
