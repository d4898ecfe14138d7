/*
 * Lays out adapter-supplied group headers in a scrollable column, each followed by an initially
 * empty drawer container, and opens at most one drawer at a time. expandGroup closes any open
 * drawer, places the adapter's child view into the container after the chosen header, computes the
 * drawer height and scroll offset, starts the expand animation and notifies the listener.
 * closeGroup tears that state down either at once or through a collapse animation. expandPosition
 * and expandedGroupLayout describe the open drawer and are package-visible to the helper classes
 * that receive this view. containerHeight is captured on the first layout and caps drawer heights,
 * and a screen lock swallows all touch input.
 */
package com.tencent.assistant.component.slidingdrawer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingDrawerFrameLayout extends LinearLayout {
    /**
     * Holds only groups whose header view was non-null, so list indexes match header order in
     * contentLayout.
     */
    private List<GroupEntry> groups = new ArrayList();
    private BaseSlidingDrawerAdapter adapter = null;
    private TabBackgroundHelper groupViewClickListener = new TabBackgroundHelper(this);
    private SlidingDrawerFrameLayout.OnSlidingDrawerListener slidingDrawerListener = null;
    int expandPosition = -1;
    LinearLayout expandedGroupLayout = null;
    View.OnClickListener groupClickListener = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    View frameView = null;
    private LinearLayout contentLayout = null;
    CustomScrollView scrollView = null;
    /**
     * Vertical offset of the expanded header inside the scroll view, reapplied by onResume; 0
     * after a close.
     */
    int scrollPosition = -1;
    /**
     * Height the open drawer expands to, recomputed on every expandGroup.
     */
    private int drawerHeight = -1;
    /**
     * Height of this layout from the first onLayout; -1 until then.
     */
    private int containerHeight = -1;
    private boolean screenLocked = false;
    /**
     * Set when an expand or collapse animation starts; nothing in this class clears it.
     */
    boolean animating = false;
    Handler handler = new DrawerHandler(this);

    public SlidingDrawerFrameLayout(Context context) {
        super(context);
        init(context);
    }

    public SlidingDrawerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View view = this.inflater.inflate(2130903329, this);
        this.scrollView = (CustomScrollView) view.findViewById(2131166281);
        this.contentLayout = (LinearLayout) view.findViewById(2131166282);
        this.frameView = this;
    }

    private void refreshGroupViews() {
        // Rebuilds children in pairs, with the header at index 2i and an empty LinearLayout drawer
        // container at 2i+1; expandGroup relies on this pairing to find a group's container. An
        // empty group list rebuilds nothing.
        if (this.contentLayout != null && this.groups != null && this.groups.size() != 0) {
            this.contentLayout.removeAllViews();
            for (int i = 0; i < this.groups.size(); i++) {
                GroupEntry entry = this.groups.get(i);
                if (entry.groupView != null) {
                    this.contentLayout.addView(entry.groupView);
                    // The tag carries the group index for the shared header click listener.
                    entry.groupView.setTag(new Integer(i));
                    entry.groupView.setOnClickListener(this.groupViewClickListener);
                    LinearLayout nullLayout = new LinearLayout(this.context);
                    this.contentLayout.addView(nullLayout);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nullLayout.getLayoutParams();
                    // Margins are set on the params that addView assigned to the container.
                    layoutParams.setMargins(1, 0, 1, 0);
                }
            }
        }
    }

    public void expandGroup(int position) {
        View childView;
        if (position >= this.groups.size() || this.groups.get(position).groupView == null) {
            return;
        }
        int oldExpandPosition = this.expandPosition;
        if (this.expandedGroupLayout != null) {
            // Any open drawer is closed without animation before a new one opens.
            closeGroup(oldExpandPosition, false);
        }
        // Expanding the group that is already open only closes it, making this a toggle; a null
        // child view from the adapter leaves everything closed.
        if (oldExpandPosition == position || (childView = this.adapter.getChildView(position, this)) == null) {
            return;
        }
        if (childView instanceof ISlidingDrawerView) {
            ((ISlidingDrawerView) childView).onExpandGroup();
        }
        childView.setVisibility(View.INVISIBLE);
        // each group view is followed by its drawer container
        LinearLayout contentView = (LinearLayout) this.contentLayout.getChildAt((position * 2) + 1);
        // The child is added only to an empty container, so the view from the first expand stays
        // in place on later expands of that group.
        if (contentView.getChildCount() <= 0) {
            contentView.addView(childView);
        }
        contentView.setBackgroundResource(2130837883);
        this.scrollPosition = 0;
        // Sum of header heights above the chosen group, less 3 pixels; e.g. position 2 with
        // headers of 80 and 80 gives 157.
        for (int i = 0; i < this.groups.size() && i < position; i++) {
            this.scrollPosition += this.groups.get(i).groupView.getHeight();
        }
        this.scrollPosition -= 3;
        // Reset so the height is recomputed each time; the check below therefore always runs.
        this.drawerHeight = -1;
        if (this.drawerHeight <= 0) {
            if (childView instanceof ISlidingDrawerView) {
                this.drawerHeight = ((ISlidingDrawerView) childView).getDrawerViewHeight();
            }
            int groupViewHeight = this.groups.get(position).groupView.getHeight();
            int max = this.containerHeight - groupViewHeight;
            // Non-positive or oversized heights fall back to the space below the header:
            // containerHeight 800 and a header of 80 give 720, so a child reporting 0 or 900 gets
            // 720. containerHeight must already be set by onLayout for this cap to be positive.
            if (this.drawerHeight <= 0 || this.drawerHeight > max) {
                this.drawerHeight = max;
            }
        }
        // The target height travels with the container as its tag.
        contentView.setTag(Integer.valueOf(this.drawerHeight));
        ExpandAnimation animation = new ExpandAnimation(this, contentView, 50);
        contentView.startAnimation(animation);
        this.animating = true;
        this.expandedGroupLayout = contentView;
        this.expandPosition = position;
        if (this.slidingDrawerListener != null) {
            this.slidingDrawerListener.onExpandGroup(position, this.expandedGroupLayout);
        }
    }

    public void closeGroup(int position, boolean animate) {
        // Only checks that position is valid; the drawer at expandPosition is the one that gets
        // closed and reported to the listener.
        if (position >= this.groups.size() || this.groups.get(position).groupView == null) {
            return;
        }
        this.scrollPosition = 0;
        if (this.expandedGroupLayout != null) {
            if (this.slidingDrawerListener != null) {
                this.slidingDrawerListener.onCloseGroup(this.expandPosition, this.expandedGroupLayout);
            }
            if (this.expandedGroupLayout != null && this.expandedGroupLayout.getChildCount() > 0) {
                View view = this.expandedGroupLayout.getChildAt(0);
                if (view != null && (view instanceof ISlidingDrawerView)) {
                    ((ISlidingDrawerView) view).onCloseGroup();
                }
            }
            if (animate) {
                CollapseAnimation animation = new CollapseAnimation(this, this.expandedGroupLayout, 150);
                this.animating = true;
                this.expandedGroupLayout.startAnimation(animation);
            } else {
                // Without animation the drawer collapses now: height 0, hidden, state reset,
                // scrolled back to the top and the scroll view's flag cleared.
                this.expandedGroupLayout.getLayoutParams().height = 0;
                this.expandedGroupLayout.setVisibility(View.GONE);
                this.expandedGroupLayout = null;
                this.expandPosition = -1;
                this.scrollView.scrollTo(0, 0);
                setScrollFlag(false);
            }
        }
    }

    /**
     * Returns how many groups had a non-null header view; a null adapter changes nothing and
     * returns 0. The adapter's getChildView is called once per group here and again on every
     * expand.
     */
    public int setAdapter(BaseSlidingDrawerAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            this.adapter.setFrameLayout(this);
            this.groups.clear();
            int count = adapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                View view = adapter.getGroupView(i, this.contentLayout);
                if (view != null) {
                    GroupEntry entry = new GroupEntry(this);
                    entry.groupView = view;
                    entry.childView = adapter.getChildView(i, this.contentLayout);
                    this.groups.add(entry);
                }
            }
            refreshGroupViews();
            return this.groups.size();
        }
        return 0;
    }

    public void setScrollEnalbe(boolean canScroll) {
        // Passes the flag straight through, so true stops the scroll view's parents from
        // intercepting touches.
        this.scrollView.requestDisallowInterceptTouchEvent(canScroll);
    }

    public void setGroupClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so a listener once set cannot be cleared here.
        if (listener != null) {
            this.groupClickListener = listener;
        }
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout's height is kept; later size changes don't update it.
        if (-1 == this.containerHeight) {
            this.containerHeight = b - t;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While locked, returning false keeps every touch from reaching this view's children.
        if (this.screenLocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean getScreenLocker() {
        return this.screenLocked;
    }

    public void setScreenLocker(boolean flag) {
        this.screenLocked = flag;
    }

    public void setSlidingDrawerListener(SlidingDrawerFrameLayout.OnSlidingDrawerListener listener) {
        this.slidingDrawerListener = listener;
    }

    private void setScrollFlag(boolean flag) {
        if (this.scrollView != null) {
            this.scrollView.setScrollFlag(flag);
        }
    }

    public int getExpandPosition() {
        return this.expandPosition;
    }

    public void onResume() {
        if (this.scrollView != null) {
            // Restores the scroll offset computed by the last expand or close.
            this.scrollView.scrollTo(0, this.scrollPosition);
        }
    }

    /** Told when a group opens or closes, with the group's layout. */
    public interface OnSlidingDrawerListener {
        void onExpandGroup(int position, LinearLayout groupLayout);

        void onCloseGroup(int position, LinearLayout groupLayout);
    }
}
