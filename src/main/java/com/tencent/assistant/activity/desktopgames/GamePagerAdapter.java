/*
 * Splits the list of installed games into fragments of up to eight apps each and creates the row
 * and cell views those fragments fill. getItem slices the list by page index and passes the slice
 * to a new GamePageFragment, which calls back into createRow and buildSlotId. setApps replaces the
 * list in place and notifies the pager. getItemPosition returns POSITION_NONE, so every page is
 * rebuilt on that refresh.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.android.qqdownloader.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.ArrayList;
import java.util.List;

public class GamePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<LocalApkInfo> apps;

    public GamePagerAdapter(FragmentManager fragmentManager, List<LocalApkInfo> list) {
        super(fragmentManager);
        this.apps = list;
    }

    @Override
    public Fragment getItem(int i) {
        List arrayList = new ArrayList();
        // Page i covers indices i * 8 up to (i + 1) * 8. For example, with 11 apps, page 0 takes
        // indices 0 to 7 and page 1 takes 8 to 10.
        if (this.apps.size() > (i + 1) * 8) {
            arrayList.addAll(this.apps.subList(i * 8, (i + 1) * 8));
        } else {
            arrayList.addAll(this.apps.subList(i * 8, this.apps.size()));
        }
        return new GamePageFragment(this, arrayList, i);
    }

    @Override
    public int getCount() {
        int size = this.apps.size();
        // Four or fewer apps make one page, even an empty list. Otherwise the count is the ceiling
        // of size / 8, so 12 apps give 2 pages and 16 also give 2.
        return size <= 4 ? 1 : size % 8 != 0 ? (size / 8) + 1 : size / 8;
    }

    public List<LocalApkInfo> getApps() {
        return this.apps;
    }

    public void setApps(List<LocalApkInfo> list) {
        // A null list is ignored. The same list object is cleared and refilled, so whatever
        // getApps returned earlier sees the new contents.
        if (list != null) {
            if (this.apps == null) {
                this.apps = new ArrayList();
            }
            this.apps.clear();
            this.apps.addAll(list);
            notifyDataSetChanged();
        }
    }

    // Always recreate pages when the data changes.
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    /**
     * Same three-digit padding as DesktopGamesManager.buildSlotId under a "01_" prefix: 5 gives
     * "01_005".
     */
    final String buildSlotId(int i) {
        return "01_" + String.format("%03d", new Object[]{Integer.valueOf(i)});
    }

    final GameRowHolder createRow() {
        GameRowHolder gameRowHolder = new GameRowHolder(this);
        gameRowHolder.items = new ArrayList();
        gameRowHolder.layout = new LinearLayout(AstApp.getCurrentContext());
        gameRowHolder.layout.setOrientation(LinearLayout.HORIZONTAL);
        // Four cells of width 0 and weight 1 share the row's width equally.
        for (int i = 0; i < 4; i++) {
            GameItemHolder item = createItem();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;
            item.root.setLayoutParams(layoutParams);
            gameRowHolder.layout.addView(item.root);
            gameRowHolder.items.add(item);
        }
        return gameRowHolder;
    }

    private GameItemHolder createItem() {
        GameItemHolder gameItemHolder = new GameItemHolder(this);
        gameItemHolder.root = (ViewGroup) LayoutInflater.from(AstApp.getCurrentContext()).inflate(R.layout.desktop_game_grid_item, null);
        gameItemHolder.iconView = (TXImageView) gameItemHolder.root.findViewById(R.id.game_icon);
        gameItemHolder.nameView = (TextView) gameItemHolder.root.findViewById(R.id.game_name);
        return gameItemHolder;
    }
}
