/*
 * Backs the list of backup apps shown in BackupApplistDialog. Each row shows one BackupApp,
 * converted to a SimpleAppModel, together with a check mark and a download button. The button's
 * action depends on the app's current state. Check marks live in checkedFlags, which is indexed by
 * list position. getCheckedSummary and getCheckedApps read it, and every toggle asks the dialog to
 * redraw its summary. While registered, the adapter receives dispatcher events 1009, 1016 and 1038
 * and redraws itself on the main thread. registerListeners and unregisterListeners must be called
 * in pairs, and the dialog does this in onStart and onStop.
 */
package com.tencent.assistant.appbakcup;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.AppBackupAppItemInfo;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.protocol.jce.BackupApp;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.StringUtils;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.component.DownloadButton;
import com.tencent.assistantv2.component.ListItemInfoView;
import com.tencent.assistantv2.st.model.StatInfo;

import java.util.ArrayList;

public class BackupAppListAdapter extends BaseAdapter implements UIEventListener {

	Context context;
	/**
	 * Must be non-null at construction, since the flag array is sized from it. Later getCount and
	 * getItem calls still treat null as an empty list.
	 */
	private ArrayList<BackupApp> backupApps;

	// 每一项是否被勾选
	boolean[] checkedFlags;

	private int statScene;

	BackupApplistDialog dialog;

	/** Nothing is ticked at first. */
	public BackupAppListAdapter(Context context, ArrayList<BackupApp> backupApps, BackupApplistDialog dialog) {
		this.context = context;
		this.backupApps = backupApps;
		// Sized once from the starting list, so checkedFlags[i] describes backupApps.get(i) only
		// while the list keeps that length.
		this.checkedFlags = new boolean[backupApps.size()];
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return backupApps == null ? 0 : backupApps.size();
	}

	@Override
	public BackupApp getItem(int position) {
		// An empty list yields null. Any other out-of-range position is passed to ArrayList.get,
		// which throws.
		if (backupApps == null || backupApps.size() == 0)
			return null;
		return backupApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled view is reused only when its tag is a ViewHolder; anything else leads to a
		// fresh inflate, so a foreign view is never bound.
		if (convertView != null && convertView.getTag() != null
				&& (convertView.getTag() instanceof ViewHolder)) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.backupapplist_item,
					null);
			holder = new ViewHolder();
			holder.rootView = convertView;
			holder.downloadButton = (DownloadButton) convertView
					.findViewById(R.id.state_app_btn);

