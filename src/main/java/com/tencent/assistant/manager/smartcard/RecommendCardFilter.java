/*
 * Decides whether a player card may be shown and counts its shows, with slots and configs keyed by
 * card id. checkRecommendLimits strips the given app ids. It then allows the card only while the
 * model still has a playerApp and the current time in seconds has not passed cfgLastShowTime.
 * putConfig stores configs by their own id, and onCardUpdated copies the enabled flag onto type 23
 * cards.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardPlayerModel;
import com.tencent.assistant.model.smartcard.SmartCardSlot;
import com.tencent.assistant.utils.DateUtils;

import java.util.List;

public class RecommendCardFilter extends SmartCardHandler {
    /**
     * Null or non-player models return false; otherwise the slot and config found for the card id
     * are passed on as received.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel model, List<Long> appIds) {
        boolean canShowTag = false;
        if (model != null && (model instanceof SmartCardPlayerModel)) {
            canShowTag = checkRecommendLimits((SmartCardPlayerModel) model, this.statsMap.get(Integer.valueOf(model.getCardId())), this.configMap.get(Integer.valueOf(model.getCardId())), appIds);
        }
        return canShowTag;
    }

    /**
     * A refusal here reports nothing. playerApp is tested after removeAppIds, so whatever that
     * call changes on the model decides the outcome. With cfgLastShowTime 1000, a clock reading of
     * 1000 seconds still passes and 1001 fails.
     */
    protected boolean checkRecommendLimits(SmartCardPlayerModel recommendModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<Long> appIds) {
        boolean canShow = false;
        if (configModel != null) {
            recommendModel.removeAppIds(appIds);
            if (recommendModel.playerApp != null && System.currentTimeMillis() / 1000 <= configModel.cfgLastShowTime) {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Synchronized so concurrent events do not interleave on a slot. A click sets slotVisible. A
     * show always raises slotCount, raises slotType when itemTime (in seconds) falls today, and
     * raises slotIndex when it falls within the period below.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public synchronized void recordShow(SmartCardItemState state) {
        if (state != null) {
            SmartCardSlot slot = this.statsMap.get(state.getItemId());
            if (slot == null) {
                slot = new SmartCardSlot();
                slot.slotCardType = state.itemType;
                slot.slotSubType = state.itemSubType;
            }
            if (state.itemClicked) {
                slot.slotVisible = true;
            }
            if (state.itemShown) {
                if (DateUtils.isToday(state.itemTime * 1000L)) {
                    slot.slotType++;
                }
                SmartCardConfigModel configModel = this.configMap.get(state.getItemId());
                // Falls back to a 7-day window when no config is stored under the item id.
                int max_period = configModel != null ? configModel.cfgMaxPeriod : 7;
                if (DateUtils.isWithinDays(state.itemTime * 1000L, max_period)) {
                    slot.slotIndex++;
                }
                slot.slotCount++;
            }
            this.statsMap.put(slot.getSlotId(), slot);
        }
    }

    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void putConfig(SmartCardConfigModel configModel) {
        this.configMap.put(configModel.getCfgId(), configModel);
    }

    /**
     * The cast assumes type 23 cards are player models; the config is looked up by card id, and
     * without one cardVisible is unchanged.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 23) {
            SmartCardPlayerModel model = (SmartCardPlayerModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(model.getCardId());
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
            }
        }
    }
}
