/*
 * Answers command 7 with the latest login state, pushed in by SDKIPCBroadcaster.onUserStateChanged
 * through setStateInfo; the request payload is ignored.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.plugin.UserStateInfo;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.PluginLoginInfo;
import com.tencent.assistant.sdk.param.jce.QueryLoginStateResponse;

public class QueryLoginStateResolver extends BaseResolver
{

	private UserStateInfo stateInfo;

	@Override
	protected IPCBaseParam getParam()
	{
		// With a null param, registerResolver adds this resolver only to a key that has no
		// resolvers yet.
		return null;
	}

	public QueryLoginStateResolver(Context context, IPCRequest ipcRequest)
	{
		super(context, ipcRequest);
	}

	@Override
	protected void applyRequest(JceStruct request)
	{

	}

	public void setStateInfo(UserStateInfo stateInfo)
	{
		// Set by SDKIPCBroadcaster.onUserStateChanged before it encodes this resolver's response.
		this.stateInfo = stateInfo;
	}

	@Override
	protected JceStruct buildResponse()
	{

		QueryLoginStateResponse response = new QueryLoginStateResponse();
		// Before any state arrives, the response is an empty QueryLoginStateResponse. Login
		// details are copied only when the state carries a UserLoginInfo.
		if (stateInfo != null)
		{
			response.setStateChangeType(stateInfo.getStateChangeType());
			if (stateInfo.getUserLoginInfo() != null)
			{
				PluginLoginInfo loginInfo = new PluginLoginInfo();

				loginInfo.setUin(stateInfo.getUserLoginInfo().getUin());
				loginInfo.setA2(stateInfo.getUserLoginInfo().getA2());
				loginInfo.setPicUrl(stateInfo.getUserLoginInfo().getPic());
				loginInfo.setNickName(stateInfo.getUserLoginInfo().getNickName());
				response.setLoginInfo(loginInfo);
			}
		}

		return response;
	}

	@Override
	public String toString()
	{
		return "QueryLoginStateResolver{" +
				"userStateInfo=" + stateInfo +
				'}';
	}
}
