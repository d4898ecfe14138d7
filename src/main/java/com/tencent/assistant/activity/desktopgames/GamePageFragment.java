/*
 * Shows one page of installed games as one or two rows of four cells, each opening its game when
 * tapped. GamePagerAdapter builds the page with a slice of up to eight apps and the page index.
 * onCreateView picks a single row for four or fewer apps and two rows otherwise. Cells come from
 * the adapter's createRow. Used cells get an icon, name, slot tag and click listener, and unused
 * cells are hidden while keeping their space.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.android.qqdownloader.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GamePageFragment extends Fragment {

    final GamePagerAdapter adapter;

    private List<LocalApkInfo> apps;

    private int rowCount;

    private int pageIndex;

    GamePageFragment(GamePagerAdapter gamePagerAdapter, List list, int i) {
        this.adapter = gamePagerAdapter;
        this.apps = list;
        // More than four apps need a second row: 5 apps give rowCount 2, while 4 give 1.
        this.rowCount = list.size() > 4 ? 2 : 1;
        this.pageIndex = i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return this.rowCount == 1 ? buildSingleRowPage(this.pageIndex) : buildDoubleRowPage(this.pageIndex);
    }

    private View buildSingleRowPage(int i) {
        GameRowHolder row = this.adapter.createRow();
        List<GameItemHolder> list = row.items;
        if (!(list == null || this.apps == null)) {
            int size;
            // Capped at four, the number of cells createRow makes per row.
            if (this.apps.size() < 4) {
                size = this.apps.size();
            } else {
                size = 4;
            }
            for (int i2 = 0; i2 < size; i2++) {
                GameItemHolder gameItemHolder = list.get(i2);
                gameItemHolder.root.setVisibility(View.VISIBLE);
                // The index is offset by eight per page, and bindItem adds one for the slot, so
                // page 0's first cell gets "01_001".
                bindItem(i2 + (i * 8), gameItemHolder, this.apps.get(i2));
            }
            // Leftover cells are INVISIBLE rather than GONE, so they keep their weighted width and
            // the visible cells don't stretch.
            if (size < 4) {
                while (size < 4) {
                    list.get(size).root.setVisibility(View.INVISIBLE);
                    size++;
                }
            }
        }
        return row.layout;
    }

    private View buildDoubleRowPage(int i) {
        GameRowHolder firstRow = this.adapter.createRow();
        GameRowHolder secondRow = this.adapter.createRow();
        List arrayList = new ArrayList();
        // Cells 0 to 3 belong to the first row and 4 to 7 to the second. The adapter passes at
        // most eight apps per page, which matches these eight cells.
        arrayList.addAll(firstRow.items);
        arrayList.addAll(secondRow.items);
        if (!(arrayList == null || this.apps == null)) {
            int size = this.apps.size();
            int i3 = 0;
            while (i3 < size) {
                GameItemHolder gameItemHolder = (GameItemHolder) arrayList.get(i3);
                gameItemHolder.root.setVisibility(View.VISIBLE);
                bindItem(i3 + (i * 8), gameItemHolder, this.apps.get(i3));
                i3++;
            }
            // For example, 6 apps leave cells 6 and 7 invisible.
            if (size < 8) {
                while (size < 8) {
                    ((GameItemHolder) arrayList.get(size)).root.setVisibility(View.INVISIBLE);
                    size++;
                }
            }
        }
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(firstRow.layout, 0, createFullWidthParams());
        LinearLayout.LayoutParams params = createFullWidthParams();
        // Separates the second row from the first with a 13dp top margin.
        params.topMargin = DisplayUtils.dipToPx(AstApp.getAppContext(), 13.0f);
        linearLayout.addView(secondRow.layout, 1, params);
        return linearLayout;
    }

    private void bindItem(int i, GameItemHolder gameItemHolder, LocalApkInfo localApkInfo) {
        gameItemHolder.iconView.updateImageView(localApkInfo.mPackageName, R.drawable.pic_defaultapp, TXImageView.TXImageViewType.INSTALL_APK_ICON);
        gameItemHolder.nameView.setText(localApkInfo.mAppName);
        // For example, page 1, cell 2 is passed as 10 and tagged "01_011".
        gameItemHolder.root.setTag(R.id.tma_st_slot_tag_prefix, this.adapter.buildSlotId(i + 1));
        gameItemHolder.root.setOnClickListener(new LocalAppClickListener(this.adapter, localApkInfo));
    }

    private LinearLayout.LayoutParams createFullWidthParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
