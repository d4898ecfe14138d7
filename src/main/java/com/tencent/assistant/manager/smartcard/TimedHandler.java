/*
 * Show rule for timed cards of type 0, keyed by the card's id rather than its type. The config
 * built from the card's own fields gives an end time, a total cap and a daily cap. canShowTimed
 * passes the card only before that end time and while both caps have room. recordShow and
 * putConfig mirror the base versions, without the debug log.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardItemState;
import com.tencent.assistant.model.smartcard.SmartCardOpModel;
import com.tencent.assistant.model.smartcard.SmartCardSlot;

import java.util.List;

public class TimedHandler extends SmartCardHandler {
    @Override
    public boolean canShow(SmartCardBaseModel smartCardModel, List<Long> list) {
        // Null and cards that are not SmartCardOpModel are rejected.
        if (smartCardModel == null || !(smartCardModel instanceof SmartCardOpModel)) {
            return false;
        }
        SmartCardOpModel opModel = (SmartCardOpModel) smartCardModel;
        return canShowTimed(opModel, this.statsMap.get(Integer.valueOf(opModel.getCardId())), this.configMap.get(Integer.valueOf(opModel.getCardId())));
    }

    protected boolean canShowTimed(SmartCardOpModel smartCardModel, SmartCardSlot stat, SmartCardConfigModel conf) {
        boolean result = false;
        if (conf != null) {
            // A first check stores an empty slot under the slot's id, so both caps compare against
            // zero.
            if (stat == null) {
                stat = new SmartCardSlot();
                stat.slotSubType = smartCardModel.cardSubType;
                stat.slotCardType = smartCardModel.cardType;
                this.statsMap.put(Integer.valueOf(stat.getSlotId()), stat);
            }
            // Both sides are in seconds; once the end time has passed the card is rejected with no
            // statistic.
            if (System.currentTimeMillis() / 1000 <= conf.cfgLastShowTime) {
                // Total shows are tested first, so suffix 1 means slotCount reached cfgLimit; for
                // example, a limit of 5 rejects the card after five shows.
                if (stat.slotCount >= conf.cfgLimit) {
                    result = false;
                    reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|1", smartCardModel.cardType);
                } else if (stat.slotType >= conf.cfgPeriod) {
                    result = false;
                    reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|2", smartCardModel.cardType);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public synchronized void recordShow(SmartCardItemState s) {
        if (s != null) {
            SmartCardSlot stat = this.statsMap.get(Integer.valueOf(s.getItemId()));
            if (stat == null) {
                stat = new SmartCardSlot();
                stat.slotCardType = s.itemType;
                stat.slotSubType = s.itemSubType;
            }
            if (s.itemClicked) {
                stat.slotVisible = true;
            }
            if (s.itemShown) {
                int storeKey = s.getItemId();
                // Seven days is the period when no config is stored for this id.
                int period = 7;
                SmartCardConfigModel conf = this.configMap.get(Integer.valueOf(storeKey));
                if (conf != null) {
                    period = conf.cfgMaxPeriod;
                }
                // The cast makes the multiplication long, so large second values do not overflow.
                if (isInCurrentDay(((long) s.itemTime) * 1000)) {
                    stat.slotType++;
                }
                if (isInPeriod(((long) s.itemTime) * 1000, (long) period)) {
                    stat.slotIndex++;
                }
                stat.slotCount++;
            }
            this.statsMap.put(Integer.valueOf(stat.getSlotId()), stat);
        }
    }

    @Override
    public void putConfig(SmartCardConfigModel conf) {
        this.configMap.put(Integer.valueOf(conf.getCfgId()), conf);
    }

    @Override
    public void onCardUpdated(SmartCardBaseModel card) {
        if (card != null && card.cardType == 0) {
            SmartCardOpModel smartCardModel = (SmartCardOpModel) card;
            SmartCardConfigModel conf = this.configMap.get(Integer.valueOf(smartCardModel.getCardId()));
            // Visibility follows cfgEnabled; without a config it is left as it was.
            if (conf != null) {
                smartCardModel.cardVisible = conf.cfgEnabled;
            }
        }
    }
}
