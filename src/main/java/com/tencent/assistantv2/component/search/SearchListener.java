package com.tencent.assistantv2.component.search;

import android.view.View;

/**
 * Told when a tab of a tab strip is clicked; the tab view's id is its index plus 136.
 */
public interface SearchListener {
    void onTabClick(View view, int position);
}
