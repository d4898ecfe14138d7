package com.tencent.assistant.graphic;

/**
 * Ends an animation that has played its loops: it stops and rests on its first frame until started again.
 */
class AnimationRestarter implements Runnable {

    final FrameLimitAnimationDrawable drawable;

    AnimationRestarter(FrameLimitAnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.stop();
        drawable.selectDrawable(0);
        drawable.invalidateSelf();
    }
}
