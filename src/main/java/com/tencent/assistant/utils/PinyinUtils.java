/*
 * Turns text into two-character pairs. Each CJK ideograph becomes its pinyin initial followed by
 * itself, and each printable ASCII character becomes its lowercase form followed by U+4E00. Any
 * other character is dropped.
 */
package com.tencent.assistant.utils;

import com.tencent.jni.JNI;

public class PinyinUtils {
	public static String toPinyinString(String str){
		if(str == null || str.length()==0){
			return "";
		}
		String s="";
		try{
			for (int i=0; i < str.length();i++)	{
				char c = str.charAt(i);
				if(c >= 0x4e00 && c <= 0x9FA5){
					String pinyin = JNI.GetUcs2Pinyin(c);
					if(pinyin!=null && pinyin.length()>0){
						s = s + pinyin.substring(0,1);
						s = s + c;
					}
				}	else if (c > ' ' && c < 127){
					s = s + str.substring(i, i + 1).toLowerCase();
					s = s + (char) 0x4e00;
				}
			}
			return s; 
		}catch (Throwable e){
		}
		return s;
	}
}
