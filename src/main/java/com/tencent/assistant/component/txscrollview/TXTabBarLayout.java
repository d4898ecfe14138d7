/*
 * Builds a tab bar from a list of strings, one item per string, and hands the items to the base
 * class with setTabItemList. Each item holds a title and a hidden tips text. Selecting an item
 * recolours every title. createCursorView adds an underline whose width is the bar width split
 * evenly across the items and pins it to the bottom edge. scrollCursor then shifts the underline
 * while a swipe is in progress.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class TXTabBarLayout extends TXTabBarLayoutBase {
    /**
     * Every item reuses these same two ids, so each lookup has to be scoped to one item view, as
     * setTabItemSelected does.
     */
    public static final int TABITEM_TEXT_ID = 100;
    public static final int TABITEM_TIPS_TEXT_ID = 101;

    public TXTabBarLayout(Context context) {
        super(context);
    }

    public TXTabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemStringList(ArrayList<String> strList) {
        // A null or empty list leaves the current items untouched.
        if (strList != null && strList.size() > 0) {
            ArrayList<View> arrayList = new ArrayList<>();
            for (String str : strList) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(2130838064));
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                linearLayout.setGravity(Gravity.CENTER);

                TextView titleTextView = new TextView(mContext);
                titleTextView.setText(str);
                titleTextView.setTextSize(16);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setId(TABITEM_TEXT_ID);
                linearLayout.addView(titleTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));

                TextView tipsTextView = new TextView(mContext);
                // The tips text starts as a copy of the title and stays GONE until a caller shows
                // it.
                tipsTextView.setText(str);
                tipsTextView.setTextSize(10);
                tipsTextView.setGravity(Gravity.CENTER);
                tipsTextView.setTextColor(getResources().getColor(2131230728));
                tipsTextView.setId(TABITEM_TIPS_TEXT_ID);
                tipsTextView.setBackgroundResource(2130837596);
                tipsTextView.setVisibility(View.GONE);
                linearLayout.addView(tipsTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                arrayList.add(linearLayout);
            }
            setTabItemList(arrayList);
        }
    }

    @Override
    public void setTabItemSelected(int position) {
        // The loop runs after the base class handles the selection. With position 1 of 3 items,
        // item 1 gets the first colour and items 0 and 2 get the second. An out-of-range position
        // gives every title the second colour.
        super.setTabItemSelected(position);
        for (int i = 0; i < tabItemViews.size(); i++) {
            TextView textView = (TextView)tabItemViews.get(i).findViewById(TABITEM_TEXT_ID);
            if(position == i){
                textView.setTextColor(mContext.getResources().getColor(2131230721));
            }else{
                textView.setTextColor(mContext.getResources().getColor(2131230720));
            }
        }

    }

    /**
     * 获取item的view，方便设置文字或图片
     */
    public LinearLayout getTabItemView(int position) {
        // A negative index, an index past the end, or a null list returns null instead of
        // throwing.
        if (tabItemViews != null && position < tabItemViews.size() && position >= 0) {
            return (LinearLayout) tabItemViews.get(position);
        }
        return null;
    }

    @Override
    protected void createCursorView() {
        if (cursorView != null ) {
            // The old underline is removed only when this layout is its parent. Otherwise the
            // field is simply replaced.
            if (cursorView.getParent() == this) {
                removeView(cursorView);
                cursorView = null;
            }
        }
        cursorView = new ImageView(mContext);
        // 设置下划线的颜色
        cursorView.setBackgroundColor(mContext.getResources().getColor(2131230722));
        // 设置下划线的 高度
        int height = DisplayUtils.dipToPx(mContext, 3);
        // 计算下划线的 宽度
        this.tabWidth = getWidth() * 1.0f / tabItemViews.size();
        this.cursorWidth = this.tabWidth;
        // 下划线的LayoutParams
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) cursorWidth, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(cursorView, params);
        // This moves the new underline back under the current tab.
        updateCursor(this.selectedIndex);
    }

    public void scrollCursor(int position, float positionOffset) {
        XLog.i("TXTabBarLayout", "position: "+position + " offset: "+positionOffset);
        // This uses the underline's laid-out width. With position 1, offset 0.5 and width 300, the
        // offset is (1 + 0.5) * 300 = 450.
        int offset = (int)((position + positionOffset) * cursorView.getWidth());
        layoutCursorView(offset);
    }

}
