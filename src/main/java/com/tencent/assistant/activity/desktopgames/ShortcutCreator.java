/*
 * Draws the desktop games shortcut icon. It scales the game icon to 48dp, then paints the owning
 * creator's collected bitmaps onto it as 20dp tiles in two columns. When drawing ends, the result
 * is posted to the main thread as a ShortcutCallback, which creates the shortcut and records it.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.android.qqdownloader.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.DisplayUtils;

class ShortcutCreator implements Runnable {

    final DesktopGamesShortCutCreator creator;

    ShortcutCreator(DesktopGamesShortCutCreator desktopGamesShortCutCreator) {
        this.creator = desktopGamesShortCutCreator;
    }

    @Override
    public void run() {
        int i = 0;
        XLog.i("DesktopGamesShortCutCreator", "createShortCut");
        int iconSize = DisplayUtils.dipToPx(AstApp.getAppContext(), 20.0f);
        int padding = DisplayUtils.dipToPx(AstApp.getAppContext(), 3.0f);
        int spacing = DisplayUtils.dipToPx(AstApp.getAppContext(), 2.0f);
        int shortcutSize = DisplayUtils.dipToPx(AstApp.getAppContext(), 48.0f);
        Paint paint = new Paint();
        // The decoded resource is scaled and then copied as a mutable ARGB_8888 bitmap, because a
        // Canvas can only draw into a mutable bitmap.
        Bitmap shortcutBitmap = scaleBitmap(shortcutSize, BitmapFactory.decodeResource(AstApp.getAppContext().getResources(), R.drawable.icon_game)).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(shortcutBitmap);
        // Odd indices go to the right column, indices above 1 to the lower row.
        while (true) {
            int i2 = i;
            if (i2 < this.creator.bitmaps.size()) {
                // With 20dp tiles, 3dp padding and 2dp spacing, index 0 lands at (3, 3), 1 at (25,
                // 3), 2 at (3, 25) and 3 at (25, 25), in dp.
                canvas.drawBitmap(scaleBitmap(iconSize, (Bitmap) this.creator.bitmaps.get(i2)), (i2 + 1) % 2 == 0 ? padding + iconSize + spacing : (float) padding, i2 > 1 ? padding + iconSize + spacing : (float) padding, paint);
                i = i2 + 1;
            } else {
                // Posting moves shortcut creation and the preference write onto the main thread.
                ThreadHandlers.getMainHandler().post(new ShortcutCallback(this, shortcutBitmap));
                return;
            }
        }
    }

    /**
     * Scales width and height separately to i pixels, so non-square sources are stretched into a
     * square. For example, a 96x72 bitmap scaled to 60 uses factors 0.625 and about 0.833.
     */
    private Bitmap scaleBitmap(int i, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = ((float) i) / ((float) width);
        float scaleY = ((float) i) / ((float) height);
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
