/*
 * The hot-word panel. setHotwordsModel clones the model and drops invalid words. refreshView then
 * shows the title, the "more" link and the page-switch arrow, and builds a grid of
 * SearchHotwordsItem tiles from a cloned, icon-filtered copy of the current page. Exposure reports
 * for the title, the link and the arrow each fire at most once per view instance, tracked by the
 * exposed flags. The arrow and link clicks go to listener objects built around this view, and
 * hotwordsListener is handed to each tile as it is created.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.model.hotwords.SearchHotwordsModel;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词区域视图
 * 
 */
public class SearchHotwordsView extends LinearLayout
{
    private final String tag = "SearchHotwordsView";
    /**
     * Passed to tiles only when refreshView creates them, so changing it later affects only the
     * next refresh.
     */
    private HotwordClickCallback hotwordsListener = null;
    View.OnClickListener itemClickListener = null;
    private TextView titleView;
    private TextView moreView;
    private LinearLayout itemContainer;
    private ImageView moreArrow;
    private View dividerView;

    /**
     * 搜索页热词数据
     */
    private SearchHotwordsModel hotwordsModel = new SearchHotwordsModel();

    /**
     * Each flag guards one slot's exposure report; once set, it stays set for the life of this
     * view.
     */
    private boolean exposed101 = false;
    private boolean exposed102 = false;
    private boolean exposed103 = false;

    public SearchHotwordsView(Context context)
    {
        this(context, null);
    }

    public SearchHotwordsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * The divider starts hidden and is shown only once refreshView builds at least one row.
     */
    private void initView(Context context)
    {
        inflate(context, 2130903311, this);
        this.setOrientation(VERTICAL);
        int PIXEL = DisplayUtils.dipToPx(getContext(), 8);
        this.setPadding(PIXEL, 0, PIXEL, 0);

        dividerView = this.findViewById(2131165284);
        dividerView.setVisibility(View.GONE);
        titleView = (TextView) this.findViewById(2131165430);
        moreArrow = (ImageView) this.findViewById(2131166231);
        itemContainer = (LinearLayout) this.findViewById(2131165645);
        moreView = (TextView) this.findViewById(2131165816);

        exposed101 = false;
        exposed102 = false;
        exposed103 = false;
    }

    /**
     * Cloning keeps removeInvalidWords from changing the caller's model. A null model makes
     * refreshView return early, so previously built rows stay in the container.
     */
    public void setHotwordsModel(SearchHotwordsModel model)
    {
        if (model != null)
        {
            hotwordsModel = (SearchHotwordsModel) model.clone();
            // 去掉不合法的热词
            hotwordsModel.removeInvalidWords();
        }
        else
        {
            hotwordsModel = null;
        }
        refreshView();
    }

    private OnClickListener moreIconListener = new HotwordsViewClickListener(this);
    private OnClickListener moreTextListener = new HotwordsViewMoreClickListener(this);

