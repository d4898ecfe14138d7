/*
 * Decides whether a type 17 grab card may be shown and counts its shows, with slots and configs
 * keyed by card id. checkLatestLimits strips the given app ids and refuses the card when the model
 * has grabRemoved set. Otherwise it allows the card while slotIndex is below cfgLimit and slotType
 * is below cfgPeriod. recordShow raises those counters from show events using isInCurrentDay and
 * isInPeriod. onCardUpdated copies the enabled flag and puts cfgPriority and cfgPeriod into
 * grabEnd and grabStart.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardGrabModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardSlot;

import java.util.List;

public class LatestCardFilter extends SmartCardHandler {
    /**
     * Null or non-type-17 cards return false with no state changes.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel cardModel, List<Long> appIds) {
        if (cardModel == null || cardModel.cardType != 17) {
            return false;
        }
        return checkLatestLimits((SmartCardGrabModel) cardModel, this.statsMap.get(Integer.valueOf(cardModel.getCardId())), this.configMap.get(Integer.valueOf(cardModel.getCardId())), appIds);
    }

    private boolean checkLatestLimits(SmartCardGrabModel model, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<Long> appIds) {
        boolean canShow = false;
        if (configModel != null) {
            model.removeAppIds(appIds);
            // grabRemoved is read after removeAppIds, so whatever that call sets on the model
            // decides this branch; a removed grab is refused without any report.
            if (!model.grabRemoved) {
                if (cardSlot == null) {
                    cardSlot = new SmartCardSlot();
                    cardSlot.slotSubType = model.cardSubType;
                    cardSlot.slotCardType = model.cardType;
                    this.statsMap.put(Integer.valueOf(model.getCardId()), cardSlot);
                }
                // This cap compares slotIndex with cfgLimit rather than cfgPriority. With cfgLimit
                // 3 and cfgPeriod 1, slotIndex 3 reports |1, slotIndex 2 with slotType 1 reports
                // |2, and slotIndex 2 with slotType 0 is shown.
                if (cardSlot.slotIndex >= configModel.cfgLimit) {
                    super.reportStatistic(model.cardPeriod, model.cardSubType + "||" + model.cardType + "|1", model.cardType);
                } else if (cardSlot.slotType >= configModel.cfgPeriod) {
                    super.reportStatistic(model.cardPeriod, model.cardSubType + "||" + model.cardType + "|2", model.cardType);
                } else {
                    canShow = true;
                }
            }
        }
        return canShow;
    }

    /**
     * Synchronized so concurrent recordShow calls do not interleave on a slot. A click sets
     * slotVisible. A show always raises slotCount, raises slotType when itemTime (in seconds) is
     * in the current day, and raises slotIndex when it is within cfgMaxPeriod days, or within 7
     * days without a config.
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
                if (isInCurrentDay(state.itemTime * 1000L)) {
                    slot.slotType++;
                }
                SmartCardConfigModel configModel = this.configMap.get(state.getItemId());
                int max_period = configModel != null ? configModel.cfgMaxPeriod : 7;
                if (isInPeriod(state.itemTime * 1000L, max_period)) {
                    slot.slotIndex++;
                }
                slot.slotCount++;
            }
            // The slot, new or existing, is stored under getSlotId().
            this.statsMap.put(slot.getSlotId(), slot);
        }
    }

    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void putConfig(SmartCardConfigModel configModel) {
        this.configMap.put(configModel.getCfgId(), configModel);
    }

    /**
     * The cast assumes type 17 cards are grab models. cfgPeriod also serves as the slotType cap in
     * checkLatestLimits, so a change to it affects both.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 17) {
            SmartCardGrabModel model = (SmartCardGrabModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.getCardId()));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.grabEnd = configModel.cfgPriority;
                model.grabStart = configModel.cfgPeriod;
            }
        }
    }
}
