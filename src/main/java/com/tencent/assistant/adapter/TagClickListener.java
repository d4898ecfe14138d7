package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistantv2.activity.CategoryDetailActivity;

/**
 * A click on a category title or tag reports it and opens the category's app list for that tag.
 */
class TagClickListener implements View.OnClickListener {
    final AppCategoryListAdapter adapter;

    TagClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(2131165249);
        if (!(tag instanceof CategoryItemInfo)) {
            return;
        }
        CategoryItemInfo info = (CategoryItemInfo) tag;
        // The slot tag is category position * 20 + tag position, as given when the tag was bound.
        Object slot = v.getTag(2131165248);
        int slotId = slot instanceof Integer ? (Integer) slot : 0;
        adapter.reportExposure(info, slotId / 20, slotId % 20, 200);
        Intent intent = new Intent(adapter.context, CategoryDetailActivity.class);
        intent.putExtra("com.tencent.assistant.CATATORY_ID", info.categoryId);
        intent.putExtra("com.tencent.assistant.TAG_ID", info.tagId);
        intent.putExtra("com.tencent.assistant.CATATORY_TYPE", adapter.categoryType == null ? 0 : adapter.categoryType.ordinal());
        intent.putExtra("activityTitleName", info.name);
        adapter.context.startActivity(intent);
    }
}
