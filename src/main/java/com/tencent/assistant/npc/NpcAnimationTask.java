/*
 * Sizes the NPC image view to fit a loaded animation and then starts that animation; NpcView posts
 * this task to the main handler.
 */
package com.tencent.assistant.npc;

import android.graphics.drawable.AnimationDrawable;
import android.widget.RelativeLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.DisplayUtils;

class NpcAnimationTask implements Runnable {
    final AnimationDrawable drawable;
    final NpcView npcView;

    NpcAnimationTask(NpcView npcView, AnimationDrawable animationDrawable) {
        this.npcView = npcView;
        this.drawable = animationDrawable;
    }

    @Override
    public void run() {
        // A null drawable leaves the view untouched.
        if (this.drawable != null) {
            float scale = AstApp.getInstance().getResources().getDisplayMetrics().density;
            // The intrinsic size is scaled by density and used directly as the pixel size. At
            // density 2, a 50-pixel-wide drawable gives 100.
            int width = (int) (this.drawable.getIntrinsicWidth() * scale);
            int height = (int) (scale * this.drawable.getIntrinsicHeight());
            RelativeLayout.LayoutParams params;
            // A non-positive size, such as the -1 reported by a drawable with no intrinsic size,
            // falls back to 97 by 100 dp.
            if (width <= 0 || height <= 0) {
                params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPxInt(97.0f), DisplayUtils.dpToPxInt(100.0f));
            } else {
                params = new RelativeLayout.LayoutParams(width, height);
            }
            // Only the right and bottom margins are set, to 7 dp each; left and top stay zero.
            params.setMargins(0, 0, DisplayUtils.dpToPxInt(7.0f), DisplayUtils.dpToPxInt(7.0f));
            this.npcView.imageView.setLayoutParams(params);
            // The drawable becomes the background, and NpcView checks for an AnimationDrawable
            // there to avoid loading the animation again.
            this.npcView.imageView.setBackgroundDrawable(this.drawable);
            this.drawable.start();
        }
    }
}
