/*
 * Callbacks by which a card reports a click, a show, or a show of one app.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.SimpleAppModel;

public interface SmartCardListener {
    void reportClick(int type, int subType);

    void reportShow(int type, int subType);

    void reportShowWithApp(int type, int subType, SimpleAppModel appModel);
}
