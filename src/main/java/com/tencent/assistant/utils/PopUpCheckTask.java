/*
 * Decides on a worker thread whether to show one popup, then hands it to the main thread. It reads
 * the installed app list, the popup history shared through PopUpManager, and the popup configs of
 * type 2. It then walks the configs in order and reports a status through
 * PopUpManager.reportPopUpStat for each rejected one. The first config that passes every check is
 * posted as a PopUpShowTask and the run ends, so a run shows at most one popup.
 */
package com.tencent.assistant.utils;

import android.content.Context;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.module.OpRegularPushEngine;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.PopUpInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PopUpCheckTask implements Runnable {
	/**
	 * Page id sent with every report and passed on to the popup; PopUpShowTask reads it, and
	 * context, back from this task.
	 */
	final int activityPageId;
	final boolean isLogicHome;
	final Context context;

	PopUpCheckTask(int activityPageId, boolean logicHome, Context context) {
		this.activityPageId = activityPageId;
		isLogicHome = logicHome;
		this.context = context;
	}

	@Override
	public void run() {
		// 没有本地应用信息，不启动弹窗
		List<LocalApkInfo> localAppInfos = ApkResourceManager.getInstance()
				.getLocalApkInfos();
		if (localAppInfos == null || localAppInfos.size() == 0) {
			return;
		}
		// 检查当天是否已有弹窗提示，有，不启动弹窗
		if (PopUpManager.popUpHistory == null || PopUpManager.popUpHistory.size() == 0) {
			// Lazily loads the history from the table; PopUpManager.showPopUp later inserts new
			// records at index 0 of this same list.
			PopUpManager.popUpHistory = PopUpManager.popUpTable.getPopUpInfos();
		}
		long now = System.currentTimeMillis();
		if (PopUpManager.popUpHistory.size() > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Only the first history record is compared with today's date in the default time
			// zone; when it matches, the run stops with one status 3 report and no per-config
			// reports.
			if (sdf.format(PopUpManager.popUpHistory.get(0).startTime).equals(sdf.format(now))) {
				PopUpManager.reportPopUpStat(activityPageId, 0, 3);
				return;
			}
		}
		// 获取弹窗配置列表
		ArrayList<Object> popUpInfos = OpRegularPushEngine.getInstance()
				.getInfosByType((byte) 2);
		if (popUpInfos == null || popUpInfos.size() == 0) {
			return;
		}
		// 已安装apk数
		int installedCount = 0;

		ArrayList<String> installedApkPkgs = new ArrayList<String>();
		// installedApkPkgs holds every package and feeds the required and recommended checks,
		// while installedCount counts only entries whose flags have both bits 0x1 and 0x80 clear.
		for (LocalApkInfo localApkInfo : localAppInfos) {
			// 收集一下已安装app的pkg列表
			installedApkPkgs.add(localApkInfo.mPackageName);
			// 排除系统应用
			if ((localApkInfo.flags & 1) == 0
					&& (localApkInfo.flags & 0x80) == 0) {
				installedCount++;
			}
		}
		// 依次取出，不符合规则跳过
		for (int j = 0; j < popUpInfos.size(); j++) {
			PopUpInfo popUpInfo = (PopUpInfo) popUpInfos.get(j);
			if (popUpInfo == null) {
				continue;
			}
			// b)//生效时间不满足——检测时间是否大于开始时间，小于结束时间(换成s单位)
			// 如果在当前时间段内
			long currentTime = now / 1000;
			if (currentTime > popUpInfo.startTime && currentTime < popUpInfo.endTime) {
				// c)//历史是否满足 d)//上次弹窗时间+历次弹窗间隔期大于当前,不满足不处理:
				if (popUpInfo.enableFlag != 0) {
					PopUpInfo historyInfo = null;
					// 历史记录已过期，需要移除
					boolean expired = false;
					// 没有历史记录或历史记录已过期时可以弹出
					boolean canShow = true;
					for (int i = 0; i < PopUpManager.popUpHistory.size(); i++) {
						historyInfo = PopUpManager.popUpHistory.get(i);
						if (historyInfo.id == popUpInfo.id) {
							// History startTime is in milliseconds, so intervalDays 2 adds
							// 172,800,000 ms; once that sum is before now the record counts as
							// expired and the popup may show again.
							if ((historyInfo.startTime + (historyInfo.intervalDays * 24 * 60 * 60 * 1000) < now)) {
								expired = true;
							} else {
								canShow = false;
							}
							break;
						}
					}
					// An expired record is removed from both memory and the table so it no longer
					// blocks; a config with no record for its id is also allowed.
					if (canShow) {
						if (expired) {
							PopUpManager.popUpHistory.remove(historyInfo);
							PopUpManager.popUpTable.deletePopUpInfo(historyInfo.id);
						}
					} else {
						PopUpManager.reportPopUpStat(activityPageId,
								popUpInfo.id, 3);
						continue;
					}

				} else {
					PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
							3);
					continue;
				}
				// e)//网络条件无法满足
				boolean match = false;
				int netType = NetworkUtils.getNetworkType();

				// Each set bit of netTypeMask admits one network type value: bit 0 admits 4, bit 1
				// admits 3, bit 2 admits 1, bit 3 admits 2. For example mask 5 accepts type 4 or
				// 1, and mask 0 rejects every network.
				if ((popUpInfo.netTypeMask & 1) > 0) {
					match = (netType == 4);
				}
				if ((popUpInfo.netTypeMask >> 1 & 1) > 0) {
					match = match || (netType == 3);
				}
				if ((popUpInfo.netTypeMask >> 2 & 1) > 0) {
					match = match || (netType == 1);
				}
				if ((popUpInfo.netTypeMask >> 3 & 1) > 0) {
					match = match || (netType == 2);
				}

				if (!match) {
					PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
							3);
					continue;
				}
				// f)//已安装应用数超过限制未处理:
				if (installedCount > popUpInfo.maxInstalledCount) {
					// This rule reports status 2, unlike the other rejections, which use 3.
					PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
							2);
					continue;
				}
				// g)//已安装指定应用数量不满足
				if (popUpInfo.requiredApps != null && popUpInfo.requiredApps.size() > 0) {
					int installedNumber = 0;
					// Counts required apps present in the installed package list; fewer than
					// minInstalledRequiredCount rejects the config, and a null or empty list skips
					// the rule.
					for (CardItem cardItem : popUpInfo.requiredApps) {
						if (installedApkPkgs.contains(cardItem.appInfo.packageName)) {
							installedNumber++;
						}
					}
					if (installedNumber < popUpInfo.minInstalledRequiredCount) {
						PopUpManager.reportPopUpStat(activityPageId,
								popUpInfo.id, 3);
						continue;
					}
				}
				// h)//未安装指定应用数量校验不通过
				if (popUpInfo.recommendApps == null) {
					PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
							3);
					continue;
				} else if (popUpInfo.recommendApps.size() > 0) {
					int uninstalledNumber = 0;
					// Removes installed apps from the config's own recommendApps list while
					// counting them. More than maxInstalledRecommendCount installed rejects the
					// config, and what is left, the apps not installed, is what the popup
					// receives.
					for (Iterator<CardItem> it = popUpInfo.recommendApps.iterator(); it
							.hasNext();) {
						CardItem cardItem = it.next();
						if (installedApkPkgs.contains(cardItem.appInfo.packageName)) {
							it.remove();
							uninstalledNumber++;
						}
					}
					if (uninstalledNumber > popUpInfo.maxInstalledRecommendCount) {
						PopUpManager.reportPopUpStat(activityPageId,
								popUpInfo.id, 3);
						continue;
					}
				}
				// 此处需特殊处理，因为上面的检测已经将过滤掉的apkInfo对象移除了
				if (popUpInfo.recommendApps.size() == 0) {
					PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
							3);
					continue;
				}

				// On the logic home page, a last sync more than one second old ends the whole run
				// with status 1 and skips the remaining configs; a last sync time of 0 lets the
				// popup through.
				if (isLogicHome) {
					long lastSyncTime = OpRegularPushEngine.getLastSyncTime();
					if (lastSyncTime > 0
							&& (System.currentTimeMillis() - lastSyncTime) > 1 * 1000) {
						PopUpManager.reportPopUpStat(activityPageId,
								popUpInfo.id, 1);
						return;
					}
				}
				// The popup is started on the main thread, and the return stops the loop so no
				// later config is reported.
				PopUpShowTask task = new PopUpShowTask(this, popUpInfo);
				ThreadHandlers.getMainHandler().post(task);
				return;
			} else {
				// A config outside its time window reports status 3 and the loop moves on.
				PopUpManager.reportPopUpStat(activityPageId, popUpInfo.id,
						3);
			}
		}

	}
}
