/*
 * Click handler for a SecondNavigationTitleView that starts SearchActivity from the title view's
 * context.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistantv2.activity.SearchActivity;

class SecondNavigationSearchListener extends OnTMAClickListener {

    final SecondNavigationTitleView titleView;

    SecondNavigationSearchListener(SecondNavigationTitleView secondNavigationTitleView) {
        this.titleView = secondNavigationTitleView;
    }

    public void onTMAClick(View view) {
        Intent intent = new Intent(this.titleView.context, SearchActivity.class);
        // The default page tag is passed as the preActivityTagName extra only when the context is
        // a BaseActivity; any other context starts SearchActivity without that extra.
        if (this.titleView.context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) this.titleView.context).getDefaultPageTag());
        }
        this.titleView.context.startActivity(intent);
    }
}
