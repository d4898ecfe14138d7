/*
 * Opens a screen for a tab row according to its TabInfo type. Type 1 starts SettingActivity,
 * passing the current page tag under "preActivityTagName"; type 3 starts AboutActivity; any other
 * type does nothing.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;

class TabClickListener extends OnTMAClickListener {

    final AssistantTabAdapterNew adapter;
    final TabInfo tabItem;

    TabClickListener(AssistantTabAdapterNew adapter, TabInfo tabItem) {
        this.adapter = adapter;
        this.tabItem = tabItem;
    }

    @Override
    public void onTMAClick(View v) {
        switch (tabItem.type) {
            case 1: {
                Intent intent = new Intent(adapter.context, SettingActivity.class);
                // The adapter's context is cast to BaseActivity here, so a type 1 tab needs a
                // BaseActivity context.
                intent.putExtra("preActivityTagName",
                        ((BaseActivity) adapter.context).getDefaultPageTag());
                adapter.context.startActivity(intent);
            }
                break;
            case 3: {
                Intent intent = new Intent(adapter.context, AboutActivity.class);
                adapter.context.startActivity(intent);
            }
                break;
            default:
                break;
        }
    }

}
