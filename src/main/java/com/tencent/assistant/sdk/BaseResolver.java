/*
 * Base for IPC request handlers. The constructor decodes an IPCRequest into a JceStruct, keeps its
 * IPCHead and passes the payload to the subclass through applyRequest. Later, encodeResponse asks
 * the subclass for a reply struct and wraps it with that same head into bytes.
 */
package com.tencent.assistant.sdk;

import android.content.Context;
import android.os.Bundle;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.sdk.param.IpcPacketCodec;
import com.tencent.assistant.sdk.param.jce.IPCBaseParam;
import com.tencent.assistant.sdk.param.jce.IPCHead;
import com.tencent.assistant.sdk.param.jce.IPCRequest;
import com.tencent.assistant.sdk.param.jce.IPCResponse;

import java.util.HashMap;

/** IPC事件处理类 */
public abstract class BaseResolver {
    public String packageName = "";
    protected IPCHead head;
    protected Context context;
    protected int mode;
    /**
     * SDKIPCBroadcaster.registerResolver reads this field directly to find the download task,
     * while its matching and deduplication go through getParam().
     */
    protected IPCBaseParam param;
    
    protected HashMap<String, Bundle> bundles;
    

    /**
     * Returns null when no request was given or the request carried no head; the same holds for
     * getVersion.
     */
    protected String getPackageName()
    {
        return head != null ? head.getHostPackageName() : null;
    }
    
    protected String getVersion()
    {
        return head != null ? head.getHostVersion() : null;
    }

    protected abstract void applyRequest(JceStruct request);
    
    protected abstract JceStruct buildResponse();
    protected abstract IPCBaseParam getParam();
    

    public BaseResolver(Context context, IPCRequest request)
    {
        this.bundles = new HashMap<String, Bundle>();
        this.context = context;
        // Mode 0 makes SDKIPCBroadcaster.registerResolver compare this resolver with those already
        // registered under the same key.
        this.mode = 0;
        setRequest(request);
    }
    
    private void setRequest(IPCRequest ipcRequest)
    {
        
        if (ipcRequest != null)
        {
            JceStruct request = IpcPacketCodec.decodeStruct(ipcRequest);
            // The head is stored before applyRequest so a subclass can already use it there.
            // applyRequest runs inside this constructor, before any subclass field initializers.
            this.head = ipcRequest.getHead();
            applyRequest(request);
        }
        
    
    }
    
    /**
     * Returns null when the subclass builds no response or wrapping fails; otherwise the bytes
     * carry the original request's head.
     */
    public byte[] encodeResponse()
    {
        byte[] result = null;
        JceStruct response = buildResponse();
        if (response != null)
        {
            IPCResponse ipcResponse = IpcPacketCodec.wrapResponse(head, response);
            if (ipcResponse != null)
            {
                result = IpcPacketCodec.encodeResponse(ipcResponse);
            }
        }

        return result;
    }
}
