/*
 * Receives WtloginHelper callbacks and routes each by its error code to WtLoginManager methods or
 * dispatcher messages. Code 2 asks for a picture check, so picture data, a prompt parsed by
 * parsePicReason and the uin go out in message 1069. Success leads to notifyLoginSuccess or, for a
 * request on behalf of another app id, dispatchToken; failures go to sendLoginMessage or
 * onLoginError.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Message;

import com.tencent.assistant.utils.XLog;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class WtLoginResultListener extends WtloginListener {
	final WtLoginManager owner;

	WtLoginResultListener(WtLoginManager manager) {
		owner = manager;
	}

	@Override
	public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwSubDstAppid, long dwMainSigMap, String appInfo, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		// 需要验证码
		if (errCode == 2) {
			byte[] picData = WtLoginManager.getInstance().getWtLoginHelper().GetPictureData(uin);
			// No message is sent when the helper returns no picture data.
			if (picData != null) {
				String prompt = WtLoginManager.getInstance().parsePicReason(uin, WtLoginManager.getInstance().getWtLoginHelper().GetPicturePrompt(uin));
				Bundle b = new Bundle();
				b.putByteArray("code", picData);
				b.putString("prompt", prompt);
				b.putString("uin", uin);
				Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1069);
				msg.obj = b;
				PluginLoginIn.getEventDispatcher().sendMessage(msg);

			}
		}
		// 成功
		else if (errCode == 0) {
			XLog.i("Jie", ">>getStwithPwd success>>");
			owner.notifyLoginSuccess(uin);
		}
		// 其他错误
		else {
			XLog.i("WtLoginProcess", "errmsg=" + errMsg.getMessage() + " ret=" + errCode);

			// This path sends 1071 but, unlike onLoginError, does not call
			// PluginLoginIn.onLoginFail.
			owner.sendLoginMessage(errMsg, errCode, 1071);
		}

	}

	@Override
	public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		// 成功
		if (errCode == 0) {
			// Different source and destination app ids mean a token for another app, not a sign-in
			// for this one.
			if (dwSrcAppid != dwDstAppid) {
				owner.dispatchToken(userSig, dwDstAppid);
			}
			else {
				owner.notifyLoginSuccess(uin);
			}
		}
		// 首次失败时重新获取票据
		else if (errCode == 15) {
			XLog.i("WtLoginProcess", "errmsg=" + errMsg.getMessage() + " ret=" + errCode);
			// Errors for requests where the ids differ send no message.
			if (dwSrcAppid == dwDstAppid) {
				if (!owner.loginInProgress) {
					// dwSrcAppid is passed as the account's uin argument; refreshSignature sets
					// loginInProgress, so a second 15 reaches onLoginError instead.
					owner.refreshSignature(uin, dwSrcAppid);
				}
				else {
					owner.onLoginError(uin, errMsg, errCode);
				}
			}
		}
		// 其他错误
		else {
			if (dwSrcAppid == dwDstAppid) {
				owner.onLoginError(uin, errMsg, errCode);
			}
		}
	}

	@Override
	public void OnCheckPictureAndGetSt(String uin, byte[] picData, WUserSigInfo userSig, int errCode, ErrMsg errMsg) {
		// 需要验证码,显示图片
		if (errCode == 2) {
			byte[] code = owner.getWtLoginHelper().GetPictureData(uin);
			if (code != null) {
				String prompt = owner.parsePicReason(uin, owner.getWtLoginHelper().GetPicturePrompt(uin));
				Bundle b = new Bundle();
				b.putByteArray("code", code);
				b.putString("prompt", prompt);
				b.putString("uin", uin);
				// The extra verify_pic key marks this picture as the answer to a failed check
				// rather than a first request.
				b.putString("verify_pic", "");
				Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1069);
				msg.obj = b;
				PluginLoginIn.getEventDispatcher().sendMessage(msg);

			}
		}
		// 其他错误
		else {
			// This log line runs on success as well, since code 0 also reaches this branch.
			XLog.i("WtLoginProcess", "UI_EVENT_WTLOGIN_VERIFY_CODE_OK=" + errMsg.getMessage() + " ret=" + errCode);

			if (errCode != 0)
				owner.sendLoginMessage(errMsg, errCode, 1074);
			else
				owner.notifyLoginSuccess(uin);
		}

	}

	/****************************************
	 * 刷新图片回调
	 ****************************************/
	@Override
	public void OnRefreshPictureData(String uin, WUserSigInfo userSig, byte[] picData, int errCode, ErrMsg errMsg) {
		// A failed refresh sends no message.
		if (errCode == 0) {

			byte[] code = owner.getWtLoginHelper().GetPictureData(uin);
			if (code != null) {
				String prompt = owner.parsePicReason(uin, owner.getWtLoginHelper().GetPicturePrompt(uin));
				Bundle b = new Bundle();
				b.putByteArray("code", code);
				b.putString("prompt", prompt);
				b.putString("uin", uin);
				Message msg = PluginLoginIn.getEventDispatcher().obtainMessage(1069);
				msg.obj = b;
				PluginLoginIn.getEventDispatcher().sendMessage(msg);

			}

		}

	}
}
