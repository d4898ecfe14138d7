/*
 * Forwards a login bundle to WtLoginManager, either by starting its login activity from a given
 * context or by its quick-login path.
 */
package com.tencent.assistant.login;

import android.content.Context;
import android.os.Bundle;

public class LoginLauncher
{
	public static void launchLoginFrom(Context activity,Bundle bundle)
	{
		WtLoginManager.getInstance().startLoginActivity(activity, bundle);
	}
	
	public static void launchLogin(Bundle bundle)
	{
		WtLoginManager.getInstance().quickLogin(bundle);
	}
}
