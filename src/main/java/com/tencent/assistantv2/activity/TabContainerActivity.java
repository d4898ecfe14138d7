/*
 * Hosts one lazily created tab view inside a full-size frame. Subclasses supply the view through
 * createTabView, which runs on the first visibility change after onCreate has found the container.
 * Later visibility changes and page pauses reach video or e-book tab views as show or resume and
 * pause calls. The statistics page id comes from the hosted view when it is one of those two
 * types.
 */
package com.tencent.assistantv2.activity;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TabContainerActivity extends BaseFragment
{
    private final String tagPrefix;
    View tabView;
    /**
     * Set in onCreate. onVisibleChanged dereferences it, so visibility callbacks must not arrive
     * before onCreate.
     */
    FrameLayout container;
    private int tabIndex;
    /**
     * Stays true until the tab view has been added, so the first onVisibleChanged creates it
     * exactly once.
     */
    boolean needsAdd;
    public abstract View createTabView();
    
    public TabContainerActivity() {
        super(MainActivity.readIntentExtras());
        this.tagPrefix = "TreasuryTabActivity:";
        // Default tab type is 5 until setTabIndex is called. Subclasses that override getTabType
        // ignore this value.
        this.tabIndex = 5;
        this.needsAdd = true;
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.tab_container_activity);
        this.container = (FrameLayout)this.findViewInContent(R.id.tab_container);
    }
    
    @Override
    public void onVisibleChanged(final boolean visible) {
        if (this.needsAdd) {
            this.tabView = this.createTabView();
            // MATCH_PARENT on both axes makes the tab view fill the container.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.container.addView(this.tabView, params);
            this.needsAdd = false;
        }
        // Runs for visible false as well. Video tabs show their detail and e-book tabs resume
        // their web view, mirrored by onPagePause.
        if (this.tabView != null) {
            if (this.tabView instanceof VideoTabActivity) {
                ((VideoTabActivity)this.tabView).showDetail();
            }
            else if (this.tabView instanceof EBookTabActivity) {
                ((EBookTabActivity)this.tabView).resumeWebView();
            }
        }
    }
    
    @Override
    public void onPagePause() {
        super.onPagePause();
        if (this.tabView != null) {
            if (this.tabView instanceof VideoTabActivity) {
                ((VideoTabActivity)this.tabView).pauseDetail();
            }
            else if (this.tabView instanceof EBookTabActivity) {
                ((EBookTabActivity)this.tabView).pauseWebView();
            }
        }
    }
    
    @Override
    public void loadData() {
    }
    
    @Override
    public int getDefaultTab() {
        return 0;
    }
    
    @Override
    public int getTabType() {
        return this.tabIndex;
    }
    
    /**
     * Changes what this class's getTabType returns. The video and e-book containers override
     * getTabType with fixed values, so this has no effect there.
     */
    public void setTabIndex(final int newIndex) {
        this.tabIndex = newIndex;
    }
    
    @Override
    public int getStPageId() {
        // Falls back to page id 2000 when the container or view does not exist yet, or when the
        // view is neither a video nor an e-book tab.
        if (this.container != null && this.tabView != null) {
            if (this.tabView instanceof VideoTabActivity) {
                return ((VideoTabActivity)this.tabView).getPageId();
            }
            if (this.tabView instanceof EBookTabActivity) {
                return ((EBookTabActivity)this.tabView).getPageId();
            }
        }
        return 2000;
    }
    
    @Override
    public void refreshData() {
        // Reports unless the container exists and has a child while tabView is null. For example,
        // before onCreate the container is null and a report still goes out.
        if (this.container == null || this.container.getChildAt(0) == null || this.tabView != null) {
            this.reportPageST();
        }
    }
}
