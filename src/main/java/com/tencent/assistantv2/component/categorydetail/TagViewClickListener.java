package com.tencent.assistantv2.component.categorydetail;

import android.view.View;

/**
 * Selects the clicked tag of the floating tag header.
 */
class TagViewClickListener implements View.OnClickListener {

    final FloatTagHeader header;

    TagViewClickListener(FloatTagHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        int index = this.header.tagViews == null ? -1 : this.header.tagViews.indexOf(v);
        this.header.selectTag(index);
    }
}
