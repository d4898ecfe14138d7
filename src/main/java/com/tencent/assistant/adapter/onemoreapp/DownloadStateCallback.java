package com.tencent.assistant.adapter.onemoreapp;

import android.widget.TextView;

/**
 * What a list adapter tells the "one more app" helpers about its rows: the expandable views and
 * title of a row from its tag (plain holder or wrapper), and the content id used in statistics.
 */
public interface DownloadStateCallback {

    ExpandableItemViews getWrappedItemViews(Object holder);

    ExpandableItemViews getItemViews(Object holder);

    TextView getWrappedTitleView(Object holder);

    TextView getTitleView(Object holder);

    String getContentId();
}
