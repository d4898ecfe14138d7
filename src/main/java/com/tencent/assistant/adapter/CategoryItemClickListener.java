package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistantv2.activity.CategoryDetailActivity;

/**
 * A click on a category cell opens the category's app list; the cell reports the click itself.
 */
class CategoryItemClickListener implements View.OnClickListener {
    final AppCategoryListAdapter adapter;

    CategoryItemClickListener(AppCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(2131165249);
        if (!(tag instanceof CategoryItemInfo)) {
            return;
        }
        CategoryItemInfo info = (CategoryItemInfo) tag;

        Intent intent = new Intent(adapter.context, CategoryDetailActivity.class);
        intent.putExtra("com.tencent.assistant.CATATORY_ID", info.categoryId);
        intent.putExtra("com.tencent.assistant.TAG_ID", info.tagId);
        intent.putExtra("com.tencent.assistant.CATATORY_TYPE", adapter.categoryType == null ? 0 : adapter.categoryType.ordinal());
        intent.putExtra("activityTitleName", info.name);
        adapter.context.startActivity(intent);
    }
}
