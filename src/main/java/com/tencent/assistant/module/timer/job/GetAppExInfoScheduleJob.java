/*
 * A repeating job that loads stored launcher times and traffic into memory and then reports usage.
 * A full usage report is sent when today's date differs from the last report date; otherwise a
 * lighter usage stat is sent. The interval comes from settings, and the first delay is derived
 * from the last-run stamp that BaseScheduleJob.execute writes under the job tag.
 */
package com.tencent.assistant.module.timer.job;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.module.timer.BaseScheduleJob;
import com.tencent.assistant.usagestats.AppUsageStatsManager;
import com.tencent.assistant.usagestats.UsagestatsSTManager;
import com.tencent.assistantv2.st.StatReporter;

public class GetAppExInfoScheduleJob extends BaseScheduleJob {
	
	private static GetAppExInfoScheduleJob instance;
	
	public static synchronized GetAppExInfoScheduleJob getInstance()
	{
		if(instance == null)
			instance = new GetAppExInfoScheduleJob();
		return instance;
	}

	@Override
	public void doJob() {
		
		//将手机保存的启动时间载入内存
		ApkResourceManager.loadAppLauncherTime();
		//将手机保存的流量值载入内存
		ApkResourceManager.loadTraffic();
		if(AppUsageStatsManager.getTodayDate() != AppUsageStatsManager.getLastReportDate())
		{
			//上报用机时间数据
			UsagestatsSTManager.getInstance().reportAppUsages("timer");
		}
		else {
			StatReporter.reportUsage("timer");
		}
	}

	@Override
	public int getIntervalSeconds() {
		// Default is 53 * 60 = 3180 s.
		return SettingsManager.getInstance().getInt("get_appextinfo", 53 *60);
	}
	
	@Override
	protected long getInitialDelay() {
		// 5000 ms is kept when the stamp is at least one interval old, or lies in the future.
		long initialDelay = 5000; // delay 5s begin
		
		int intervalmill = getIntervalSeconds() * 1000;
		long delay = (long )intervalmill;
		
		// 读取上次执行的时间进行计算
		long lastSysLastTime = SettingsManager.getInstance().getLong(getJobTag(), 0L);
		if (lastSysLastTime == 0L) {
			// No recorded run, so the first alarm fires immediately.
			initialDelay = 0;
		} else {
			long sub = System.currentTimeMillis() - lastSysLastTime;
			if (intervalmill > 0) {
				if (sub > 0 && sub / intervalmill < 1) {
					// Waits out the rest of the interval; e.g. a 3180000 ms interval with a last
					// run 1000000 ms ago gives 2180000 ms.
					initialDelay = intervalmill - sub % intervalmill;
				}
			} else {
				initialDelay = 1 * 60 * 60 * 1000; //如果intervalSeconds小于等于0，那么使用默认1小时
			}
		}
		
		return initialDelay;
	}
}
