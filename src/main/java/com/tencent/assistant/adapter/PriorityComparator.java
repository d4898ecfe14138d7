package com.tencent.assistant.adapter;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Comparator;

/**
 * Orders recommended updates by the priority the server gave each app id, lowest first; apps
 * without a priority go last.
 */
class PriorityComparator implements Comparator<SimpleAppModel> {
    final ExpandableAppListAdapter adapter;

    PriorityComparator(ExpandableAppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(SimpleAppModel left, SimpleAppModel right) {
        return Long.compare(priorityOf(left), priorityOf(right));
    }

    private long priorityOf(SimpleAppModel app) {
        Integer priority = adapter.priorityMap == null || app == null ? null : adapter.priorityMap.get(app.appId);
        return priority == null ? Integer.MAX_VALUE : priority;
    }
}
