/*
 * Feeds a list view with rows for locally installed apps, each row showing name, icon, package
 * size, last launch time and a selectable check box. setApkList copies records into the adapter's
 * own list, and getView inflates or recycles a row, caches its child views in a holder and hands
 * it to bindItem. Whether rows are enabled depends on the forceDisabled flag and on the static
 * hasRoot flag in PreInstallAppListView, both read at bind time. Each bind also builds a
 * statistics record and attaches new click listeners to the check box and the info area; selection
 * changes are reported to an optional Handler.
 */
package com.tencent.assistant.adapter;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.TwoBtnDialogInfo;
import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.component.PreInstallAppListView;
import com.tencent.assistant.component.invalidater.IViewInvalidater;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.DisplayUtils;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistantv2.component.MovingProgressBar;
import com.tencent.assistantv2.st.exposure.ExposureManager;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.ArrayList;
import java.util.List;

public class PreInstalledAppListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The adapter owns this list: setApkList clears and refills it, so later changes to the
	 * caller's list do not show here.
	 */
	private List<LocalApkInfo> apkInfoList = new ArrayList<LocalApkInfo>();
	/**
	 * True gives 16dp right margins to the check box and right layout; false gives 46dp and 30dp.
	 */
	private boolean wideMargin = true;
	/**
	 * Chooses the slot id prefix: 0 gives "03_", 1 gives "04_", any other value gives "05_".
	 */
	private int listType = 0;
	boolean enabled = true;
	/**
	 * When true, every row is drawn disabled even if root is available.
	 */
	private boolean forceDisabled;
	private Handler handler;
	private IViewInvalidater invalidater;

	public PreInstalledAppListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null apkList makes ArrayList.addAll throw after the old contents are already cleared.
	 */
	public void setApkList(List<LocalApkInfo> apkList, int listType) {
		apkInfoList.clear();
		apkInfoList.addAll(apkList);
		this.listType = listType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apkInfoList != null ? apkInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return apkInfoList != null ? apkInfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreInstalledViewHolder holder = null;

		// A recycled view with no holder tag is inflated again rather than cast, so the cast in
		// the else branch only sees views built here.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.simple_preinstalled_app_list_item, null);
			holder = new PreInstalledViewHolder();

			holder.appInfoLayout = convertView.findViewById(R.id.app_info_layout);
			holder.appName = (TextView) convertView.findViewById(R.id.app_name);
			holder.appIcon = (TXImageView) convertView.findViewById(R.id.app_icon);
			holder.pkgSize = (LocalPkgSizeTextView) convertView.findViewById(R.id.pkg_size);
			holder.checkBox = (TextView) convertView.findViewById(R.id.check_box);
			holder.lastStartTime = (TextView) convertView.findViewById(R.id.last_start_time);
			holder.totalCountText = (TextView) convertView.findViewById(R.id.total_space);
			holder.actionBtn = (TextView) convertView.findViewById(R.id.action_btn);
			
			holder.buttonBg = convertView.findViewById(R.id.button_bg);
			holder.progressBg = convertView.findViewById(R.id.progress_bg);
			holder.movingProgressBar = (MovingProgressBar) convertView.findViewById(R.id.moving_progressbar);
			// Bar width and offset come from dimension resources and are set once per inflated
			// row, not on every bind.
			holder.movingProgressBar.setBarWidth(AstApp.self().getResources().getDimensionPixelSize(R.dimen.keeproot_moving_bar_width));
			holder.movingProgressBar.setBarOffset(AstApp.self().getResources().getDimensionPixelSize(R.dimen.keeproot_moving_bar_offset));
			
			
			holder.bottomDivider = convertView.findViewById(R.id.divider);
			holder.topDivider = convertView.findViewById(R.id.list_divider);
			holder.appListDivider = convertView.findViewById(R.id.listview_head_divider);
			holder.rightLayout = convertView.findViewById(R.id.right_layout);
			convertView.setTag(holder);
		} else {
			holder = (PreInstalledViewHolder) convertView.getTag();
		}

		// A fresh statistics record is built on every bind, so exposure is reported each time a
		// row is drawn while root is available.
		bindItem(apkInfoList.get(position), holder, position, buildStInfo(listType, position));
		return convertView;
	}

	private void bindItem(final LocalApkInfo apk, final PreInstalledViewHolder holder, final int position,final STInfoV2 stInfo) {
		holder.appName.setText(apk.mAppName);
		holder.appIcon.setInvalidater(invalidater);
		holder.appIcon.updateImageView(apk.mPackageName, R.drawable.pic_apkl, TXImageView.TXImageViewType.INSTALL_APK_ICON);

		// Enabled rows always show the button and stop the progress animation. In disabled rows,
		// only selected items swap the button for the moving progress bar.
		if (!forceDisabled && isRootAvailable()) {
			holder.checkBox.setEnabled(true);
			holder.appInfoLayout.setEnabled(true);
			holder.progressBg.setVisibility(View.GONE);
			holder.buttonBg.setVisibility(View.VISIBLE);
			holder.movingProgressBar.stop();
		} else {
			holder.checkBox.setEnabled(false);
			holder.appInfoLayout.setEnabled(false);
			if (apk.mIsSelect) {
				holder.progressBg.setVisibility(View.VISIBLE);
				holder.buttonBg.setVisibility(View.GONE);
				holder.movingProgressBar.start();
				
			} else {
				holder.progressBg.setVisibility(View.GONE);
				holder.buttonBg.setVisibility(View.VISIBLE);
				holder.movingProgressBar.stop();
			}
		}
		// The selected state is applied in both branches, so recycled rows never keep a previous
		// item's check mark.
		holder.checkBox.setSelected(apk.mIsSelect);
		holder.pkgSize.updateTextView(apk.mPackageName, apk.occupySize);
		holder.pkgSize.setInvalidater(invalidater);

		// Only the first row shows the total count, and it uses getCount(), the whole list size.
		if (position == 0) {
			holder.totalCountText.setText(context.getString(R.string.total_system_app_count, getCount()));
			holder.totalCountText.setVisibility(View.VISIBLE);
		} else {
			holder.totalCountText.setVisibility(View.GONE);
		}

		setLastLaunchTime(holder.lastStartTime, apk.mLastLaunchTime);

		// The casts require the check box to sit in a RelativeLayout and the right layout in a
		// LinearLayout. Otherwise a ClassCastException is thrown.
		if (wideMargin) {
			((RelativeLayout.LayoutParams) holder.checkBox.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(context, 16.0F);
			((LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(context, 16.0F);
		} else {
			((RelativeLayout.LayoutParams) holder.checkBox.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(context, 46.0F);
			((LinearLayout.LayoutParams) holder.rightLayout.getLayoutParams()).rightMargin = DisplayUtils.dipToPx(context, 30.0F);
		}

		// New listeners are made on every bind so a recycled row acts on its current record, not
		// the one it was first built for.
		holder.checkBox.setOnClickListener(new SelectClickListener(this, holder, apk, stInfo));

		holder.appInfoLayout.setOnClickListener(new PreInstalledItemClickListener(this, holder, apk, stInfo));

		updateItemVisibility(holder.appInfoLayout, holder.actionBtn, holder.bottomDivider, holder.rightLayout, holder.topDivider, holder.appListDivider, position, apkInfoList.size());
	}

	/**
	 * The confirm info object keeps this adapter, the holder and the record so its callbacks can
	 * reach the row. blockCaller is set before the dialog is shown.
	 */
	void showUninstallDialog(PreInstalledViewHolder holder, LocalApkInfo apk) {
		TwoBtnDialogInfo dialogInfo = new UninstallConfirmInfo(this, holder, apk);
		dialogInfo.blockCaller = true;
		dialogInfo.titleRes = context.getString(R.string.remind_inner_app_uninstall);
		dialogInfo.lBtnTxtRes = context.getString(R.string.cancel);
		dialogInfo.rBtnTxtRes = context.getString(R.string.noly_root_user);
		dialogInfo.contentRes = context.getString(R.string.remind_inner_app_uninstall_content);

		DialogUtils.showTwoBtnDialog(dialogInfo);
	}

	/**
	 * The view's state is flipped first and then copied into the record, so the model always
	 * follows the check box. Without a handler, the change stays local.
	 */
	void toggleSelect(PreInstalledViewHolder holder, LocalApkInfo apk) {
		holder.checkBox.setSelected(!holder.checkBox.isSelected());
		apk.mIsSelect = holder.checkBox.isSelected();
		if (handler != null) {
			Message msg = handler.obtainMessage(10705, apk);
			handler.sendMessage(msg);
		}
	}
	

	/**
	 * With root, the scene is 20100601 and exposure is reported. Without root, the scene is
	 * 20100602 and nothing is reported.
	 */
	private STInfoV2 buildStInfo(int listType, int position) {

		String slotId = buildSlotId(listType, position);
		STInfoV2 info = STInfoBuilder.buildSTInfo(context, 100);
		info.slotId = slotId;

		if (isRootAvailable()) {
			info.scene = 20100601;
			ExposureManager.getInstance().exposure(info);
		} else {
			info.scene = 20100602;
		}

		return info;
	}

	/**
	 * Example: listType 1 at position 4 gives "04_" followed by formatThreeDigits(5). Positions
	 * are one-based in the id.
	 */
	private String buildSlotId(int listType, int position) {
		return listType == 0 ? "03_" + StringUtils.formatThreeDigits(position + 1) : listType == 1 ? "04_" + StringUtils.formatThreeDigits(position + 1)
				: "05_" + StringUtils.formatThreeDigits(position + 1);
	}

	private void setLastLaunchTime(TextView tv, long lastUseTime) {
		// A launch time of 0 hides the label entirely.
		if (lastUseTime == 0) {
			tv.setVisibility(View.GONE);
		} else {
			int days = DateUtils.daysSinceToday(lastUseTime);
			// daysSinceToday returning 0 shows the "today" string. Any other count is formatted
			// into the "days ago" string, for example 3.
			if (days == 0) {
				tv.setVisibility(View.VISIBLE);
				tv.setText(context.getResources().getString(R.string.last_start_today));
			} else {
				tv.setText(String.format(context.getResources().getString(R.string.last_start_days_ago), days));
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Four layouts: a single-item list, the first of several, the last, and any middle row. Root
	 * changes only the action button, the bottom divider and, for the first row, the top divider.
	 */
	public void updateItemVisibility(final View parentView, TextView tv_operation, View bottomDivider,
			View rightlayout, View topDivider, View appListdivider, int position, int size) {

		if (size == 1) {
			rightlayout.setVisibility(View.GONE);
			appListdivider.setVisibility(View.VISIBLE);
			topDivider.setVisibility(View.VISIBLE);
			if (isRootAvailable()) {
				tv_operation.setVisibility(View.VISIBLE);
				bottomDivider.setVisibility(View.VISIBLE);
			} else {
				tv_operation.setVisibility(View.GONE);
				bottomDivider.setVisibility(View.GONE);
			}
		} else if (position == 0) {
			rightlayout.setVisibility(View.VISIBLE);
			appListdivider.setVisibility(View.GONE);
			if (isRootAvailable()) {
				topDivider.setVisibility(View.GONE);
				tv_operation.setVisibility(View.VISIBLE);
				bottomDivider.setVisibility(View.VISIBLE);
			} else {
				topDivider.setVisibility(View.VISIBLE);
				tv_operation.setVisibility(View.GONE);
				bottomDivider.setVisibility(View.GONE);
			}
		} else if (position == size - 1) {
			// The last row hides the right layout and action button whatever the root state.
			rightlayout.setVisibility(View.GONE);
			appListdivider.setVisibility(View.VISIBLE);
			topDivider.setVisibility(View.GONE);
			tv_operation.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
		} else {
			rightlayout.setVisibility(View.VISIBLE);
			appListdivider.setVisibility(View.GONE);
			topDivider.setVisibility(View.GONE);
			tv_operation.setVisibility(View.GONE);
			bottomDivider.setVisibility(View.GONE);
		}

		// The background selector is reset on every call, whichever case ran.
		parentView.setBackgroundResource(R.drawable.btn_interval_selector);
	}

	// '#' matches sort keys starting with a digit
	public int findPositionByLetter(int letter) {
		// Returns the index of the first record whose upper-cased sort key starts with the given
		// letter, or -1 if none does. Empty keys are skipped. Example: keys "apple", "banana" with
		// letter 'B' return 1.
		int postion = -1;
		for (int i = 0; i < getCount(); i++) {
			String sortKey = apkInfoList.get(i).mSortKey;
			if (!TextUtils.isEmpty(sortKey)) {
				char firstChar = sortKey.toUpperCase().charAt(0);
				if (firstChar == letter || (letter == '#' && (firstChar >= '0' && firstChar <= '9'))) {
					postion = i;
					break;
				}
			}
		}

		return postion;
	}
	
	
	/**
	 * Reads a static flag shared with the list view, so a change there takes effect only when rows
	 * are rebound.
	 */
	private boolean isRootAvailable() {
		return PreInstallAppListView.hasRoot;
	}

	/**
	 * Applied during bindItem, so rows already drawn keep the old invalidater until they are bound
	 * again.
	 */
	public void setInvalidater(IViewInvalidater invalidater) {
		this.invalidater = invalidater;
	}

	public void setWideMargin(boolean wideMargin) {
		this.wideMargin = wideMargin;
	}

	public void setHandler(Handler handler2) {
		handler = handler2;
	}

	/**
	 * Passing notify false lets the caller delay the redraw. The new state then appears only after
	 * the next notifyDataSetChanged.
	 */
	public void setForceDisabled(boolean forceDisabled, boolean notify) {
		this.forceDisabled = forceDisabled;
		if (notify) {
			notifyDataSetChanged();
		}
	}
}
