package com.tencent.assistant.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

/**
 * Lets go of the pictures held by image views that leave the screen, and flies a picture across the screen
 * into a target view.
 */
public class ImageRecycleUtils {

    /** Drops the picture of a view no longer shown so its memory can be reclaimed; a null view is ignored. */
    public static void recycle(ImageView view) {
        if (view != null && !view.isShown()) {
            view.setImageDrawable(null);
        }
    }

    public static void recycleImage(ImageView view) {
        recycle(view);
    }

    public static void recycleImageView(ImageView view) {
        recycle(view);
    }

    public static void recycleView(ImageView view) {
        recycle(view);
    }

    public static void releaseImageView(ImageView view) {
        recycle(view);
    }

    /**
     * Shows the picture in the middle of {@code root} and moves it, shrinking, onto {@code end}, then removes
     * it. Nothing happens when a view is missing or the root has no size yet.
     */
    public static void startFlyAnimation(ViewGroup root, View end, ImageView picture) {
        if (root == null || end == null || picture == null || root.getWidth() == 0) {
            return;
        }
        int size = Math.min(root.getWidth(), root.getHeight()) / 3;
        int left = (root.getWidth() - size) / 2;
        int top = (root.getHeight() - size) / 2;
        picture.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        picture.layout(left, top, left + size, top + size);
        final ViewGroup host = root;
        final ImageView flying = picture;
        host.getOverlay().add(flying);
        int[] rootPos = new int[2];
        int[] endPos = new int[2];
        root.getLocationInWindow(rootPos);
        end.getLocationInWindow(endPos);
        float dx = endPos[0] - rootPos[0] + end.getWidth() / 2f - (left + size / 2f);
        float dy = endPos[1] - rootPos[1] + end.getHeight() / 2f - (top + size / 2f);
        flying.animate().translationX(dx).translationY(dy).scaleX(0.1f).scaleY(0.1f).alpha(0.3f)
                .setDuration(600).setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        host.getOverlay().remove(flying);
                    }
                }).start();
    }
}
