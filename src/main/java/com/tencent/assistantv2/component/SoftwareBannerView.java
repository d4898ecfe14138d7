/*
 * Rebuilds its children from the inherited colorCardItems as a carousel row on top, followed by
 * rows of banner items from BannerFactory. Game pages and other pages pass different counts to the
 * carousel and the factory. stopBanner and startBanner, also reached through onPause and onResume,
 * control the carousel once it exists.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistantv2.adapter.smartlist.SmartListAdapter.SmartListType;
import com.tencent.assistantv2.component.banner.BannerFactory;
import com.tencent.assistantv2.component.banner.BannerItem;

public class SoftwareBannerView extends QuickBannerView {
	private HomePageBanner bannerView;

	public SoftwareBannerView(Context context) {
		this(context, null);
	}

	public SoftwareBannerView(Context context, AttributeSet attrs) {
		// Without an explicit page type, the view acts as the app page.
		this(context, attrs, SmartListType.AppPage.ordinal());
	}

	public SoftwareBannerView(Context context, AttributeSet attrs, int pageType) {
		super(context, attrs, pageType);
	}

	@Override
	protected void buildRows() {
		// Null or empty data returns before removeAllViews, so the current children stay.
		if (colorCardItems == null || colorCardItems.size() == 0) {
			return;
		}
		// Each call is a full rebuild; old rows and the old carousel are dropped.
		removeAllViews();
		this.setOrientation(VERTICAL);
		LinearLayout row = createWrapContentRow();
		//创建Banner视图
		bannerView = new HomePageBanner(getContext());
		bannerView.setLockAllWhenTouch(true);
		row.addView(bannerView);
		addView(row);
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bannerParams.setMargins(DisplayUtils.dipToPx(getContext(), 4), DisplayUtils.dipToPx(getContext(), 2),
				DisplayUtils.dipToPx(getContext(), 4), DisplayUtils.dipToPx(getContext(), 0));
		bannerView.setLayoutParams(bannerParams);
		// Game pages give the carousel 9 and other pages 4; both use the same slot tag.
		if (listType == SmartListType.GamePage.ordinal()) {
			bannerView.refreshBanner(colorCardItems, 9);
			bannerView.setBannerSlotTag("05");
		} else {
			bannerView.refreshBanner(colorCardItems, 4);
			bannerView.setBannerSlotTag("05");
		}


		row = createWrapContentRow();
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		rowParams.setMargins(DisplayUtils.dipToPx(getContext(), 2), DisplayUtils.dipToPx(getContext(), 6),
				DisplayUtils.dipToPx(getContext(), 2), DisplayUtils.dipToPx(getContext(), 1.5f));
		row.setLayoutParams(rowParams);
		addView(row);

		//创建矩阵banner视图
		bannerItems = BannerFactory.createBanners(colorCardItems, listType == SmartListType.GamePage.ordinal() ? 10 : 3, 5);

		row.setBackgroundResource(R.drawable.card_selector_bg);
		// filledType sums the item types in the current row and starts a new createRow row once it
		// reaches maxPerRow. With maxPerRow 4 and types 2, 2, 1: the first two fill the row and
		// the third opens a new one.
		int filledType = 0;
		int i = 0;
		for (BannerItem bannerItem : bannerItems) {
			if (filledType >= maxPerRow) {
				row = createRow();
				addView(row);
				filledType = 0;
			}
			bannerItem.setPageName(getSourceCode());
			// i counts every item, including those whose view is null, so it always matches the
			// item's position in bannerItems.
			View child = bannerItem.getView(getContext(), this, listType, dataId, i);
			if (child != null) {
				child.setBackgroundResource(R.drawable.smart_card_selector_bg);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				// A child without params gets match_parent; LinearLayout params then take the
				// item's type as their weight.
				if (lp == null) {
					lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				}
				if (lp instanceof LinearLayout.LayoutParams) {
					((LinearLayout.LayoutParams) lp).weight = bannerItem.getType();
				}
				row.addView(child, lp);
			}
			filledType += bannerItem.getType();
			i++;
		}
	}

	private LinearLayout createWrapContentRow() {
		LinearLayout row = new LinearLayout(getContext());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(rowParams);
		row.setOrientation(HORIZONTAL);
		return row;
	}
	/**
	 * bannerView stays null until buildRows has run with data, and both calls are no-ops until
	 * then.
	 */
	public void stopBanner(){
		if(bannerView != null){
			bannerView.stopPlay();
		}
	}
	public void startBanner(){
		if(bannerView != null){
			bannerView.startPlay();
		}
	}

	/** The list's pause and resume stop and restart the carousel. */
	public void onPause() {
		stopBanner();
	}

	public void onResume() {
		startBanner();
	}
}
