/*
 * Reads free external storage and turns byte counts into strings in KB, MB or GB, each method with
 * its own unit thresholds and rounding. All unit steps divide by 1024, and DecimalFormat output
 * follows the default locale.
 */
package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageSizeFormatter {

	// 磁盘空间
	public static long getAvailableExternalSize() {
		File external = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(external.getPath());
		// The block count is widened to long before multiplying so large volumes do not overflow
		// int arithmetic.
		return ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
	}

	/**
	 * 格式化MB
	 * 
	 * @param bytes
	 *            value in bytes
	 * @param unit
	 *            show unit or not
	 */
	public static String formatMegabytes(float bytes, boolean unit) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Example: 1572864 bytes gives "1.50", or "1.50MB" with the unit.
		String numStr = df.format(bytes / 1024 / 1024);
		StringBuilder b = new StringBuilder(numStr);
		if (unit) {
			return b.append("MB").toString();
		}
		return b.toString();
	}

	public static String formatUsedTotal(float used, float total) {
		StringBuilder b = new StringBuilder();
		// Example: 1048576 and 2097152 give "1.00/2.00MB"; only the total carries the unit.
		b.append(formatMegabytes(used, false)).append("/")
				.append(formatMegabytes(total, true));
		return b.toString();
	}

	public static String formatSize(long value) {
		// The division is integer division before conversion, so bytes below a whole KB are
		// dropped. Values under 1000 KB print as whole KB, e.g. 512000 gives "500KB".
		float floatValue = value / 1024;
		if (floatValue < 1000) {
			return ((int) floatValue) + "KB";
		}
		floatValue = floatValue / 1024;
		String fix = "MB" ;
		if (floatValue >= 1000) {
			fix = "GB" ;
			floatValue = floatValue / 1024;
		}
		// Rounds to two decimals through an int scaled by 100; printing the double drops trailing
		// zeros. Example: 1572864 gives 1536 KB, then 1.5, so "1.5MB".
		int tempvalue = Math.round(floatValue * 100);
		double roundedValue = ((double) tempvalue) / 100;
		return roundedValue + fix;
	}

	public static String formatSizeWithDigits(long value, int digits) {
		float floatValue = value * 1.0f / 1024 / 1024;
		String fix = "MB" ;
		if (floatValue >= 1024) {
			fix = "GB" ;
			floatValue = floatValue / 1024;
		}
		DecimalFormat df = null;
		// digits 0 and 1 select zero and one decimal; every other value, including negatives,
		// selects two.
		switch (digits) {
		case 0:
			df = new DecimalFormat("#0");
			break;
		case 1:
			df = new DecimalFormat("#0.0");
			break;
		default:
			df = new DecimalFormat("#0.00");
			break;
		}
		String str = df.format(floatValue);
		// "0.0" can only appear with one decimal; it becomes "0.1", including for an input of
		// exactly 0.
		if (str.equals("0.0")) {
			str = "0.1";
		}
		return str + fix;
	}
	
	public static String formatSizeShort(long value) {
		// value / 1024 is long division, so the sub-KB remainder is dropped before the float step.
		// Example: 1572864 gives "1.5M".
		float floatValue = value / 1024 / 1024.0f;
		String fix = "M" ;
		if (floatValue >= 1024) {
			fix = "G" ;
			floatValue = floatValue / 1024;
		}
		DecimalFormat df = new DecimalFormat("#0.0");
		String str = df.format(floatValue);
		return str + fix;
	}
	
	public static String formatSizeAdaptive(long value){
		// Units switch at 1000 of the current unit rather than 1024. Example: 150000 bytes is
		// about 146.48 KB, shown as "146KB", while 51200 bytes gives "50.0KB".
		float floatValue = value * 1.0f / 1024/* KB */;
		String unit = "KB";
		if (floatValue >= 1000) {
			floatValue = floatValue / 1024;
			unit = "MB";
			if (floatValue >= 1000) {
				floatValue = floatValue / 1024;
				unit = "GB";
			}			
		}	
		DecimalFormat df = null;
		if(floatValue < 100){
			df = new DecimalFormat("#0.0");
		}else{
			df = new DecimalFormat("#0");
		}
		String str = df.format(floatValue);
		return str + unit;
	}

	public static String format(long value) {
		return formatSize(value);
	}
}
