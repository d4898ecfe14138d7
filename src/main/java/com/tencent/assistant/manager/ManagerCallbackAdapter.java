/*
 * Forwards the engine's verify callbacks to the owning manager's hooks, passing the engine request
 * id as seq and the engine's cookie in the errorCode slot. onVerifyResult also passes on the
 * result value.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.module.callback.VerifyResultCallback;

class ManagerCallbackAdapter implements VerifyResultCallback {
    final AbstractRequestManager manager;

    ManagerCallbackAdapter(AbstractRequestManager abstractRequestManager) {
        this.manager = abstractRequestManager;
    }

    @Override
    public void onVerifyResult(int seq, int cookie, int result) {
        this.manager.onResponse(seq, cookie, result);
    }

    @Override
    public void onVerifyError(int seq, int cookie) {
        this.manager.onError(seq, cookie);
    }
}
