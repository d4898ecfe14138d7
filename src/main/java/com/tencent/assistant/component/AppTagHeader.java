/*
 * Builds a grid of up to twelve tag buttons: a prepended "all" entry followed by the given
 * TagGroups, placed above an 8dp transparent spacer. setTagData rebuilds everything through
 * setTag, which runs its steps in a fixed order: choose the column count, create the buttons, lay
 * them out in rows, then mark the selected one. The column count is picked so rows come out as
 * full as possible, and the header is hidden when there are no entries. Selection lives in
 * mCurrentSelected, an index into mTagArray. Each button carries its TagGroup as its view tag,
 * plus two slot tags.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppTagHeader extends LinearLayout {


    private static final int COLUMN_TYPE_NONE = 0;
    private static final int COLUMN_TYPE_THREE = 1;
    private static final int COLUMN_TYPE_FOUR = 2;
    /**
     * Caps both the number of buttons built and the entries scanned for the selected id.
     */
    private static final int MAX_BUTTONS = 12;
    private int mColumnType = COLUMN_TYPE_NONE;// 自动计算排列的列数
    private List<TagGroup> mFlagStrArray = new ArrayList<TagGroup>();// buttons的文本
    /**
     * Holds buttons only for non-null groups, so its indices can differ from those of
     * mFlagStrArray when the list contains nulls.
     */
    List<Button> mTagArray = new ArrayList<Button>();
    private LinearLayout mTagHeader;
    private LinearLayout[] mRowLayouts;
    private Context mContext;
    int mCurrentSelected = 0;
    private boolean tagExisted = false;
    private ImageView topPaddingView;
    
    private static final String TMA_ST_SOFTWEARE_CATEGORY_SUB_SLOT = "03_";

    public AppTagHeader(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mTagHeader = new LinearLayout(getContext());
        int padding = DisplayUtils.dipToPx(mContext, 3.5f);
        mTagHeader.setPadding(padding, DisplayUtils.dipToPx(mContext, 2f), padding, 0);
        addView(mTagHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        topPaddingView = new ImageView(getContext());
        LinearLayout.LayoutParams horizontalLine_param = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DisplayUtils.dipToPx(getContext(), 8f));
        topPaddingView.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        addView(topPaddingView, horizontalLine_param);
        
        // Runs while the list is empty, so the column type is none and the header starts hidden
        // until setTagData supplies tags.
        setTag(mCurrentSelected);
    }

    public void setTagData(List<TagGroup> taglist, long selectedId) {

        // An empty list leaves the current header and tagExisted untouched.
        if (!taglist.isEmpty()) {
            tagExisted = true;
            mFlagStrArray.clear();
            TagGroup tagGroup = new TagGroup(0, mContext.getResources().getString(R.string.taggroup_all), null, 0);
            mFlagStrArray.add(tagGroup);
            mFlagStrArray.addAll(taglist);
            // firstItem counts only non-null groups, matching how setButton skips nulls, so it
            // lines up with mTagArray. If no group among the first twelve matches selectedId,
            // index 0 (the "all" entry) is selected.
            int firstItem = 0;
            int buttonIndex = 0;
            for (int i = 0; i < mFlagStrArray.size() && i < MAX_BUTTONS; i++) {
                TagGroup group = mFlagStrArray.get(i);
                if (group != null) {
                    if (group.getTagId() == selectedId) {
                        firstItem = buttonIndex;
                        break;
                    }
                    buttonIndex++;
                }
            }
            setTag(firstItem);
        }
    }

    private void setTag(int firstItem) {
        setRowType();
        setButton();
        setRow();
        selectTag(firstItem);
    }

    private void setButton() {
        mTagArray.clear();
        mTagHeader.removeAllViews();
        // Reset so that selectTag starts from the first button of the new set.
        mCurrentSelected = 0;
        TagClickListener clickListener = new TagClickListener(this);
        // Example: 15 groups give 12 buttons, and the rest are dropped.
        int tagSize = mFlagStrArray.size() > MAX_BUTTONS ? MAX_BUTTONS : mFlagStrArray.size();
        for (int i = 0; i < tagSize; i++) {
            if (mFlagStrArray.get(i) != null) {
                Button bt = new Button(mContext);
                bt.setText(mFlagStrArray.get(i).getTagName());
                bt.setTag(mFlagStrArray.get(i));
                bt.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tagheader_button_selector));
                bt.setTextColor(mContext.getResources().getColor(R.drawable.tag_header_text_selector));
                bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                bt.setGravity(Gravity.CENTER);
                bt.setMaxEms(4);
                bt.setSingleLine();
                bt.setEllipsize(TruncateAt.END);
                bt.setOnClickListener(clickListener);

                // The slot tag uses the list position i plus one rather than the button index, so
                // a skipped null still uses up a number.
                bt.setTag(R.id.tma_st_slot_tag, TMA_ST_SOFTWEARE_CATEGORY_SUB_SLOT
                        + StringUtils.formatThreeDigits(i + 1));
                bt.setTag(R.id.tma_st_slot_tag_slot_id_tag, i);

                mTagArray.add(bt);
            }
        }
    }

    /**
     * Prefers four columns when the count divides by four, otherwise three when it divides by
     * three, otherwise whichever leaves the fuller last row. Examples: 5 entries give 5%4=1
     * against 5%3=2, so three columns. 7 give 3 against 1, so four columns. 12 give four columns.
     */
    private void setRowType() {
        mColumnType = COLUMN_TYPE_NONE;
        int size = 0;
        if (mFlagStrArray != null) {
            size = mFlagStrArray.size() > MAX_BUTTONS ? MAX_BUTTONS : mFlagStrArray
                    .size();
            if (size > 0) {
                if (size % 4 == 0) {
                    mColumnType = COLUMN_TYPE_FOUR;
                } else if (size % 3 == 0) {
                    mColumnType = COLUMN_TYPE_THREE;
                } else if (size % 4 > size % 3) {
                    mColumnType = COLUMN_TYPE_FOUR;
                } else {
                    mColumnType = COLUMN_TYPE_THREE;
                }
            }
        }
    }

    private void setRow() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(mContext, 33f), 1);
        layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dipToPx(mContext, 3.5f);
        // Column type none hides the header; three or four build rows of that width.
        switch (mColumnType) {
            case COLUMN_TYPE_NONE: // 隐藏整个列表
                mTagHeader.setVisibility(View.GONE);
                break;
            case COLUMN_TYPE_THREE:
                initRowViews(3);
                break;
            case COLUMN_TYPE_FOUR:
                initRowViews(4);
                break;
            default:
                break;
        }
    }

    private void initRowViews(int columnCount) {
        if (mTagArray != null && columnCount > 0) {
            mTagHeader.setOrientation(LinearLayout.VERTICAL);
            // The row count is the ceiling of buttons over columns. For example, 7 buttons in 4
            // columns give (7+3)/4 = 2 rows.
            int tagSize = Math.max(0, ((mTagArray.size() > MAX_BUTTONS ? MAX_BUTTONS : mTagArray
                    .size()) + columnCount - 1) / columnCount);
            mRowLayouts = new LinearLayout[tagSize];
            mTagHeader.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < tagSize; i++) {
                mRowLayouts[i] = new LinearLayout(mContext);
                // A weight sum equal to the column count, with weight 1 per child, gives each cell
                // an equal share of the row.
                mRowLayouts[i].setWeightSum(columnCount);
                mRowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        DisplayUtils.dipToPx(mContext, 33f), 1);// width值不设置
                layoutParams.leftMargin = layoutParams.rightMargin = DisplayUtils.dipToPx(mContext, 3.5f);
                // Rows after the first get a 7dp top gap. A lone row gets it too.
                if (tagSize==1||i > 0) {
                    layoutParams.topMargin = DisplayUtils.dipToPx(mContext, 7f);
                }
                for (int j = 0; j < columnCount; j++) {
                    int index = i * columnCount + j;
                    if (index < mTagArray.size()) {
                        mRowLayouts[i].addView(mTagArray.get(index), layoutParams);
                    } else {
                        // Empty cells are filled with blank views so a short last row keeps the
                        // same cell widths. For example, 7 buttons in 4 columns leave one blank
                        // cell in row two.
                        mRowLayouts[i].addView(new View(mContext), layoutParams);
                    }
                }
                mTagHeader.addView(mRowLayouts[i], new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mTagHeader.setVisibility(View.VISIBLE);
        } else {
            mTagHeader.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * id is an index into mTagArray, not a tag id. Selecting the current index only marks it if it
     * is not already selected. Otherwise the old button is cleared and the new one marked, and the
     * text colours are swapped by hand alongside the selected flag.
     */
    public void selectTag(int id) {

        if (!mTagArray.isEmpty()) {
            if (mTagArray.get(mCurrentSelected) != null) {
                if (mCurrentSelected == id) {
                    if (!mTagArray.get(mCurrentSelected).isSelected()) {
                        mTagArray.get(mCurrentSelected).setSelected(true);
                        mTagArray.get(mCurrentSelected).setTextColor(mContext.getResources().getColor(R.color.appdetail_gift_item_selected));
                    }
                } else {
                    mTagArray.get(mCurrentSelected).setSelected(false);
                    mTagArray.get(mCurrentSelected).setTextColor(mContext.getResources().getColor(R.color.appdetail_gift_item_unselected));
                    mCurrentSelected = id;
                    mTagArray.get(mCurrentSelected).setSelected(true);
                    mTagArray.get(mCurrentSelected).setTextColor(mContext.getResources().getColor(R.color.appdetail_gift_item_selected));
                }
            }
        }
    }

    /**
     * Becomes true once setTagData has received a non-empty list, and nothing here resets it.
     */
    public boolean isTagExisted() {
        return tagExisted;
    }

    View.OnClickListener tagClickListener;

    public void setTagClickListener(OnClickListener clickListener) {
        this.tagClickListener = clickListener;
    }
}
