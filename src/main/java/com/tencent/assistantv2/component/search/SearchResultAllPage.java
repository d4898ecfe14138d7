/*
 * The "all results" search tab; it reuses SearchResultPageBase and only supplies its stat id and
 * page type 4. The two shorter constructors chain to the three-argument one.
 */
package com.tencent.assistantv2.component.search;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 全部结果页
 * 
 */
public class SearchResultAllPage extends SearchResultPageBase
{
    protected final String pageTag = "SearchResultAllPage";

    public SearchResultAllPage(Context context)
    {

        this(context, null);
    }

    public SearchResultAllPage(Context context, AttributeSet attrs)
    {

        this(context, attrs, 0);
    }

    public SearchResultAllPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    @Override
    public int getStatId()
    {
        return 2007011;
    }

    @Override
    public int getPageType()
    {
        // A literal return, so it is valid even if a superclass calls it before this class's
        // fields are initialized.
        return 4;
    }

}
