/*
 * Click handler for a category tab bar. It compares the clicked view's id with each tab view's id,
 * selects each match with true and notifies recommendController.
 */
package com.tencent.assistantv2.component;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CategoryTabView owner;

    TabClickListener(CategoryTabView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        int id=v.getId();
        for(int i=0;;i++) {
            // The bound is recomputed on every pass, and useSecondaryTabs picks which tab array's
            // length limits the search.
            int size=this.owner.useSecondaryTabs ? this.owner.secondaryTabs.length : this.owner.primaryTabs.length;
            if(i>=size) {
                return;
            }
            // Null tab views are skipped, and the loop does not stop at a match, so every tab
            // sharing the id is selected in turn.
            if(this.owner.getTabView(i)!=null && id==this.owner.getTabView(i).getId()) {
                this.owner.selectTab(i, true);
                if(this.owner.recommendController!=null) {
                    this.owner.recommendController.onTabClick(v, 1);
                }
            }
        }
    }
}
