/*
 * A button that shows the state of one common-file download and acts on it. bind stores the task,
 * styles the button from the task's state and installs a click listener. refreshState restyles
 * from the current state. handleClick starts, pauses or opens the file depending on that state.
 * Each state maps to a ButtonStyle of text, colour and background resources, which applyState
 * applies.
 */
package com.tencent.assistantv2.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.filedownload.FileOpenInfo;
import com.tencent.assistant.filedownload.FileOpenSelector;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistantv2.manager.DownloadTaskManager;
import com.tencent.assistantv2.model.AbstractDownloadInfo;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoUtils;
import com.tencent.assistantv2.st.page.STInfoV2;

import java.util.List;

public class FileDownloadButton extends Button {
	private Context context;

	CommonFileDownloadInfo downloadInfo;

	public FileDownloadButton(Context context) {
		this(context, null);
	}

	public FileDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyDefaultStyle();

	}

	/** 默认大小的按钮 */
	private void applyDefaultStyle() {
		// The text size is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
		// second time.
		Resources res = context.getResources();
		int height = res.getDimensionPixelSize(2131296319);
		setHeight(height);

		int width = res.getDimensionPixelSize(2131296317);
		setMinWidth(width);
		setGravity(Gravity.CENTER);
		int textsize = res
				.getDimensionPixelSize(2131296320);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);

		setSingleLine(true);

	}

	/**
	 * 传入文件下载信息，开始绑定。
	 */
	public void bind(CommonFileDownloadInfo downloadInfo, STInfoV2 stInfo) {
		
		// With a null task the field is cleared and nothing else changes.
		this.downloadInfo = downloadInfo;
		if (this.downloadInfo != null) {
			refreshState();
			bindClick(stInfo);
		}
	}

	/**
	 * 绑定点击事件
	 * 
	 */
	public void bindClick(final STInfoV2 stInfo) {

		if (downloadInfo != null) {
			setOnClickListener(new ButtonClickListener(this,stInfo));
		}
	}

	/**
	 * 于外刷新状态，只刷新UI层面。
	 */
	public void refreshState() {
		if (downloadInfo != null) {
			applyState(downloadInfo.downState);
		}
	}

	/**
	 * An error while loading the background is caught, so the text and colour set just before it
	 * stay in place.
	 */
	private void applyState(AbstractDownloadInfo.DownState state) {
		ButtonStyle buttonStyle = buildStyle(state);
		setTextColor(context.getResources().getColor(buttonStyle.colorRes));
		setLabel(context.getResources().getString(buttonStyle.textRes));
		try {
			setBackgroundDrawable(context.getResources().getDrawable(
					buttonStyle.backgroundRes));
		} catch (Throwable e) {

		}
	}

	private ButtonStyle buildStyle(AbstractDownloadInfo.DownState state) {
		// 默认样式
		ButtonStyle style = new ButtonStyle();
		style.backgroundRes = 2130838147;
		style.colorRes = 2131230965;
		style.textRes = 2131361840;

		// Paused, waiting-for-wifi and failed tasks share one label and also change colour and
		// background. Every other state changes only the label, and any state not listed gets the
		// default label.
		switch (state) {
		case DOWNLOADING:
			style.textRes = 2131361849;
			break;
		case INIT:
			style.textRes = 2131361831;
			break;
		case QUEUING:
			style.textRes = 2131361838;
			break;
		case PAUSED:
		case WAITTING_FOR_WIFI:
		case FAIL:
			style.textRes = 2131361834;
			style.colorRes = 2131230967;
			style.backgroundRes = 2130838156;
			break;

		case SUCC:
			style.textRes = 2131361815;

			break;
		default:
			style.textRes = 2131361840;

			break;
		}

		return style;
	}

	private void setLabel(String label) {
		// Four-character labels get a separate minimum width; any other length returns to the
		// default width used by applyDefaultStyle. The width is set before the text.
		if (label.length() == 4) {
			// 显示四个字的时候
			Resources res = context.getResources();
			int width = res
					.getDimensionPixelSize(2131296318);
			setMinWidth(width);

		} else {
			// 默认宽度
			Resources res = context.getResources();
			int width = res
					.getDimensionPixelSize(2131296317);
			setMinWidth(width);
		}

		setText(label);
	}

	final void handleClick(CommonFileDownloadInfo downloadInfo, STInfoV2 stInfo) {

		if (downloadInfo != null) {
			AbstractDownloadInfo.DownState downState = downloadInfo.downState;
			// INIT, PAUSED and FAIL start the task, and DOWNLOADING and QUEUING pause it by id.
			// SUCC opens the saved file. Any other state, such as WAITTING_FOR_WIFI, does nothing.
			switch (downState) {
			case INIT:
			case PAUSED:
			case FAIL:
				DownloadTaskManager.getInstance().startDownloadAsync(downloadInfo);
				break;

			case DOWNLOADING:
			case QUEUING:
				DownloadTaskManager.getInstance().pauseDownloadAsync(
						downloadInfo.downloadId);
				break;

			case SUCC:

				FileOpenInfo fileOpenInfo = FileOpenSelector
						.getOpenInfo(downloadInfo.savePath);
				if( fileOpenInfo != null) {
					final Intent intent = fileOpenInfo.intent;
					List<ResolveInfo> resolveInfoList = getContext().getPackageManager()
							.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					// By operator precedence, the intent starts directly when the file is not
					// auto-open, or when it is auto-open and at least one activity handles it.
					// Only an auto-open file with no handler shows the confirm dialog and reports
					// a stat event.
					if(fileOpenInfo.autoOpen && resolveInfoList != null && resolveInfoList.size() > 0
							|| !fileOpenInfo.autoOpen){
						this.getContext().startActivity(intent);
					} else {
						AppConst.TwoBtnDialogInfo dialogInfo = new ConfirmDialogInfo(this, fileOpenInfo);
						dialogInfo.titleRes = getContext().getString(2131362668);
						dialogInfo.contentRes = getContext().getString(2131362672);
						dialogInfo.lBtnTxtRes = getContext().getString(2131362669);
						dialogInfo.rBtnTxtRes = getContext().getString(2131362671);
						DialogUtils.showTwoBtnDialog(dialogInfo);
						
						// The page id comes from the current activity and falls back to 2000 when
						// there is none.
						StatReporter.reportSTInfo(new STInfoV2(20100206,
								STInfoUtils.buildSlotId("-1", 0),
								AstApp.getCurrentActivity() != null ? AstApp.getCurrentActivity().getActivityPageId() : 2000,
								"-1", 100));
					}
					
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Wraps the given scene, module id, position and resource type in an STInfoV2 and reports it.
	 */
	final void reportStat(int scene, int position, String moduleId, int apkResType) {
		StatReporter.reportSTInfo(new STInfoV2(scene, moduleId, position,"-1", apkResType
				));
	}
	
}
