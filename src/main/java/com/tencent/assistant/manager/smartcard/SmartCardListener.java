package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

/**
 * Callback for card events; each event is keyed by card type first, then subtype.
 */
public interface SmartCardListener {
    void reportClick(int i, int i2);

    void reportShow(int i, int i2);

    void reportShowWithApp(int i, int i2, SimpleAppModel simpleAppModel);
}
