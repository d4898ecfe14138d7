/*
 * Answers command 6 (see ResolverFactory) with the current login state and details, fetched from
 * PluginUserBridge for the package named in the request.
 */
package com.tencent.assistant.sdk;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.plugin.UserLoginInfo;
import com.tencent.assistant.plugin.user.PluginUserBridge;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.PluginLoginInfo;
import com.tencent.assistant.sdk.param.jce.QueryLoginInfoRequest;
import com.tencent.assistant.sdk.param.jce.QueryLoginInfoResponse;

public class QueryLoginInfoResolver extends BaseResolver {
    
    /**
     * Must have no initializer: applyRequest assigns it from the BaseResolver constructor, before
     * this class's field initializers run, and an explicit "= null" would erase that value.
     */
    private QueryLoginInfoRequest request;

    @Override
    protected IPCBaseParam getParam()
    {
        // A null param means notifyResolvers never matches this resolver; registerResolver answers
        // it at once instead of storing it.
        return null;
    }
    
    public QueryLoginInfoResolver(Context context, IPCRequest ipcRequest)
    {
        super(context, ipcRequest);
    }

    @Override
    protected void applyRequest(JceStruct request)
    {

        this.request = (QueryLoginInfoRequest) request;
    }

    @Override
    protected JceStruct buildResponse()
    {

        QueryLoginInfoResponse response = new QueryLoginInfoResponse();
        String receivePkgName = null;
        // request is null when no IPCRequest was decoded, and handleRequest then gets a null
        // package name.
        if (request != null)
        {
            receivePkgName = request.getReceivePackageName();
        }
        UserLoginInfo userLoginInfo = PluginUserBridge.handleRequest(receivePkgName);
        // The result is used without a null check, so handleRequest must return an object.
        response.setState(userLoginInfo.getState());
        PluginLoginInfo loginInfo = new PluginLoginInfo();
        loginInfo.setUin(userLoginInfo.getUin());
        loginInfo.setPicUrl(userLoginInfo.getPic());
        loginInfo.setNickName(userLoginInfo.getNickName());
        loginInfo.setA2(userLoginInfo.getA2());
        response.setLoginInfo(loginInfo);
        return response;
    }

}
