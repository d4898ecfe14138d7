/*
 * Never lets its card through canShow, which returns false for any input. onCardUpdated copies the
 * config's enabled flag onto type 6 cards, looking the config up by card type.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardSelfUpdateModel;

import java.util.List;

public class CommentCardFilter extends SmartCardHandler {
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel model, List<Long> appIds) {
        return false;
    }

    /**
     * The cast assumes type 6 cards are self-update models; with no config stored for type 6, the
     * card is left unchanged.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 6) {
            SmartCardSelfUpdateModel model = (SmartCardSelfUpdateModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
            }
        }
    }
}
