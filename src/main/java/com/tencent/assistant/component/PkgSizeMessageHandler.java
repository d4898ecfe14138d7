/*
 * Handles the messages PkgSizeCallback dispatches. It reads NAME and SIZE from the params map and
 * updates the text only when NAME equals the view's mPkgName at handling time, so a result for a
 * package the view no longer shows is dropped.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class PkgSizeMessageHandler extends ViewInvalidateMessageHandler {
    final LocalPkgSizeTextView pkgSizeView;

    PkgSizeMessageHandler(LocalPkgSizeTextView localPkgSizeTextView) {
        this.pkgSizeView = localPkgSizeTextView;
    }

    @Override
    public void handleMessage(ViewInvalidateMessage msg) {
        ViewInvalidateMessage m = msg;
        if (m != null && this.pkgSizeView.mPkgName != null) {
            HashMap params = null;
            if (m.params != null) {
                params = (HashMap) m.params;
            }
            if (params != null) {
                String name = (String) params.get("NAME");
                if (name != null && name.equals(this.pkgSizeView.mPkgName)) {
                    // Relies on SIZE being stored as a Long next to NAME, as PkgSizeCallback does.
                    this.pkgSizeView.updateText(name, ((Long) params.get("SIZE")).longValue());
                }
            }
        }
    }
}
