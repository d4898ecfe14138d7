/*
 * Background worker that chmods APK paths before the system installer opens them. Paths added to
 * this queue are taken one at a time by run, which applies chmod 644 to the file and chmod 755 to
 * its three ancestor directories. Each chmod is a separate process that is awaited before the next
 * one starts.
 */
package com.tencent.assistant.utils.installuninstall;

import android.text.TextUtils;

import com.tencent.assistant.Global;
import com.tencent.assistant.utils.XLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.PriorityBlockingQueue;

class RequestQueue  extends PriorityBlockingQueue<String> implements Runnable
{
	public RequestQueue() 
	{
		// 10 is only the initial capacity. The queue is unbounded, so put never blocks, and take
		// returns strings in lexicographic order rather than insertion order.
		super(10);
	}
	
	@Override
	public void run() 
	{
		String targetPath = null;
		while(true)
		{
			try {
				targetPath = take();
				
				if(!TextUtils.isEmpty(targetPath))
				{
					File apkFile =new File(targetPath);
					String dirPathCmd = apkFile.getParent();
					String parentDirPath = new File(dirPathCmd).getParent();
					String grandparentDirPath = new File(parentDirPath).getParent();
					
					if(Global.isDev())
					{
						XLog.d("InstallUninstall", "sytemInstall chmod.file path:" + targetPath);
					}
					try 
					{
						String chmodApkPath = "chmod 644 " + apkFile.getAbsolutePath();
						execAndWait(chmodApkPath);
						
						String chmodDirPathCmd = "chmod 755 " + dirPathCmd;
						execAndWait(chmodDirPathCmd);
						
						String chmodParentDirCmd = "chmod 755 "  + parentDirPath;
						execAndWait(chmodParentDirCmd);
						
						String chmodGrandparentDirCmd = "chmod 755 "  + grandparentDirPath;
						execAndWait(chmodGrandparentDirCmd);
						
						if(Global.isDev())
						{
							XLog.d("InstallUninstall", "sytemInstall chmod finish.file path:" + targetPath);
						}
					} 
					catch (IOException e) 
					{
						e.printStackTrace();
					}
				}
				
			} 
			catch (InterruptedException e) 
			{
				// An interrupt is only logged and the loop continues, so run never returns.
				e.printStackTrace();
			}
		}
	}
	
	private static void execAndWait(String cmd) throws IOException, InterruptedException
	{
		Process process = Runtime.getRuntime().exec(cmd);
		try
		{
			process.waitFor();
		}
		finally
		{
			// Destroys the finished process and closes its three pipes.
			process.destroy();
			process.getOutputStream().close();
			process.getInputStream().close();
			process.getErrorStream().close();
		}
	}
	
	@Override
	public boolean add(String e) 
	{
		// Null or empty paths are dropped silently, but true is still returned.
		if(!TextUtils.isEmpty(e))
		{
			super.put(e);
		}
		return true;
	}

}
