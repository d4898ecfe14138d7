/*
 * Plain mutable holder for a title, a url and a count.
 */
package com.tencent.assistant.module.wisedownload;

public class WiseDownloadEntry {
	public String title;
	
	public String url;
	
	public int count;
	
}
