/*
 * Builds the stat slot key for a list position with the fixed prefix 05, in the same format as
 * SmartListAdapter's default key.
 */
package com.tencent.assistantv2.adapter.smartlist;

import com.tencent.assistant.utils.StringUtils;

/**
 *  列表的key定义
 */
public class SmartListKeys {

	public static String getSlotKey(int position) {
		return "05_"+ StringUtils.formatThreeDigits(position)+"|"+position%10;
	}

}
