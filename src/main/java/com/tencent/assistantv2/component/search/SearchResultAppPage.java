/*
 * The app search-result tab; it adds nothing to SearchResultPageBase except stat id 2007012 and
 * page type 5, and every constructor chains to the three-argument one.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @ClassName: SearchResultAppPage
 * @Description:　搜索结果,应用页面
 * 
 */
public class SearchResultAppPage extends SearchResultPageBase
{

    public SearchResultAppPage(Context context)
    {

        this(context, null);
    }

    public SearchResultAppPage(Context context, AttributeSet attrs)
    {

        this(context, attrs, 0);
    }

    /**
     * Set by a field initializer, so it is still null while the superclass constructor runs.
     */
    protected final String pageTag = "SearchResultAppPage";

    public SearchResultAppPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    @Override
    public int getStatId()
    {
        return 2007012;
    }

    @Override
    public int getPageType()
    {

        return 5;
    }

}
