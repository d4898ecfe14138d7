/*
 * Listens to a row's brief description view. When it reports false, it hides the expand arrow and
 * removes the description's click listener so the row cannot expand; when it reports true, it
 * shows the arrow again. Comparing against the appId tag set by bindChild skips callbacks for a
 * recycled row that now shows another app.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistantv2.component.SwitchStateListener;

class ExposeCallback implements SwitchStateListener {

    final ExpandableAppListAdapter owner;
    final AppUpdateItemHolder holder;
    final long tagId;

    ExposeCallback(ExpandableAppListAdapter owner, AppUpdateItemHolder holder, long tagId) {
        this.owner = owner;
        this.holder = holder;
        this.tagId = tagId;
    }

    @Override
    public void onChecked(boolean state) {
        Long tid = (Long) holder.descriptionBrief.getTag();
        if (tid != null) {
            if (tagId == tid.longValue()) {
                if (state == false) {
                    holder.expandArrow.setVisibility(View.GONE);
                    holder.descriptionLayout.setOnClickListener(null);
                } else {
                    holder.expandArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
