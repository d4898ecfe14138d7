/*
 * Opens the reader plugin with a bundle of book or payment parameters, making sure the plugin is
 * present first. Each public open method fills a bundle with an action code and fields.
 * launchReaderPlugin then either runs a PluginLaunchTask at once, or stores it as the single
 * pending task and opens the download page. The singleton listens for UI event 1165, and when that
 * event names the reader package, the stored task runs. The public open methods return 0 for an
 * immediate launch and -1 when the download page was shown.
 */
package com.tencent.assistant.plugin.mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.PluginDownActivity;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.PluginDownloadManager;
import com.tencent.assistant.model.PluginDownloadInfo;
import com.tencent.assistant.plugin.PluginInfo;

public class ReaderPluginManager implements UIEventListener {

	private static ReaderPluginManager instance;
	/**
	 * Static and holding one task only: a second request made before the plugin loads replaces the
	 * first, and only the last one runs.
	 */
	private static Runnable pendingTask = null;
	private ReaderPluginManager() {
		// Registered once, in the constructor, so the listener exists from the first getInstance
		// call onward; events posted before that are not seen.
		AstApp.getApp().getEventDispatcher().addUIEventListener(1165, this);
	}
	public static synchronized ReaderPluginManager getInstance(){
		if(instance == null){
			instance = new ReaderPluginManager();
		}
		return instance;
	}
		
	/**
	 * @param bookId 书籍id
	 * @param bookName 书籍名字
	 * @param maxChap 最大章节，为-1时不传入
	 * @param curChap 当前章节，为-1时不传入
	 * @param finish 是否完结，为-1时不传入
	 * @param author 作者
	 * @return 0为直接启动，-1为需要先下载插件
	 */
	public int openBookWithDetails(Context context,String bookId,String bookName,int maxChap,int curChap,int finish,String author){
		Bundle params = new Bundle();
		params.putInt("action", 1000);
		params.putString("id", bookId);
		params.putString("name", bookName);
		// A value of -1 leaves the key out of the bundle instead of storing -1.
		if(maxChap != -1)
			params.putInt("maxchap", maxChap);
		if(finish != -1)
			params.putInt("finish", finish);
		if(curChap != -1)
			params.putInt("chap", curChap);
		params.putString("author", author);
		return launchReaderPlugin(context, params);
	}
	
	/**
	 * @param bookId 书籍id
	 * @param bookName 书籍名字
	 * @param maxChap 最大章节
	 * @param finish 是否完结
	 * @param author 作者
	 */
	public int openBookWithAuthor(Context context,String bookId,String bookName,int maxChap,int finish,String author){
		return openBookWithDetails(context, bookId, bookName, maxChap, -1, finish, author);
	}
	
	/**
	 * @param bookId 书籍id
	 * @param bookName 书籍名字
	 * @param curChap 作为最大章节传入的章节
	 * @param finish 是否完结
	 */
	public int openBookStatus(Context context,String bookId,String bookName,int curChap,int finish){
		Bundle params = new Bundle();
		params.putInt("action", 1001);
		params.putString("id", bookId);
		params.putString("name", bookName);
		params.putInt("maxchap", curChap);
		params.putInt("finish", finish);
		return launchReaderPlugin(context, params);
	}
	
	/**
	 * @param bookId 书籍id
	 * @param bookName 书籍名字
	 * @param curChap 作为最大章节传入的章节
	 * @param finish 是否完结
	 * @param author 作者
	 */
	public int openBookInfo(Context context,String bookId,String bookName,int curChap,int finish,String author){
		Bundle params = new Bundle();
		params.putInt("action", 1005);
		params.putString("id", bookId);
		params.putString("name", bookName);
		params.putInt("maxchap", curChap);
		params.putInt("finish", finish);
		params.putString("author",author);
		return launchReaderPlugin(context, params);
	}
	
	public int requestPayment(Context context, long pid, int requestCode)
	{
		Bundle params = new Bundle();
		params.putInt(
				"action",1004);
		// The pid argument travels under the key "uin".
		params.putLong("uin", pid);
		params.putInt("pay_requestcode", requestCode);
		return launchReaderPlugin(context, params);
	}
	
	/**
	 * 阅读插件已安装且无需更新时直接启动，否则跳转到下载页面，并在插件加载完成后启动
	 */
	private int launchReaderPlugin(Context context, Bundle params)
	{
		PluginInfo info = PluginInstalledManager.getInstance().getPluginByPackage("com.qqreader");
		Runnable launchTask = new PluginLaunchTask(this, params);
		int retVal = -1;
		PluginDownloadInfo downloadInfo = PluginDownloadManager.getInstance().getPluginItemByPackage("com.qqreader");
		// The download path is taken when nothing is installed, or when the download manager holds
		// a newer version and the loader registry reports a negative (not loaded) version.
		// Example: installed 3, download 4 and registry -1 go to download; installed 3, download 4
		// and registry 3 launch version 3 directly.
		if(info == null || (downloadInfo != null && downloadInfo.version > info.getVersion() && PluginLoaderRegistry.getPluginVersion("com.qqreader") < 0))
		{
			// Stored before the activity starts so the task is already there when the load event
			// arrives.
			pendingTask = launchTask;
			Intent i = new Intent(context, PluginDownActivity.class);
			i.putExtra("package_name", "com.qqreader");
			context.startActivity(i); 
			retVal = -1;
		}else{
			launchTask.run();
			retVal = 0;
		}
		
		return retVal;
	}
	
	/**
	 * @param bookId 书籍id
	 * @param bookName 书籍名字
	 */
	public int openBookByName(Context context,String bookId,String bookName){
		Bundle params = new Bundle();
		params.putInt("action", 1002);
		params.putString("id", bookId);
		params.putString("name", bookName);
		return launchReaderPlugin(context, params);
	}
	
	/**
	 * @param cid 书籍id
	 */
	public int openBookById(Context context,String cid){
		Bundle params = new Bundle();
		params.putInt("action", 1003);
		params.putString("id", cid);
		return launchReaderPlugin(context, params);
	}
	
	@Override
	public void handleUIEvent(Message msg)
	{
		switch (msg.what)
		{
		case 1165:
			if(msg.obj instanceof String && "com.qqreader".equals((String)msg.obj))
			{
				//reader plugin loaded, we can run the pending task.
				if(pendingTask != null)
				{
					// The field is cleared before run, so a task that triggers another load event
					// cannot run itself twice.
					Runnable task = pendingTask;
					pendingTask = null;
					task.run();
				}
			}
			break;
		default:
			break;
		}
	}
}
