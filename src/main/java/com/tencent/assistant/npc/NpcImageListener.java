/*
 * Receives GIF load results for an NpcView. When a result is for the view's current image URL, it
 * starts the animation and records a show.
 */
package com.tencent.assistant.npc;

import com.tencent.assistant.graphic.GifCallback;
import com.tencent.assistant.graphic.GifRequest;
import com.tencent.assistant.graphic.GifResult;

class NpcImageListener implements GifCallback {
    final NpcView npcView;

    NpcImageListener(NpcView npcView) {
        this.npcView = npcView;
    }

    @Override
    public void onGifLoaded(GifRequest request, GifResult result) {
        String background = this.npcView.getImageUrl();
        // The URL comparison ignores case, and any result without a drawable is skipped.
        if (request != null && request.url.equalsIgnoreCase(background) && result != null && result.drawable != null) {
            this.npcView.showAnimation(result.drawable);
            this.npcView.onNpcAction(false);
        }
    }
}
