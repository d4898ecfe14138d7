/*
 * Friends ranking list that installs a RankFriendsCallback as its engine callback and uses a
 * RankFriendsListAdapter. When headers wrap the adapter in a HeaderViewListAdapter, initAdapter
 * takes the adapter out of that wrapper.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.tencent.assistant.adapter.RankFriendsListAdapter;
import com.tencent.assistantv2.component.RankNormalListView;

public class RankFriendsListView extends RankNormalListView {

    public RankFriendsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enginecallBack = new RankFriendsCallback(this);
    }

    @Override
    protected void initAdapter() {
        ListAdapter adapter = mScrollContentView.getAdapter();
        // Without this check, a list with headers would fail on the cast.
        if (adapter instanceof HeaderViewListAdapter) {
            mAdapter = (RankFriendsListAdapter) ((HeaderViewListAdapter) adapter)
                    .getWrappedAdapter();
        } else {
            mAdapter = (RankFriendsListAdapter) mScrollContentView.getAdapter();
        }

        if (mAdapter == null) {
            return;
        }
    }

}
