/*
 * Shows up to six item titles as cards, two per row, inside an inflated container. Each title is
 * tinted with a color from a resource array, chosen by cycling through the array by position. The
 * constructor runs initView first, which prepares the container, the row layout params and the
 * colors that refresh reads. Each refresh rebuilds every row from scratch and tags each card with
 * its position and item for the shared click listener. It also reports one exposure stat per card.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.STReporter;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class ColorCardView extends LinearLayout {

    private final String tag = "ColorCardView";
    private LinearLayout container;
    private int[] colors;
    private LinearLayout.LayoutParams layoutParams;
    View.OnClickListener clickListener = null;

    /**
     * Upper bound on cards per refresh; because refresh also rounds down to an even count, at most
     * three rows are shown.
     */
    private final int maxItems = 6;

    /**
     * Created on the first exposure report and reused for every later card of this view.
     */
    private ExposureManager statExposure = null;

    public ColorCardView(Context context) {
        this(context, null);
    }

    public ColorCardView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public ColorCardView(Context context, AttributeSet attrs, View.OnClickListener l) {
        super(context, attrs);
        this.initView(context, attrs);
        this.clickListener = l;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.setOrientation(VERTICAL);
        // Inflates into this view, so the container lookup below finds its child by id.
        LayoutInflater.from(this.getContext()).inflate(2130903149, this);
        container = (LinearLayout) this.findViewById(2131165731);
        layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These params are applied only to rows after the first, giving each a 7dp gap above it.
        layoutParams.topMargin = DisplayUtils.dipToPx(getContext(), 7);

        // Colors are read once here; an entry that is not a color falls back to 0, and recycle
        // releases the TypedArray after copying.
        TypedArray arr = context.getResources().obtainTypedArray(2131099655);
        colors = new int[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            colors[i] = arr.getColor(i, 0);
        }
        arr.recycle();
    }

    /**
     * A single listener instance serves every card and is given this view.
     */
    private OnClickListener itemClickListener = new ColorCardClickListener(this);
    public void refresh(List<ColorCardItem> arr) {
        XLog.d(tag, "refresh");
        if (arr == null) {
            return;
        }
        // Capped at six, then made even: 5 items give 4 cards in two rows, 9 items give 6, and 1
        // item gives 0. An empty list still clears the old rows below; a null list leaves them
        // untouched.
        int count = maxItems >= arr.size() ? arr.size() : maxItems;
        // cards are laid out in pairs, so an odd trailing item is dropped
        if (count % 2 != 0) {
            count--;
        }
        View v;
        // Clears the previous rows so that repeated refreshes do not stack cards.
        container.removeAllViews();
        for (int i = 0; i < count; i += 2) {
            v = LayoutInflater.from(this.getContext()).inflate(2130903148, null);
            View leftColor = v.findViewById(2131165746);
            leftColor.setOnClickListener(itemClickListener);
            ColorCardItem item = arr.get(i);
            // Position and item are tagged even when the item is null; in that case the title
            // keeps its inflated text and color.
            leftColor.setTag(2131165248, i);
            leftColor.setTag(2131165249,item);
            if (item != null) {
                TextView tv = (TextView) leftColor.findViewById(2131165430);
                tv.setText(item.title);
                if (colors!=null&&colors.length>0) {
                    // Colors cycle by absolute position; with 4 colors, the card at position 4
                    // uses colors[0].
                    tv.setTextColor(colors[i % colors.length]);
                }
            }
            // Scene 100 routes the stat through the exposure manager rather than a direct report.
            reportStat(i, 100);
            View rightColor = v.findViewById(2131165747);
            rightColor.setOnClickListener(itemClickListener);
            // Safe because count is even and no larger than the list size, so i + 1 is always
            // below count.
            item = arr.get(i + 1);
            rightColor.setTag(2131165248, i + 1);
            rightColor.setTag(2131165249, item);
            if (item != null) {
                TextView tv = (TextView) rightColor.findViewById(2131165430);
                tv.setText(item.title);
                if (colors!=null&&colors.length>0){
                    tv.setTextColor(colors[ (i+1) % colors.length]);
                }
            }
            // Only rows after the first (i = 2, 4) take the margined params; the first row keeps
            // the defaults that addView assigns.
            if(i>1){
                v.setLayoutParams(layoutParams);
            }
            container.addView(v);
            reportStat(i + 1, 100);
        }

        this.invalidate();
    }

    /**
     * Reports only when hosted in a BaseActivity, with slot id "03" plus the index; scene 100 goes
     * to the lazily created exposure manager, and any other scene is reported directly.
     */
    void reportStat(int index, int scene) {
        if (this.getContext() instanceof BaseActivity) {
            STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this.getContext(), scene);
            stInfo.slotId = STInfoUtils.appendIndex("03", index);
            if (scene == 100) {
                if(statExposure == null){
                    statExposure = new ExposureManager();
                }
                statExposure.exposure(stInfo);
            } else {
                STReporter.reportSTInfo(stInfo);
            }
        }
    }
}
