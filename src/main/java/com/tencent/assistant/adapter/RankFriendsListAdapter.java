package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.View;

import com.tencent.assistant.model.AppListPageModel;
import com.tencent.assistantv2.adapter.RankNormalListAdapter;

/**
 * Adapter of the friends' rank tab: the apps the user's friends use, listed and bound as the
 * other rank tabs are; RankFriendsListView expects this type.
 */
public class RankFriendsListAdapter extends RankNormalListAdapter {

    public RankFriendsListAdapter(Context context, View parentView, AppListPageModel pageInfo) {
        super(context, parentView, pageInfo);
    }
}
