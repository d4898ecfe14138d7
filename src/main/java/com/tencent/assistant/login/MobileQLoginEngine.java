/*
 * Provides a lazily created singleton engine for QQ login. It sends each login to WtLoginManager,
 * maps cancel to logout and stop to reportMobileIdentity, and gets its result handling from
 * LoginEngine.
 */
package com.tencent.assistant.login;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistantv2.st.StatReporter;
import com.tencent.assistantv2.st.page.STInfoV2;

public class MobileQLoginEngine extends LoginEngine
{
	private static MobileQLoginEngine sInstance = null;
	
	/**
	 * Synchronized so that concurrent first callers all receive the same instance.
	 */
	public static synchronized MobileQLoginEngine getInstance()
	{
		if( sInstance == null )
		{
			sInstance = new MobileQLoginEngine();
		}
		
		return sInstance;
	}
	
	private MobileQLoginEngine()
	{
		//空的构造函数，设定此函数为private型，避免外界直接生成实例
	}

	@Override
	public void startLogin()
	{
		// When from is 5, it reports a click on slot 03_001 and uses quick login. Any other value,
		// or no extras, starts the login activity from the current activity.
		if(this.extras != null && this.extras.containsKey("from") 
				&& this.extras.getInt("from") == 5){
			StatReporter.reportSTInfo(new STInfoV2(201208,"03_001",201208,"-1",100));
			LoginLauncher.launchLogin(this.extras);
		}else{
			LoginLauncher.launchLoginFrom(AstApp.getCurrentActivity(),this.extras);
		}
	}
	
	@Override
	public AppConst.LoginEgnineType getEngineType()
	{
		return AppConst.LoginEgnineType.ENGINE_MOBILE_QQ;
	}
	
	@Override
	public void cancelEngine()
	{
		WtLoginManager.getInstance().logout();
	}
	
	@Override
	public void stopEngine()
	{
		WtLoginManager.getInstance().reportMobileIdentity();
	}
	
	
}
