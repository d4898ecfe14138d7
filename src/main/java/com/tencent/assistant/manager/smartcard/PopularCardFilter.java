/*
 * Lets a hot-words card show only when the inherited judgeShow allows it and the card holds at
 * least five hot words. Four words give false even when judgeShow passes, and other model types
 * always give false.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardHotWordsModel;

import java.util.List;

public class PopularCardFilter extends SmartCardHandler {
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel cardModel, List<Long> appIds) {
        if (cardModel != null && (cardModel instanceof SmartCardHotWordsModel)) {
            SmartCardHotWordsModel model = (SmartCardHotWordsModel) cardModel;
            if (!((Boolean) judgeShow(cardModel).first).booleanValue()) {
                return false;
            }
            if (model.getHotWordCount() >= 5) {
                return true;
            }
        }
        return false;
    }
}
