/*
 * Translates gestures detected on a HorizontalListView into changes on that view. Down and fling
 * events are handed straight back to the view, and scroll distances are added to its mNextX
 * offset, followed by a layout request. Taps and long presses are hit-tested against the visible
 * children to fire the view's click, selection and long-click listeners. All state lives in the
 * list view; this listener only reads and writes its fields.
 */
package com.tencent.assistant.component;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Takes the list view's monitor while mNextX changes. GestureDetector gives distanceX as
        // the previous X minus the current X, so dragging left by 12 px adds 12 to mNextX. The int
        // cast truncates toward zero, so a 0.7 px step adds nothing.
        synchronized (this.listView) {
            this.listView.mNextX += (int) distanceX;
            this.listView.requestLayout();
            return true;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Walks the visible children from the left and stops at the first one whose on-screen
        // bounds contain the tap. It returns true even when no child was hit, so the tap is
        // consumed either way.
        int x = 0;
        while (x < this.listView.getChildCount()) {
            View child = this.listView.getChildAt(x);
            if (!isTouchInside(e, child)) {
                x++;
            } else {
                if (this.listView.mOnItemClicked != null) {
                    // Children are indexed from the left edge, so the adapter position is
                    // mLeftViewIndex + 1 + x. With mLeftViewIndex 4 and the third child hit (x =
                    // 2), both the listener position and the id lookup use 7.
                    this.listView.mOnItemClicked.onItemClick(this.listView, child, (this.listView.mLeftViewIndex + 1) + x, this.listView.mAdapter.getItemId((this.listView.mLeftViewIndex + 1) + x));
                }
                if (this.listView.mOnItemSelected != null) {
                    this.listView.mOnItemSelected.onItemSelected(this.listView, child, (this.listView.mLeftViewIndex + 1) + x, this.listView.mAdapter.getItemId((this.listView.mLeftViewIndex + 1) + x));
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Uses the same hit test as a single tap, but only the long-click listener is notified.
        int childCount = this.listView.getChildCount();
        int x = 0;
        while (x < childCount) {
            View child = this.listView.getChildAt(x);
            if (!isTouchInside(e, child)) {
                x++;
            } else {
                if (this.listView.mOnItemLongClicked != null) {
                    this.listView.mOnItemLongClicked.onItemLongClick(this.listView, child, (this.listView.mLeftViewIndex + 1) + x, this.listView.mAdapter.getItemId(x + (this.listView.mLeftViewIndex + 1)));
                }
                break;
            }
        }
    }

    /**
     * Both sides are in screen coordinates, getLocationOnScreen for the child and getRawX/getRawY
     * for the event, so no conversion between view and screen space is needed. Rect.contains
     * includes the left and top edges but not the right and bottom: a child at (100, 200) sized
     * 50x30 contains (100, 200) and (149, 229) but not (150, 229).
     */
    private boolean isTouchInside(MotionEvent e, View child) {
        Rect r = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        r.set(left, location[1], child.getWidth() + left, location[1] + child.getHeight());
        return r.contains((int) e.getRawX(), (int) e.getRawY());
    }
}
