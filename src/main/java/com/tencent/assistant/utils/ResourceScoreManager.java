/*
 * Computes a 0 to 100 resource score from the "manager" SharedPreferences and live device memory
 * and external storage figures. If a page operation recorded today left a non-zero score, the
 * result is 100 minus that score. Otherwise the weighted memory and storage scores and the largest
 * of three 10-point penalties are subtracted from 100. The save methods store free ratios and
 * timestamps under "manager_<n>" keys (0 memory, 1 storage, 5 operation), and isSameDay compares
 * these with today's date, so figures from earlier days fall back to defaults. recordOperation and
 * saveOperationResult write the per-page scores that getLastOperationResult reads back.
 */
package com.tencent.assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import com.qq.AppService.AstApp;

/**
 * 资源分计算管理类
 */
public class ResourceScoreManager {

	private static final String TAG = ResourceScoreManager.class.getSimpleName();

	/**
	 * 获取当前评分
	 */
	public static int getScore() {

		int score = 0;

		// A stored value of 0 counts as "no result", so a page score of 0 also falls through to
		// the formula. Example: a stored 35 gives 65.
		int lastSprialScore = getLastOperationResult();
		if (lastSprialScore != 0) {
			score = 100 - lastSprialScore;
		} else {
			// 内存得分
			float subMemoryScore = 0.3f * getMemoryScore();

			// sd卡得分
			float subVolumeScore = 0.3f * getVolumeScore();

			XLog.i(TAG, "subMemoryScore=" + subMemoryScore + " subvolScore="
					+ subVolumeScore);

			// The penalty is the maximum of the three checks, not their sum, so it is 0 or 10.
			// With both sub-scores at most 100 times 0.3, this branch yields roughly 30 to 100.
			score = (int) Math
					.ceil(100
							- subMemoryScore
							- subVolumeScore
							- Math.max(
									1.0f * getCleanTimeScore(),
									Math.max(1.0f * getHarmfulAppScore(),
											1.0f * getSecurityAppScore())));
		}
		return score;
	}

	/**
	 * 内存得分,参考值为当天上次保存的空闲内存比例
	 */
	private static int getMemoryScore() {

		float currMemRatio = getMemoryUsageRatio();
		float lastMemRatio = getPrefs()
				.getFloat("k_l_m_r", 0.15f);
		// A reference not saved today is replaced by the same 0.15 default used when no value is
		// stored.
		if (!isSameDay(0)) {// 不是同一天
			XLog.i(TAG, "last memory is not the same day");
			lastMemRatio = 0.15f;
		}

		// Both ratios are free fractions. Example: current 0.5 and reference 0.15 give 1 -
		// 0.5/0.85 ≈ 0.41, which maps to 70. A result of 0 or less, meaning less free than the
		// reference, maps to 0.
		float result = (float) (1 - (1 - currMemRatio) / (1 - lastMemRatio));
		XLog.i(TAG, "memory result=" + result + " ratio=" + currMemRatio);
		int memScore = 0;
		if (result > 0.6) {
			memScore = 100;
		} else if (result > 0.4 && result <= 0.6) {
			memScore = 70;
		} else if (result > 0.3 && result <= 0.4) {
			memScore = 50;
		} else if (result > 0.2 && result <= 0.3) {
			memScore = 30;
		} else if (result > 0 && result <= 0.2) {
			memScore = 20;
		}
		return memScore;
	}

	/**
	 * SD卡得分，参考值为当天上次保存的存储卡空闲比例
	 */
	private static int getVolumeScore() {
		float volratio = getVolumeUsageRatio();
		float lastVolRatio = getPrefs()
				.getFloat("k_l_v_r", 0.2f);
		if (!isSameDay(1)) {
			XLog.i(TAG, "last vol is not the same day");
			lastVolRatio = 0.2f;
		}
		// Same formula as memory, with reference default 0.2. Example: current 0.6 and reference
		// 0.2 give 1 - 0.4/0.8 = 0.5, which maps to 80.
		float result = (float) (1 - (1 - volratio) / (1 - lastVolRatio));

		XLog.i(TAG, "vol result=" + result + " volratio=" + volratio
				+ " lastVolRatio=" + lastVolRatio);

		int volScore = 0;
		if (result > 0.6) {
			volScore = 100;
		} else if (result > 0.4 && result <= 0.6) {
			volScore = 80;
		} else if (result > 0.3 && result <= 0.4) {
			volScore = 60;
		} else if (result > 0.2 && result <= 0.3) {
			volScore = 40;
		} else if (result > 0 && result <= 0.2) {
			volScore = 20;
		}
		return volScore;
	}

	/**
	 * 有害app扣分，若安装了记录中的app则扣10分，否则为0
	 */
	public static int getHarmfulAppScore() {
		String pkgs = getPrefs().getString(
				"k_l_v_l", "");
		// The stored value is a "|"-separated package list; an empty string splits into a single
		// empty name. The first installed package, with any version of at least 0, returns 10 at
		// once.
		String[] pkgArray = pkgs.split("\\|");
		int score = 0;
		if (pkgArray != null && pkgArray.length > 0) {
			for (String pkg : pkgArray) {
				if (ApkUtil.isPackageVersionAtLeast(pkg, 0)) {
					return 10;
				}
			}
		} else {
			return score;
		}
		return score;
	}

