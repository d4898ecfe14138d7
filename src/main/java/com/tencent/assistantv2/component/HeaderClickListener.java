/*
 * Click and report listener for a MainActionHeaderView. Clicks are handed back to the header's own
 * onClick. getStInfo builds the report for whichever child view was tapped, and adds the current
 * hot word when that child is the search box.
 */
package com.tencent.assistantv2.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamExClickListener;
import com.tencent.assistant.protocol.jce.ExplicitHotWord;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

class HeaderClickListener extends OnTMAParamExClickListener
{
    // ===========================================================
    // Initialize-only Fields
    // ===========================================================
    final MainActionHeaderView view;

    // ===========================================================
    // Constructors
    // ===========================================================

    HeaderClickListener(MainActionHeaderView view)
    {
        this.view = view;
    }

    /**
     * 点击处理
     * @see com.tencent.assistant.component.listener.OnTMAParamClickListener#onTMAClick(android.view.View)
     */
    @Override
    public void onTMAClick(View view)
    {
        // The field this.view is the header; the parameter view is the child that was clicked.
        this.view.onClick(view);
    }

    /**
     * 获取搜索界面的上报数据
     * @see com.tencent.assistant.component.listener.OnTMAParamExClickListener#getStInfo(android.view.View)
     */
    @Override
    public STInfoV2 getStInfo(View view)
    {
        // Returns null when no clicked view is given.
        STInfoV2 info = null;
        if (view != null)
        {
            info = STInfoBuilder.buildSTInfo(this.view.getContext(), 200);
            if (info != null)
            {
                // The slot id comes from the header's own mapping of the clicked child.
                info.slotId = this.view.getReportId(view);
            }

            if (view.getId() == this.view.searchView.getId())
            {
                ExplicitHotWord hotWord = (ExplicitHotWord) this.view.hotWordView.getCurrentWord();
                if (hotWord != null)
                {
                    // The cycle index is made 1-based: word "game", id 7 and cycle index 0 give
                    // "game;7;1".
                    info.extraData = hotWord.word + ";" + hotWord.id + ";" + (this.view.hotWordView.getCycleIndex() + 1);
                    info.searchPreId = this.view.hotWordView.getSearchPreId();
                }
            }
        }
        return info;
    }
}
