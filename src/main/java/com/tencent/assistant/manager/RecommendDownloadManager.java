/*
 * Decides when to show a two-button download recommendation dialog and starts the recommended
 * download when the user accepts. Advice pickers are built from a serialized collection stored in
 * SettingsManager and rebuilt on every config change. UI events trigger the dialog: a NORMAL
 * download with no matching local APK, or the package set by setPkgName arriving while
 * InstalledAppManagerActivity is current. showDialog posts ShowDialogTask to the main handler
 * unless the stored last show time is under 86400 seconds old. The dialog's right button calls
 * requestAppInfo, whose reply in onGetAppInfoSuccess saves a paused DownloadInfo and resumes it on
 * a worker thread.
 */
package com.tencent.assistant.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.StartPopWindowActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.extra.ExtraKeys;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.AppInfoEngine;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.protocol.jce.AdviceAppCollection;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.HashMap;

public class RecommendDownloadManager implements UIEventListener, ConfigListener,
		AppInfoCallback {
	private static RecommendDownloadManager instance;
	/**
	 * All three pickers are rebuilt together by loadAdviceConfig and stay null until a parsable
	 * config exists, which is why each show method checks for null first.
	 */
	private AdvicePicker downloadAdviceConfig;
	private AdvicePicker installedAdviceConfig;
	private AdvicePicker defaultAdviceConfig;
	private String appName;
	private String pkgName;
	private AppInfoEngine appInfoEngine = new AppInfoEngine();
	/**
	 * Page id of the last dialog shown (2037 or 2038 once one has been shown, 2000 before);
	 * onGetAppInfoSuccess stamps it into new StatInfo records.
	 */
	private int scene = 2000;
	private int sceneId = 201002;

	/**
	 * Registers itself with the app info engine, the event controller and ConfigApplier. Only getInstance
	 * calls this, so registration happens once.
	 */
	private RecommendDownloadManager() {
		this.appInfoEngine.register(this);
		AstApp.getInstance().getEventController().addUIEventListener(1015, this);
		AstApp.getInstance().getEventController()
				.addUIEventListener(1012, this);
		ConfigApplier.getInstance().registerListener(this);
		loadAdviceConfig();
	}

	// 从SettingsManager里加载配置
	private void loadAdviceConfig() {
		// If the stored bytes are missing or fail to parse, the previous pickers are kept
		// unchanged, so a bad update does not clear an already loaded config.
		byte[] data = SettingsManager.getInstance().getNewRecDownloadConfig();
		if (data != null) {
			AdviceAppCollection list = (AdviceAppCollection) JceSerializer
					.parseJceStruct(data, AdviceAppCollection.class);
			if (list != null) {
				if (Global.isDev()) {
					XLog.i("devuser", "DownloadAdviceCfgList：" + list);
				}
				// The download and default pickers are separate AdvicePicker instances over the
				// same list; the installed-app picker is a ListAdvicePicker.
				downloadAdviceConfig = new AdvicePicker(list);
				installedAdviceConfig = new ListAdvicePicker(list);
				defaultAdviceConfig = new AdvicePicker(list);
			}
		}
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot run the
	 * registering constructor twice.
	 */
	public static synchronized RecommendDownloadManager getInstance() {
		if (instance == null) {
			instance = new RecommendDownloadManager();
		}
		return instance;
	}

	/**
	 * 显示下载推荐弹框
	 * 
	 * @param downloadInfo
	 */
	public void showDownloadDialog(DownloadInfo downloadInfo) {
		if(downloadAdviceConfig == null){
			return;
		}
		if (downloadAdviceConfig.shouldShowAdvice(downloadInfo.appId,
				downloadInfo.packageName, downloadInfo.categoryId)) {
			AppConst.TwoBtnDialogInfo dialogInfo = getInstance()
					.buildDialogInfo(0, downloadInfo.name,downloadAdviceConfig);
			// This pageId becomes the stat scene used by ShowDialogTask and the dialog's button
			// handlers, and is copied into scene for later StatInfo records.
			dialogInfo.pageId = 2037;
			scene = dialogInfo.pageId;
			showDialog(dialogInfo,downloadAdviceConfig);
		}
	}

	/**
	 * 在已安装应用页显示推荐弹框
	 * 
	 * @param pkgName
	 */
	public void showInstalledDialog(String pkgName) {
		// Shown only while InstalledAppManagerActivity is current; the dialog text uses the name
		// from setAppName, not pkgName.
		if (AstApp.getInstance().getCurrentActivity() instanceof InstalledAppManagerActivity) {
			if(installedAdviceConfig == null){
				return;
			}
			// Passes 0 as app id and -1 as category id, unlike the download path, which passes the
			// download's own values.
			if (installedAdviceConfig.shouldShowAdvice(0, pkgName,-1)) {
				AppConst.TwoBtnDialogInfo dialogInfo = getInstance()
						.buildDialogInfo(1, appName, installedAdviceConfig);
				dialogInfo.pageId = 2038;
				scene = dialogInfo.pageId;
				showDialog(dialogInfo,installedAdviceConfig);
			}
		}
	}
	
	/**
	 * Returns null until a config has been loaded.
	 */
	public AdvicePicker getDefaultAdviceConfig(){
		return defaultAdviceConfig;
	}

	/**
	 * 显示弹框
	 * @param dialogInfo
	 * @param config
	 */
	public void showDialog(AppConst.DialogInfo dialogInfo,AdvicePicker config) {
		// Suppresses the dialog when the current activity was opened with fromAction true and an
		// empty selfLink; a missing activity, intent or extras bundle does not suppress it.
		BaseActivity curAcitivity = AstApp.getInstance().getCurrentActivity();
		if (null != curAcitivity) {
			Intent intent = curAcitivity.getIntent();
			if (null != intent) {
				Bundle bundle = intent.getExtras();
				if (null != bundle) {
					String selfLink = bundle.getString(ExtraKeys.selfLink);
					boolean isFromAction = bundle
							.getBoolean(ExtraKeys.fromAction);
					if (isFromAction && TextUtils.isEmpty(selfLink)) {
						return;
					}
				}
			}
		}

		// The stored time is in seconds, like now_time. Example: last 1000 and now 50000 give
		// 49000, which is under 86400, so nothing is shown; a stored value of 0 or below always
		// allows the dialog.
		int last_show_time = SettingsManager.getInstance()
				.getRecDownloadShowLastDialogTime();
		long now_time = (System.currentTimeMillis() / 1000);

		// 如果上次弹出时间>0并且间隔不到一天，则直接返回
		if (last_show_time <= 0
				|| (now_time - last_show_time) >= 86400L) {

			// Delays are in milliseconds: 900 when StartPopWindowActivity is current, otherwise
			// 40.
			int showDelay = 40;
			if (AstApp.getCurrentActivity() instanceof StartPopWindowActivity) {
				showDelay = 900;
			}
			ThreadHandlers.getMainHandler().postDelayed(
					new ShowDialogTask(this,dialogInfo), showDelay);
			// recordShown runs when the task is posted, even if ShowDialogTask later finds no
			// activity and shows nothing.
			config.recordShown();
		}
	}

	/**
	 * 上报打点
	 */
	final void reportStat(int scene, int status, String slotId, int extraInfo) {
		// scene fills both the first and third STInfoV2 arguments.
		StatReporter.reportSTInfo(new STInfoV2(scene, slotId, scene, "-1",
				extraInfo));
	}

	public void requestAppInfo(long versionId, String pkgName) {
		// Only appId and packageName are set. The app info engine replies through onGetAppInfoSuccess or
		// onGetAppInfoFail on this object.
		SimpleAppModel appModel = new SimpleAppModel();
		appModel.appId = versionId;
		appModel.packageName = pkgName;
		appInfoEngine.requestAppSimpleDetail(appModel);
	}

	/**
	 * 推荐：从服务器获取appInfo详情
	 */
	@Override
	public void onGetAppInfoSuccess(int callbackId, int errorCode,
			AppSimpleDetail appSimpleDetail) {
		if (appSimpleDetail != null) {
			SimpleAppModel model = AppModelHelper
					.detailToModel(appSimpleDetail);
			DownloadInfo info = DownloadProxy.getInstance().getAppDownloadInfo(model);

			// A stored record for which needsUpdateFrom is true is deleted by ticket and rebuilt,
			// so the download below uses a record that matches the fresh detail.
			if (info != null) {
				if (info.needsUpdateFrom(model)) {
					DownloadProxy.getInstance().deleteDownloadInfo(info.ticket);
					info = null;
				}
			}

			if (info == null) {
				StatInfo statInfo = new StatInfo(model.apkId, scene, 0l, null,
						0l);
				statInfo.scene = scene;
				info = DownloadInfo.fromAppModel(model, statInfo);
				// New records are saved PAUSED with autoInstall off; event 1015 is then dispatched
				// with the record, the same id this class listens for in handleUIEvent.
				info.downloadState = SimpleDownloadInfo.DownloadState.PAUSED;
				info.autoInstall = false;
				DownloadProxy.getInstance().saveDownloadInfo(info);
				AstApp.getInstance()
						.getEventDispatcher()
						.sendMessage(
								AstApp.getInstance().getEventDispatcher()
										.obtainMessage(1015, info));
			} else {
				// An existing up-to-date record only has autoInstall cleared in memory; it is not
				// saved again here.
				info.autoInstall = false;
			}
			// Resuming runs on a temporary thread rather than on the callback's thread.
			TemporaryThreadManager.get().start(new StartDownloadTask(this,info));

		} else {
			// A null detail shows the same failure toast as onGetAppInfoFail, without the log
			// line.
			Toast.makeText(AstApp.getInstance(), getStringRes(2131362488),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 推荐：弹出错误信息
	 */
	@Override
	public void onGetAppInfoFail(int callbackId, int errorCode) {
		Toast.makeText(AstApp.getInstance(), getStringRes(2131362488),
				Toast.LENGTH_SHORT).show();
		XLog.e("RecommendDownloadManager", "get appinfo fail." + callbackId + ",errorCode:"+errorCode);
	}

	

	/**
	 * Receives the page id of the dialog whose right button was pressed.
	 */
	public void setSceneId(int scene) {
		sceneId = scene;
	}

	// 根据配置构建推荐弹框
	private AppConst.TwoBtnDialogInfo buildDialogInfo(final int scene,
			String name, final AdvicePicker config) {
		// The scene parameter shadows the field: 0 picks one title resource, any other value picks
		// the other.
		AppConst.TwoBtnDialogInfo dialogInfo = new RecommendTwoBtnDialog(this,config);
		dialogInfo.titleRes = scene == 0 ? getStringRes(2131362485)
				: getStringRes(2131362486);
		// Content comes from config.iconUrl with every "${name}" replaced; for example, "Get
		// ${name}" with name "Foo" becomes "Get Foo", and a null name removes the placeholder. A
		// null template leaves contentRes null.
		String text = config.iconUrl;
		if(text != null){
			if (name != null) {
				text = text.replace("${name}", name);
			} else {
				text = text.replace("${name}", "");
			}
		}
		dialogInfo.contentRes = text;
		dialogInfo.lBtnTxtRes = getStringRes(2131362487);
		// The right button, whose click starts the recommended download, is labelled with
		// config.descText.
		dialogInfo.rBtnTxtRes = config.descText;
		dialogInfo.blockCaller = true;
		return dialogInfo;
	}

	/**
	 * id is an Android string resource id, resolved against the application's base context.
	 */
	private String getStringRes(int id) {
		return AstApp.getInstance().getBaseContext().getString(id);
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		// Only a String payload equal to the package set by setPkgName triggers the dialog; other
		// payloads are ignored.
		case 1012:
			if (msg.obj instanceof String) {
				String pkgName = (String) msg.obj;
				if (pkgName.equals(this.pkgName)) {
					showInstalledDialog(pkgName);
				}
			}
			break;
		case 1015:
			if (msg.obj instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) msg.obj;
				// The dialog follows only a NORMAL download whose package, version and gray
				// version have no local APK.
				LocalApkInfo apkInfo = ApkResourceManager.getInstance()
						.getLocalApkInfo(info.packageName, info.versionCode,
								info.grayVersionCode);
				if (info.uiType == SimpleDownloadInfo.UIType.NORMAL
						&& null == apkInfo) {
					this.showDownloadDialog(info);
				}
			}
			break;
		}
	}

	@Override
	public void onConfigChanged(HashMap<String, Object> changedMap) {
		// Any config change reloads the pickers, whichever keys changed.
		loadAdviceConfig();
	}

	public void setAppName(String recommendAppName) {
		this.appName = recommendAppName;
	}
	
	public void setPkgName(String pkgName){
		this.pkgName = pkgName;
	}

}
