/*
 * Groups one rank tab's page view with its adapter. createPage fills adapter and leaves
 * customAdapter null for APPLIST tabs, and does the reverse for LISTGROUP tabs; RankTabPage reads
 * the fields directly.
 */
package com.tencent.assistantv2.activity;

import android.view.View;

import com.tencent.assistantv2.adapter.AppGroupExpandableAdapter;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;

public class RankPageHolder {
    final RankTabPage page;
    View view;
    RankNormalListAdapter adapter;
    AppGroupExpandableAdapter customAdapter;

    public RankPageHolder(RankTabPage page, View view,
                          RankNormalListAdapter adapter, AppGroupExpandableAdapter customAdapter) {
        this.page = page;
        this.view = view;
        this.adapter = adapter;
        this.customAdapter = customAdapter;
    }
}
