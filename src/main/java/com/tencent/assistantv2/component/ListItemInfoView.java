/*
 * Draws the info line under an app in a list and keeps it in step with that app's download and
 * install state. The InfoType, taken from an XML attribute or from setInfoType, decides which
 * texts the idle state shows. bind stores the SimpleAppModel, refreshes once and registers with
 * AppStateDispatcher; after that, state changes and UI events carrying an InstallUninstallTaskBean
 * run refreshState again. refreshState records each target visibility in an InfoViewState and
 * applies them together at the end, and it tells an optional ItemVisibilityListener GONE during
 * downloads and VISIBLE in the idle case.
 */
package com.tencent.assistantv2.component;

import com.tencent.android.qqdownloader.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.attrs.Styleables;
import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.module.wisedownload.WiseDownloadFacade;
import com.tencent.assistant.utils.StorageSizeFormatter;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.installuninstall.InstallUninstallTaskBean;
import com.tencent.assistantv2.component.fps.FPSImageView;
import com.tencent.assistantv2.component.fps.FPSProgressBar;
import com.tencent.assistantv2.component.fps.FPSRatingView;
import com.tencent.assistantv2.component.fps.FPSTextView;

public class ListItemInfoView extends RelativeLayout implements UIEventListener, AppStateListener {

	private ItemVisibilityListener listener;
	private InfoType infoType = InfoType.STAR_DOWNTIMES_SIZE; // default value is StarDownTimes
	SimpleAppModel appModel;
	private boolean ratingVisible = true;
	/**
	 * Size from the last full measure, where -1 means none yet. needsMeasure forces a full pass
	 * and is set again by setInfoType and refreshState.
	 */
	private int cachedWidth = -1;
	private int cachedHeight = -1;
	private boolean needsMeasure = true;
	private MovingProgressBar loadingBar;

