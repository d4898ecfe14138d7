/*
 * Builds stat keys from a smart card's type. The type code is "08" for type 15, "09" for type 14,
 * and "00" for anything else, including a null model.
 */
package com.tencent.assistant.st;

import com.tencent.assistant.model.smartcard.SmartCardModel;

public class StatKeyBuilder {

    public static String buildKeyWithIndex(SmartCardModel smartCardModel, int i) {
        // The "_00" is fixed text, not padding. Type 15 with i=3 gives "08_003", and with i=12 it
        // gives "08_0012".
        return getCodeForType(smartCardModel) + "_00" + String.valueOf(i);
    }

    public static String getCodeForType(SmartCardModel smartCardModel) {
        String code = "00"; // default
        if (smartCardModel != null) {
            if (smartCardModel.cardType == 15) {
                code = "08";
            } else if (smartCardModel.cardType == 14) {
                code = "09";
            }
        }
        return code;
    }

}
