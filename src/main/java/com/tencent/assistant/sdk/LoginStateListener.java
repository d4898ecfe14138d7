/*
 * Turns login events into UserStateInfo broadcasts through PluginUserBridge. Events 1077 and 1078
 * report full login details when isMobileQLogin() holds. Events 1083 and 1082 report bare states 0
 * and 1 only when it does not. registerListeners and unregisterListeners must name the same four
 * events for the listener to be fully removed.
 */
package com.tencent.assistant.sdk;

import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.event.EventController;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.plugin.UserLoginInfo;
import com.tencent.assistant.plugin.UserStateInfo;
import com.tencent.assistant.plugin.user.PluginUserBridge;
import com.tencent.assistant.utils.JceSerializer;
import com.tencent.assistant.utils.XLog;

public class LoginStateListener implements UIEventListener
{
	public void registerListeners()
	{
		EventController controller =  AstApp.getInstance().getEventController();
		controller.addUIEventListener(1077, this);
		controller.addUIEventListener(1078, this);
		controller.addUIEventListener(1082, this);
		controller.addUIEventListener(1083, this);
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		XLog.i("LoginPluginTools", "handleUIEvent msg = " + msg);
		UserLoginInfo userLoginInfo = new UserLoginInfo();
		UserStateInfo stateInfo = new UserStateInfo(0);
		LoginProxy loginProxy = LoginProxy.getInstance();
		switch (msg.what)
		{
		case 1077:
		case 1078:
			if(loginProxy.isMobileQLogin()){
				// fillLoginInfo may still set state 0 when no identity is available, and that
				// state becomes the broadcast change type.
				fillLoginInfo(loginProxy, userLoginInfo);
				stateInfo.setStateChangeType(userLoginInfo.getState());
				stateInfo.setUserLoginInfo(userLoginInfo);
				PluginUserBridge.broadcastUserState(stateInfo);
			}
			break;
		case 1083:
			if (!loginProxy.isMobileQLogin())
			{
				// No login details are filled, so the broadcast carries a UserLoginInfo with only
				// its state set.
				userLoginInfo.setState(0);
				stateInfo.setStateChangeType(userLoginInfo.getState());
				stateInfo.setUserLoginInfo(userLoginInfo);
				PluginUserBridge.broadcastUserState(stateInfo);
			}
			break;
		case 1082:
			if (!loginProxy.isMobileQLogin())
			{
				userLoginInfo.setState(1);
				stateInfo.setStateChangeType(userLoginInfo.getState());
				stateInfo.setUserLoginInfo(userLoginInfo);
				PluginUserBridge.broadcastUserState(stateInfo);
			}
			break;
		

		default:
			break;

		}
	}

	private static void fillLoginInfo(LoginProxy loginProxy,
			UserLoginInfo userLoginInfo)
	{
		// The cast assumes getIdentity() returns a MoblieQIdentityInfo; handleUIEvent calls this
		// only after isMobileQLogin() holds. Nickname and picture are set only when a stored
		// profile exists.
		MoblieQIdentityInfo identityInfo = (MoblieQIdentityInfo) loginProxy
				.getIdentity();
		LoginProfile profile = LoginTicketStore.getProfileInfo();
		if (identityInfo != null)
		{

			// Example: a version code of 84 gives state 2, and 83 gives state 3.
			int state = loginProxy.getMobileQVersionCode() > 83? 2:3;
			// A2 is not passed raw; it is encoded by JceSerializer.encodeDataWithMode using the
			// identity's key.
			userLoginInfo.setA2(JceSerializer.encodeDataWithMode(identityInfo.getGTKey_ST_A2(), identityInfo.getKey()));
			userLoginInfo.setState(state);
			userLoginInfo.setUin(identityInfo.getUin());
			if (profile != null)
			{
				userLoginInfo.setNickName(profile.nickName);
				userLoginInfo.setPic(profile.iconUrl);
			}
		} else
		{

			userLoginInfo.setState(0);
		}
	}

	public void unregisterListeners()
	{
		EventController controller =  AstApp.getInstance().getEventController();
		controller.removeUIEventListener(1077, this);
		controller.removeUIEventListener(1078, this);
		controller.removeUIEventListener(1082, this);
		controller.removeUIEventListener(1083, this);
	}
}
