/*
 * Decides whether a server-sent user task may be shown, and builds its view. canOpenUserTaskView
 * compares the new config with a copy stored through AppSingletonManager, saving a fresh copy on
 * first sight or when the remaining chances differ from the new total by 7 or more.
 * initUserTaskView reads the current config and inflates either a fixed bar with a message,
 * remaining chances and a date range, or an image bar.
 */
package com.tencent.assistant.component;

import com.tencent.android.qqdownloader.R;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.component.txscrollview.TXImageView.TXImageViewType;
import com.tencent.assistant.manager.AppSingletonManager;
import com.tencent.assistant.protocol.jce.UserTaskCfg;

public class UserTaskView {

	private final static String LOG_TAG = "UserTaskView";

	/**
	 * 根据服务器下发的配置数据，判断是否可以打开引导界面。
	 * 
	 * @param newCfg
	 *            服务器下发的配置
	 * @return 是否可以打开
	 */
	public static Boolean canOpenUserTaskView(UserTaskCfg newCfg) {
		if (newCfg == null) {
			return false;
		} else if (newCfg.status != 1) {
			return false;
		} else if (newCfg.totalChance <= 0 || newCfg.remainChance < 0) {
			return false;
		}

		// The stored copy comes from an earlier call of this method.
		UserTaskCfg oldCfg = AppSingletonManager.getInstance()
				.getOldUserTaskCfg();
		if (oldCfg == null) { // 首次进入机会不能为0
			// UserTaskCfg has no public clone, so the new config is copied field by field.
			oldCfg = new UserTaskCfg();
			oldCfg.taskInfo = newCfg.taskInfo;
			oldCfg.taskId = newCfg.taskId;
			oldCfg.changeCount = newCfg.changeCount;
			oldCfg.flag = newCfg.flag;
			oldCfg.action = newCfg.action;
			oldCfg.message = newCfg.message;
			oldCfg.startTime = newCfg.startTime;
			oldCfg.endTime = newCfg.endTime;
			oldCfg.image = newCfg.image;

			// The first copy starts active and not completed, with remaining chances set to the
			// full total and priority 0, so the first check always allows opening.
			oldCfg.status = 1;
			oldCfg.completeStatus = 0;
			oldCfg.totalChance = newCfg.totalChance;
			oldCfg.remainChance = newCfg.totalChance;
			oldCfg.priority = 0;

			AppSingletonManager.getInstance().saveOldUserTaskCfg(oldCfg);
			return true;
		}

		// When the total is unchanged, the stored status alone decides.
		if (newCfg.totalChance == oldCfg.totalChance) {
			return oldCfg.status == 1 ? true : false;
		} else if (oldCfg.remainChance - newCfg.totalChance < 7) {
			if (oldCfg.completeStatus == 0) { // 以前没有完成过，可以显示
				return true;
			} else if (oldCfg.priority < newCfg.priority) { // 优先级，以前完成过，但是优先级比以前高才显示
				return true;
			}
			return false;
		} else {
			// A difference of 7 or more, such as stored remaining 10 against new total 2, resets
			// completion, remaining count and priority as for a new task, saves them and allows
			// opening.
			oldCfg.completeStatus = 0;
			oldCfg.remainChance = newCfg.totalChance;
			oldCfg.priority = 0;
			AppSingletonManager.getInstance().saveOldUserTaskCfg(oldCfg);
			return true;
		}
	}

	/**
	 * 创建服务器下发的活动
	 * @param activity
	 * @param type	1：瀑布流顶部固定，2：瀑布流中图片活动
	 */
	public static View initUserTaskView(Context activity, int type) {
		View taskView = null;
		new View(activity);

		// Reads the current config, not the stored old copy; with no config, or with a type other
		// than 1 or 2, the method returns null.
		UserTaskCfg config = AppSingletonManager.getInstance().getUserTaskCfg();
		if (config != null) {
			switch (type) {
			case 1:
				// The context is cast to Activity for its layout inflater, so any other context
				// throws ClassCastException here.
				taskView = ((Activity) activity).getLayoutInflater().inflate(
						R.layout.bar_msg_task_fixed, null);
				TextView msgSreaming = (TextView) taskView
						.findViewById(R.id.msg_text);
				TextView msgTitle = (TextView) taskView
						.findViewById(R.id.title_text);
				TextView msgValidity = (TextView) taskView
						.findViewById(R.id.validity_text);

				if (!TextUtils.isEmpty(config.message))
					msgSreaming.setText(config.message);
				
				// With chances left, the title shows the count in a highlighted color through
				// HTML; with none, it shows the all-claimed text and hides the second title line.
				if (config.remainChance > 0)
					msgTitle.setText(Html.fromHtml("<html >您剩余 <font color='#5AC65C'>"
							+ config.remainChance + "</font> 次机会</html>"));
				else{
					msgTitle.setText("已获取所有机会");
					TextView msgTitle_2 = (TextView) taskView
						.findViewById(R.id.title_text_2);
					msgTitle_2.setVisibility(View.GONE);
				}
					
				
				// Times are in seconds; the long cast happens before the multiply by 1000, so the
				// milliseconds value cannot overflow int.
				String start = DateFormat.format("MM.dd", ((long) config.startTime) * 1000).toString();
				String end = DateFormat.format("MM.dd", ((long) config.endTime) * 1000).toString();

				msgValidity.setText("活动时间：" + start + " - " + end);
				
				break;
			case 2:
				taskView = ((Activity) activity).getLayoutInflater().inflate(
						R.layout.bar_msg_task_stream, null);
				TXImageView msgTaskImg = (TXImageView) taskView.findViewById(R.id.msg_bg);
				// The network image is loaded only when the config carries a non-empty url;
				// otherwise the layout's own background stays.
				if(!TextUtils.isEmpty(config.image.url))
					msgTaskImg.updateImageView(config.image.url, R.drawable.bg_bar_user_task, TXImageViewType.NETWORK_IMAGE_ICON);
				break;

			default:
				break;
			}

		}

		return taskView;
	}
}
