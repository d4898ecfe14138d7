package com.tencent.assistantv2.adapter.smartlist;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.model.SearchResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes or reuses the view of one smart list row and binds the item to it, with the builder of the row's kind.
 * A recycled view is reused when it was built for the same kind.
 */
public class SmartItemViewFactory {

    /** The view class and holder class each kind's builder makes, learned on first build. */
    private static final Map<SmartItemType, Class<?>[]> BUILT = new HashMap<SmartItemType, Class<?>[]>();

    static ItemBuilderBase createBuilder(Context context, SmartListConfig config, SmartItemType type,
            IViewInvalidater invalidater) {
        switch (type) {
            case NORMAL_NO_REASON:
                return new NoReasonSmartListAdapter(context, config, invalidater);
            case COMPETITIVE:
                return new AppCardItemBuilder(context, config, invalidater);
            case NORMAL_LIST:
                return new AppGroupItemBuilder(context, config, invalidater);
            case VIDEO_NORMAL:
                return new VideoNormalItemBuilder(context, config, invalidater);
            case VIDEO_RICH:
                return new VideoExtendedItemBuilder(context, config, invalidater);
            case EBOOK_NORMAL:
                return new EbookNormalItemBuilder(context, config, invalidater);
            case EBOOK_RICH:
                return new EbookExtendedItemBuilder(context, config, invalidater);
            default:
                return new RichSmartListAdapter(context, config, invalidater);
        }
    }

    public static View createView(Context context, SmartListConfig config, View convertView, SmartItemType type,
            int position, SearchResultItem item, IViewInvalidater invalidater) {
        ItemBuilderBase builder = createBuilder(context, config, type, invalidater);
        View view = null;
        Object holder = null;
        Class<?>[] built;
        synchronized (BUILT) {
            built = BUILT.get(type);
        }
        if (convertView != null && convertView.getTag() != null && built != null
                && convertView.getClass() == built[0] && convertView.getTag().getClass() == built[1]) {
            view = convertView;
            holder = convertView.getTag();
        } else {
            Pair<View, Object> made = builder.createItemView();
            view = made.first;
            holder = made.second;
            view.setTag(holder);
            synchronized (BUILT) {
                BUILT.put(type, new Class<?>[]{view.getClass(), holder == null ? Void.class : holder.getClass()});
            }
        }
        builder.bindView(view, holder, position, item);
        return view;
    }

    public static View getView(Context context, SmartListConfig config, View convertView, SmartItemType type,
            int position, SearchResultItem item, IViewInvalidater invalidater) {
        return createView(context, config, convertView, type, position, item, invalidater);
    }
}
