/*
 * Supplies one fragment per navigation tab to a view pager. The fragment type is chosen from the
 * tab's type, and each fragment is cached per position through soft references. A cached fragment
 * can be reclaimed under memory pressure, and getItem then builds a new one. A separate
 * position-keyed view cache lets notifyEBookTab reach an e-book page and toggle its error page.
 */
package com.tencent.assistantv2.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.assistantv2.activity.AppTabFragment;
import com.tencent.assistantv2.activity.BaseFragment;
import com.tencent.assistantv2.activity.DiscoverTabFragment;
import com.tencent.assistantv2.activity.EBookTabActivity;
import com.tencent.assistantv2.activity.EBookTabContainerActivity;
import com.tencent.assistantv2.activity.EBookTabFragment;
import com.tencent.assistantv2.activity.GameTabPage;
import com.tencent.assistantv2.activity.RankTabPage;
import com.tencent.assistantv2.activity.VideoTabContainerActivity;
import com.tencent.assistantv2.home.NavigationTabItem;

import java.lang.ref.SoftReference;
import java.util.List;

public class CategoryDetailPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = CategoryDetailPagerAdapter.class.getName();
    private List<NavigationTabItem> items;
    /**
     * Keys are page positions. A SoftReference lets the garbage collector clear a fragment, so a
     * lookup must treat a cleared reference the same as no entry.
     */
    private SparseArray<SoftReference<Fragment>> fragmentRefs = new SparseArray();
    private SparseArray<SoftReference<View>> viewRefs = new SparseArray();
    private Activity activity;
    private String tabTag = "";
    private List<NavigationTabItem> extraItems;
    private int currentPosition = -1;

    public CategoryDetailPagerAdapter(FragmentManager fm, Activity act, List<NavigationTabItem> items, List<NavigationTabItem> extraItems) {
        super(fm);
        this.activity = act;
        this.items = items;
        this.extraItems = extraItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("YYB5_0", "-----------instantiateItem" + ":" + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("YYB5_0", "-----------destroyItem" + ":" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Only items counts toward the page total; extraItems adds no pages.
        return items.size();
    }

    /**
     * Returns null for any tab type not handled below. TREASURY and EBOOK both yield an
     * EBookTabFragment. THEME falls through to WEBVIEW, and only that case uses tag.
     */
    private Fragment createFragment(NavigationTabItem tab, String tag) {
        BaseFragment result = null;
        switch (tab.getTabType()) {
            case APP: //应用
                result = new AppTabFragment();
                break;
            case DISCOVER: //发现
                result = new DiscoverTabFragment();
                break;
            case HOT: //热搜
                result = new RankTabPage();
                break;
            case GAME: //游戏
                result = new GameTabPage();
                break;
            case TREASURY: //宝库
                result = new EBookTabFragment();
                break;
            case EBOOK: //电子书
                result = new EBookTabFragment();
                break;
            case VIDEO:
                result = new VideoTabContainerActivity();
                break;
            case THEME: //主题
            case WEBVIEW:
                result = new EBookTabContainerActivity().setTagName(tag);
                break;
        }
        return result;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * FragmentPagerAdapter first looks up an already added fragment by its tag in instantiateItem,
     * so this is reached only when the FragmentManager holds none for the position.
     */
    @Override
    public Fragment getItem(int position) {
        NavigationTabItem tab = items.get(position);
        SoftReference<Fragment> fragmentRef = fragmentRefs.get(position);
        // A missing entry and a cleared reference both leave fragment null, so either case leads
        // to creating a new one.
        Fragment fragment = (fragmentRef == null || fragmentRef.get() == null) ? null : fragmentRef.get();
        if (fragment == null) {
            // The tab's extra string is passed on as the tag, which only the THEME and WEBVIEW
            // branches use.
            fragment = createFragment(tab, items.get(position).extra);
            // This replaces any stale, cleared reference at the same position.
            fragmentRefs.put(position, new SoftReference(fragment));
        }

        return fragment;
    }

    /**
     * Returns the view held for the position, or null when none is held or its reference was
     * cleared.
     */
    public View getViewAt(int position) {
        SoftReference<View> viewRef = viewRefs.get(position);
        View child = (viewRef == null || viewRef.get() == null) ? null : viewRef.get();
        if (child == null) {
            viewRefs.put(position, new SoftReference(child));
        }

        return child;
    }

    /**
     * Acts only when the view held at the position is an EBookTabActivity. The visible flag is
     * passed straight to showErrorPage; otherwise the call does nothing.
     */
    public void notifyEBookTab(boolean visible, int position) {
        if (getViewAt(position) instanceof EBookTabActivity) {
            ((EBookTabActivity) getViewAt(position)).showErrorPage(visible);
        }
    }
}
