/*
 * Describes one downloadable plugin as public fields. Instances sort by displayOrder ascending.
 * toString prints every field except the three reserved ones.
 */
package com.tencent.assistant.model;

/**
 * 插件下载结构
 */
public class PluginDownloadInfo implements Comparable<PluginDownloadInfo>{

	public int pluginId;//插件id

	public String downloadTicket;// 中心的ticket

	public String pluginPackageName; // 插件的包名

	public int version; // 插件的版本信息

	public String name; // 插件名称

	public String desc; // 插件描述

	public int displayOrder; // 显示顺序

	public String iconUrl; // 图标

	public String imgUrl;// 预览图

	public long fileSize; // 文件大小

	public int minApiLevel; // 支持系统的最小sdk版本

	public int minPluginVersion;

	public int minBaoVersion;// 支持宝宝版本
	
	public int needPreDownload;

	public String downUrl;

	public String startActivity;
	
	public int reserved1; // 保留字段
	
	public int reserved2;// 保留字段
	
	public String reserved3;// 保留字段

	public String getDownloadTicket() {
		return downloadTicket;
	}

	public String getPluginPackageName() {
		// Appending "" turns a null package name into the text "null", so this getter never
		// returns null.
		return pluginPackageName+"";
	}
	
	@Override
	public int compareTo(PluginDownloadInfo another) {
		// Lower displayOrder sorts first. For example, 2 against 5 gives -3, so the first plugin
		// goes earlier.
		return this.displayOrder - another.displayOrder;
	}

	@Override
	public String toString() {
		return "PluginDownloadInfo{" +
				"pluginId=" + pluginId +
				", downloadTicket='" + downloadTicket + '\'' +
				", pluginPackageName='" + pluginPackageName + '\'' +
				", version=" + version +
				", name='" + name + '\'' +
				", desc='" + desc + '\'' +
				", displayOrder=" + displayOrder +
				", iconUrl='" + iconUrl + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", fileSize=" + fileSize +
				", minApiLevel=" + minApiLevel +
				", minPluginVersion=" + minPluginVersion +
				", minBaoVersion=" + minBaoVersion +
				", needPreDownload=" + needPreDownload +
				", downUrl='" + downUrl + '\'' +
				", startActivity='" + startActivity + '\'' +
				'}';
	}
}
