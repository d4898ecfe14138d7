/*
 * Decides whether an advertise card may be shown and keeps the per-card show counters behind that
 * decision. canShow looks up the counter slot and the config by the card's id and hands them to
 * checkLimits. checkLimits allows the card only while a config exists, the current time in seconds
 * has not passed cfgLastShowTime, slotCount is below cfgLimit and slotType is below cfgPeriod.
 * recordShow raises those counters as show and click events arrive, so its updates change later
 * canShow answers. putConfig stores configs under their own id, and onCardUpdated copies the
 * enabled flag onto type 24 cards.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardAdvertiseModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardSlot;
import com.tencent.assistant.utils.DateUtils;

import java.util.List;

public class AppCardFilter extends SmartCardHandler {
    /**
     * Null or non-advertise models return false without touching any map; otherwise the answer
     * comes from checkLimits.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel model, List<Long> appIds) {
        boolean canShowTag = false;
        if (model != null && (model instanceof SmartCardAdvertiseModel)) {
            canShowTag = checkLimits((SmartCardAdvertiseModel) model, this.statsMap.get(Integer.valueOf(model.getCardId())), this.configMap.get(Integer.valueOf(model.getCardId())));
        }
        return canShowTag;
    }

    /**
     * A missing config means the card is refused. With cfgLimit 3 and cfgPeriod 2, slotCount 3 is
     * refused and reported with suffix |1, slotCount 1 with slotType 2 is refused with suffix |2,
     * and slotCount 1 with slotType 1 passes. Only the first failing cap is reported.
     */
    protected boolean checkLimits(SmartCardAdvertiseModel appModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel) {
        boolean canShow = false;
        if (configModel != null) {
            // A first-seen card gets a fresh slot, stored under getSlotId(), so the map holds an
            // entry for later lookups.
            if (cardSlot == null) {
                cardSlot = new SmartCardSlot();
                cardSlot.slotSubType = appModel.cardSubType;
                cardSlot.slotCardType = appModel.cardType;
                this.statsMap.put(cardSlot.getSlotId(), cardSlot);
            }
            // only shown until the configured last show time (in seconds)
            if (System.currentTimeMillis() / 1000 <= configModel.cfgLastShowTime) {
                // Once the last show time has passed, the result stays false and nothing is
                // reported, unlike the two count caps.
                if (cardSlot.slotCount >= configModel.cfgLimit) {
                    super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|1", appModel.cardType);
                } else if (cardSlot.slotType >= configModel.cfgPeriod) {
                    super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|2", appModel.cardType);
                } else {
                    canShow = true;
                }
            }
        }
        return canShow;
    }

    /**
     * Synchronized on this handler, so two recordShow calls never interleave their
     * read-modify-write of a slot. A click only sets slotVisible. A show always raises slotCount,
     * raises slotType when itemTime falls today, and raises slotIndex when it falls within
     * cfgMaxPeriod days, or within 7 days when no config is stored.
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
                // itemTime is in seconds; multiplying by 1000L turns it into milliseconds using
                // long arithmetic.
                if (DateUtils.isToday(state.itemTime * 1000L)) {
                    slot.slotType++;
                }
                SmartCardConfigModel configModel = this.configMap.get(state.getItemId());
                int max_period = configModel != null ? configModel.cfgMaxPeriod : 7;
                if (DateUtils.isWithinDays(state.itemTime * 1000L, max_period)) {
                    slot.slotIndex++;
                }
                slot.slotCount++;
            }
            // The slot is written back whether it was found or newly created.
            this.statsMap.put(slot.getSlotId(), slot);
        }
    }

    /**
     * Configs are keyed by getCfgId(), and canShow and onCardUpdated look them up by getCardId(),
     * so a config applies only where the two ids agree. A null argument throws
     * NullPointerException.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void putConfig(SmartCardConfigModel configModel) {
        this.configMap.put(configModel.getCfgId(), configModel);
    }

    /**
     * Only type 24 cards are changed, and the cast assumes they are advertise models; without a
     * stored config, cardVisible keeps its value.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 24) {
            SmartCardAdvertiseModel model = (SmartCardAdvertiseModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(model.getCardId());
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
            }
        }
    }
}
