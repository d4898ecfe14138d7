/*
 * Holds one install or uninstall task, and InstallUninstallDialogManager's dialogs read its
 * package name, version code and title. Serializable, so a task can be stored or sent as a whole.
 */
package com.tencent.assistant.utils.installuninstall;

import java.io.Serializable;

public class InstallUninstallTaskBean implements Serializable {
	
	public int taskId;
	public int taskType; // 下载任务类型
	public String packageName;// 包名
	public String title; //标题
	public String signature; //签名
	/**
	 * -1 until a version is given; the has-installed dialog compares it with the installed code,
	 * so -1 against any installed version from 0 up picks the lower-version text.
	 */
	public int versionCode = -1; //版本号
	public String extra1;
	public String extra2;
	public long fileSize; //安装包大小
  public String filePath;
	/** What the last install attempt printed. */
	public String resultMessage;
	/** Whether a loading view shows while the task runs. */
	public boolean needLoading;
	/**
	 * 是否要进行安装操作
	 * default:true
	 */
	public boolean autoInstall = true;
	
	/**
	 * 是否要进行显示窗口
	 */
	public boolean showDialog = true;
	
	/**
	 * 是否已经存在了
	 */
	public boolean installed;
	
  /**
   * 是否是静默安装
   */
  public boolean silent = false;
  
  /**
   * 是否要二次对话框确认
   */
  public boolean needConfirm = true;
	
	/**
	 * Leaves every field at its default: versionCode -1; autoInstall, showDialog and needConfirm
	 * true; the rest zero, false or null.
	 */
	public InstallUninstallTaskBean(){}
	

	/**
	 * Sets only id, type, package name and title; versionCode stays -1.
	 */
	public InstallUninstallTaskBean(int taskId, int taskType, String packageName,
			String title) {
		super();
		this.taskId = taskId;
		this.taskType = taskType;
		this.packageName = packageName;
		this.title = title;
	}

	public InstallUninstallTaskBean(int taskId, int taskType, String signature,
			String packageName, int versionCode, String title, String extra1,
			String extra2, long fileSize) {
		super();
		this.taskId = taskId;
		this.taskType = taskType;
		this.signature = signature;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.title = title;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.fileSize = fileSize;
	}

	
	/**
	 * Also sets the three flags; silent and needConfirm keep their defaults.
	 */
	public InstallUninstallTaskBean(int taskId, int taskType, String signature,
			String packageName, int versionCode, String title, String extra1,
			String extra2, long fileSize, boolean autoInstall,
			boolean showDialog, boolean installed) {
		super();
		this.taskId = taskId;
		this.taskType = taskType;
		this.signature = signature;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.title = title;
		this.extra1 = extra1;
		this.extra2 = extra2;
		this.fileSize = fileSize;
		this.autoInstall = autoInstall;
		this.showDialog = showDialog;
		this.installed = installed;
	}
	
}
