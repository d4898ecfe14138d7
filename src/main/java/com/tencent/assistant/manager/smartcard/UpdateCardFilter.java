/*
 * Decides whether a SmartCardLibaoModel card may be shown and counts its shows, with every map
 * keyed by card type. checkUpdateLimits requires a config, at least cfgMinShowNum libaoItems,
 * slotIndex below cfgPriority and slotType below cfgPeriod, checked in that order. recordShow keys
 * slots by itemType and putConfig keys configs by cfgCardType, which matches the type-based
 * lookups in canShow. onCardUpdated sets cardVisible and libaoType from computeUpdatePageSize for
 * type 1 cards.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.ExposureRecord;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardLibaoModel;
import com.tencent.assistant.model.smartcard.SmartCardSlot;
import com.tencent.assistant.utils.DateUtils;

import java.util.List;

public class UpdateCardFilter extends SmartCardHandler {
    /**
     * Any SmartCardLibaoModel is checked whatever its cardType, while onCardUpdated acts only on
     * type 1; null and other models return false.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel model, List<Long> appIds) {
        if (model == null || !(model instanceof SmartCardLibaoModel)) {
            return false;
        }
        return checkUpdateLimits((SmartCardLibaoModel) model, this.statsMap.get(Integer.valueOf(((SmartCardLibaoModel) model).cardType)), this.configMap.get(Integer.valueOf(((SmartCardLibaoModel) model).cardType)), this.reportMap.get(Integer.valueOf(model.cardType)));
    }

    /**
     * Without a config the card is refused and nothing is reported.
     */
    private boolean checkUpdateLimits(SmartCardLibaoModel libaoModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<ExposureRecord> reportList) {
        boolean canShow = false;
        if (configModel != null) {
            // A missing slot is created and stored under its card type, so recordShow and canShow
            // share the entry.
            if (cardSlot == null) {
                cardSlot = new SmartCardSlot();
                cardSlot.slotSubType = libaoModel.cardSubType;
                cardSlot.slotCardType = libaoModel.cardType;
                this.statsMap.put(cardSlot.slotCardType, cardSlot);
            }
            // With cfgMinShowNum 2, cfgPriority 4 and cfgPeriod 2: one item reports |3; three
            // items with slotIndex 4 report |1; slotIndex 1 with slotType 2 reports |2; slotIndex
            // 1 with slotType 0 is shown.
            if (libaoModel.libaoItems == null || libaoModel.libaoItems.size() < configModel.cfgMinShowNum) {
                super.reportStatistic(libaoModel.cardPeriod, libaoModel.cardSubType + "||" + libaoModel.cardType + "|3", libaoModel.cardType);
            } else if (cardSlot.slotIndex >= configModel.cfgPriority) {
                super.reportStatistic(libaoModel.cardPeriod, libaoModel.cardSubType + "||" + libaoModel.cardType + "|1", libaoModel.cardType);
            } else if (cardSlot.slotType >= configModel.cfgPeriod) {
                super.reportStatistic(libaoModel.cardPeriod, libaoModel.cardSubType + "||" + libaoModel.cardType + "|2", libaoModel.cardType);
            } else {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * Synchronized so concurrent events do not interleave on a slot. A click sets slotVisible. A
     * show always raises slotCount, raises slotType when itemTime (in seconds) falls today, and
     * raises slotIndex within cfgMaxPeriod days, or within 7 days without a config.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public synchronized void recordShow(SmartCardItemState state) {
        if (state != null) {
            // Looked up by itemType rather than item id, so every event of one card type updates
            // the same slot.
            SmartCardSlot slot = this.statsMap.get(Integer.valueOf(state.itemType));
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
                SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(state.itemType));
                int max_period = configModel != null ? configModel.cfgMaxPeriod : 7;
                if (DateUtils.isWithinDays(state.itemTime * 1000L, max_period)) {
                    slot.slotIndex++;
                }
                slot.slotCount++;
            }
            // Stored back under slotCardType, which equals itemType for a new slot, keeping the
            // key that canShow reads.
            this.statsMap.put(Integer.valueOf(slot.slotCardType), slot);
        }
    }

    /**
     * Keyed by cfgCardType so configs line up with the card-type lookups elsewhere in this class;
     * a null argument throws NullPointerException.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void putConfig(SmartCardConfigModel configModel) {
        this.configMap.put(Integer.valueOf(configModel.cfgCardType), configModel);
    }

    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 1) {
            SmartCardLibaoModel model = (SmartCardLibaoModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.libaoType = computeUpdatePageSize(model, configModel.cfgMinShowNum, configModel.cfgMaxShowNum);
            }
        }
    }

    /**
     * Returns minShow when the item count lies between minShow and maxShow-1, maxShow when it is
     * larger, and 0 otherwise. With min 2 and max 5, three items give 2, nine give 5, and one item
     * or a null list give 0.
     */
    private int computeUpdatePageSize(SmartCardLibaoModel model, int minShow, int maxShow) {
        if (model != null && model.libaoItems != null) {
            int size = model.libaoItems.size();
            if (size >= minShow && size < maxShow) {
                return minShow;
            }
            if (size >= maxShow) {
                return maxShow;
            }
        }
        return 0;
    }
}