    /**
     * 刷新页面数据
     */
    final void refreshView()
    {
        // With no model or no pages, only the divider is hidden; the title, link and rows keep
        // their earlier state.
        if (hotwordsModel == null || hotwordsModel.getPageCount() < 1)
        {
            dividerView.setVisibility(View.GONE);
            return;
        }

        titleView.setText(hotwordsModel.title);
        if (!exposed101)
        {
            exposed101 = true;
            reportTopSlot("101", 100);
        }
        
        moreView.setText(hotwordsModel.moreText);
        XLog.d(tag, "hotwordsModel.moreUrl:" + hotwordsModel.moreUrl);
        // Attaches moreUrl to moreView under a keyed tag, replacing it on each refresh.
        moreView.setTag(2131165267, hotwordsModel.moreUrl);
        moreView.setOnClickListener(moreTextListener);
        if (!exposed103)
        {
            exposed103 = true;
            reportLinkSlot("103", 100);
        }
        
        // 只有一页热词时，不显示换一换
        if (hotwordsModel.getPageCount() <= 1)
        {
            moreArrow.setVisibility(View.GONE);
        }
        else
        {
            moreArrow.setVisibility(View.VISIBLE);
            if (!exposed102)
            {
                exposed102 = true;
                reportArrowSlot("102", 100);
            }
        }

        // Works on clones because filterHotwords resets iconType on some words, and the model's
        // own words must keep their values.
        List<AdvancedHotWord> copyCurrentWords = copyHotwords(hotwordsModel.getCurrentWords());
        List<AdvancedHotWord> filteredResult = filterHotwords(copyCurrentWords);

        if (filteredResult != null && filteredResult.size() > 0)
        {
            // 重新添加更多热词
            int rowCount = 0;
            // rowCount can only be 0 or 3. Example: 8 words gives 8/3 = 2, so no rows; 9 or more
            // gives 3 rows and uses only the first 9. With 1 to 8 words the container is still
            // cleared below, leaving it empty.
            if(filteredResult.size()/3>=3){
            	rowCount = 3;
            }
            if (rowCount > 0)
            {
                dividerView.setVisibility(View.VISIBLE);
            }

            // Each tile's reported position is page index times page size plus its slot. Example:
            // page 2 of size 9, slot 4 gives position 22.
            int pageId = hotwordsModel.getPageIndex();
            int pageCount = hotwordsModel.getPageSize();
            itemContainer.removeAllViews();
            // 每行3个
            for (int i = 0; i < rowCount; i++)
            {
                LinearLayout linearLayout_new = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParmas_new = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                // Rows after the first get a 7dp top gap.
                if (i > 0)
                {
                    layoutParmas_new.topMargin = DisplayUtils.dipToPx(getContext(), 7);
                }
                linearLayout_new.setLayoutParams(layoutParmas_new);
                linearLayout_new.setOrientation(LinearLayout.HORIZONTAL);

                // Each tile has width 0 and weight 1 against a sum of 3, so the three tiles split
                // the row equally; the second and third get a 7.5dp left margin.
                linearLayout_new.setWeightSum(3);
                for (int j = 0; j < 3; j++)
                {
                    LayoutParams layoutParmas = new LayoutParams(0, DisplayUtils.dipToPx(getContext(), 48));
                    layoutParmas.weight = 1;
                    SearchHotwordsItem item = new SearchHotwordsItem(getContext());
                    int index = i * 3 + j;
                    item.bind(pageId * pageCount + index, filteredResult.get(index));
                    item.setListener(hotwordsListener);
                    if (j > 0)
                    {
                        layoutParmas.leftMargin = DisplayUtils.dipToPx(getContext(), 7.5f);
                    }

                    item.setLayoutParams(layoutParmas);
                    linearLayout_new.addView(item);
                }
                itemContainer.addView(linearLayout_new);
            }
        }
        // 设置热词换一换点击事件
        moreArrow.setOnClickListener(moreIconListener);

        onDataUpdated();
    }

    /**
     * 复制热词，由于本类中会修改热词数据，本次修改不应该影响热词model原始数据，所以需要先拷贝热词数据 
     * 
     * @param hotwords 热词列表
     * @return 热词复制列表
     */
    private List<AdvancedHotWord> copyHotwords(List<AdvancedHotWord> hotwords)
    {
        // A null list stays null. A null entry becomes a new empty AdvancedHotWord, so the list
        // keeps its size and positions.
        if (hotwords == null)
        {
            return null;
        }

        List<AdvancedHotWord> hotwordsCopy = new ArrayList<AdvancedHotWord>();

        for (AdvancedHotWord word : hotwords)
        {
            AdvancedHotWord hotWord;
            if (word != null)
            {
                hotWord = (AdvancedHotWord) word.clone();
            }
            else
            {
                hotWord = new AdvancedHotWord();
            }
            hotwordsCopy.add(hotWord);
        }
        return hotwordsCopy;
    }