	public ListItemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Views are inflated before the type is applied, because setInfoType changes them. Index 1
		// of the attribute array holds an InfoType ordinal and defaults to STAR_DOWNTIMES_SIZE; an
		// ordinal not matched below, such as ONEMORE_DESC, also ends up as STAR_DOWNTIMES_SIZE.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.sliderAttrs);
		initViews();
		if (typedArray != null) {
			int value = typedArray.getInt(1, InfoType.STAR_DOWNTIMES_SIZE.ordinal());
			if (value == InfoType.CATEGORY_SIZE.ordinal()) {
				setInfoType(InfoType.CATEGORY_SIZE);
			} else if(value ==  InfoType.UPDATE_INFO.ordinal()){
				setInfoType(InfoType.UPDATE_INFO);
			} else if(value == InfoType.STAR_CATEGORY_SIZE.ordinal()){
				setInfoType(InfoType.STAR_CATEGORY_SIZE);
			} else if(value == InfoType.DOWNLOAD_PROGRESS_ONLY.ordinal()){
				setInfoType(InfoType.DOWNLOAD_PROGRESS_ONLY);
			} else if(value == InfoType.DOWNTIMES_SIZE.ordinal()){
				setInfoType(InfoType.DOWNTIMES_SIZE);
			} else if(value == InfoType.NO_APPINFO.ordinal()){
				setInfoType(InfoType.NO_APPINFO);
			} else {
				setInfoType(InfoType.STAR_DOWNTIMES_SIZE);
			}
			typedArray.recycle();
		}
	}

	public ListItemInfoView(Context context) {
		this(context, null);
	}

	FPSRatingView ratingView;
	FPSTextView primaryText;
	FPSTextView statusText;
	FPSTextView secondaryText;
	FPSImageView iconView;
	FPSProgressBar progressBar;
	TextView stateLabel;
	TextView speedText;
	ViewStub extraStub;
	ViewGroup extraContainer;

	FPSTextView updateVersionText;
	FPSTextView updateSizeText;

	public void bind(SimpleAppModel appModel) {
		if (appModel == null)
			return;
		this.appModel = appModel;
		// The first refresh runs at once. The listener is then registered under the package name,
		// which is the value onAppStateChange matches against.
		AppDownloadState model = AppModelHelper.buildDownloadModel(appModel);
		refreshState(model);
		AppStateDispatcher.getInstance().registerListener(this.appModel.getPackageName(), this);
	}

	public void bind(SimpleAppModel appModel, AppDownloadState model) {
		if (appModel == null) {
			return;
		}

		// A missing state is built from the model, as in the one-argument bind. Unlike that
		// method, this one registers under model.name.
		if (model == null) {
			model = AppModelHelper.buildDownloadModel(appModel);
		}

		this.appModel = appModel;

		refreshState(model);
		AppStateDispatcher.getInstance().registerListener(model.name, this);
	}

	/**
	 * Marks the cached size as stale. Only some types change views here, and STAR_DOWNTIMES_SIZE
	 * changes nothing beyond the field; the texts for each type are set in refreshState.
	 */
	public void setInfoType(InfoType type) {
		needsMeasure = true;
		infoType = type;

		if (infoType == InfoType.CATEGORY_SIZE) {
			setRatingVisible(false);
		} else if(infoType == InfoType.UPDATE_INFO){
			setRatingVisible(false);
			primaryText.setVisibility(View.GONE);
			// A ViewStub can be inflated only once, so UPDATE_INFO can be set at most once per
			// view. The secondary text is placed to the right of the new container, and the
			// container's own RIGHT_OF rule is cleared with anchor 0.
			View view = extraStub.inflate();
			updateVersionText = (FPSTextView) findViewById(R.id.last_update_version);
			updateSizeText = (FPSTextView) findViewById(R.id.last_update_size);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) secondaryText.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF, R.id.last_update_container);
			secondaryText.setLayoutParams(params);

			extraContainer = (LinearLayout) view.findViewById(R.id.last_update_container);
			RelativeLayout.LayoutParams updateRelParams = (RelativeLayout.LayoutParams) extraContainer.getLayoutParams();
			updateRelParams.addRule(RelativeLayout.RIGHT_OF, 0);
			extraContainer.setLayoutParams(updateRelParams);
		} else if(infoType == InfoType.STAR_CATEGORY_SIZE){
			setRatingVisible(true);
		} else if(infoType == InfoType.DOWNTIMES_SIZE){
			setRatingVisible(false);
        } else if(infoType == InfoType.ONEMORE_DESC){
            setRatingVisible(false);
        } else if(infoType == InfoType.NO_APPINFO){
			// NO_APPINFO hides the content views directly and leaves the rating flag as it is.
			setContentVisibility(View.GONE);
		} else if(infoType == InfoType.DOWNLOAD_PROGRESS_ONLY){
			setRatingVisible(false);
        }
	}

	private void setRatingVisible(boolean visible) {
		ratingVisible = visible;
		if (!ratingVisible) {
			ratingView.setVisibility(View.GONE);
		} else {
			ratingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run after bind, because it reads appModel without a null check. A null state counts as
	 * ILLEGAL and takes the default branch.
	 */
	void refreshState(AppDownloadState model) {
		needsMeasure = true;

		appModel.updateInfo();
		
		if(appModel.descInfo != null){
			primaryText.setText(appModel.descInfo.summary);
		}

		// The view is made visible first. The DOWNLOAD_PROGRESS_ONLY case in the default branch
		// may hide it again, and the next refresh undoes that.
		if (getVisibility() != View.VISIBLE) {
			setVisibility(View.VISIBLE);
		}
		AppConst.AppState state = model != null ? model.appState : AppConst.AppState.ILLEGAL;
		// Target visibilities are collected here and applied in one pass by applyViewState at the
		// end, so each branch only sets what it decides.
		final InfoViewState tag = new InfoViewState(this);
		switch (state) {
		case DOWNLOADING:
		case QUEUING:
		case FAIL:
		case PAUSED: {

			int progress = 0;
			String speed = "";
			// Download info comes from the state model, or else from DownloadProxy by package
			// name. If both are missing, progress stays 0 and the speed stays empty.
			DownloadInfo info = model != null ? model.downloadInfo : null;
			if(info == null){
				info = DownloadProxy.getInstance().getDownloadInfo(appModel.getPackageName());
			}
			if (info != null) {
				progress = info.getSlotIndex();
				if(info.progress != null){
					speed = info.progress.speedText;
				}
			}
			
			applyDownloadVisibility(tag, View.VISIBLE);
			applyVisibility(tag, View.GONE);
			tag.extraVisibility = View.GONE; 
			// The listener, such as the guess row, hides its extra content while a download is
			// shown.
			if(listener != null){
				listener.setItemVisibility(View.GONE);
			}
			
			progressBar.setProgress(progress);
			progressBar.setSecondaryProgress(0);

			// The speed view actually shows a size: sllFileSize for an sll update and declaredSize
			// otherwise. The speed string goes into the state label instead.
			if(info != null){
				if(info.isSllUpdate()){
					speedText.setText(StorageSizeFormatter.formatSize(info.sllFileSize));
				} else {
					speedText.setText(StorageSizeFormatter.formatSize(info.declaredSize));
				}
			}

			// FAIL uses the same pause label as PAUSED, while QUEUING and DOWNLOADING put the
			// speed into their own format strings.
			if (state == AppConst.AppState.PAUSED || state == AppConst.AppState.FAIL) {
				stateLabel.setText(getContext().getResources().getString(R.string.downloading_state_pause));
			} else if (state == AppConst.AppState.QUEUING) {
				stateLabel.setText(String.format(getContext().getResources().getString(R.string.queuing_speed), speed));
			} else {
				stateLabel.setText(String.format(getContext().getResources().getString(R.string.downloading_speed), speed));
			}
			
			hideLoading();
			
			break;
		}
		case INSTALLING: {
			// Installing shows only the animated loading bar and the state label; progress, speed
			// and the info views all stay hidden.
			showLoading();
			applyDownloadVisibility(tag, View.GONE);
			applyVisibility(tag, View.GONE);
			
			stateLabel.setText(getContext().getResources().getString(R.string.installing));
			
			tag.stateVisibility = View.VISIBLE;
			tag.speedVisibility = View.GONE;
			
			break;
		}
		default:{
			hideLoading();
			applyDownloadVisibility(tag, View.GONE);

			// NO_APPINFO keeps the info views hidden even in the idle state.
			if(infoType == InfoType.NO_APPINFO){
				applyVisibility(tag, View.GONE);
			} else {
				applyVisibility(tag, View.VISIBLE);
			}

			if(listener!= null){
				listener.setItemVisibility(View.VISIBLE);
			}
			tag.extraVisibility = View.VISIBLE;
			if (infoType == InfoType.CATEGORY_SIZE) {
				primaryText.setText(appModel.categoryName);
			} else if(infoType == InfoType.STAR_CATEGORY_SIZE){
				primaryText.setText(appModel.categoryName);
			}else if(infoType == InfoType.DOWNLOAD_PROGRESS_ONLY){
				setVisibility(View.GONE);
			}else if (infoType == InfoType.UPDATE_INFO) {
				// Shows the two version names, or the two version codes when either name is empty.
				// Equal names get their codes appended: 2.0 and 2.0 with codes 10 and 12 give
				// 2.0_10 and 2.0_12. Both values are cut to seven characters, and
				// updateVersionText gets the update value while updateSizeText gets the current
				// one.
				String updateInfo = "";
				String lastUpdateInfo = "";
				if(!TextUtils.isEmpty(appModel.versionName) && !TextUtils.isEmpty(appModel.updateVersionName)){
					lastUpdateInfo = appModel.versionName;
					updateInfo = appModel.updateVersionName;
					if(lastUpdateInfo.equals(updateInfo)){
						lastUpdateInfo = appModel.versionName + "_" + appModel.versionCode;
						updateInfo = appModel.updateVersionName + "_" + appModel.updateVersionCode;
					}
				} else {
					lastUpdateInfo = String.valueOf(appModel.versionCode);
					updateInfo = String.valueOf(appModel.updateVersionCode);
				}

				int lastUpdateTextLength = 7;
				lastUpdateInfo = truncateText(lastUpdateTextLength, lastUpdateInfo);
				updateInfo = truncateText(lastUpdateTextLength, updateInfo);

				updateVersionText.setText(updateInfo);
				updateSizeText.setText(lastUpdateInfo);
			} else {
				// Any other type shows the app id, which is hidden when the app is updatable.
				primaryText.setText(appModel.identity.appId);
				if (appModel.isUpdatable()) {
					tag.primaryVisibility = View.GONE;
				} else {
					tag.primaryVisibility = View.VISIBLE;
				}
			} 
			
			// Chooses the status text. A wise app or self update download that is not yet
			// installed shows a tip in a fixed color, and an updatable app that is not installed
			// shows the package name; anything else shows the app name. The first two cases also
			// show the icon and put the app name in the secondary text.
			DownloadInfo info = model == null ? null : model.downloadInfo;
			if((WiseDownloadFacade.isAppUpdateDownload(info) || WiseDownloadFacade.isSelfUpdateDownload(info))
					&& (model == null || model.appState != AppConst.AppState.INSTALLED)) {
				statusText.setText(R.string.app_wise_downloa_tips);
				tag.iconVisibility = View.VISIBLE;
				tag.secondaryVisibility = View.VISIBLE;
				secondaryText.setText(appModel.identity.appName);
				if (getContext() != null) {
					statusText.setTextColor(getContext().getResources().getColor(2131230734));
				}
			} else if (appModel.isUpdatable() && (model == null || model.appState != AppConst.AppState.INSTALLED)) {
				tag.iconVisibility = View.VISIBLE;
				tag.secondaryVisibility = View.VISIBLE;
				secondaryText.setText(appModel.identity.appName);
				statusText.setText(appModel.identity.packageName);
				if (getContext() != null) {
					statusText.setTextColor(getContext().getResources().getColor(R.color.appdetail_score));
				}
			} else {
				tag.iconVisibility = View.GONE;
				tag.secondaryVisibility = View.GONE;
				statusText.setText(appModel.identity.appName);
				if (getContext() != null) {
					statusText.setTextColor(getContext().getResources().getColor(R.color.description_text_color));
				}
			}
			
			if(infoType == InfoType.NO_APPINFO){
				tag.primaryVisibility = View.GONE;
			}
			
			break;
		}

		}
		// The rating is handled after the switch in every state. When the type hides it, its
		// target visibility is forced to GONE, even in the idle branch.
		if (ratingVisible) {
			ratingView.setRating(appModel.rating);
		} else {
			tag.ratingVisibility = View.GONE;
		}
		
		applyViewState(tag);
	}

	/**
	 * Returns text up to maxTextLength unchanged and returns empty for empty input. Longer text
	 * keeps its head, two dots and its last two characters, for maxTextLength characters in total:
	 * with 7, 1.2.3.45678 becomes 1.2 plus .. plus 78, giving 1.2..78. A limit of 2 or less just
	 * keeps the head.
	 */
	private String truncateText(int maxTextLength, String text){
		String truncateText = "";
		int textLength = maxTextLength;
		if(TextUtils.isEmpty(text)){
			truncateText = "";
		} else if(text.length() > textLength){
			if(textLength <= "..".length()){
				truncateText = text.substring(0, textLength);
			} else {
				truncateText = text.substring(0, textLength - 2 - "..".length());
				truncateText += "..";
				truncateText += text.substring(text.length() - 2, text.length());
			}
		} else {
			truncateText = text;
		}
		return truncateText;
	}

	public void setListener(ItemVisibilityListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		View view = inflate(getContext(), R.layout.list_item_info_view, this);
		ratingView = (FPSRatingView) view.findViewById(R.id.rating);
		primaryText = (FPSTextView) view.findViewById(R.id.primary_info);
		statusText = (FPSTextView) view.findViewById(R.id.size);
		secondaryText = (FPSTextView) view.findViewById(R.id.secondary_info);
		iconView = (FPSImageView) view.findViewById(R.id.info_icon);
		progressBar = (FPSProgressBar) view.findViewById(R.id.download_progress);
		stateLabel = (TextView) view.findViewById(R.id.state_label);
		speedText = (TextView) view.findViewById(R.id.speed_text);
		extraStub = (ViewStub) view.findViewById(R.id.extra_stub);
		loadingBar = (MovingProgressBar) view.findViewById(R.id.download_progress_loading);
		loadingBar.setBarWidth(getResources().getDimensionPixelSize(R.dimen.list_item_info_loading_width));
		loadingBar.setBarOffset(getResources().getDimensionPixelSize(R.dimen.list_item_info_loading_offset));
		
		// Listens for three UI event codes, and handleUIEvent refreshes on each of them.
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1025, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1026, this);
		AstApp.getInstance().getEventDispatcher().addUIEventListener(1027, this);
	}

	/**
	 * Ignores other packages and calls made before bind. The state model is built on the calling
	 * thread, and the refresh is posted to the main handler because it changes views.
	 */
	@Override
	public void onAppStateChange(String pkgName, AppConst.AppState state) {
		if (pkgName == null) {
			return;
		}
		if (appModel == null) {
			return;
		}
		if (pkgName.equals(appModel.getPackageName())) {
			final AppDownloadState model = AppModelHelper.buildDownloadModelWithState(appModel, state);
			ThreadHandlers.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					refreshState(model);
				}
			});
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		if (msg.obj instanceof InstallUninstallTaskBean) {
			InstallUninstallTaskBean task = (InstallUninstallTaskBean) msg.obj;
			String downloadTicket = task.extra2;
			// The debug log is written only in dev builds.
			if (Global.isDev()) {
				XLog.d("kitwu", "what:" + msg.what + "; model:" + (appModel != null ? appModel.appName : null) + ",downloadTicket:" + downloadTicket + ",getDownloadTicket:"
						+ (appModel != null ? appModel.getPackageName() : null));
			}
			// The task's extra2 is compared with the bound package name, and events for other
			// apps, or those arriving before bind, are ignored.
			if (!TextUtils.isEmpty(downloadTicket) && appModel != null && downloadTicket.equals(appModel.getPackageName())) {
				final AppDownloadState model = AppModelHelper.buildDownloadModel(appModel);
				if (model != null) {
					switch (msg.what) {
						// Event 1025 first tells the listener GONE and then falls through to the
						// refresh it shares with 1026 and 1027.
						case 1025:
							if(listener != null){
								listener.setItemVisibility(View.GONE);
							}
						case 1026:
						case 1027:
							refreshState(model);
							break;
						default:
							break;
					}
				}
			}
		}
	}
	
	private void showLoading() {
	    loadingBar.setVisibility(View.VISIBLE);
	    loadingBar.start();
	}
	
	private void hideLoading() {
	    loadingBar.stop();
	    loadingBar.setVisibility(View.GONE);
	}
	
	/**
	 * Sets all info views at once but leaves progress, state, speed and the loading bar alone. A
	 * later refreshState can override these through applyViewState.
	 */
	public void setContentVisibility(int visibility){
		ratingView.setVisibility(visibility);
		primaryText.setVisibility(visibility);
		statusText.setVisibility(visibility);
		secondaryText.setVisibility(visibility);
		iconView.setVisibility(visibility);
		if(extraContainer != null){
			extraContainer.setVisibility(visibility);
		}
	}
	
	private void applyVisibility(InfoViewState tag, int visibility) {
		tag.ratingVisibility = visibility;
		tag.primaryVisibility = visibility;
		tag.statusVisibility = visibility;
		tag.secondaryVisibility = visibility;
		tag.extraVisibility = visibility;
		tag.iconVisibility = visibility;
	}
	
	private void applyDownloadVisibility(InfoViewState state, int visibility) {
		state.stateVisibility = visibility;
		state.speedVisibility = visibility;
		state.progressVisibility = visibility;
	}
	
	/**
	 * The extra container exists only after UPDATE_INFO has inflated the stub, which is why it is
	 * checked for null.
	 */
	private void applyViewState(final InfoViewState state) {
		if (state == null) {
			return;
		}
		ratingView.setVisibility(state.ratingVisibility);
		primaryText.setVisibility(state.primaryVisibility);
		statusText.setVisibility(state.statusVisibility);
		secondaryText.setVisibility(state.secondaryVisibility);
		iconView.setVisibility(state.iconVisibility);
		if(extraContainer != null){
			extraContainer.setVisibility(state.extraVisibility);
		}
		progressBar.setVisibility(state.progressVisibility);
		stateLabel.setVisibility(state.stateVisibility);
		speedText.setVisibility(state.speedVisibility);
	}
	
	/**
	 * When FPSTextView.isGtI8150Model() returns true, the cache is bypassed. Otherwise the cached
	 * size is reused only if there has been no refresh or type change since the last full pass,
	 * both values are set, neither equals 0x00FFFFFF and the height is at most 200. In any other
	 * case a full measure runs and its result is cached.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(FPSTextView.isGtI8150Model()){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (!needsMeasure && cachedWidth != -1 && cachedHeight != -1 && cachedWidth != 0x00FFFFFF
					&& cachedHeight != 0x00FFFFFF && cachedHeight <= 200) {
				setMeasuredDimension(cachedWidth, cachedHeight);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				cachedWidth = getMeasuredWidth();
				cachedHeight = getMeasuredHeight();
				needsMeasure = false;
			}
		}
	}


	/** What the info line under an app shows; layouts and lists pick it by ordinal, so the order stays. */
	public enum InfoType {
		CATEGORY_SIZE, UPDATE_INFO, STAR_CATEGORY_SIZE, DOWNLOAD_PROGRESS_ONLY, DOWNTIMES_SIZE, NO_APPINFO,
		STAR_DOWNTIMES_SIZE, ONEMORE_DESC
	}
}
