package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Row of equally wide tab items with an underline cursor under the selected one; a click on an
 * item selects it and tells the listener.
 */
public abstract class TXTabBarLayoutBase extends RelativeLayout {

    /** Told when the user clicks a tab item. */
    public interface ITXTabBarLayoutListener {
        void onTxTabBarLayoutItemClick(int position);
    }

    protected Context mContext;
    protected ArrayList<View> tabItemViews = new ArrayList<View>();
    protected ImageView cursorView;
    protected float tabWidth;
    protected float cursorWidth;
    protected int selectedIndex = 0;
    protected LinearLayout tabItemLayout;
    private ITXTabBarLayoutListener listener;

    public TXTabBarLayoutBase(Context context) {
        super(context);
        init(context);
    }

    public TXTabBarLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        tabItemLayout = new LinearLayout(context);
        tabItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabItemLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(ITXTabBarLayoutListener listener) {
        this.listener = listener;
    }

    /** Replaces the tab items; each gets an equal share of the width. */
    public void setTabItemList(ArrayList<View> items) {
        tabItemLayout.removeAllViews();
        tabItemViews = items == null ? new ArrayList<View>() : items;
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int position = i;
            View item = tabItemViews.get(i);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabItemSelected(position);
                    if (listener != null) {
                        listener.onTxTabBarLayoutItemClick(position);
                    }
                }
            });
            tabItemLayout.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (selectedIndex >= tabItemViews.size()) {
            selectedIndex = 0;
        }
        if (getWidth() > 0 && !tabItemViews.isEmpty()) {
            createCursorView();
        }
        setTabItemSelected(selectedIndex);
    }

    public void setTabItemSelected(int position) {
        if (position < 0 || position >= tabItemViews.size()) {
            return;
        }
        selectedIndex = position;
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setSelected(i == position);
        }
        updateCursor(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Builds the underline cursor; called once the bar knows its width. */
    protected abstract void createCursorView();

    /** Moves the cursor under the tab at position. */
    protected void updateCursor(int position) {
        if (cursorView != null) {
            layoutCursorView((int) (position * tabWidth + (tabWidth - cursorWidth) / 2));
        }
    }

    /** Places the cursor at the given left offset. */
    protected void layoutCursorView(int offset) {
        if (cursorView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
        params.leftMargin = offset;
        cursorView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && w != oldw && !tabItemViews.isEmpty()) {
            // The cursor width depends on the bar width, so it is rebuilt after layout.
            post(new Runnable() {
                @Override
                public void run() {
                    createCursorView();
                }
            });
        }
    }
}
