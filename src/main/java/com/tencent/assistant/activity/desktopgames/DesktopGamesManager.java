/*
 * Pages a list of recommended apps for the desktop games screen and builds the card views those
 * pages use. The list is copied in at construction or by setApps. refreshFilteredApps removes apps
 * that InstalledGamesManager reports, picks two or four apps per page through layoutMode, and
 * restarts paging. nextPage hands out AppPageFragment pages in a cycle, slicing the list by page
 * size. The slot id, detail-screen and network-check helpers are called by
 * AppInstallClickListener.
 */
package com.tencent.assistant.activity.desktopgames;

import com.tencent.android.qqdownloader.R;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.InstalledGamesManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.activity.AppDetailActivityV5;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.appdetail.TXDwonloadProcessBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DesktopGamesManager {

    /**
     * The constructor and setApps copy elements into this list, so removals here never touch the
     * caller's list.
     */
    private List<OEMSimpleAppInfo> apps = new ArrayList();

    // 1: two apps per page, otherwise four.
    int layoutMode = 1;

    /**
     * Index of the page nextPage builds next; it wraps to 0 once it reaches getPageCount.
     */
    private int pageIndex = 0;

    public DesktopGamesManager(List<OEMSimpleAppInfo> list) {
        this.apps.addAll(list);
    }

    public void refreshFilteredApps() {
        List<LocalApkInfo> filteredApps = InstalledGamesManager.getInstance().getFilteredApps();
        if (!(filteredApps == null || this.apps == null)) {
            // Iterates over a snapshot while removing from apps, which avoids a
            // ConcurrentModificationException from changing the list being iterated. Every entry
            // whose package name matches any filtered app is removed.
            List arrayList = new ArrayList();
            arrayList.addAll(this.apps);
            for (OEMSimpleAppInfo oEMSimpleAppInfo : (List<OEMSimpleAppInfo>) arrayList) {
                for (LocalApkInfo localApkInfo : filteredApps) {
                    if (oEMSimpleAppInfo.packageName.equals(localApkInfo.mPackageName)) {
                        this.apps.remove(oEMSimpleAppInfo);
                    }
                }
            }
            int localCount = filteredApps.size();
            int size = this.apps.size();
            // The test reduces to localCount <= 4 and size > 2, giving four apps per page. For
            // example, 3 local and 5 recommended apps give mode 2, while 6 local apps, or 3 local
            // with 2 recommended, give mode 1.
            if (localCount <= 4 && (localCount > 4 || size > 2)) {
                this.layoutMode = 2;
            } else {
                this.layoutMode = 1;
            }
        }
        // Paging restarts at the first page even when filteredApps was null and the list and mode
        // were left unchanged.
        this.pageIndex = 0;
    }

    public void setApps(List<OEMSimpleAppInfo> list) {
        // A null list is ignored and the current apps stay. Neither layoutMode nor pageIndex is
        // reset here.
        if (list != null) {
            this.apps.clear();
            this.apps.addAll(list);
        }
    }

    public Fragment nextPage() {
        // The index is checked before building, so after the last page the next call returns page
        // 0 again. With layoutMode 1 and 5 apps there are 3 pages, and calls return pages 0, 1, 2,
        // 0. An empty list yields null.
        if (this.pageIndex >= getPageCount()) {
            this.pageIndex = 0;
        }
        Fragment page = buildPage(this.pageIndex);
        this.pageIndex++;
        return page;
    }

    private Fragment buildPage(int i) {
        AppPageFragment appPageFragment;
        // With no apps, no page is built and null is returned.
        if (this.apps != null && this.apps.size() >= 1) {
            int pageSize = this.layoutMode == 1 ? 2 : 4;
            List pageApps = new ArrayList();
            // Full page when more apps follow. Otherwise this is the last page, starting at i*pageSize,
            // which nextPage keeps inside the list.
            if (this.apps.size() > (i + 1) * pageSize) {
                // With pageSize 2 and 5 apps, page 1 takes indices 2 and 3 because 5 > 4.
                pageApps.addAll(this.apps.subList(pageSize * i, pageSize * (i + 1)));
            } else {
                // subList is a view of apps, so the add calls below insert into apps itself. The
                // later slice from pageSize * i to the new end of apps therefore includes the
                // fillers.
                List subList = this.apps.subList(pageSize * i, this.apps.size());
                // Fills the last page up with apps picked at random.
                if (subList.size() < pageSize && getPageCount() > 1) {
                    if (pageSize == 2) {
                        // Picks one index from 0 to apps.size() - subList.size() - 2. For example,
                        // 5 apps with one app on the last page draw from nextInt(3), so 0 to 2.
                        subList.add(this.apps.get(new Random().nextInt(this.apps.size() - subList.size() - 1)));
                    } else {
                        // Draws the missing count of distinct indices below the last page's start.
                        // For example, 6 apps with pageSize 4 leave 2 on the last page, so two
                        // distinct indices are drawn from 0 to 3.
                        int[] pickRandomIndices = pickRandomIndices(0, this.apps.size() - subList.size(), pageSize - subList.size());
                        for (int i3 = 0; i3 < pickRandomIndices.length; i3++) {
                            subList.add(this.apps.get(pickRandomIndices[i3]));
                        }
                    }
                }
                pageApps.addAll(this.apps.subList(pageSize * i, this.apps.size()));
            }
            appPageFragment = new AppPageFragment(this, pageApps, i);
        } else {
            appPageFragment = null;
        }
        return appPageFragment;
    }

    /**
     * Ceiling of apps / pageSize: 5 apps in mode 1 give 3 pages, 8 apps in mode 2 give 2, and an
     * empty list gives 0.
     */
    public int getPageCount() {
        int i = 0;
        if (this.apps != null) {
            int pageSize;
            if (this.layoutMode == 1) {
                pageSize = 2;
            } else {
                pageSize = 4;
            }
            if (this.apps.size() % pageSize == 0) {
                i = this.apps.size() / pageSize;
            } else {
                i = (this.apps.size() / pageSize) + 1;
            }
        }
        return i;
    }

    /**
     * Starts the detail activity from the current context, passing package name and app id as
     * extras; a null model does nothing.
     */
    final void openAppDetail(SimpleAppModel simpleAppModel) {
        if (simpleAppModel != null) {
            Intent intent = new Intent(AstApp.getCurrentContext(), AppDetailActivityV5.class);
            intent.putExtra("com.tencent.assistant.PACKAGE_NAME", simpleAppModel.packageName);
            intent.putExtra("com.tencent.assistant.APP_ID", simpleAppModel.appId);
            AstApp.getCurrentContext().startActivity(intent);
        }
    }

    /**
     * Zero-pads to three digits: 1 gives "03_001" and 12 gives "03_012"; values above 999 keep all
     * their digits.
     */
    final String buildSlotId(int i) {
        return "03_" + String.format("%03d", new Object[]{Integer.valueOf(i)});
    }

    /**
     * Builds one row of two cards with a vertical divider between them. Each card is added with
     * params from createCardParams, so both cards share the row's width.
     */
    final AppRowHolder createRow() {
        int i = 0;
        AppRowHolder appRowHolder = new AppRowHolder(this);
        appRowHolder.layout = new LinearLayout(AstApp.getAppContext());
        appRowHolder.cards = new ArrayList();
        while (i < 2) {
            AppCardHolder card = createCard(i);
            appRowHolder.layout.addView(card.root, card.layoutParams);
            appRowHolder.cards.add(card);
            // Only after the first card, so the divider sits between the two cards.
            if (i == 0) {
                appRowHolder.layout.addView(createVerticalDivider());
            }
            i++;
        }
        return appRowHolder;
    }

    private AppCardHolder createCard(int i) {
        AppCardHolder appCardHolder = new AppCardHolder(this);
        appCardHolder.root = (RelativeLayout) LayoutInflater.from(AstApp.getAppContext()).inflate(R.layout.desktop_game_list_item, null);
        appCardHolder.iconView = (TXImageView) appCardHolder.root.findViewById(R.id.app_icon_img);
        appCardHolder.titleView = (TextView) appCardHolder.root.findViewById(R.id.first_line_txt);
        appCardHolder.sizeView = (TextView) appCardHolder.root.findViewById(R.id.app_download_size);
        appCardHolder.subtitleView = (TextView) appCardHolder.root.findViewById(R.id.second_line_txt);
        appCardHolder.downloadButton = (DownloadButton) appCardHolder.root.findViewById(R.id.state_app_btn);
        appCardHolder.progressBar = (TXDwonloadProcessBar) appCardHolder.root.findViewById(R.id.small_download_progress);
        appCardHolder.layoutParams = createCardParams(i);
        return appCardHolder;
    }

    private LinearLayout.LayoutParams createCardParams(int i) {
        // Width 0 with weight 1 lets the LinearLayout split the row's width evenly among the
        // cards; every card gets the same 8dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        layoutParams.leftMargin = DisplayUtils.dipToPx(AstApp.getAppContext(), 8.0f);
        return layoutParams;
    }

    /**
     * A one-pixel-wide divider that fills the row's height.
     */
    private ImageView createVerticalDivider() {
        ImageView imageView = new ImageView(AstApp.getAppContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(2131230990);
        return imageView;
    }

    /**
     * One pixel tall and full width, using the same drawable as the vertical divider.
     */
    final ImageView createHorizontalDivider() {
        ImageView imageView = new ImageView(AstApp.getAppContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        imageView.setImageResource(2131230990);
        return imageView;
    }

    final void checkNetwork() {
        // Only warns: a toast appears when no network is available, and callers still go on with
        // their download action.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(AstApp.getAppContext(), "无网络，已暂停下载", Toast.LENGTH_SHORT).show();
        }
    }

    // Fills an array with count distinct random values from min up to max; null for an invalid range.
    public static int[] pickRandomIndices(int min, int max, int count) {
        int[] result = null;
        // Returns null when count exceeds max - min + 1 or max is below min. Candidates are
        // (int)(Math.random() * (max - min)) + min, so they range from min to max - 1; for
        // example, min 0 and max 4 give 0 to 3. A candidate is kept only if it differs from every
        // one already kept.
        if (count <= (max - min) + 1 && max >= min) {
            result = new int[count];
            int filled = 0;
            while (filled < count) {
                int candidate = ((int) (Math.random() * ((double) (max - min)))) + min;
                boolean unique = true;
                for (int j = 0; j < filled; j++) {
                    if (candidate == result[j]) {
                        unique = false;
                    }
                }
                if (unique) {
                    result[filled] = candidate;
                    filled++;
                }
            }
        }
        return result;
    }
}
