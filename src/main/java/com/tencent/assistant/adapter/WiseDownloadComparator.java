/*
 * Orders app models so that those WiseDownloadFacade reports as app update tasks sort first;
 * ExpandableAppListAdapter uses it to sort its finished rows. Any other pair, or a null on either
 * side, compares equal, so the stable Collections.sort keeps their existing order.
 */
package com.tencent.assistant.adapter;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;

import java.util.Comparator;

class WiseDownloadComparator implements Comparator<SimpleAppModel> {

    final ExpandableAppListAdapter owner;

    WiseDownloadComparator(ExpandableAppListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SimpleAppModel lhs, SimpleAppModel rhs) {
        if (lhs != null && rhs != null) {
            boolean lhsIsUpdate = WiseDownloadFacade.isAppUpdateTask(lhs);
            boolean rhsIsUpdate = WiseDownloadFacade.isAppUpdateTask(rhs);
            if (lhsIsUpdate && !rhsIsUpdate) {
                return -1;
            }
            if (rhsIsUpdate && !lhsIsUpdate) {
                return 1;
            }
        }

        return 0;
    }

}
