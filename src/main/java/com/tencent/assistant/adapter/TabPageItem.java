/*
 * Pairs a tab id with its view for TXTabViewPageAdapter and keeps a reference to that adapter.
 */
package com.tencent.assistant.adapter;

import android.view.View;

public class TabPageItem {
    public String tabId;
    public View tabView;
    
    final TXTabViewPageAdapter adapter; 
    
    public TabPageItem(TXTabViewPageAdapter adapter, String tabId, View tabView) {
        this.adapter = adapter;
        this.tabId = tabId;
        this.tabView = tabView;
    }
}
