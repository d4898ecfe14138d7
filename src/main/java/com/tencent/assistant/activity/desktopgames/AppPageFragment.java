/*
 * Builds one page of hot-app cards from rows supplied by the manager, binding each
 * OEMSimpleAppInfo to a card's icon, texts, size, progress bar and download button. The manager
 * also supplies layoutMode and the divider, and receives taps through the card listeners. Each
 * card gets a slot position offset by the page index so statistics stay distinct across pages.
 * Unused cards are made invisible rather than removed, which keeps the grid geometry fixed.
 */
package com.tencent.assistant.activity.desktopgames;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.AppService.AstApp;
import com.tencent.android.qqdownloader.R;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.OEMSimpleAppInfo;
import com.tencent.assistant.utils.StorageSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of hot-app cards: a single row of two when layoutMode is 1, otherwise two rows of two.
 */
public class AppPageFragment extends Fragment {

	/**
	 * Apps for this page only; the list reference is stored as given.
	 */
	private List<OEMSimpleAppInfo> appInfos;
	/**
	 * Zero-based page index, used only to offset slot positions.
	 */
	private int pageIndex;
	final DesktopGamesManager pager;

	// Lets the item click listener reach the private conversion
	static SimpleAppModel convertAppInfo(AppPageFragment fragment, OEMSimpleAppInfo info) {
		return fragment.toAppModel(info);
	}

	/**
	 * The raw list is stored unchecked; each element is treated as an OEMSimpleAppInfo when its
	 * card is bound.
	 */
	public AppPageFragment(DesktopGamesManager desktopGamesManager, List appInfos2, int index) {
		pager = desktopGamesManager;
		appInfos = appInfos2;
		pageIndex = index;
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup v, Bundle b) {
		// layoutMode is read when the view is created, so a later change only affects pages built
		// afterwards.
		return pager.layoutMode == 1 ? buildSingleRow() : buildDoubleRow();
	}

	private View buildSingleRow() {
		int count = appInfos.size();
		AppRowHolder singleRow = pager.createRow();
		// Precondition: a single-row page is handed at most two apps, one per card.
		if (count <= 2) {
			for (int i = 0; i < count; i++) {
				// Slot position across pages. With layoutMode 1, page 2, card 1 gives 1*2*2 + 1 =
				// 5.
				bindAppItem(appInfos.get(i), singleRow.cards.get(i), pager.layoutMode * 2 * pageIndex + i);
			}
		}

		// The row always has two cards; with one app the second is hidden but still takes its
		// space.
		if (count == 1) {
			singleRow.cards.get(1).root.setVisibility(View.INVISIBLE);
		}

		return singleRow.layout;
	}

	private View buildDoubleRow() {
		int count = appInfos.size();
		AppRowHolder row1 = pager.createRow();
		AppRowHolder row2 = pager.createRow();
		List<AppCardHolder> cards = new ArrayList<AppCardHolder>();
		cards.addAll(row1.cards);
		cards.addAll(row2.cards);

		// Up to four apps fill row one and then row two, in the combined card order.
		if (count <= 4) {
			for (int i = 0; i < count; i++) {
				// Same slot formula as the single row; for example layoutMode 2, page 1, card 3
				// gives 2*2*1 + 3 = 7.
				bindAppItem(appInfos.get(i), cards.get(i), pager.layoutMode * 2 * pageIndex + i);
			}
		}

		// Unfilled cards become INVISIBLE, not GONE, so the cards that are shown keep their width.
		if (count < 4) {
			for (int i = count; i < 4; i++) {
				cards.get(i).root.setVisibility(View.INVISIBLE);
			}
		}

		LinearLayout panel = new LinearLayout(AstApp.self());
		panel.setOrientation(LinearLayout.VERTICAL);
		// Zero height with weight 1 splits the panel's height evenly between the two rows; one
		// params object serves both.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		panel.addView(row1.layout, params);
		panel.addView(pager.createHorizontalDivider());
		panel.addView(row2.layout, params);

		return panel;
	}

	/**
	 * One SimpleAppModel feeds the progress bar, the download button and the item listener's
	 * statistics, so they share a single instance.
	 */
	private void bindAppItem(OEMSimpleAppInfo info, AppCardHolder card, int slotPosition) {
		final SimpleAppModel model = toAppModel(info);
		card.iconView.updateImageView(info.iconUrl, R.drawable.pic_defaultapp,
				TXImageViewType.NETWORK_IMAGE_ICON);
		card.root.setOnClickListener(new AppItemClickListener(this, info, model, slotPosition));
		card.titleView.setText(info.appName);
		card.subtitleView.setText(info.description);
		card.sizeView.setText(StorageSizeFormatter.formatSize(info.fileSize));
		card.progressBar.bindToView(model, card.sizeView);
        card.downloadButton.setModel(model);
        card.downloadButton.setOnClickListener(new AppInstallClickListener(pager, model, slotPosition));
	}
	
	/**
	 * Builds a fresh model on each call, copying identity, package, size, category, name, icon,
	 * version, URL and checksum fields; downloadUrl becomes apkUrl.
	 */
	private SimpleAppModel toAppModel(OEMSimpleAppInfo appInfo) {
		SimpleAppModel model = new SimpleAppModel();
		model.appId = appInfo.appId;
		model.apkId = appInfo.apkId;
		model.packageName = appInfo.packageName;
		model.fileSize = appInfo.fileSize;
		model.categoryId = appInfo.categoryId;
		model.appName = appInfo.appName;
		model.iconUrl = appInfo.iconUrl;
		model.versionCode = appInfo.versionCode;
		model.apkUrl = appInfo.downloadUrl;
		model.apkMd5 = appInfo.apkMd5;
		model.signatureMd5 = appInfo.signatureMd5;
		return model;
	}
	
}
