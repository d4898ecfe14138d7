/*
 * One tile in the hot-word grid. bind stores the word and its position, and updateView then sets
 * the label, the icon and the text color from the word's iconType. updateView also sends an
 * exposure report right away, with slot "04" plus the position and a status code. That code comes
 * from the iconType and from whether the word was in the last search response. Clicks go to a
 * HotwordItemClickListener built around this item, and the parent supplies the
 * HotwordClickCallback through setListener.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppSearchHotWordsEngine;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

/**
 * 搜索热词视图view
 * 
 */
public class SearchHotwordsItem extends LinearLayout
{
    /**
     * 热词下标
     */
    int position;
    /**
     * 热词内容
     */
    AdvancedHotWord hotWord;
    /**
     * 热词图标
     */
    private ImageView iconView;
    /**
     * 热词内容
     */
    private TextView nameView;
    /**
     * 热词数据
     */
    private SimpleAppModel appModel;
    /**
     * 内部点击事件回调类
     */
    HotwordClickCallback listener;
    /**
     * 对应热词元素颜色的数组
     */
    private final int[] textColorResIds = new int[] { 2131230909, 2131230910, 2131230911,
            2131230912, 2131230913, 2131230914 };
    /**
     * 热词上报状态码
     */
    private String statusCode = "00";

    public SearchHotwordsItem(Context context)
    {
        this(context, null);
    }

    public SearchHotwordsItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // clickListener and iconResIds are declared at the end of the class, but field
        // initializers run before this constructor body, so both are ready when initView and later
        // bind use them.
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs)
    {
        inflate(context, 2130903310, this);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        this.setBackgroundResource(2130837589);
        int PIXEL = DisplayUtils.dipToPx(getContext(), 8);
        this.setPadding(PIXEL, 0, PIXEL, 0);
        iconView = (ImageView) this.findViewById(2131165658);
        nameView = (TextView) this.findViewById(2131166013);
        this.setOnClickListener(clickListener);
    }

    /**
     * Each call renders the tile and reports exposure again, so rebinding the same tile sends
     * another report.
     */
    public void bind(int pos, AdvancedHotWord word)
    {
        position = pos;
        hotWord = word;
        updateView();
    }

    public void setListener(HotwordClickCallback listener)
    {
        this.listener = listener;
    }

    private void updateView()
    {
        // 该热词是否出现在上次搜索词结果中
        boolean isInLastRes = AppSearchHotWordsEngine.getInstance().isInLastSearchResponse(hotWord);
        // With a null word the views are left unchanged, but reportStatus below still sends the
        // statusCode left from earlier.
        if (hotWord != null)
        {
            // The lookup runs for every type, but only type 2 uses it, showing the app name in
            // place of the word's text.
            appModel = AppModelHelper.packageNameToModel(hotWord.packageName);

            if (hotWord.type == 2)
            {
                // If no app model is found for a type-2 word, the label keeps whatever text it had
                // before.
                if (appModel != null)
                {

                    nameView.setText(appModel.appName);

                }
            }

            else
            {
                nameView.setText(hotWord.text);
            }

            // Valid icon types are 1 to 5 because iconResIds has 6 entries and index 0 is a
            // placeholder. Example: iconType 3 shows iconResIds[3] with color textColorResIds[3];
            // iconType 0 or 7 hides the icon and uses textColorResIds[0].
            int type = hotWord.iconType;

            // 带图标的热词
            if (type > 0 && type < iconResIds.length)
            {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconResIds[hotWord.iconType]);
                nameView.setTextColor(getResources().getColorStateList(textColorResIds[type]));
            }

            // 普通热词
            else
            {
                iconView.setVisibility(View.GONE);
                nameView.setTextColor(getResources().getColorStateList(textColorResIds[0]));
            }

            // 获取上报状态码
            switch (type)
            {
            // Each type maps to one code for a word seen in the last response and one for a word
            // not seen. Example: type 1 gives "00" if seen, "07" if not. Types outside 0 to 5 keep
            // the previous statusCode.
            case 0:
                statusCode = isInLastRes ? "01" : "03";
                break;
            case 1:
                statusCode = isInLastRes ? "00" : "07";
                break;
            case 2:
                statusCode = isInLastRes ? "02" : "00";
                break;
            case 3:
                statusCode = isInLastRes ? "00" : "05";
                break;
            case 4:
                statusCode = isInLastRes ? "00" : "06";
                break;
            case 5:
                statusCode = isInLastRes ? "00" : "04";
                break;
            }

        }
        reportStatus(100);
    }

    /**
     * ST上报状态
     * 
     * @param stType 类型
     */
    void reportStatus(int stType)
    {
        // Reports only when hosted by a BaseActivity; the slot id is "04" with the tile's position
        // appended.
        Context context = getContext();
        if (context instanceof BaseActivity)
        {
            STInfoV2 STInfo = STInfoBuilder.buildSTInfo(getContext(), stType);
            STInfo.slotId = STInfoUtils.appendIndex("04", position);
            STInfo.status = statusCode;
            StatReporter.reportSTInfo(STInfo);
        }
    }

    // 热词图标数组
    private final int[] iconResIds = new int[] { -1, 2130838115, 2130838114, 2130838111, 2130838113, 2130838112 };
    
    private OnClickListener clickListener = new HotwordItemClickListener(this);
}
