/*
 * Built-in UserInfoCallback that UserInfoEngine registers on itself. On success it saves the
 * response's profile into LoginTicketStore and posts event 1077; on failure it clears the saved
 * profile and posts event 1078. Both events carry the request id in arg1.
 */
package com.tencent.assistant.module;

import android.os.Message;
import android.util.Log;

import com.qq.AppService.AstApp;
import com.tencent.assistant.login.ticket.LoginProfile;
import com.tencent.assistant.login.ticket.LoginTicketStore;
import com.tencent.assistant.module.callback.UserInfoCallback;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;

class UserInfoListener implements UserInfoCallback {

	UserInfoListener(UserInfoEngine engine) {
		this.owner = engine;
	}

	final UserInfoEngine owner;

	@Override
	public void onGetUserInfoSuccess(int requestId, GetUserInfoRequest request, GetUserInfoResponse response) {
		// A null request skips both saving and posting. The response's profileInfo, nickName and
		// bitmap form the LoginProfile.
		if (request != null) {
			LoginProfile profile = new LoginProfile(response.profileInfo, response.nickName, response.bitmap);
			LoginTicketStore.saveProfileInfo(profile);

			Message msg = AstApp.getInstance().getEventHandler().obtainMessage();
			// Event receivers get the saved profile object in msg.obj.
			msg.obj = profile;
			msg.arg1 = requestId;
			Log.d("UserInfoTag", "UI_EVENT_GET_USERINFO_SUCCESS---profile = "+profile.iconUrl + " nickName = "+profile.nickName+ " bitmap= "+profile.bitmap);
			msg.what = 1077;
			AstApp.getInstance().getEventHandler().sendMessage(msg);
		}

	}

	@Override
	public void onGetUserInfoFail(int requestId, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response) {
		// A failure overwrites any saved profile with null.
		LoginTicketStore.saveProfileInfo(null);

		Message msg = AstApp.getInstance().getEventHandler().obtainMessage();
		msg.what = 1078;
		msg.arg1 = requestId;
		Log.d("UserInfoTag", "UI_EVENT_GET_USERINFO_FAIL errorCode="+errorCode);
		AstApp.getInstance().getEventHandler().sendMessage(msg);
	}

}
