package com.tencent.assistant.component;

import android.view.View;

/**
 * A click on a tag button of the tag header selects that tag and passes the click to the header's
 * tag click listener.
 */
class TagClickListener implements View.OnClickListener {
    final AppTagHeader header;

    TagClickListener(AppTagHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        Object index = v.getTag(com.tencent.android.qqdownloader.R.id.tma_st_slot_tag_slot_id_tag);
        if (index instanceof Integer) {
            header.selectTag((Integer) index);
        }
        if (header.tagClickListener != null) {
            header.tagClickListener.onClick(v);
        }
    }
}
