package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistant.component.TotalTabLayout;

/**
 * Shows the page of the detail tab that was clicked; tab views carry ids counted from
 * TotalTabLayout.START_ID_INDEX.
 */
class TabViewClickListener implements View.OnClickListener {

    final AppDetailActivityV5 activity;

    TabViewClickListener(AppDetailActivityV5 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = v.getId() - TotalTabLayout.START_ID_INDEX;
        if (index >= 0 && this.activity.viewPager != null && this.activity.viewPager.getAdapter() != null
                && index < this.activity.viewPager.getAdapter().getCount()) {
            this.activity.viewPager.setCurrentItem(index);
        }
    }
}
