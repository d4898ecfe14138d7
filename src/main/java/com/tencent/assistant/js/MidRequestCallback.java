/*
 * Receives the result of an asynchronous device MID lookup and answers the pending JsBridge call
 * identified by callbackId, sequence and callbackMethod.
 */
package com.tencent.assistant.js;

import com.tencent.assistant.utils.XLog;

import org.json.JSONObject;

class MidRequestCallback implements com.tencent.common.device.DeviceInfoUtils.MidCallback {
    final String callbackId;
    final String callbackMethod;
    final JsBridge bridge;
    final JSONObject params;
    final int sequence;

    MidRequestCallback(JsBridge bridge, JSONObject params, String callbackId, int sequence, String callbackMethod) {
        this.bridge = bridge;
        this.params = params;
        this.callbackId = callbackId;
        this.sequence = sequence;
        this.callbackMethod = callbackMethod;
    }

    @Override
    public void onMidReceived(Object obj) {
        // A valid MID is added to the caller's params under "mid" and the whole object is returned
        // as JSON text; an invalid one is reported as failure code -9.
        String mid = (String) obj;
        if (com.tencent.common.device.DeviceInfoUtils.isMidValid(mid)) {
            try {
                // If put throws, the exception is only printed and params are still sent, without
                // the mid.
                this.params.put("mid", mid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.bridge.response(this.callbackId, this.sequence, this.callbackMethod, this.params.toString());
            return;
        }
        this.bridge.responseFail(this.callbackId, this.sequence, this.callbackMethod, -9);
    }

    @Override
    public void onMidFailed(int i, String str) {
        XLog.i("Jie", "requestMid failed, error code:" + i + " ,error msg:" + str);
        // The lookup's own error code is passed to the bridge unchanged.
        this.bridge.responseFail(this.callbackId, this.sequence, this.callbackMethod, i);
    }
}
