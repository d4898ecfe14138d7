/*
 * Groups a category item holder with its row view holder, bound to the list adapter that owns
 * both.
 */
package com.tencent.assistantv2.adapter;

class CategoryDetailHolderGroup {
    CategoryHolder itemHolder;
    CategoryDetailViewHolder viewHolder;
    final CategoryDetailListAdapter ownerAdapter;

    CategoryDetailHolderGroup(CategoryDetailListAdapter adapter) {
        this.ownerAdapter = adapter;
    }
}
