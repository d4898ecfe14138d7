package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.SearchResultItem;

/**
 * The name app lists use for SmartItemViewFactory.
 */
public class SmartViewFactory {

    public static View createView(Context context, SmartListConfig config, View convertView, SmartItemType type,
            int position, SearchResultItem item, IViewInvalidater invalidater) {
        return SmartItemViewFactory.createView(context, config, convertView, type, position, item, invalidater);
    }

    public static View getView(Context context, SmartListConfig config, View convertView, SmartItemType type,
            int position, SearchResultItem item, IViewInvalidater invalidater) {
        return SmartItemViewFactory.createView(context, config, convertView, type, position, item, invalidater);
    }
}
