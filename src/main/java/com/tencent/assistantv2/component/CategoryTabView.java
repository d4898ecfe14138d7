package com.tencent.assistantv2.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.component.search.SearchListener;

/**
 * A scrollable strip of category tabs, named by string resources or by plain names. Tab views carry ids from
 * 136 up; a click selects the tab and tells the listener, and the selected tab is scrolled into view.
 */
public class CategoryTabView {

    public static final int START_ID_INDEX = 136;

    private static final int SELECTED_COLOR = 0xff1a9ee8;
    private static final int NORMAL_COLOR = Color.DKGRAY;

    final Context context;
    /** Tab titles as string resource ids. */
    int[] primaryTabs = new int[0];
    /** Tab titles as names; used instead of the resource ids when set. */
    String[] secondaryTabs = new String[0];
    boolean useSecondaryTabs;
    SearchListener recommendController;

    private final HorizontalScrollView scrollView;
    private final LinearLayout container;
    private final Handler handler = new TabContainerHandler(this);
    private int currentIndex = 0;

    public CategoryTabView(Context context, int[] tabIds) {
        this.context = context;
        this.primaryTabs = tabIds != null ? tabIds : new int[0];
        this.scrollView = new HorizontalScrollView(context);
        this.container = new LinearLayout(context);
        build();
    }

    public CategoryTabView(Context context, String[] tabNames) {
        this.context = context;
        this.secondaryTabs = tabNames != null ? tabNames : new String[0];
        this.useSecondaryTabs = true;
        this.scrollView = new HorizontalScrollView(context);
        this.container = new LinearLayout(context);
        build();
    }

    private int tabCount() {
        return this.useSecondaryTabs ? this.secondaryTabs.length : this.primaryTabs.length;
    }

    private void build() {
        this.scrollView.setHorizontalScrollBarEnabled(false);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.scrollView.addView(this.container);
        View.OnClickListener click = new TabClickListener(this);
        int padding = DisplayUtils.dpToPxInt(12.0F);
        for (int i = 0; i < tabCount(); i++) {
            TextView tab = new TextView(this.context);
            tab.setId(START_ID_INDEX + i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            if (this.useSecondaryTabs) {
                tab.setText(this.secondaryTabs[i]);
            } else {
                tab.setText(this.primaryTabs[i]);
            }
            tab.setOnClickListener(click);
            this.container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        refresh();
    }

    /** The whole strip, to be added to a layout. */
    public View getTabView() {
        return this.scrollView;
    }

    public View getTabView(int index) {
        return index >= 0 && index < this.container.getChildCount() ? this.container.getChildAt(index) : null;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Marks the tab as selected; with scroll set it is also scrolled into view.
     */
    public void selectTab(int index, boolean scroll) {
        if (index < 0 || index >= tabCount()) {
            return;
        }
        this.currentIndex = index;
        refresh();
        if (scroll) {
            scrollToTab(index);
        }
    }

    public void setCurrentTab(int index) {
        selectTab(index, true);
    }

    public void setCurrentIndex(int index) {
        selectTab(index, true);
    }

    /** Scrolls once the tabs are laid out, so the tab's position is known. */
    public void scrollToTab(int index) {
        this.handler.sendMessage(this.handler.obtainMessage(0, index, 0));
    }

    /**
     * Follows the pager while it moves: offset is the fraction of the way from the tab at
     * position to the next one, and the strip keeps that point in its middle.
     */
    public void scrollTab(int position, float offset) {
        View tab = getTabView(position);
        if (tab != null) {
            int x = tab.getLeft() + (int) (offset * tab.getWidth());
            this.scrollView.scrollTo(Math.max(0, x - (this.scrollView.getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    /** Scrolls so that the tab sits offset pixels from the strip's left edge. */
    void handleTabMessage(int index, int offset) {
        View tab = getTabView(index);
        if (tab != null) {
            this.scrollView.smoothScrollTo(Math.max(0, tab.getLeft() - offset), 0);
        }
    }

    /** Redraws the tabs in their selected and normal colours. */
    void refresh() {
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View child = this.container.getChildAt(i);
            child.setSelected(i == this.currentIndex);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == this.currentIndex ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    public void setListener(SearchListener listener) {
        this.recommendController = listener;
    }

    public void setTabClickListener(SearchListener listener) {
        setListener(listener);
    }
}
