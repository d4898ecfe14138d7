/*
 * Turns app-list results from the engine into ModuleCallback notifications for its owning
 * AppScanManager. Each SimpleAppModel in a loaded list is wrapped in a SearchResultItem. The
 * converted list and the other values are then packed into a ResultDispatch and posted through the
 * owner.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.model.SearchResultItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.protocol.jce.TagGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ModuleResultForwarder implements AppListCallback {
    final AppScanManager owner;

    ModuleResultForwarder(AppScanManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAppListLoaded(int status, int total, boolean hasMore, List<SimpleAppModel> list, List<TagGroup> tagGroups) {
        // Stays null when the input list is null or empty, so listeners then receive null apps
        // rather than an empty list.
        ArrayList arrayList = null;
        if (list != null && list.size() > 0) {
            ArrayList items = new ArrayList(list.size());
            Iterator<SimpleAppModel> it = list.iterator();
            while (true) {
                arrayList = items;
                if (!it.hasNext()) {
                    break;
                }
                items.add(new SearchResultItem(it.next()));
            }
        }
        this.owner.postCallback(new ResultDispatch(this, status, total, hasMore, arrayList, tagGroups));
    }
}
