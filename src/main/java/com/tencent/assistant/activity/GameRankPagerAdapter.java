/*
 * Maps each navigation tab to a SlotActivity subclass chosen by its subId: 8 gives the recommend
 * tab, 9 hot, 10 top, and 11 or any other value new. The tab's ids, page size and flag go into the
 * fragment's arguments. getItem returns the cached fragment while its weak reference still holds
 * one, and otherwise creates and caches a new one. getFragment only reads the cache and never
 * creates.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.home.NavigationTabItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager adapter for the game rank tabs, with one fragment per list type held in a weak cache.
 */
public class GameRankPagerAdapter extends FragmentPagerAdapter {
    final GameRankActivity gameRankActivity;
    /**
     * An entry whose reference has been cleared makes getItem build a fresh fragment for that list
     * type.
     */
    private SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
    /**
     * Handed to each fragment's constructor.
     */
    private Activity hostActivity;
    /**
     * getCount returns its size, so pager positions index straight into this list.
     */
    private List<NavigationTabItem> tabItems;

    public GameRankPagerAdapter(GameRankActivity gameRankActivity, FragmentManager manager, Activity activity, List<NavigationTabItem> list) {
        super(manager);
        this.gameRankActivity = gameRankActivity;
        this.hostActivity = activity;
        this.tabItems = list;
    }

    @Override
    public int getCount() {
        return this.tabItems.size();
    }

    @Override
    public Fragment getItem(int i) {
        NavigationTabItem navigationTabItem = this.tabItems.get(i);
        // The cache is keyed by the list type (subId), not by position, so two tabs with the same type share
        // one fragment.
        Fragment fragment = (navigationTabItem == null || this.fragmentCache.get(navigationTabItem.subId) == null || this.fragmentCache.get(navigationTabItem.subId).get() == null) ? null : this.fragmentCache.get(navigationTabItem.subId).get();
        if (fragment == null) {
            fragment = createFragment(navigationTabItem);
            if (fragment != null) {
                // Held weakly: once nothing else holds the fragment it may be collected, and the
                // next getItem for that type builds a new one.
                this.fragmentCache.put(navigationTabItem.subId, new WeakReference<>(fragment));
            }
            return fragment;
        }
        return fragment;
    }

    /** The fragment the pager has already made for the position, or null before it has. */
    public Fragment getFragment(int i) {
        NavigationTabItem navigationTabItem = this.tabItems.get(i);
        WeakReference<Fragment> ref = navigationTabItem == null ? null : this.fragmentCache.get(navigationTabItem.subId);
        return ref == null ? null : ref.get();
    }

    private Fragment createFragment(NavigationTabItem navigationTabItem) {
        Bundle bundle = new Bundle();
        // The tab's groupId is stored under "subId" and its subId under "subAppListType";
        // SlotActivity.initViews reads these keys back to build its AppListEngine.
        bundle.putLong("subId", navigationTabItem.groupId);
        bundle.putLong("subAppListType", navigationTabItem.subId);
        bundle.putLong("subPageSize", navigationTabItem.pageSize);
        // SlotActivity tests bit 0 of this value to turn on the adapter's compact mode.
        bundle.putLong("flag", navigationTabItem.flag);
        BaseFragment baseFragment = null;
        switch (navigationTabItem.subId) {
            case 8:
                baseFragment = new GameRecommendFragment(this.hostActivity);
                break;
            case 9:
                baseFragment = new GameHotFragment(this.hostActivity);
                break;
            case 10:
                baseFragment = new GameTopFragment(this.hostActivity);
                break;
            case 11:
                baseFragment = new GameNewFragment(this.hostActivity);
                break;
            // Unknown subIds fall back to GameNewFragment, so every tab item gets a fragment.
            default:
                baseFragment = new GameNewFragment(this.hostActivity);
                break;
        }
        // Set before the pager adds the fragment, as setArguments requires; SlotActivity reads
        // these values in onCreate.
        baseFragment.setArguments(bundle);
        return baseFragment;
    }
}
