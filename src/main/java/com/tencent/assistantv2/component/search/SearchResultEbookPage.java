/*
 * The e-book search-result tab; it overrides only the stat id and page type of
 * SearchResultPageBase, and its two shorter constructors delegate to the three-argument one.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @ClassName: SearchResultEbookPage
 * @Description: 搜索结果,电子书页面
 * 
 */
public class SearchResultEbookPage extends SearchResultPageBase
{

    public SearchResultEbookPage(Context context)
    {

        this(context, null);
    }

    public SearchResultEbookPage(Context context, AttributeSet attrs)
    {

        this(context, attrs, 0);
    }

    /**
     * Assigned only after the superclass constructor returns, so superclass code run during
     * construction sees null here.
     */
    protected final String pageTag = "SearchResultAppPage";

    public SearchResultEbookPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * @see com.tencent.assistantv2.component.search.SearchResultPageBase#getStatId()
     */
    @Override
    public int getStatId()
    {
        return 2007014;
    }

    @Override
    public int getPageType()
    {

        // Returns a constant, so it gives the same value whenever it is called, including during
        // construction.
        return 7;
    }

}
