/*
 * Never lets its card through canShow, which returns false for any input. onCardUpdated copies the
 * enabled flag and cfgMinShowNum onto type 8 recommendation cards, looking the config up by card
 * type.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;

import java.util.List;

public class ThresholdCardFilter extends SmartCardHandler {
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel model, List<Long> appIds) {
        return false;
    }

    /**
     * The cast assumes type 8 cards are recommendation models; with no config stored for type 8,
     * the card keeps its values.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 8) {
            SmartCardRecommendModel model = (SmartCardRecommendModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.maxCount = configModel.cfgMinShowNum;
            }
        }
    }
}
