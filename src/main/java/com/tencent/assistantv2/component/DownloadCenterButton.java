/*
 * Shows a download-center entry whose red dot, number badge and moving progress bar summarise the
 * app's APK, video and common-file download tasks. register() takes a fresh count and then
 * subscribes to the app's UI events. handleUIEvent records each event id and, for most ids,
 * recounts through updateState. updateState reads the three task lists, counts running, unfinished
 * and finished tasks, and drives the dot, the number flip and the bar from those counts. register
 * and unregister must be called in pairs, which onResume and onPause do, so the view stops
 * listening while its screen is paused.
 */
package com.tencent.assistantv2.component;

import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistantv2.manager.DownloadTaskManager;
import com.tencent.assistantv2.mediadownload.VideoDownloadManager;
import com.tencent.assistantv2.model.CommonFileDownloadInfo;
import com.tencent.assistantv2.model.VideoDownInfo;

import java.util.List;

/**
 * Implements UIEventListener so the event controller can deliver messages for the subscribed ids
 * to handleUIEvent on this view.
 */
public class DownloadCenterButton extends RelativeLayout implements
		UIEventListener {

	Context context;
	private TextView numText;
	ViewSwitcher switcher;
	MovingProgressBar progressBar;
	private View redDot;

	/**
	 * All three counters are reset and rebuilt from scratch on every updateState call, and a
	 * running task counts in both runningCount and unfinishedCount.
	 */
	private int doneCount; // 下载完成
	private int unfinishedCount; // 下载未完成
	private int runningCount; // 下载进行中
	/**
	 * Set when the flip sequence is scheduled; while it is true, another new task does not post a
	 * second sequence.
	 */
	boolean flipped = false;

	String source = "-1";
	String logTag = "DownloadCenterButton";
	
	/**
	 * Id of the event being handled, stored before the switch in handleUIEvent so updateState can
	 * see it. While it is 1006 (the event logged as DOWNLOAD_succeed) the progress bar is not
	 * started. It starts at -1, which matches no handled id.
	 */
	int lastEventId = -1;

	public DownloadCenterButton(Context context) {
		super(context);
		initView(context);
	}

	public DownloadCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * The child lookups must follow the inflate call, because the children exist only once the
	 * layout has been inflated into this view; the bar width comes from a dimension resource in
	 * pixels.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(2130903372, this, true);

		redDot = findViewById(2131166343);

		numText = (TextView) findViewById(2131166341);

		switcher = (ViewSwitcher) findViewById(2131166339);

		progressBar = (MovingProgressBar) findViewById(2131166342);

		Resources res = getResources();
		progressBar
				.setBarWidth(res
						.getDimensionPixelSize(2131296260));

		setOnClickListener(new DownloadCenterClickListener(this));
	}

	/**
	 * Returning true claims every touch for this layout, so child views never receive touches and
	 * taps reach the click listener set on the button itself.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Recounts before subscribing, so the badge reflects changes that happened while the view was
	 * not listening.
	 */
	public void register() {
		updateState(false);

		AstApp.self().getEventController().addUIEventListener(1001, this);
		AstApp.self().getEventController().addUIEventListener(1002, this);
		AstApp.self().getEventController().addUIEventListener(1003, this);
		AstApp.self().getEventController().addUIEventListener(1004, this);
		AstApp.self().getEventController().addUIEventListener(1005, this);
		AstApp.self().getEventController().addUIEventListener(1006, this);
		AstApp.self().getEventController().addUIEventListener(1007, this);

		AstApp.self().getEventController().addUIEventListener(1008, this);

		AstApp.self().getEventController().addUIEventListener(1009, this);
		AstApp.self().getEventController().addUIEventListener(1010, this);
		AstApp.self().getEventController().addUIEventListener(1015, this);
		AstApp.self().getEventController().addUIEventListener(1021, this);
		AstApp.self().getEventController().addUIEventListener(1022, this);
		
		
		// 视频相关事件
		AstApp.self().getEventController().addUIEventListener(1139, this);
		AstApp.self().getEventController().addUIEventListener(1140, this);
		AstApp.self().getEventController().addUIEventListener(1141, this);
		AstApp.self().getEventController().addUIEventListener(1142, this);
		AstApp.self().getEventController().addUIEventListener(1143, this);
		AstApp.self().getEventController().addUIEventListener(1144, this);
		AstApp.self().getEventController().addUIEventListener(1145, this);
		AstApp.self().getEventController().addUIEventListener(1146, this);
		
		AstApp.self().getEventController().addUIEventListener(1156, this);
		AstApp.self().getEventController().addUIEventListener(1157, this);
		
		
		AstApp.self().getEventController().addUIEventListener(1147, this);
		AstApp.self().getEventController().addUIEventListener(1148, this);
		AstApp.self().getEventController().addUIEventListener(1149, this);
		AstApp.self().getEventController().addUIEventListener(1150, this);
		AstApp.self().getEventController().addUIEventListener(1151, this);
		AstApp.self().getEventController().addUIEventListener(1152, this);
		AstApp.self().getEventController().addUIEventListener(1153, this);
		AstApp.self().getEventController().addUIEventListener(1154, this);
		AstApp.self().getEventController().addUIEventListener(1155, this);
	}

	/**
	 * 更新状态
	 * 
	 * @param isNewTask
	 *            新任务需要圆点闪烁
	 */
	private void updateState(boolean isNewTask) {

		// 获取所有的下载任务列表
		List<DownloadInfo> taskList = (List<DownloadInfo>) DownloadProxy.getInstance()
				.getDownloadInfoList(SimpleDownloadInfo.DownloadType.APK, true);
		
		//视频下载任务查询
		List<VideoDownInfo> videoTaskList = VideoDownloadManager.getInstance().getTaskList();
		
		List<CommonFileDownloadInfo> fileTaskLis = DownloadTaskManager.getInstance()
				.getDownloadList();
		
		boolean showRedDot = SettingsManager.getInstance().getBoolean(
				"key_download_center_red_dot", false);// 是否显示红点

		// Counting restarts from zero on each call, so the results come only from the lists just
		// read and never from earlier calls.
		doneCount = runningCount = unfinishedCount = 0;

		// 统计任务列表:
		for (DownloadInfo downloadInfo : taskList) {
			AppConst.AppState state = AppModelHelper.getDownloadAppState(
					downloadInfo, true, true);
			switch (state) {
			case QUEUING:
			case DOWNLOADING:
				// 下载进行中
				runningCount++;
				unfinishedCount++;
				break;
			case DOWNLOADED:
				doneCount++;
				break;
			case PAUSED:
			case FAIL:
			case ILLEGAL:
				unfinishedCount++;
			}
		}
		
		// Video and file tasks have no finished case, so they never raise doneCount, and the red
		// dot depends on finished APK tasks only.
		for (VideoDownInfo videoDownInfo : videoTaskList) {
			switch (videoDownInfo.downState) {
			case QUEUING:
			case DOWNLOADING:
				// 下载进行中
				runningCount++;
				unfinishedCount++;
				break;
			case PAUSED:
			case FAIL:
				unfinishedCount++;
				break;
				
			}
		}
		
		for(CommonFileDownloadInfo info : fileTaskLis)
		{
			switch (info.downState) {
			case QUEUING:
			case DOWNLOADING:
				// 下载进行中
				runningCount++;
				unfinishedCount++;
				break;
			case PAUSED:
			case FAIL:
				unfinishedCount++;
				break;
				
			}
		}

		// 显示红点
		if (doneCount > 0 && showRedDot) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.GONE);
		}

		// 闪烁切换:
		{
			// 显示数字
			if (isNewTask && unfinishedCount > 0) {
				if (unfinishedCount < 100) {
					numText.setText(unfinishedCount + "");
				} else {
					numText.setText("99");
				}

				// showNext flips the switcher at once. Tasks posted on the switcher then run on
				// the UI thread at 1, 2 and 3 seconds, with a final task at 3.6 seconds.
				if (flipped == false) {
					flipped = true;
					// 只在第一次翻一次
					switcher.showNext();
					switcher.postDelayed(
							new DownloadCenterFlipTask(DownloadCenterButton.this),
							1000);
					switcher.postDelayed(new DownloadCenterFlipTask(
							DownloadCenterButton.this), 2000);
					switcher.postDelayed(new DownloadCenterFlipTask(
							DownloadCenterButton.this), 3000);
					switcher.postDelayed(new FinalFlipTask(
							DownloadCenterButton.this), 3600);
				}
			}
			
			// Even with tasks running, the bar is not started while the current event is 1006, so
			// a success event never starts it. With no running task, the bar is stopped.
			if(runningCount > 0 )
			{
				if (lastEventId != 1006){
					progressBar.start();
				}
			}else{
				progressBar.stop();
			}
		}

	}

	/**
	 * Stops the bar first, so it is not left moving once no more events arrive to stop it. It then
	 * removes every id that register added.
	 */
	public void unregister() {
		progressBar.stop();
		AstApp.self().getEventController().removeUIEventListener(1001, this);
		AstApp.self().getEventController().removeUIEventListener(1002, this);
		AstApp.self().getEventController().removeUIEventListener(1003, this);
		AstApp.self().getEventController().removeUIEventListener(1004, this);
		AstApp.self().getEventController().removeUIEventListener(1005, this);
		AstApp.self().getEventController().removeUIEventListener(1006, this);
		AstApp.self().getEventController().removeUIEventListener(1007, this);
		AstApp.self().getEventController().removeUIEventListener(1008, this);

		AstApp.self().getEventController().removeUIEventListener(1009, this);
		AstApp.self().getEventController().removeUIEventListener(1010, this);
		AstApp.self().getEventController().removeUIEventListener(1015, this);
		AstApp.self().getEventController().removeUIEventListener(1021, this);
		AstApp.self().getEventController().removeUIEventListener(1022, this);
		
		
		
		// 视频相关事件
		AstApp.self().getEventController().removeUIEventListener(1139, this);
		AstApp.self().getEventController().removeUIEventListener(1140, this);
		AstApp.self().getEventController().removeUIEventListener(1141, this);
		AstApp.self().getEventController().removeUIEventListener(1142, this);
		AstApp.self().getEventController().removeUIEventListener(1143, this);
		AstApp.self().getEventController().removeUIEventListener(1144, this);
		AstApp.self().getEventController().removeUIEventListener(1145, this);
		AstApp.self().getEventController().removeUIEventListener(1146, this);
		
		AstApp.self().getEventController().removeUIEventListener(1156, this);
		AstApp.self().getEventController().removeUIEventListener(1157, this);
		
		
		AstApp.self().getEventController().removeUIEventListener(1147, this);
		AstApp.self().getEventController().removeUIEventListener(1148, this);
		AstApp.self().getEventController().removeUIEventListener(1149, this);
		AstApp.self().getEventController().removeUIEventListener(1150, this);
		AstApp.self().getEventController().removeUIEventListener(1151, this);
		AstApp.self().getEventController().removeUIEventListener(1152, this);
		AstApp.self().getEventController().removeUIEventListener(1153, this);
		AstApp.self().getEventController().removeUIEventListener(1154, this);
		AstApp.self().getEventController().removeUIEventListener(1155, this);
	}

	/**
	 * Most ids lead to a recount. 1001, 1004, 1008, 1010 and 1021 only log, and a subscribed id
	 * with no case only updates lastEventId. The add events (1015, 1144, 1153) and 1156 pass true,
	 * so they can show the number and flip the badge.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		lastEventId = msg.what;
		switch (msg.what) {
		case 1001: {
			Log.d(logTag, "---------DOWNLOAD");
			break;
		}
		case 1002: {
			updateState(false);
			Log.d(logTag, "---------DOWNLOAD_start");
			break;
		}
		case 1004: {
			Log.d(logTag, "---------DOWNLOAD_ing_start--------");
			break;
		}
		case 1008: {
			Log.d(logTag, "---------DOWNLOAD_queing--------");
			break;
		}
		case 1005: {
			Log.d(logTag, "---------DOWNLOAD_pause");
			updateState(false);
			break;
		}
		case 1007: {
			updateState(false);
			Log.d(logTag, "---------DOWNLOAD_fail");
			break;
		}
		case 1015: {
			Log.d(logTag, "---------DOWNLOAD_add------");
			updateState(true);
			break;
		}
		case 1021: {
			Log.d(logTag, "---------DOWNLOAD_update_start11--------");
			break;
		}
		case 1022: {
			Log.d(logTag, "---------DOWNLOAD_update_delete");
			updateState(false);
			break;
		}
		case 1006: {
			// msg.obj is converted to a key and used to look up the APK download. Only a task that
			// is found and has the NORMAL UI type stores the red-dot flag and recounts; other
			// cases just log.
			DownloadInfo info = DownloadProxy.getInstance().getDownloadInfo(msg.obj.toString());
			if(info != null && info.uiType  == SimpleDownloadInfo.UIType.NORMAL) {
				SettingsManager.getInstance().saveValue(
						"key_download_center_red_dot", true);
				updateState(false);
			}
			Log.d(logTag, "---------DOWNLOAD_succeed:" + msg.obj);
			break;
		}
		case 1009: {
			Log.d(logTag, "---------DOWNLOAD_delete");
			updateState(false);
			break;
		}
		case 1010: {
			Log.d(logTag, "---------DOWNLOAD_complete");
			break;
		}
		case 1139: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_START");
			updateState(false);
			break;
		}
		case 1141: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_PAUSE");
			updateState(false);
			break;
		}
		case 1142: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_QUEUING");
			updateState(false);
			break;
		}
		case 1143: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_FAIL");
			updateState(false);
			break;
		}
		case 1144: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_ADD");
			updateState(true);
			break;
		}
		case 1145: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_DELETE");
			updateState(false);
			break;
		}
		case 1146: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_SUCC");
			updateState(false);
			break;
		}
		case 1156: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_HOST_DOWNLOAD_START");
			updateState(true);
			break;
		}
		case 1157: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_HOST_INSTALLED");
			updateState(false);
			break;
		}
		case 1147: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_START");
			updateState(false);
			break;
		}
		case 1150: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_PAUSE");
			updateState(false);
			break;
		}
		case 1151: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_QUEUING");
			updateState(false);
			break;
		}
		case 1152: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_FAIL");
			updateState(false);
			break;
		}
		case 1153: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_ADD");
			updateState(true);
			break;
		}
		case 1154: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_DELETE");
			updateState(false);
			break;
		}
		case 1155: {
			Log.d(logTag, "---------UI_EVENT_VIDEO_DOWNLOAD_SUCC");
			updateState(false);
			break;
		}
		}

	}

	/**
	 * Swaps the icon, number colour and bar background to white-theme resources.
	 * originalBackground is set to the same drawable, so the bar's stored background matches the
	 * one just applied.
	 */
	public void applyWhiteTheme() {
		((ImageView) switcher.findViewById(2131166340))
				.setImageResource(2130837851);

		((TextView) switcher.findViewById(2131166341))
				.setTextColor(Color.WHITE);

		progressBar
				.setBackgroundResource(2130837850);

		progressBar.originalBackground = getResources().getDrawable(
				2130837850);
	}

	/**
	 * Makes the same three changes as applyWhiteTheme, using the normal-theme icon, colour and
	 * background resources.
	 */
	public void applyNormalTheme() {
		((ImageView) switcher.findViewById(2131166340))
				.setImageResource(2130837824);

		((TextView) switcher.findViewById(2131166341))
				.setTextColor(getResources().getColor(
						2131230994));

		progressBar
				.setBackgroundResource(2130837821);

		progressBar.originalBackground = getResources().getDrawable(
				2130837821);
	}


	/** The names the title bars and the header use: resume registers for download events, pause stops. */
	public void onResume() {
		register();
	}

	public void onPause() {
		unregister();
	}
}
