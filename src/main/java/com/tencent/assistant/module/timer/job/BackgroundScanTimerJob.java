/*
 * Builds four daily scan points each time getTimePoints is called: hour 1 plus a random offset of
 * up to 4 h, hour 5 plus up to 2 h, and fixed codes for 10 and 20. Time codes pack a time as
 * HH*10^7 + mm*10^5 + ss*1000 + ms. Offsets come from a SecureRandom instance. If that fails, a
 * Random seeded from the phone GUID or device ID plus the current time is used. doJob is empty.
 */
package com.tencent.assistant.module.timer.job;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.module.timer.BaseTimePointJob;
import com.tencent.assistant.utils.DeviceInfo;
import com.tencent.assistant.utils.XLog;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class BackgroundScanTimerJob extends BaseTimePointJob {
	
	private static BackgroundScanTimerJob instance = new BackgroundScanTimerJob();
	
	private int scanPoints[] = {1, 5, 10, 20};
	private int scanDays[] = {1,7};
	
	@Override
	public int[] getTimePoints() {
		int[] trigger = new int[scanPoints.length];
		// One Calendar set to now is reused, and only its hour is changed, so minutes, seconds and
		// millis carry over from the current time before the offset is added.
		Calendar triggerAt = Calendar.getInstance();
		for(int i=0; i < scanPoints.length; i++)
		{
			if(scanPoints[i] == 1)
			{
				triggerAt.set(Calendar.HOUR_OF_DAY, 1);
				// E.g. now 14:23:10.500 becomes 01:23:10.500, whose code is 1*10^7 + 23*10^5 +
				// 10*1000 + 500 = 12310500, before the offset moves it by up to 4 h.
				trigger[i] = toTimeCode(triggerAt.getTimeInMillis() + randomOffset(1000 * 60 * 60 *4));
			}
			else if(scanPoints[i] == 5)
			{
				triggerAt.set(Calendar.HOUR_OF_DAY, 5);
				trigger[i] = toTimeCode(triggerAt.getTimeInMillis() + randomOffset(1000 * 60 * 60 * 2));
			}
			else
				trigger[i] = scanPoints[i] * 10000000;
			XLog.d("BackgroudScan", "BackgroundScanTimerJob will be triggered at time point :" +
					String.format(Locale.getDefault(), "%02d:%02d:%02d", trigger[i] / 10000000,
							trigger[i] / 100000 % 100, trigger[i] / 1000 % 100));
		}
		return trigger;
	}
	
	/**
	 * The largest result, 23:59:59.999, is 239959999, which fits in an int.
	 */
	public static int toTimeCode(long fromTime) {

		Calendar triggerAt = Calendar.getInstance();
		triggerAt.setTimeInMillis(fromTime);
		int timeCode = triggerAt.get(Calendar.HOUR_OF_DAY) * 10000000 + triggerAt.get(Calendar.MINUTE) * 100000 + triggerAt.get(Calendar.SECOND)*1000;
		
		return timeCode + triggerAt.get(Calendar.MILLISECOND);
	}


	/**
	 * The remainder lies strictly between -range and range, so Math.abs gives a value in [0,
	 * range).
	 */
	public static long randomOffset(long range)
	{
		Random rand = null;
		long ret = 0;
		try
		{
			rand = SecureRandom.getInstance("SHA1PRNG","Crypto");
			ret = Math.abs(rand.nextLong() % range);
		}
		catch(Exception e)
		{
			ret = Math.abs(new Random(getRandomSeed()).nextLong() % range);
		}	
		return ret;
	}
	
	/**
	 * Parse failures are swallowed, leaving 0 and falling through to the device ID. The current
	 * time is added, so the seed changes on each call even when both IDs are unavailable.
	 */
	public static long getRandomSeed()
	{
		long seed = 0;
		try
		{
			String guid = Global.getPhoneGuid();
			if(!TextUtils.isEmpty(guid))
			{
				seed = Long.parseLong(guid);
			}
			else
			{
				seed = 0;
			}
		}
		catch(Exception e){}
		
		if(seed == 0)
		{
			try
			{
				String deviceId = DeviceInfo.getDeviceId();
				if(!TextUtils.isEmpty(deviceId))
				{
					seed = Long.parseLong(deviceId);
				}
			}
			catch(Exception e){}
		}
		
		return (seed + System.currentTimeMillis());
	}
	
	@Override
	protected void doJob() {
		
	}

}