    /**
     * 热词过滤， 统计当前列表中带图标的热词。 如果符合条件则进行过滤。 过滤规则为：以第一个带图标热词位置为基准，以两个位置为间隔，如果三个可以填满一行，则停止。
     * 从头扫描列表，每碰到单数间隔，则将其去除。
     */

    private List<AdvancedHotWord> filterHotwords(List<AdvancedHotWord> hotwords)
    {
        // Keeps at most three icons, each an even distance from the first icon word. Example: icon
        // words at 0, 1, 2, 4, 6. Index 1 is odd from 0 and loses its icon, indices 2 and 4 bring
        // the count to three, and 6 is cleared by the second loop. Fewer than three icon words, or
        // a null list, is returned unchanged.
        List<Integer> hotWordsIndex = null;
        // 统计带图标的热词位置
        if (hotwords != null)
        {
            hotWordsIndex = new ArrayList<Integer>();
            for (int i = 0; i < hotwords.size(); i++)
            {
                AdvancedHotWord word = hotwords.get(i);
                if (word != null && word.iconType >= 1 && word.iconType <= 5)
                {
                    hotWordsIndex.add(i);
                }
            }

            // 不足三个热词不需要进行过滤
            if (hotWordsIndex == null || hotWordsIndex.size() < 3)
            {
                return hotwords;
            }

            int standardIndex = hotWordsIndex.get(0);
            int i = 1;
            int resultCount = 1;

            while (i < hotWordsIndex.size() && resultCount < 3)
            {
                // 当前热词和第一个热词的距离
                int currentIndex = hotWordsIndex.get(i);
                if ((currentIndex - standardIndex) % 2 == 1 && currentIndex >= 0 && currentIndex < hotwords.size())
                {
                    AdvancedHotWord word = hotwords.get(currentIndex);
                    if (word != null)
                    {
                        word.iconType = 0;
                    }
                }
                else
                {
                    resultCount++;
                }
                i++;
            }

            // 剩余的热词全部置零不显示图标
            while (i < hotWordsIndex.size())
            {
                int currentIndex = hotWordsIndex.get(i);
                if (currentIndex >= 0 && currentIndex < hotwords.size())
                {
                    AdvancedHotWord word = hotwords.get(currentIndex);
                    if (word != null)
                    {
                        word.iconType = 0;
                    }
                }
                i++;
            }
        }
        return hotwords;
    }

    /**
     * 热词刷新完成后调用，目前没有额外处理
     */
    private void onDataUpdated()
    {

    }

    /**
     * hotItemView的点击事件监听器
     * 
     */
    public void setItemClickListener(View.OnClickListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * hotItemView的点击事件监听器
     * 
     */
    public void setHotwordsListener(HotwordClickCallback listener)
    {
        // Affects only tiles created by a later refreshView call.
        hotwordsListener = listener;
    }

    /**
     * This and the two report methods below are identical: each sends one type-stType statistic
     * with "04" suffixed by the slot, and only when hosted by a BaseActivity.
     */
    private void reportTopSlot(String slot, int stType)
    {
        Context context = getContext();
        if (context instanceof BaseActivity)
        {
            STInfoV2 STInfo = STInfoBuilder.buildSTInfo(getContext(), stType);
            STInfo.slotId = STInfoUtils.appendSuffix("04", slot);
            StatReporter.reportSTInfo(STInfo);
        }
    }
    
    private void reportArrowSlot(String slot, int stType)
    {
        Context context = getContext();
        if (context instanceof BaseActivity)
        {
            STInfoV2 STInfo = STInfoBuilder.buildSTInfo(getContext(), stType);
            STInfo.slotId = STInfoUtils.appendSuffix("04", slot);
            StatReporter.reportSTInfo(STInfo);
        }
    }
    
    private void reportLinkSlot(String slot, int stType)
    {
        Context context = getContext();
        if (context instanceof BaseActivity)
        {
            STInfoV2 STInfo = STInfoBuilder.buildSTInfo(getContext(), stType);
            STInfo.slotId = STInfoUtils.appendSuffix("04", slot);
            StatReporter.reportSTInfo(STInfo);
        }
    }
}