	/**
	 * 安全卫士扣分，未安装安全卫士则扣10分，否则为0
	 */
	private static int getSecurityAppScore() {
		return isSecurityAppInstalled() ? 0 : 10;
	}

	/**
	 * 判断qq手机管家是否安装
	 */
	public static boolean isSecurityAppInstalled() {
		return ApkUtil.isPackageVersionAtLeast("com.tencent.qqpimsecure", 0);
	}

	/**
	 * 距离到上次清理的时间，超过3天没有清理则扣10分
	 */
	private static int getCleanTimeScore() {
		long time = getPrefs()
				.getLong("k_l_d_a_t", 0);
		long currentTime = System.currentTimeMillis();
		// 3 * 24 * 3600 * 1000 = 259,200,000 ms fits in an int. With no saved time the stored
		// value is 0, so the penalty applies until saveCleanTime is called.
		return currentTime - time > 3 * 24 * 3600 * 1000 ? 10 : 0;
	}

	private static float getMemoryUsageRatio() {
		long totalMemory = DeviceInfo.getTotalMemory();
		long freeMemory = DeviceInfo.getFreeMemory();
		Log.i(TAG, "totalMemory=" + totalMemory + " freememory=" + freeMemory);
		// 1 - (total - free) / total equals free / total. Example: total 4000 and free 1000 give
		// 0.25. A non-positive reading falls back to 0.15, the same value as the memory reference
		// default.
		return totalMemory > 0 && freeMemory > 0 ? 1 - (float) (totalMemory - freeMemory) / (float) totalMemory
				: 0.15f;
	}

	private static float getVolumeUsageRatio() {
		// 获取外存总量
		final long totalVol = DeviceInfo.getTotalVolume();
		// 获取外存可用
		final long freeVol = DeviceInfo.getFreeVolume();
		Log.i(TAG, "totalVol=" + totalVol + " freeVol=" + freeVol);
		// Same free-fraction computation for external storage, with fallback 0.2 to match the
		// storage reference default.
		return totalVol > 0 && freeVol > 0 ? 1 - (float) (totalVol - freeVol) / (float) totalVol
				: 0.2f;
	}

	/**
	 * 保存当前内存比例，记录保存的日期
	 */
	public static void saveMemoryRatio() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putFloat("k_l_m_r",
				getMemoryUsageRatio());
		// The timestamp stored under "manager_0" is what isSameDay(0) checks, so the ratio is only
		// used as a reference on the day it was saved.
		editor.putLong("manager_" + 0, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 保存当前存储卡比例，记录保存日期
	 */
	public static void saveVolumeRatio() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putFloat("k_l_v_r", getVolumeUsageRatio());
		editor.putLong("manager_" + 1, System.currentTimeMillis());
		editor.commit();
	}

	/**
	 * 保存上次清理时间
	 */
	public static void saveCleanTime() {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putLong("k_l_d_a_t", System.currentTimeMillis());
		editor.commit();
	}

	private static SharedPreferences getPrefs() {
		return AstApp.getInstance().getSharedPreferences(
				"manager", Context.MODE_PRIVATE);
	}

	/**
	 * 记录资源分页操作，当page为null表示当前保存的得分不再使用，相关得分应由计算公式获得
	 * 
	 * @param page
	 */
	public static void recordOperation(int score, Class<?> page) {
		String oldop = getPrefs().getString("k_l_s_s",
				"");
		// A null page maps to the empty key. The preference key for each page's score is its class
		// name itself.
		String newop = page == null ? "" : page.getName();

		SharedPreferences.Editor editor = getPrefs().edit();
		// Resets the previously current page's score to 0 before switching, so only the new page
		// holds a non-zero result; the "manager_5" stamp starts today's validity.
		editor.putInt(oldop, 0);
		editor.putString("k_l_s_s", newop);
		editor.putLong("manager_" + 5, System.currentTimeMillis());
		editor.putInt(newop, score);
		editor.commit();
	}

	/**
	 * 记录资源分页操作返回的分数值。
	 * 
	 * @param page
	 */
	public static void saveOperationResult(int score, Class<?> page) {
		// Unlike recordOperation, this does not change the current page or the timestamp. It only
		// affects getLastOperationResult when page is the current one and the stamp is from today.
		String newop = page == null ? "" : page.getName();

		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putInt(newop, score);
		editor.commit();
	}

	/**
	 * 上次资源分记录的分数值。
	 */
	public static int getLastOperationResult() {
		int score = 0;
		if (!isSameDay(5)) {
			XLog.i(TAG, "last op is not the same day");
			return score;
		}
		// Reads the score stored under the current page's class name; with no current page the key
		// is "", and a missing key yields 0.
		score = getPrefs().getInt(
				getPrefs().getString("k_l_s_s", ""), 0);
		return score;
	}

	/**
	 * 是否是同一天
	 */
	private static boolean isSameDay(int key) {
		// Compares year, month and day in the Time object's default zone. A missing stamp reads as
		// 0, the epoch date, which never matches today.
		long dayTime = getPrefs().getLong("manager_" + key,
				0);
		long currTime = System.currentTimeMillis();
		Time other = new Time();
		other.set(dayTime);
		String thatDay = other.year + "_" + other.month + "_" + other.monthDay;
		other.set(currTime);
		String today = other.year + "_" + other.month + "_" + other.monthDay;
		return thatDay.equals(today);
	}

}