			holder.tagText = (TextView) convertView.findViewById(R.id.tag_text);
			holder.iconView = (AppIconView) convertView
					.findViewById(R.id.icon_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name_txt);
			holder.appItemInfo = (AppBackupAppItemInfo) convertView
					.findViewById(R.id.download_info_container);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.app_size_txt);
			holder.infoView = (ListItemInfoView) convertView
					.findViewById(R.id.download_info);

			holder.selectView = (TextView) convertView
					.findViewById(R.id.select_txt);
			convertView.setTag(holder);
		}
		// Binding runs for both new and recycled rows, so a reused row never keeps the previous
		// row's data or listeners.
		bindItem(holder, position);

		return convertView;
	}

	private void bindItem(final ViewHolder holder, final int position) {
		final BackupApp backupApp = getItem(position);
		
		if (backupApp != null) {
			// The model is rebuilt on every bind from the current BackupApp, so state shown in the
			// row follows the latest download data.
			final SimpleAppModel model = AppModelHelper.bakcup2SimpleModel(backupApp);
			// checked和unchecked的图
			holder.selectView.setSelected(checkedFlags[position]);

			final TextView textView = holder.selectView;
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new value is the opposite of what the view currently shows. The array
					// and the view are then set to that same value, so the two cannot drift apart.
					checkedFlags[position] = !textView.isSelected();
					textView.setSelected(checkedFlags[position]);
					if (dialog != null) {
						dialog.refreshSummary();
					}
				}
			};
			holder.selectView.setOnClickListener(onClickListener);
			// The same listener goes on the whole row, so tapping anywhere except the download
			// button toggles the check.
			holder.rootView.setOnClickListener(onClickListener);

			if (!TextUtils.isEmpty(backupApp.tag)) {
				holder.tagText.setVisibility(View.VISIBLE);
				holder.tagText.setText(backupApp.tag);
			} else {
				holder.tagText.setVisibility(View.GONE);
			}

			holder.nameText.setText(backupApp.appName);
			holder.downloadButton.setModel(model);
			holder.infoView.bind(model);
			holder.infoView
					.setInfoType(ListItemInfoView.InfoType.DOWNLOAD_PROGRESS_ONLY);
			holder.appItemInfo.setDownloadModel(model);
			// Called after the model is bound, so the visibility choice uses the same state the
			// button now shows.
			updateItemState(model, holder.infoView, holder.appItemInfo);
			holder.downloadButton.setClickable(true);
			holder.downloadButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					handleDownloadAction(holder, model, v);
				}
			});
			holder.iconView
					.setSimpleAppModel(
							model,
							new StatInfo(model.apkId, statScene, 0, null, 0),
							-100);
			// Clicks on the icon are disabled so that a tap there falls through to the row's
			// toggle.
			holder.iconView.getIconImageView().setClickable(false);
			holder.iconView.setClickable(false);
			holder.sizeText.setText(StorageSizeFormatter
					.formatSize(model.fileSize));
		}
	}

	// 更新幾個區域的顯示
	private void updateItemState(SimpleAppModel model,
			ListItemInfoView infoView, LinearLayout infoContainer) {
		// Queued, downloading, failed and paused apps show the progress view. Every other state
		// shows the info container instead, so exactly one of the two is visible.
		AppConst.AppState state = AppModelHelper.getAppState(model);
		switch (state) {
		case DOWNLOADING:
		case QUEUING:
		case FAIL:
		case PAUSED:
			infoContainer.setVisibility(View.GONE);
			infoView.setVisibility(View.VISIBLE);
			break;

		default:
			infoContainer.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Positions are zero-based, so row 0 is formatted from 1 and row 4 from 5, each after the
	 * "03_" prefix.
	 */
	final String getStatCode(int position) {
		return "03_" + StringUtils.formatThreeDigits(position + 1);
	}

	/**
	 * Acts on one row's button. It reuses or rebuilds the app's DownloadInfo, then picks the
	 * action from the app's current state.
	 */
	private void handleDownloadAction(ViewHolder holder, SimpleAppModel model,
			View v) {
		if (model == null) {
			return;
		}
		DownloadInfo curDownInfo = DownloadProxy.getInstance()
				.getAppDownloadInfo(model);
		StatInfo statInfo = new StatInfo(model.apkId, statScene, 0, null, 0);

		// A record that no longer matches the model is deleted and then rebuilt below from the
		// current model, rather than being resumed in its old form.
		if (curDownInfo != null && curDownInfo.needsUpdateFrom(model)) {
			// 下载信息需重建时先删除旧记录
			DownloadProxy.getInstance()
					.deleteDownload(curDownInfo.ticket);
			curDownInfo = null;
		}

		// A fresh record is built either way. A non-null holder, which is always the case from
		// bindItem, also ties it to the row's button and progress view so they can receive
		// updates.
		if (curDownInfo == null) {
			if (holder != null) {
				curDownInfo = DownloadInfo.fromAppModelWithListeners(model,
						statInfo, holder.downloadButton, holder.infoView);
			} else {
				curDownInfo = DownloadInfo.fromAppModel(model, statInfo);
			}
		} else {
			// Only the statistics are refreshed on an existing, still-valid record.
			curDownInfo.applyStatInfo(statInfo);
		}

		// The state is read again after the record is settled. For example, an app in DOWNLOADING
		// state is paused by ticket, and one in INSTALLED state goes to launchOrInstall. States
		// without a case fall through to default and do nothing.
		AppConst.AppState state = AppModelHelper.getAppState(model);
		switch (state) {
		case DOWNLOAD:
		case UPDATE:
			DownloadUiManager.getInstance().resumeDownload(curDownInfo);
			break;
		case FAIL:
		case ILLEGAL:
			DownloadUiManager.getInstance().resumeDownload(curDownInfo);
			break;
		case PAUSED:
			DownloadUiManager.getInstance().pauseDownload(curDownInfo);
			break;
		case QUEUING:
		case DOWNLOADING:
			DownloadProxy.getInstance().pauseDownload(curDownInfo.ticket);
			break;
		case DOWNLOADED:
			DownloadUiManager.getInstance().reinstallDownload(curDownInfo);
			break;
		case INSTALLED:
			DownloadUiManager.getInstance().launchOrInstall(curDownInfo);
			break;
		case SDKUNSUPPORT: {
			Toast.makeText(
					context,
					R.string.list_state_sdkunsupport,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case INSTALLING: {
			Toast.makeText(context, R.string.list_state_installing,
					Toast.LENGTH_SHORT).show();
			break;
		}
		case UNINSTALLING: {
			Toast.makeText(context, R.string.list_state_uninstalling,
					Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * notifyDataSetChanged rebinds every row so the check views match the array. The dialog's
	 * summary is not refreshed here, so a caller that needs the bottom bar updated must call
	 * refreshSummary itself.
	 */
	public void setAllChecked(boolean checked) {
		if (checkedFlags != null) {
			for (int i = 0, count = checkedFlags.length; i < count; i++) {
				checkedFlags[i] = checked;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * For example, with sizes 10, 20 and 5 MB and the first and third rows checked, count is 2,
	 * isAll is false and the size is formatted from 15 MB. On an empty list the loop never runs,
	 * so isAll stays true with count 0.
	 */
	public CheckedSummary getCheckedSummary() {
		CheckedSummary summary = null;
		if (checkedFlags != null) {
			long checkedTotalSize = 0;
			boolean isAll = true;
			int count = 0;
			for (int i = 0, length = checkedFlags.length; i < length; i++) {
				boolean isChecked = checkedFlags[i];
				if (isChecked) {
					// Sizes are added as long, so the combined size of many large apps does not
					// overflow an int.
					checkedTotalSize += backupApps.get(i).fileSize;
					count++;
				} else {
					isAll = false;
				}
			}
			String size = StorageSizeFormatter.formatSize(checkedTotalSize);
			summary  = new CheckedSummary(count, isAll, size);
		}
		return summary;
	}

	/**
	 * Returns a new list in display order, empty when nothing is checked. Changing it does not
	 * affect the adapter.
	 */
	public ArrayList<BackupApp> getCheckedApps() {
		ArrayList<BackupApp> checkedApps = new ArrayList<BackupApp>();
		if (backupApps != null && checkedFlags != null) {
			int size = backupApps.size();
			for (int i = 0; i < size; i++) {
				if (checkedFlags[i]) {
					checkedApps.add(backupApps.get(i));
				}
			}
		}
		return checkedApps;
	}

	/**
	 * Removes the same three event codes that registerListeners adds.
	 */
	public void unregisterListeners() {
		AstApp.getInstance().getEventDispatcher()
				.removeUIEventListener(1009, this);
		AstApp.getInstance().getEventDispatcher()
				.removeUIEventListener(1016, this);
		AstApp.getInstance().getEventDispatcher()
				.removeUIEventListener(1038, this);
	}

	public void registerListeners() {
		AstApp.getInstance().getEventDispatcher()
				.addUIEventListener(1009, this);
		AstApp.getInstance().getEventDispatcher()
				.addUIEventListener(1016, this);
		AstApp.getInstance().getEventDispatcher()
				.addUIEventListener(1038, this);
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1009: {
			if (msg.obj instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) msg.obj;
				// A ticket that is null or empty cannot match any row, so the event is ignored.
				if (info == null || TextUtils.isEmpty(info.ticket)) {
					break;
				}

				for (BackupApp backupApp : backupApps) {
					SimpleAppModel appModel = AppModelHelper.bakcup2SimpleModel(backupApp);
					if (appModel == null) {
						continue;
					}

					if (info != null && appModel != null) {
						if (appModel.getDownloadId().equals(info.ticket)) {
							refreshAsync();
							// One match is enough, because the refresh redraws every row; the loop
							// stops at the first match.
							break;
						}
					}
				}
			}
			break;
		}
		case 1016:
		case 1038: {
			refreshAsync();
			break;
		}

		default:
			break;
		}
	}

	/**
	 * The change is posted to the main handler because notifyDataSetChanged must run on the UI
	 * thread, while the dispatcher may call in from another thread.
	 */
	private void refreshAsync() {
		ThreadHandlers.getMainHandler().post(
				new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
	}
}
