/*
 * Displays an app's download or install state as the button's text, text color and background, and
 * performs the matching action. setModel, setModelWithInfo or setDownloadTask works out a state,
 * styles the button, and registers it with AppStateDispatcher under the package name or ticket.
 * onAppStateChange filters incoming changes to this package and posts a DownloadStateTask to the
 * main handler to restyle. The bindStat methods install the click listener; they do nothing until
 * a model is set, so they must follow a set call. handleAction performs the step that fits the
 * app's current state.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.appdetail.process.AppDetailChecker;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadUiManager;
import com.tencent.assistant.manager.AppStateDispatcher;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.AppDownloadState;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ThreadHandlers;
import com.tencent.assistantv2.model.DownloadableItem;
import com.tencent.assistantv2.st.model.STCommonInfo;
import com.tencent.assistantv2.st.model.StatInfo;
import com.tencent.assistantv2.st.page.STInfoUtils;

public class DownloadButton extends Button implements AppStateListener {

	private DownloadableItem model;
	/**
	 * Set only by setDownloadTask; getPackageName falls back to its ticket when there is no model.
	 */
	private DownloadInfo downloadTask;
	/**
	 * isCompact and isSilent are read only by setDownloadTask, so they must be set before it is
	 * called to take effect.
	 */
	private boolean isCompact;
	private boolean isSilent;
	/**
	 * While true, style updates change only the text and leave the highlight color and background
	 * in place.
	 */
	public boolean isHighlighted = false;

	/**
	 * The last style applied; null makes updateStyle apply every attribute.
	 */
	private IntTriple currentStyle;
	private Context context;

	public DownloadButton(Context context) {
		this(context, null);
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyDefaultStyle();
	}

	private void applyDefaultStyle() {
		setHeight(context.getResources().getDimensionPixelSize(2131296319));
		setMinWidth(context.getResources().getDimensionPixelSize(2131296317));
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131296320));
		setSingleLine(true);
	}

	public void setModel(DownloadableItem item) {
		if (item != null) {
			this.model = item;
			AppDownloadState newState = buildDownloadInfo(item);
			refreshState(newState.appState);
			// Registers under the computed state's name so that later changes for this app reach
			// onAppStateChange.
			AppStateDispatcher.getInstance().registerListener(newState.name, this);
		}
	}

	private AppDownloadState buildDownloadInfo(DownloadableItem item) {
		if (item != null && item instanceof SimpleAppModel) {
			return AppModelHelper.buildDownloadModel((SimpleAppModel) item);
		}
		return null;
	}

	public void setModelWithInfo(DownloadableItem item, AppDownloadState info) {
		if (item != null) {
			// When no precomputed state is supplied, one is built from the item.
			if (info == null) {
				info = buildDownloadInfo(item);
			}
			this.model = item;
			refreshState(info.appState);
			AppStateDispatcher.getInstance().registerListener(info.name, this);
		}
	}

	public void bindStatInfo(STCommonInfo stInfo) {
		bindClickAction(stInfo, null, null);
	}

	public void bindStatInfoWithListener(STCommonInfo stInfo, DownloadStateListener stateListener) {
		bindClickAction(stInfo, stateListener, null);
	}

	public void bindStatInfoWithInfo(STCommonInfo stInfo, DownloadStateListener stateListener, AppDownloadState info) {
		bindClickAction(stInfo, stateListener, info);
	}

	private void bindClickAction(final STCommonInfo stInfo, final DownloadStateListener stateListener,
			AppDownloadState newState) {
		if (model != null) {
			// A null state is passed through, so AppDetailChecker decides clickability without a
			// known state.
			AppState appState = newState == null ? null : newState.appState;
			// This cast requires the model to be a SimpleAppModel.
			final SimpleAppModel appModel = (SimpleAppModel) model;
			if (AppDetailChecker.isClickDisabled(appModel, appState)) {
				setClickable(false);
			} else {
				setClickable(true);
			}
			// Registers under the supplied state's name if there is one, otherwise under the
			// model's package name.
			String packageName = newState == null ? model.getPackageName() : newState.name;
			AppStateDispatcher.getInstance().registerListener(packageName, this);
			setOnClickListener(new DownloadButtonClickListener(this, appModel, stInfo, stateListener));
		}
	}

	@Override
	public void onAppStateChange(String packageName, AppState appState) {
		// Empty names and changes for other packages are ignored.
		if (!TextUtils.isEmpty(packageName)) {
			String currentPackage = getPackageName();
			if (currentPackage != null && currentPackage.equals(packageName)) {
				// ILLEGAL is replaced by the state built from the real download record, or from
				// the model if no record exists; if both are null, ILLEGAL is kept.
				if (appState == AppState.ILLEGAL) {
					DownloadInfo realTask = DownloadProxy.getInstance().getDownloadInfo(packageName);
					AppDownloadState newState = AppModelHelper.buildDownloadModelFromInfo(realTask);
					if (newState == null) {
						newState = buildDownloadInfo(model);
					}
					if (newState != null) {
						appState = newState.appState;
					}
				}
				// Posted so that the restyle runs on the main thread.
				ThreadHandlers.getMainHandler().post(new DownloadStateTask(this, packageName, appState));
			}
		}
	}

	void refreshState(AppState appState) {
		updateStyle(appState);
	}

	private void updateStyle(AppState appState) {
		IntTriple triple = this.resolveStyle(appState);
		// only touch the attributes that changed since the last applied style
		if (currentStyle != null) {
			// The text is always updated, but color and background are skipped while highlighted.
			if (triple.second != currentStyle.second && !isHighlighted) {
				setTextColor(context.getResources().getColor(triple.second));
			}
			if (triple.first != currentStyle.first) {
				this.setButtonText(context.getResources().getString(triple.first));
			}
			if (triple.third != currentStyle.third && !isHighlighted) {
				// A failure to set the background is swallowed, and currentStyle still records the
				// new triple.
				try {
					setBackgroundResource(triple.third);
				} catch (Throwable e) {
				}
			}
		} else {
			if (!isHighlighted) {
				setTextColor(context.getResources().getColor(triple.second));
				try {
					setBackgroundResource(triple.third);
				} catch (Throwable e) {
				}
			}
			this.setButtonText(context.getResources().getString(triple.first));
		}
		// Recorded even while highlighted, which is why reset clears it to force a full reapply.
		currentStyle = triple;
	}

	final String getPackageName() {
		// Prefers the model's package name, then the download task's ticket, otherwise null.
		return model != null ? model.getPackageName() : (downloadTask != null ? downloadTask.ticket : null);
	}

	// first: text resource, second: text color resource, third: background resource
	private IntTriple resolveStyle(AppState compositeState) {
		// These defaults stay for ILLEGAL and for states that set only the text.
		IntTriple triple = new IntTriple();
		triple.third = 2130838147;
		triple.second = 2131230965;
		triple.first = 2131361840;

		if (model instanceof SimpleAppModel) {
			SimpleAppModel appModel = (SimpleAppModel) model;
			// Both checks run before the switch and return at once, overriding every state case.
			if (AppDetailChecker.isNotNewInstall(appModel, compositeState)) {
				triple.first = 2131362158;
				triple.second = 2131230967;
				triple.third = 2130838156;
				return triple;
			}
			if (AppDetailChecker.isOpenable(appModel, compositeState)) {
				triple.first = 2131362160;
				triple.second = 2131230967;
				triple.third = 2130838156;
				return triple;
			}
		}

		// For DOWNLOAD with a SimpleAppModel, flag 10 keeps the default colors with a distinct
		// text, flag 8 or 9 uses the alternate text and look, and otherwise only the text changes.
		switch (compositeState) {
		case DOWNLOAD:
			if (model != null && model instanceof SimpleAppModel) {
				SimpleAppModel appModel = (SimpleAppModel) model;
				if (appModel.isFlag10()) {
					triple.first = 2131361831;
					triple.second = 2131230965;
					triple.third = 2130838147;
				} else {
					if (appModel.isFlag8or9()) {
						triple.first = 2131362158;
						triple.second = 2131230967;
						triple.third = 2130838156;
						break;
					} else {
						triple.first = 2131361831;
					}
				}
				break;
			}
			break;
		case UPDATE:
			triple.first = 2131361828;
			triple.second = 2131230966;
			triple.third = 2130838168;
			break;
		case DOWNLOADING:
			triple.first = 2131361849;
			break;
		case QUEUING:
			triple.first = 2131361838;
			break;
		case PAUSED:
		case FAIL:
			triple.first = 2131361834;
			triple.second = 2131230967;
			triple.third = 2130838156;
			break;
		case DOWNLOADED:
			triple.first = 2131361837;
			triple.second = 2131230967;
			triple.third = 2130838156;
			break;
		case INSTALLED:
			triple.first = 2131361815;
			triple.third = 2130838164;
			triple.second = 2131230968;
			break;
		case SDKUNSUPPORT:
			triple.first = 2131362287;
			break;
		case ILLEGAL:
			break;
		case INSTALLING:
			triple.first = 2131361851;
			triple.third = 2130838151;
			triple.second = 2131230969;
			break;
		case UNINSTALLING:
			triple.first = 2131361852;
			break;

		default:
			triple.first = 2131361840;
			break;
		}
		return triple;
	}

	protected void setButtonText(String text) {
		// Four-character labels get a different minimum width; every other length restores the
		// default.
		if (text.length() == 4) {
			setMinWidth(context.getResources().getDimensionPixelSize(2131296318));
		} else {
			setMinWidth(context.getResources().getDimensionPixelSize(2131296317));
		}
		setText(text);
	}

	public void setCompact(boolean isCompact) {
		this.isCompact = isCompact;
	}

	public void setSilent(boolean isSilent) {
		this.isSilent = isSilent;
	}

	public void setDownloadTask(DownloadInfo task) {
		downloadTask = task;
		AppDownloadState newInfo = new AppDownloadState();
		// The task must be non-null; its ticket is used both as the state name and as the
		// registration key.
		newInfo.name = task.ticket;
		newInfo.downloadInfo = task;
		newInfo.appState = AppModelHelper.getDownloadAppState(downloadTask, isCompact, isSilent);
		refreshState(newInfo.appState);
		AppStateDispatcher.getInstance().registerListener(newInfo.name, this);
	}

	void handleAction(SimpleAppModel appModel, STCommonInfo stInfo, DownloadStateListener stateListener) {
		if (appModel != null) {
			// An existing task is reused with refreshed stat info; otherwise a new one is created
			// with this button among its listeners.
			DownloadInfo task = DownloadProxy.getInstance().getAppDownloadInfo(appModel);
			StatInfo statInfo = STInfoUtils.toStatInfo(stInfo);
			if (task == null) {
				task = DownloadInfo.fromAppModelWithListeners(appModel, statInfo, this);
			} else {
				task.applyStatInfo(statInfo);
			}

			// The action follows a state recomputed from the model, not the style currently shown.
			AppState state = AppModelHelper.getAppState(appModel);
			switch (state) {
			case DOWNLOAD:
			case UPDATE:
				// When a state listener is given, DOWNLOAD and UPDATE are handed to it instead of
				// resuming directly.
				if (stateListener == null) {
					DownloadUiManager.getInstance().resumeDownload(task);
				} else {
					stateListener.onDownloadUpdate(task);
				}
				break;
			case DOWNLOADING:
			case QUEUING:
				DownloadUiManager.getInstance().restartDownload(task.ticket);
				break;
			case PAUSED:
				DownloadUiManager.getInstance().pauseDownload(task);
				break;
			case FAIL:
			case ILLEGAL:
				DownloadUiManager.getInstance().resumeDownload(task);
				break;
			case DOWNLOADED:
				DownloadUiManager.getInstance().reinstallDownload(task);
				break;
			case INSTALLED:
				DownloadUiManager.getInstance().launchOrInstall(task);
				break;
			case SDKUNSUPPORT:
				Toast.makeText(context, 2131362180, Toast.LENGTH_SHORT).show();
				break;
			case INSTALLING:
				Toast.makeText(context, 2131362188, Toast.LENGTH_SHORT).show();
				break;
			case UNINSTALLING:
				Toast.makeText(context, 2131362189, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}

	public void setHighlighted() {
		// Uses the default sp unit, and -1 is the opaque white color int.
		setTextSize(11);
		isHighlighted = true;
		setBackgroundResource(2130837843);
		setTextColor(-1);
	}
	
	/**
	 * Clears the highlight and the cached style so that setModel reapplies every attribute and
	 * registers again.
	 */
	public void reset() {
		this.isHighlighted = false;
		this.currentStyle = null;
		setModel(model);
	}
}
