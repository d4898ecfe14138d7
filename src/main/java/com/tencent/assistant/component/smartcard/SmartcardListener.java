package com.tencent.assistant.component.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Told by a smart card in a list when it is closed by the user, when it is shown, and when one of
 * its apps is shown.
 */
public interface SmartcardListener {

    void onActionClose(int type, int key);

    void onSmartcardExposure(int type, int key);

    void onSmartcardContentAppExposure(int type, int key, SimpleAppModel model);
}
