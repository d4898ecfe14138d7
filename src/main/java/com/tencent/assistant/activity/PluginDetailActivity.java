/*
 * Routes a plugin launch request carried in the intent as a PluginStartEntry. If a usable version
 * of the plugin is installed, it starts the plugin through PluginProxyActivity, reports a stat
 * event and closes. Otherwise it shows the plugin's download details and lets
 * PluginDownStateButton drive the download. View fields are bound by getUiHandler before any
 * branch touches them. On the first resume, predownloadIfReady checks whether the plugin package
 * is already fully downloaded and, if so, installs it on a background thread.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.PluginDownStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.PluginInfo.PluginEntry;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistantv2.component.SecondNavigationTitleViewV5;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoBuilder;
import com.tencent.assistantv2.st.page.STInfoV2;

public class PluginDetailActivity extends BaseActivity {

	//插件约定参数
	private PluginStartEntry startEntry;
	
	private TXImageView iconView; // icon
	private TextView appNameView; // applicaton name
	private PluginDownStateButton downStateButton;
	private SecondNavigationTitleViewV5 titleView;
	/**
	 * Makes the predownload check in onResume run once per activity instance, not on every return
	 * to the foreground.
	 */
	private boolean firstResume = true;
	private TextView updateText;
	
	@Override
	public int getDefaultPageTag() {
		return 2033;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903074);
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("plugin_start_entry")) {
			startEntry = (PluginStartEntry) intent.getSerializableExtra("plugin_start_entry");
		}
		// Must run before the branches below, which write to titleView, iconView, appNameView,
		// updateText and downStateButton.
		getUiHandler();
		if (startEntry != null) {
			PluginInfo pi = PluginInstalledManager.getInstance().getPluginByPackage(startEntry.getPackageName());
			// && binds tighter than ||, so details are shown when nothing is installed, or when
			// the installed version is older than requested and the registry reports a negative
			// version. Example: installed 2, requested 3 and registry -1 shows details; registry 2
			// instead launches the installed copy.
			if (pi == null || pi.getVersion()  < startEntry.getVersion() && PluginLoaderRegistry.getPluginVersion(startEntry.getPackageName()) < 0) {
				//没有安装此插件
				PluginDownloadInfo info = PluginDownloadManager.getInstance().getPluginItemById(startEntry.getPluginId());
				// Falls back to a lookup by package name when the plugin id is unknown to the
				// download manager.
				if (info == null) {
					info = PluginDownloadManager.getInstance().getPluginItemByPackage(startEntry.getPackageName());
				}
				if (info == null) {
					//下载插件连信息都没有，无法显示
					Toast.makeText(this, 2131362473, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					titleView.setTitle(info.name);
					titleView.hideTip();
					iconView.updateImageView(info.imgUrl, 2130837949, TXImageViewType.NETWORK_IMAGE_ICON);
					appNameView.setText(info.desc);
					// Reaching here with pi non-null means an older version is installed, so the
					// page is shown as an update, with the plugin name formatted into the notice.
					if (pi != null && pi.getVersion() != startEntry.getVersion()) {
						updateText.setText(String.format(getResources().getString(2131362481), info.name));
						updateText.setVisibility(View.VISIBLE);
						downStateButton.setUpdateState(true);
					} else {
						updateText.setVisibility(View.GONE);
						downStateButton.setUpdateState(false);
					}
					
					downStateButton.setDownloadInfo(info, startEntry);
				}
			} else {
				// When no entry matches the requested start activity, a bare entry is built from
				// the installed plugin so the launch still targets that activity.
				PluginEntry pe = pi.getPluginEntryByStartActivity(startEntry.getStartActivity());
				if (pe == null) {
					pe = new PluginEntry(pi, "", null, startEntry.getStartActivity());
				}
				if (pe != null) {
					// A launch failure shows a toast and finishes without the stat report below.
					try {
						PluginProxyActivity.startPlugin(this, pe.getHostPlugInfo().getPackageName(),
								pe.getHostPlugInfo().getVersion(), pe.getStartActivity(),
								pe.getHostPlugInfo().getInProcess(), null, pe.getHostPlugInfo().getLaunchApplication());
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(this, 2131362473, Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
					
					// Example: plugin id 7, package a.b and activity C give "7|a.b|C|1".
					String extraData = startEntry.getPluginId() + "|" + pe.getHostPlugInfo().getPackageName() + "|" + pe
							.getStartActivity() + "|" + 1;
					
					// The stat report is skipped when the builder returns null, and the activity
					// still finishes.
					STInfoV2 stInfo = STInfoBuilder.buildSTInfo(this, 100);
					if (stInfo != null) {
						stInfo.extraData = extraData;
						StatReporter.reportSTInfo(stInfo);
					}
					
					//直接启动就退出
					finish();
				}
			}
		} else {
			finish();
		}
	}

	//通过相应的intent获取到相应的downloadinfo
	private DownloadInfo readIntentExtras() {
		// Resolves the plugin's download info by id, then by package, and returns the existing
		// download task or a newly created PLUGIN_PREDOWNLOAD one. It returns null only when
		// neither lookup finds the plugin.
		PluginDownloadInfo info = PluginDownloadManager.getInstance().getPluginItemById(startEntry.getPluginId());
		if (info == null) {
			info = PluginDownloadManager.getInstance().getPluginItemByPackage(startEntry.getPackageName());
		}
		DownloadInfo downloadInfo = null;
		if (info != null) {
			downloadInfo = PluginDownloadManager.getInstance().getExistingDownloadTask(info);
			if (downloadInfo == null) {
				downloadInfo = PluginDownloadManager.getInstance().getOrCreateDownloadTask(info,
						UIType.PLUGIN_PREDOWNLOAD);
			}
		}

		return downloadInfo;
	}

	private void getUiHandler() {
		iconView = (TXImageView) findViewById(2131165424);
		appNameView = (TextView) findViewById(2131165426);
		downStateButton = (PluginDownStateButton) findViewById(2131165425);
		// Gives the button this activity as host before onCreate calls setDownloadInfo on it.
		downStateButton.setHost(this);
		titleView = (SecondNavigationTitleViewV5) findViewById(2131165268);
		titleView.setShareMode(false);
		titleView.setActivity(this);

		updateText = (TextView) findViewById(2131165427);
	}

	private void predownloadIfReady(PluginDownloadInfo pInfo, PluginStartEntry startEntry) {
		// 没有安装，才进行下载操作
		PluginInfo info = PluginInstalledManager.getInstance().getPluginByVersion(startEntry.getPackageName(),
				startEntry.getVersion());
		// Only an exact version match counts as installed here; any other installed version still
		// goes on to the download check.
		if (info == null) {
			DownloadInfo downloadInfo = readIntentExtras();
			AppState state = AppModelHelper.getPluginAppState(downloadInfo, pInfo, null);

			// Only a finished download triggers work here; every other state leaves the download
			// to the button.
			if (state == AppState.DOWNLOADED) {
				// install the downloaded plugin in the background
				TemporaryThreadManager.get().start(
						new PluginInstallTask(this, downloadInfo, pInfo));
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (downStateButton != null) {
			downStateButton.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (downStateButton != null) {
			downStateButton.onResume();
		}
		if (firstResume) {
			// Uses the same id-then-package lookup as onCreate; info may be null and is passed on
			// to predownloadIfReady as is.
			PluginDownloadInfo info = PluginDownloadManager.getInstance()
					.getPluginItemById(startEntry.getPluginId());
			if (info == null) {
				info = PluginDownloadManager.getInstance().getPluginItemByPackage(startEntry.getPackageName());
			}
			predownloadIfReady(info, startEntry);
			firstResume = false;
		}
	}

}
