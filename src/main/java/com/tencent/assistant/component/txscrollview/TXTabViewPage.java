package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.assistant.adapter.TXTabViewPageAdapter;

/**
 * A tab bar over a pager of pages: clicking a tab shows its page and swiping a page selects its tab.
 */
public class TXTabViewPage extends LinearLayout implements ViewPager.OnPageChangeListener, TXTabBarLayoutBase.ITXTabBarLayoutListener {

    /** Told before and after the shown page changes. */
    public interface ITXTabViewPageListener {
        void onTxTabViewPageWillSelect(int position);

        void onTxTabViewPageSelected(int position);
    }

    private final TXTabBarLayout tabLayout;
    private final ViewPager viewPager;
    private ITXTabViewPageListener listener;

    public TXTabViewPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        tabLayout = new TXTabBarLayout(context);
        tabLayout.setListener(this);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdapter(TXTabViewPageAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            tabLayout.setItemStringList(adapter.getTitleList());
        }
    }

    public void setListener(ITXTabViewPageListener listener) {
        this.listener = listener;
    }

    /** Hides the tab bar, leaving only the pages. */
    public void hileTabLayout() {
        tabLayout.setVisibility(GONE);
    }

    public void setPageSelected(int position) {
        if (listener != null) {
            listener.onTxTabViewPageWillSelect(position);
        }
        tabLayout.setTabItemSelected(position);
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        } else if (listener != null) {
            listener.onTxTabViewPageSelected(position);
        }
    }

    @Override
    public void onTxTabBarLayoutItemClick(int position) {
        setPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabLayout.cursorView != null) {
            tabLayout.scrollCursor(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabLayout.setTabItemSelected(position);
        if (listener != null) {
            listener.onTxTabViewPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
