/*
 * Renders a gift-package card: a title block with an optional subtitle and close button, one row
 * per gift item, and a "more" row when the stated total exceeds the rows received. initView
 * inflates the layout, caches child views and calls bindData, and updateView rebuilds everything
 * through the same bindData. Each row gets a NormalSmartcardLibaoClickListener holding its own
 * statistics record. The row and its get button share that listener and are both tagged with the
 * card id string.
 */
package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardLibaoModel;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;

public class NormalSmartcardLibaoItem extends NormalSmartcardBaseItem {

    private LinearLayout itemContainer;
    private View footerView;
    private ImageView closeButton;
    private ImageView titleIcon;
    private TextView titleView;
    private TextView subtitleView;

    public NormalSmartcardLibaoItem(Context context) {
        super(context);
    }

    public NormalSmartcardLibaoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalSmartcardLibaoItem(Context context, SmartCardBaseModel smartcardModel, SmartcardListener smartcardListener,
            IViewInvalidater viewInvalidater) {
        super(context, smartcardModel, smartcardListener, viewInvalidater);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasInit) {
            hasInit = true;
            reportExposure();
        }
    }

    @Override
    protected void initView() {
        // The layout is inflated directly into this view, so the findViewById calls below search
        // the card's own children.
        contentView = inflater.inflate(2130903339, this);
        footerView = findViewById(2131166237);
        titleView = (TextView) findViewById(2131165430);
        subtitleView = (TextView) findViewById(2131165502);
        closeButton = (ImageView) findViewById(2131165687);
        titleIcon = (ImageView) findViewById(2131165696);
        itemContainer = (LinearLayout) findViewById(2131166287);
        bindData();
    }

    @Override
    protected void updateView() {
        bindData();
    }

    private void bindData() {
        // Rows from an earlier bind are removed first, so repeated updateView calls do not stack
        // rows.
        itemContainer.removeAllViews();
        // A non-null model of another type would throw here. A null model or an empty item list
        // hides the card instead.
        SmartCardLibaoModel model = (SmartCardLibaoModel) smartcardModel;
        if (model == null || model.libaoItems == null || model.libaoItems.size() == 0) {
            setAllVisibility(GONE);
            // A transparent background and zero padding keep the hidden card from showing anything
            // in the list.
            setBackgroundResource(android.R.color.transparent);
            setPadding(0, 0, 0, 0);
            return;
        }

        setBackgroundResource(2130837590);
        setAllVisibility(VISIBLE);
        final ArrayList<SmartCardLibaoItem> itemList = model.libaoItems;

        // 显示关闭
        if (model.cardVisible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
        // 设置标题
        titleView.setText(model.cardTitle);
        RelativeLayout.LayoutParams titleIconlp = (RelativeLayout.LayoutParams) titleIcon.getLayoutParams();
        if (TextUtils.isEmpty(model.cardSubtitle)) {
            // Without a subtitle the title icon's top margin is 14dp; with a subtitle it is 9dp
            // and the subtitle is shown.
            titleIconlp.setMargins(0, DisplayUtils.dpToPxInt(14.0F), 0, 0);
            subtitleView.setVisibility(GONE);
        } else {
            titleIconlp.setMargins(0, DisplayUtils.dpToPxInt(9.0F), 0, 0);
            subtitleView.setText(model.cardSubtitle);
            subtitleView.setVisibility(VISIBLE);
        }
        closeButton.setOnClickListener(actionClickListener);// 设置关闭卡片点击

        // 设置数据列表
        int nSize = itemList.size();
        for (int i = 0; i < nSize; i++) {
            // The last row hides its arrow view; every other row shows it.
            boolean isLast = (i == nSize - 1);
            View item = createLibaoItemView(itemList.get(i), isLast, i);
            itemContainer.addView(item);
        }
        // 添加更多的view
        if (model.libaoTotal > nSize) {
            View more = createMoreView(model.cardLink);
            LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPxInt(40.0F));
            itemContainer.addView(more, moreParam);
            more.setOnClickListener(moreClickListener);
        }

    }

    /**
     * Shows or hides the inflated content, footer and row container together.
     */
    public void setAllVisibility(int visibility) {
        contentView.setVisibility(visibility);
        footerView.setVisibility(visibility);
        itemContainer.setVisibility(visibility);
    }

    private View createLibaoItemView(SmartCardLibaoItem item, boolean isLast, int index) {
        View itemView = inflater.inflate(2130903340, null);
        TXImageView libaoIcon = (TXImageView) itemView.findViewById(2131165675);
        libaoIcon.updateImageView(item.iconUrl, 2130838072,
                TXImageViewType.NETWORK_IMAGE_ICON);

        TextView libaoName = (TextView) itemView.findViewById(2131165818);
        libaoName.setText(item.name);

        TextView libaoDsc = (TextView) itemView.findViewById(2131165502);
        libaoDsc.setText(item.description);

        TextView getBtn = (TextView) itemView.findViewById(2131166283);
        // The model type is "03" with the row index appended, at position 200. The record is built
        // per row, so each listener reports its own slot.
        STInfoV2 stInfo = createStInfo(STInfoUtils.appendIndex("03", index), 200);
        NormalSmartcardLibaoClickListener listener = new NormalSmartcardLibaoClickListener(this, item, stInfo);
        // The button's id is overwritten after lookup, so a later findViewById with the layout id
        // no longer finds it in this row.
        getBtn.setId(11112222);
        // The button and the row carry the card id under the same tag key and share one listener,
        // so a tap on either takes the same path.
        getBtn.setTag(2131165255, getSmartcardIdString());
        getBtn.setOnClickListener(listener);

        ImageView arrow = (ImageView) itemView.findViewById(2131165696);
        if (isLast) {
            arrow.setVisibility(GONE);
        } else {
            arrow.setVisibility(VISIBLE);
        }

        itemView.setTag(2131165255, getSmartcardIdString());
        itemView.setOnClickListener(listener);
        return itemView;
    }

    /**
     * Uses the card link text as the label and sets a fixed icon.
     */
    private View createMoreView(String desc) {
        View view = inflater.inflate(2130903341, null);
        TextView textView = (TextView) view.findViewById(2131165694);
        textView.setText(desc);
        ImageView icon = (ImageView) view.findViewById(2131165675);
        icon.setImageResource(2130837840);
        return view;
    }
}
