package com.tencent.assistant.component.appdetail;

/**
 * A page of the app detail pager that has an inner scrolling area.
 */
public interface IAppdetailView {

    /** The page's inner scrolling area, or null when it has none. */
    IInnerScrollListener getInnerScrollView();
}
