/*
 * Shows a small download dialog for a plugin named by the package_name extra. When an acceptable
 * version is already installed, it instead posts message 1165 with the package name to the app's
 * main handler and closes. In the download case it subscribes to eleven UI event codes, binds the
 * views and renders the state of the plugin's download task through updateState. handleUIEvent
 * keeps that view current: matching events re-render it, some codes close the page, and one path
 * sends the same 1165 message. Every subscription is dropped in onDestroy, and any touch that
 * reaches the activity closes it.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.mgr.PluginLoaderRegistry;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;

public class PluginDownActivity extends BaseActivity implements UIEventListener {

	private String packageName;
	/**
	 * Taken in the constructor so onDestroy can reach the event dispatcher even when onCreate
	 * finished early.
	 */
	private AstApp app = null;
	/**
	 * Non-null whenever the event listeners are registered, because onCreate returns before
	 * registration when it is null. The default branch of handleUIEvent relies on this.
	 */
	private PluginDownloadInfo appInfo;
	private TextView titleText;
	private TextView statusText;
	private RelativeLayout progressContainer;
	private TextView taskNameText;
	private TextView sizeText;
	private ProgressBar progressBar;
	private Button cancelButton;
	private Button actionButton;

	public PluginDownActivity() {
		app = AstApp.getApp();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(2130968576, 2130968577);
		setContentView(2130903075);

		packageName = getIntent().getStringExtra("package_name");
		if (TextUtils.isEmpty(packageName)) {
			finish();
			return;
		}
		PluginInfo pi = PluginInstalledManager.getInstance().getPluginByPackage(packageName);
		appInfo = PluginDownloadManager.getInstance().getPluginItemByPackage(packageName);
		// The installed copy is accepted when there is no download info, when the offered version
		// is not newer, or when the registry reports a non-negative version. Example: installed 3,
		// offered 5 and registry -1 goes to the download path; offered 3 posts 1165 and finishes.
		if (pi != null && (appInfo == null || appInfo.version <= pi.getVersion() || PluginLoaderRegistry.getPluginVersion(packageName) >= 0)) {
    	    //如果包存在，并且此插件是指定版本或者比指定版本高，就通知startPlugin调用方可执行
			AstApp.getApp().getMainHandler().sendMessage(AstApp.getApp().getMainHandler().obtainMessage(1165, packageName));
			finish();
			// 已经存在此插件
		} else {
			// Without download info there is nothing to show, so a toast appears and the page
			// closes.
			if (appInfo == null) {
				Toast.makeText(this, 2131362659, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// The same eleven codes are removed in onDestroy; a code added here needs a matching
			// removal there.
			app.getEventDispatcher().addUIEventListener(1096, this);
			app.getEventDispatcher().addUIEventListener(1094, this);
			app.getEventDispatcher().addUIEventListener(1098, this);
			app.getEventDispatcher().addUIEventListener(1095, this);
			app.getEventDispatcher().addUIEventListener(1097, this);
			app.getEventDispatcher().addUIEventListener(1099, this);
			app.getEventDispatcher().addUIEventListener(1105, this);
			app.getEventDispatcher().addUIEventListener(1104, this);
			app.getEventDispatcher().addUIEventListener(1107, this);
			app.getEventDispatcher().addUIEventListener(1106, this);
			app.getEventDispatcher().addUIEventListener(1116, this);
			readIntentExtras();
		}
	}

	private void readIntentExtras() {

		// Binds the views and wires the cancel button, then renders the current download task;
		// when there is no task it shows a toast and closes.
		titleText = (TextView) findViewById(2131165430);
		statusText = (TextView) findViewById(2131165426);
		progressContainer = (RelativeLayout) findViewById(2131165432);
		taskNameText = (TextView) findViewById(2131165433);
		sizeText = (TextView) findViewById(2131165434);
		progressBar = (ProgressBar) findViewById(2131165435);
		cancelButton = (Button) findViewById(2131165436);
		actionButton = (Button) findViewById(2131165437);

		cancelButton.setOnClickListener(new PluginDownCloseClickListener(this));

		DownloadInfo downloadInfo = getUiHandler();
		if (downloadInfo != null) {
			updateState(downloadInfo);
		} else {
			Toast.makeText(this, 2131362660, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}

	private void updateState(DownloadInfo downloadInfo) {
		// A task created for pre-download is always shown in the not-started layout, whatever its
		// computed state.
		boolean predownload = (downloadInfo.uiType == UIType.PLUGIN_PREDOWNLOAD);

		AppState state;
		PluginDownloadInfo pInfo = PluginDownloadManager.getInstance().getPluginItemByPackage(packageName);
		PluginInfo pi = PluginInstalledManager.getInstance().getPluginByPackage(packageName);
		// The status text is picked by whether any version of the package is installed.
		if (pi != null) {
			statusText.setText(getResources().getString(2131362663)); 
		} else {
			statusText.setText(getResources().getString(2131362662));
		}
		state = AppModelHelper.getPluginAppState(downloadInfo, pInfo, null);
		
		if (predownload) {
			state = AppState.DOWNLOAD;
		}
		
		// Active and finished downloads show progress with the button disabled; failed or paused
		// ones enable it and rebind its click. States not listed here leave the views as they
		// were.
		if (state == AppState.DOWNLOADING || state == AppState.DOWNLOADED) {
			actionButton.setText(getResources().getString(2131362655));
			
			setButtonState(actionButton, false);
			showProgress(downloadInfo);
		} else if (state == AppState.QUEUING) {
			actionButton.setText(getResources().getString(2131362656));
			setButtonState(actionButton, false);	
			showProgress(downloadInfo);
		} else if (state == AppState.FAIL || state == AppState.PAUSED) {
			actionButton.setText(getResources().getString(2131362657));
			setButtonState(actionButton, true);
			bindAction(downloadInfo, pInfo);
			showProgress(downloadInfo);
		} else if (state == AppState.DOWNLOAD) {
			statusText.setVisibility(View.VISIBLE);
			progressContainer.setVisibility(View.GONE);
			// The button text formats the file size from the download manager's plugin entry, not
			// from the task.
			actionButton.setText(String.format(getResources().getString(2131362658), StorageSizeFormatter.formatSize(pInfo.fileSize)));
			actionButton.setEnabled(true);
			bindAction(downloadInfo, pInfo);
		}
	}
	
	private void setButtonState(Button btn, boolean isAble) {
		if (isAble) {
			btn.setEnabled(true);
			btn.setTextColor(getResources().getColor(2131230965));
			btn.setBackgroundDrawable(getResources().getDrawable(2130837694));
		} else {
			btn.setEnabled(false);
			btn.setTextColor(getResources().getColor(2131231009));
			btn.setBackgroundDrawable(getResources().getDrawable(2130837696));
		}
	}

	private void bindAction(DownloadInfo downloadInfo, PluginDownloadInfo appInfo) {
		actionButton.setOnClickListener(new PluginDownClickListener(this,
				downloadInfo, appInfo));
	}

	/**
	 * Hides the status line in favour of the progress area. Primary progress comes from
	 * getSlotIndex() and secondary progress is cleared; the size line joins the formatted
	 * downloaded and total bytes with a slash.
	 */
	private void showProgress(DownloadInfo downloadInfo) {
		statusText.setVisibility(View.GONE);
		progressContainer.setVisibility(View.VISIBLE);
		taskNameText.setText(downloadInfo.name);
		progressBar.setProgress(downloadInfo.getSlotIndex());
		progressBar.setSecondaryProgress(0);
		sizeText.setText(StorageSizeFormatter.formatSize(downloadInfo.progress.downloadedBytes) + "/"
				+ StorageSizeFormatter.formatSize(downloadInfo.progress.totalBytes));
	}
	
	private DownloadInfo getUiHandler() {
		// Returns the existing task for appInfo, or creates a PLUGIN_PREDOWNLOAD task when there
		// is none; the result is null only when appInfo is null. A newly created task is therefore
		// rendered by updateState in the not-started layout.
		DownloadInfo downloadInfo = null;
		if (appInfo != null) {
			downloadInfo = PluginDownloadManager.getInstance().getExistingDownloadTask(appInfo);
			if (downloadInfo == null) {
				downloadInfo = PluginDownloadManager.getInstance().getOrCreateDownloadTask(appInfo,
						UIType.PLUGIN_PREDOWNLOAD);
			}
		}
		return downloadInfo;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.getEventDispatcher().removeUIEventListener(1096, this);
		app.getEventDispatcher().removeUIEventListener(1094, this);
		app.getEventDispatcher().removeUIEventListener(1098, this);
		app.getEventDispatcher().removeUIEventListener(1095, this);
		app.getEventDispatcher().removeUIEventListener(1097, this);
		app.getEventDispatcher().removeUIEventListener(1099, this);
		app.getEventDispatcher().removeUIEventListener(1105, this);
		app.getEventDispatcher().removeUIEventListener(1104, this);
		app.getEventDispatcher().removeUIEventListener(1107, this);
		app.getEventDispatcher().removeUIEventListener(1106, this);
		app.getEventDispatcher().removeUIEventListener(1116, this);

	}

	@Override
	public boolean shouldOverrideTransition() {
		return false;
	}

	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not consumed by a child view closes the page, and the event is always reported
		// as handled.
		if (!isFinishing()) {
			finish();
		}

		return true;
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		// This code ignores msg.obj and acts only when the plugin is now installed, starting
		// PluginDownStartTask on a background thread.
		case 1104: {
			PluginInfo pi = PluginInstalledManager.getInstance().getPluginByPackage(packageName);
			if (pi != null) {
				TemporaryThreadManager.get().start(new PluginDownStartTask(this, pi));
			}
		}
			break;
		case 1105:
		// Events for other packages are ignored; a match shows a toast and closes the page unless
		// it is already finishing.
		case 1107: {
			String p = (String)msg.obj;
			if (p != null && p.equals(packageName)) {
				Toast.makeText(this, 2131362478, Toast.LENGTH_SHORT).show();
				if (!isFinishing()) {
					finish();
				}
			}
		}
			break;
		case 1106: {
			String p = (String)msg.obj;
			// Sends the same 1165 message as the already-installed path in onCreate, then closes.
			if (p != null && p.equals(packageName)) {
				AstApp.getApp().getMainHandler().sendMessage(AstApp.getApp().getMainHandler().obtainMessage(1165, packageName));
				finish();
			}
		}
			break;
		default:
			// The remaining codes re-render only when msg.obj is a String equal to this plugin's
			// download ticket.
			if (msg.obj instanceof String
					&& ((String) msg.obj).equals(appInfo.downloadTicket)) {
				updateState(getUiHandler());
			}
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
	}
}
