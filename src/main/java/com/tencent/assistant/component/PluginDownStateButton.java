/*
 * Shows the download/open control for one plugin: a button, a progress bar, and name and size
 * labels whose text, colours and visibility follow the plugin's AppState. setDownloadInfo stores
 * the PluginDownloadInfo and PluginStartEntry and calls updateStateBtn. That method works out the
 * state from the installed plugin and the download task, then updates colour, text, background and
 * visibility in turn. onResume registers for a fixed set of UI event ids and, unless this is a
 * pre-download, may launch the installed plugin at once and finish the host activity; onPause
 * unregisters the same ids. handleUIEvent reacts to events for this plugin's package, sets the
 * installFail and openFail flags and refreshes the button. setDownloadInfo and setHost must be
 * called before onResume, which dereferences pluginStartEntry and host.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.UIType;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.model.PluginStartEntry;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.mgr.PluginInstalledManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.component.appdetail.ExchangeColorTextView;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class PluginDownStateButton extends RelativeLayout implements UIEventListener {

	private Button mButton;
	private ProgressBar mProgressBar;

	private TextView mTextView;
	private ExchangeColorTextView mTextViewExt;

	private TextView fileSizeView;
	private ExchangeColorTextView mfileSizeViewExt;

	private LayoutInflater mInflater;
	PluginStartEntry pluginStartEntry;
	private PluginDownloadInfo pluginDownloadInfo;
	private AstApp mApp;
	private Activity host;
	private Context context;
	/**
	 * Set on the install-failure events and cleared on event 1104; together with openFail it
	 * switches the open text to the retry text.
	 */
	private boolean installFail = false;
	/**
	 * Set when the plugin version cannot be found after event 1106, or on event 1107; cleared when
	 * a launch after 1106 succeeds.
	 */
	private boolean openFail = false;
	/**
	 * Clicks anywhere on this layout go to PluginDownClickListener, which is given this button.
	 */
	private View.OnClickListener defaultListener = new PluginDownClickListener(this);

	public PluginDownStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		initButtonView();
		mApp = AstApp.getInstance();
		setOnClickListener(defaultListener);
	}

	private static final String TMA_ST_PLUGIN_SLOT = "03_001";
	
	
	/**
	 * Reports a statistics record for the plugin slot. Page and slot ids come from a BaseActivity
	 * context and default to 2000 otherwise. extraData joins the start entry as
	 * pluginId|package|startActivity|2, e.g. 7|com.example.p|MainActivity|2, and stays empty when
	 * there is no entry.
	 */
	final void pluginSTReport(int contentType)
	{
		
		int pageId = 2000;
		int slotId = 2000;
		if(context instanceof BaseActivity)
		{
			pageId = ((BaseActivity)context).getDefaultPageTag();
			slotId = ((BaseActivity)context).getPageTagName();
		}
		
		String extraData = "";
		if (null != pluginStartEntry)
		{
			extraData = pluginStartEntry.getPluginId() + "|" + pluginStartEntry.getPackageName() + "|" + pluginStartEntry.getStartActivity() + "|2";
		}else
		{
			extraData = "";
		}
		STInfoV2 info = new STInfoV2(pageId, TMA_ST_PLUGIN_SLOT, slotId, "-1", contentType);
		info.extraData = extraData;
		StatReporter.reportSTInfo(info);
	}

	public PluginDownStateButton(Context context) {
		this(context, null);
	}

	public void setHost(Activity host) {
		this.host = host;
	}

	public void onResume() {
		// The ids registered here must match those removed in onPause, so that each resume/pause
		// pair leaves the dispatcher as it was.
		mApp.getEventDispatcher().addUIEventListener(1096, this);
		mApp.getEventDispatcher().addUIEventListener(1094, this);
		mApp.getEventDispatcher().addUIEventListener(1098, this);
		mApp.getEventDispatcher().addUIEventListener(1095, this);
		mApp.getEventDispatcher().addUIEventListener(1097, this);
		mApp.getEventDispatcher().addUIEventListener(1099, this);
		mApp.getEventDispatcher().addUIEventListener(1105, this);
		mApp.getEventDispatcher().addUIEventListener(1104, this);
		mApp.getEventDispatcher().addUIEventListener(1107, this);
		mApp.getEventDispatcher().addUIEventListener(1106, this);
		mApp.getEventDispatcher().addUIEventListener(1116, this);

		// When the installed plugin's version is at least the entry's version, e.g. installed 5
		// against required 4, the plugin is started directly and the host activity finished;
		// otherwise the button is refreshed. Pre-downloads skip both.
		if (!isPreDownload) {
			PluginInfo pluginInfo = null;
			if ((pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage(pluginStartEntry.getPackageName())) != null && pluginInfo.getVersion() >= pluginStartEntry.getVersion()) {
				PluginProxyActivity.startPlugin(context, pluginInfo.getPackageName(), pluginInfo.getVersion(), pluginStartEntry.getStartActivity(), pluginInfo
						.getInProcess(), null, pluginInfo.getLaunchApplication());
				host.finish();
			} else
				updateStateBtn();
		}

	}

	public void onPause() {
		mApp.getEventDispatcher().removeUIEventListener(1096, this);
		mApp.getEventDispatcher().removeUIEventListener(1094, this);
		mApp.getEventDispatcher().removeUIEventListener(1098, this);
		mApp.getEventDispatcher().removeUIEventListener(1095, this);
		mApp.getEventDispatcher().removeUIEventListener(1097, this);
		mApp.getEventDispatcher().removeUIEventListener(1099, this);
		mApp.getEventDispatcher().removeUIEventListener(1104, this);
		mApp.getEventDispatcher().removeUIEventListener(1105, this);
		mApp.getEventDispatcher().removeUIEventListener(1107, this);
		mApp.getEventDispatcher().removeUIEventListener(1106, this);
		mApp.getEventDispatcher().removeUIEventListener(1116, this);
	}

	private void initButtonView() {
		mInflater.inflate(R.layout.
				plugin_down_state_button, this);
		mButton = (Button) this.findViewById(R.id.state_app_btn);
		mProgressBar = (ProgressBar) this.findViewById(R.id.down_app_pb);
		mTextView = (TextView) this.findViewById(R.id.app_name_txt);
		mTextViewExt = (ExchangeColorTextView) this.findViewById(R.id.app_name_txt_ext);
		fileSizeView = (TextView) this.findViewById(R.id.file_size_txt);
		mfileSizeViewExt = (ExchangeColorTextView) this.findViewById(R.id.file_size_txt_ext);
	}

	public void setDownloadInfo(PluginDownloadInfo pluginDownloadInfo, PluginStartEntry pluginStartEntry) {
		this.pluginDownloadInfo = pluginDownloadInfo;
		this.pluginStartEntry = pluginStartEntry;
		// isPreDownload becomes true only when an existing task was created with
		// UIType.PLUGIN_PREDOWNLOAD; with no existing task the flag keeps its previous value.
		DownloadInfo existingPreDownloadTask = PluginDownloadManager.getInstance().getExistingDownloadTask(pluginDownloadInfo);
		if (null != existingPreDownloadTask)
			isPreDownload = (existingPreDownloadTask.uiType == UIType.PLUGIN_PREDOWNLOAD);
		updateStateBtn();
	}

	public void setUpdateState(boolean value) {
		this.isUpdate = value;
	}

	boolean isUpdate = false;
	boolean isPreDownload = false;

	/**
	 * An installed plugin at or above pluginDownloadInfo.version, e.g. installed 3 against 3,
	 * counts as INSTALLED and leaves downloadInfo null. Otherwise the state comes from the
	 * existing download task, which is created as a PLUGIN_PREDOWNLOAD task if none exists yet.
	 * The four updates then all run on that one state.
	 */
	private void updateStateBtn() {
		AppState appState = null;
		DownloadInfo downloadInfo = null;
		PluginInfo receiverInfo = PluginInstalledManager.getInstance().getPluginByPackage(pluginStartEntry.getPackageName());
		if (receiverInfo != null && receiverInfo.getVersion() >= pluginDownloadInfo.version) {
			appState = AppState.INSTALLED;
		} else {
			downloadInfo = PluginDownloadManager.getInstance().getExistingDownloadTask(pluginDownloadInfo);
			if (downloadInfo == null) {
				downloadInfo = PluginDownloadManager.getInstance().getOrCreateDownloadTask(pluginDownloadInfo, UIType.PLUGIN_PREDOWNLOAD);
			}

			appState = AppModelHelper.getPluginAppState(downloadInfo, pluginDownloadInfo, receiverInfo);

			// a pre-download button always offers the download action
			if (isPreDownload) {
				appState = AppState.DOWNLOAD;
			}
		}

		updateBtnTextColor(appState);
		updateBtnText(downloadInfo, appState);
		updateBtnBg(appState);
		updateBtnVisible(appState);
	}

	/**
	 * Progress bar and button are mutually exclusive: the bar shows for DOWNLOADING, PAUSED,
	 * QUEUING and FAIL, and the button for every other state. The size labels show only for
	 * DOWNLOAD and UPDATE, the two states in which updateBtnText fills fileSizeView.
	 */
	private void updateBtnVisible(AppState appState) {
		switch (appState) {
		case DOWNLOADING:
		case PAUSED:
		case QUEUING:
		case FAIL:
			setDownloadBarVisibility(View.VISIBLE);
			setDownloadButtonVisibility(View.GONE);
			break;
		default:
			setDownloadBarVisibility(View.GONE);
			setDownloadButtonVisibility(View.VISIBLE);
			break;
		}

		if (appState == AppState.DOWNLOAD || appState == AppState.UPDATE) {
			fileSizeView.setVisibility(View.VISIBLE);
			mfileSizeViewExt.setVisibility(View.VISIBLE);
		} else {
			fileSizeView.setVisibility(View.GONE);
			mfileSizeViewExt.setVisibility(View.GONE);
		}
	}

	private void setDownloadBarVisibility(int visibility) {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(visibility);
		}
	}

	private void setDownloadButtonVisibility(int visibility) {
		if (mButton != null) {
			mButton.setVisibility(visibility);
		}
	}

	/**
	 * UNINSTALLING leaves the current background untouched; INSTALLED uses the open background and
	 * every other state the shared selector.
	 */
	private void updateBtnBg(AppState appState) {
		if (appState == null)
			return;
		switch (appState) {
		case DOWNLOADING:
		case PAUSED:
		case QUEUING:
		case FAIL:
		case DOWNLOADED:
		case INSTALLING:
			mButton.setBackgroundResource(R.drawable.appdetail_bar_btn_selector);
			break;
		case UNINSTALLING:
			break;
		case DOWNLOAD:
			mButton.setBackgroundResource(R.drawable.appdetail_bar_btn_selector);
			break;
		case UPDATE:
			mButton.setBackgroundResource(R.drawable.appdetail_bar_btn_selector);
			break;
		case INSTALLED:
			mButton.setBackgroundResource(R.drawable.appdetail_bar_button_open_bg);
			break;
		default:
			mButton.setBackgroundResource(R.drawable.appdetail_bar_btn_selector);
			break;
		}
	}

	/**
	 * The percent comes from progress.percent when SimpleDownloadInfo.isResumable says so, and
	 * from getProgressPercent otherwise. It is pushed to the progress bar before the text is
	 * chosen, and stays 0 without download info, as when updateStateBtn decides INSTALLED itself.
	 * DOWNLOADING shows e.g. "45%" and the open states switch to the retry text after openFail or
	 * installFail. DOWNLOAD and UPDATE also fill the size label in parentheses, and ILLEGAL leaves
	 * the text as it was.
	 */
	private void updateBtnText(DownloadInfo downloadInfo, AppState appState) {
		if (appState == null)
			return;

		int downloadPercent = 0;
		if (downloadInfo != null && downloadInfo.progress != null) {
			boolean isResumable = SimpleDownloadInfo.isResumable(downloadInfo,appState);
			XLog.d("PluginDebug", "PluginDownStateButton >> showFake = " + isResumable);
			if(isResumable) {
				downloadPercent = downloadInfo.progress.percent;
			} else {
				downloadPercent = SimpleDownloadInfo.getProgressPercent(downloadInfo);
			}
			XLog.d("PluginDebug", "PluginDownStateButton >> fakePercent = " + downloadInfo.progress.percent);
			XLog.d("PluginDebug", "PluginDownStateButton >> final downloadPercent = " + downloadPercent);
			setProgressAndDownloading(downloadPercent, 0);
		}
		XLog.d("PluginButton", " appState = " + appState);
		String txt = "";
		switch (appState) {
		case DOWNLOADING:
			txt = context.getResources().getString(R.string.button_down);
			if (downloadInfo != null)
				txt = downloadPercent + "%";
			updateBtnText(downloadPercent, txt);

			break;
		case PAUSED:
		case FAIL:
			txt = context.getResources().getString(R.string.button_resume);
			updateBtnText(downloadPercent, txt);
			break;
		case QUEUING:
			txt = context.getResources().getString(R.string.button_up);
			updateBtnText(downloadPercent, txt);
			break;
		case DOWNLOADED:
		case INSTALLING:
			if (openFail || installFail) {
				txt = context.getResources().getString(R.string.button_retry_open);
				updateBtnText(downloadPercent, txt);
			} else {
				txt = context.getResources().getString(R.string.button_open);
				updateBtnText(downloadPercent, txt);
			}

			break;
		case ILLEGAL:
			break;
		case INSTALLED:
			if (openFail || installFail) {
				txt = context.getResources().getString(R.string.button_retry_open);
				updateBtnText(downloadPercent, txt);
			} else {
				txt = context.getResources().getString(R.string.button_open);
				updateBtnText(downloadPercent, txt);
			}
			break;
		case DOWNLOAD:
			txt = context.getResources().getString(R.string.button_download_app);
			updateBtnText(downloadPercent, txt);
			String size = StorageSizeFormatter.formatSize(pluginDownloadInfo.fileSize);
			size = "(" + size + ")";
			fileSizeView.setText(size);
			break;
		case UPDATE:
			txt = context.getResources().getString(R.string.button_update);
			updateBtnText(downloadPercent, txt);
			String s = StorageSizeFormatter.formatSize(pluginDownloadInfo.fileSize);
			s = "(" + s + ")";
			fileSizeView.setText(s);
			break;
		default:
			txt = context.getResources().getString(R.string.button_refresh);
			updateBtnText(downloadPercent, txt);
			break;
		}
	}

	/**
	 * From 1 to 99 percent, and not for pre-downloads, the ExchangeColorTextView carries the text
	 * so it can be coloured by progress; at 0, at 100 or for pre-downloads the plain TextView is
	 * used. Exactly one of the two is visible afterwards.
	 */
	private void updateBtnText(int downloadPercent, String txt) {
		XLog.d("PluginButton", "downloadPercent = " + downloadPercent + " / txt = " + txt + " /  isPre = " + isPreDownload);
		if (downloadPercent > 0 && downloadPercent < 100 && !isPreDownload) {
			XLog.d("PluginButton", " textView GONE");
			mTextView.setVisibility(View.GONE);
			mTextViewExt.setVisibility(View.VISIBLE);
			mTextViewExt.setText(txt);
			mTextViewExt.invalidate();
		} else {
			XLog.d("PluginButton", " textView VISIBLE");
			mTextView.setVisibility(View.VISIBLE);
			mTextViewExt.setVisibility(View.GONE);
			mTextView.setText(txt);
		}
	}

	/**
	 * The only caller passes 0 for secondProgress. The colour split of mTextViewExt is set as a
	 * fraction, e.g. 45 becomes 0.45, and only for 1 to 99, so at 0 or 100 it keeps its last
	 * fraction.
	 */
	private void setProgressAndDownloading(int progress, int secondProgress) {
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
			mProgressBar.setSecondaryProgress(secondProgress);
			invalidate();
			if (progress > 0 && progress < 100) {
				mTextViewExt.setProgress(progress / 100.0F);
				mTextViewExt.invalidate();
			}
		}
	}

	/**
	 * Only mTextView is recoloured: white for DOWNLOAD and UPDATE, the apk_name colour otherwise.
	 */
	private void updateBtnTextColor(AppState appState) {
		if (appState == AppState.DOWNLOAD || appState == AppState.UPDATE)
			mTextView.setTextColor(context.getResources().getColor(android.R.color.white));
		else
			mTextView.setTextColor(context.getResources().getColor(R.color.apk_name));
	}


	/**
	 * Ignored entirely for pre-downloads and for events whose String payload does not equal this
	 * plugin's package name; a non-String payload leaves pkgName empty. After any matching event
	 * the button is refreshed.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		if (isPreDownload)
			return;

		String pkgName = "";
		if (msg.obj instanceof String) {
			pkgName = (String) msg.obj;
		}
		if (pkgName.equals(pluginDownloadInfo.getPluginPackageName())) {
			switch (msg.what) {
			// Adopts a newer installed version into the start entry, then runs PluginStartTask on
			// a temporary thread and clears installFail.
			case 1104:
				PluginInfo pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage(pkgName);
				if (pluginInfo != null && pluginInfo.getVersion() > pluginStartEntry.getVersion()) {
					pluginStartEntry.setVersion(pluginInfo.getVersion());
				}
				TemporaryThreadManager.get().start(new PluginStartTask(this));
				installFail = false;
				break;
			// After adopting a newer installed version, looks up that exact version. If it is
			// found, the plugin is started and the host finished; otherwise the plugin_open_fail1
			// toast is shown and openFail makes the button offer the retry text.
			case 1106:
				pluginInfo = PluginInstalledManager.getInstance().getPluginByPackage(pkgName);
				if (pluginInfo != null && pluginInfo.getVersion() > pluginStartEntry.getVersion())
					pluginStartEntry.setVersion(pluginInfo.getVersion());

				pluginInfo = PluginInstalledManager.getInstance().getPluginByVersion(pluginStartEntry.getPackageName(), pluginStartEntry.getVersion());
				if (pluginInfo != null) {
					PluginProxyActivity.startPlugin(context, pluginInfo.getPackageName(), pluginInfo.getVersion(), pluginStartEntry.getStartActivity(), pluginInfo
							.getInProcess(), null, pluginInfo.getLaunchApplication());
					host.finish();
					openFail = false;
				} else {
					Toast.makeText(context, R.string.plugin_open_fail1, Toast.LENGTH_SHORT).show();
					openFail = true;
				}
				break;

			// Both ids show the install-failure toast and set installFail.
			case 1105:
			case 1116:
				Toast.makeText(context, R.string.plugin_install_fail, Toast.LENGTH_SHORT).show();
				installFail = true;
				break;
			// Shows the plugin_del_fail toast and sets openFail.
			case 1107:
				Toast.makeText(context, R.string.plugin_del_fail, Toast.LENGTH_SHORT).show();
				openFail = true;
				break;
			default:
				break;

			}
			updateStateBtn();
		}
	}
}
