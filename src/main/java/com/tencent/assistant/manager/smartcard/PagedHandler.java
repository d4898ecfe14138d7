/*
 * Show rule for the app-list card of type 3. canShow refreshes the card's app list from stored
 * exposure records, then passes it only when a config exists, enough apps remain and both show
 * caps have room. onCardUpdated sizes the card's page from the same config. Config, slot and
 * report lookups are all keyed by the card type.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.Global;
import com.tencent.assistant.model.smartcard.ExposureRecord;
import com.tencent.assistant.model.smartcard.SmartCardAppListModel;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardSlot;
import com.tencent.assistant.utils.XLog;

import java.util.List;

public class PagedHandler extends SmartCardHandler {
    @Override
    public boolean canShow(SmartCardBaseModel smartCardModel, List<Long> list) {
        // Null and cards of any other type are rejected without touching the maps.
        if (smartCardModel == null || smartCardModel.cardType != 3) {
            return false;
        }
        return canShowPaged((SmartCardAppListModel) smartCardModel, this.statsMap.get(Integer.valueOf(smartCardModel.cardType)), this.configMap.get(Integer.valueOf(smartCardModel.cardType)), this.reportMap.get(Integer.valueOf(smartCardModel.cardType)), list);
    }

    private boolean canShowPaged(SmartCardAppListModel smartCardModel, SmartCardSlot stat, SmartCardConfigModel conf, List<ExposureRecord> reports, List<Long> list) {
        boolean result = false;
        // Without a config the card never shows and no statistic is sent.
        if (conf != null) {
            // A first check creates and stores an empty slot, so the caps below compare against
            // zero.
            if (stat == null) {
                stat = new SmartCardSlot();
                stat.slotSubType = smartCardModel.cardSubType;
                stat.slotCardType = smartCardModel.cardType;
                this.statsMap.put(Integer.valueOf(stat.slotCardType), stat);
            }
            // updateModel receives the stored exposure records for this type before the app count
            // is read.
            smartCardModel.updateModel(smartCardModel.cardType, reports);
            // Checks run in order and each failure sends one statistic: suffix 3 for too few apps,
            // 1 for the period cap (slotIndex against cfgPriority), 2 for the daily cap (slotType
            // against cfgPeriod).
            if (smartCardModel.appModels == null || smartCardModel.appModels.size() < conf.cfgMinShowNum) {
                reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|3", smartCardModel.cardType);
            } else if (stat.slotIndex >= conf.cfgPriority) {
                reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|1", smartCardModel.cardType);
            } else if (stat.slotType >= conf.cfgPeriod) {
                reportStatistic(smartCardModel.cardPeriod, smartCardModel.cardSubType + "||" + smartCardModel.cardType + "|2", smartCardModel.cardType);
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onCardUpdated(SmartCardBaseModel card) {
        if (card != null && card.cardType == 3) {
            SmartCardAppListModel smartCardModel = (SmartCardAppListModel) card;
            SmartCardConfigModel conf = this.configMap.get(Integer.valueOf(smartCardModel.cardType));
            if (conf != null) {
                // Visibility follows cfgEnabled, and maxCount is recomputed from the current app
                // count on each update.
                smartCardModel.cardVisible = conf.cfgEnabled;
                smartCardModel.maxCount = computePageSize(smartCardModel, conf.cfgMinShowNum, conf.cfgMaxShowNum);
                if (Global.isDev()) {
                    XLog.d("SmartCard", "smart update card.minshownum:" + conf.cfgMinShowNum + ",maxshownum:" + conf.cfgMaxShowNum + ",final pagesize:" + smartCardModel.maxCount);
                }
            }
        }
    }

    /**
     * Example with min 3 and max 6: 2 apps give 0, 4 apps give 3, 6 or 9 apps give 6; a null model
     * or list gives 0.
     */
    private int computePageSize(SmartCardAppListModel model, int cfgMinShow, int cfgMaxShow) {
        if (model == null || model.appModels == null) {
            return 0;
        }
        int appCount = model.appModels.size();
        if (appCount >= cfgMinShow && appCount < cfgMaxShow) {
            return cfgMinShow;
        }
        if (appCount >= cfgMaxShow) {
            return cfgMaxShow;
        }
        return 0;
    }
}
