/*
 * Click handler for a TotalTabLayout's tabs. It finds the tab whose view id matches the clicked
 * view, selects it with true as the second argument, and forwards the click to viewClickListener
 * if one is set.
 */
package com.tencent.assistant.component;

import android.view.View;

class TotalTabClickListener implements View.OnClickListener {

    final TotalTabLayout tabLayout;

    TotalTabClickListener(TotalTabLayout totalTabLayout) {
        this.tabLayout = totalTabLayout;
    }

    public void onClick(View view) {
        int id = view.getId();
        // The loop never breaks, so when several tab views share the id, each match is selected
        // and the click is forwarded once per match; null tab views are skipped.
        for (int i = 0; i < this.tabLayout.mTabArray.length; i++) {
            if (this.tabLayout.getTabView(i) != null && id == this.tabLayout.getTabView(i).getId()) {
                this.tabLayout.selectTab(i, true);
                if (this.tabLayout.viewClickListener != null) {
                    this.tabLayout.viewClickListener.onClick(view);
                }
            }
        }
    }
}
