/*
 * Decides whether a type 4 app-list card may be shown and sets its page size, with slot, config
 * and exposure records keyed by card type. checkRecommendUpdateLimits refreshes the model from the
 * records and strips the given app ids. It then requires at least cfgMinShowNum apps, slotIndex
 * below cfgPriority and slotType below cfgPeriod, in that order. onCardUpdated copies the enabled
 * flag and sets maxCount through computeRecommendUpdatePageSize. This class reads the counters and
 * creates missing slots but never raises them.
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

public class RecommendUpdateCardFilter extends SmartCardHandler {
    /**
     * Anything but a non-null type 4 card returns false before any map is touched.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel cardModel, List<Long> appIds) {
        if (cardModel == null || cardModel.cardType != 4) {
            return false;
        }
        return checkRecommendUpdateLimits((SmartCardAppListModel) cardModel, this.statsMap.get(Integer.valueOf(cardModel.cardType)), this.configMap.get(Integer.valueOf(cardModel.cardType)), this.reportMap.get(Integer.valueOf(cardModel.cardType)), appIds);
    }

    private boolean checkRecommendUpdateLimits(SmartCardAppListModel appModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<ExposureRecord> reportList, List<Long> appIds) {
        boolean canShow = false;
        // A missing config or model returns false with nothing reported.
        if (configModel != null && appModel != null) {
            // A missing slot is created and stored under its card type, which is the same key
            // canShow reads.
            if (cardSlot == null) {
                cardSlot = new SmartCardSlot();
                cardSlot.slotSubType = appModel.cardSubType;
                cardSlot.slotCardType = appModel.cardType;
                this.statsMap.put(cardSlot.slotCardType, cardSlot);
            }
            // updateModel and removeAppIds run before the size check, so the minimum is measured
            // on the model as those calls leave it; a short list is refused with suffix |3.
            appModel.updateModel(appModel.cardType, reportList);
            appModel.removeAppIds(appIds);
            if (appModel.appModels == null || appModel.appModels.size() < configModel.cfgMinShowNum) {
                super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|3", appModel.cardType);
                if (Global.isDev()) {
                    XLog.d("SmartCard", "install card hide.app size:" + (appModel.appModels != null ? appModel.appModels.size() : 0) + ",min show num:" + configModel.cfgMinShowNum);
                }
            } else {
                if (Global.isDev()) {
                    XLog.d("SmartCard", "recommend update card week show count:" + cardSlot.slotIndex + ",max week show count:" + configModel.cfgPriority + ",today show count:" + cardSlot.slotType + ",max day show count:" + configModel.cfgPeriod);
                }
                // With cfgPriority 3 and cfgPeriod 1, slotIndex 3 reports |1, slotIndex 2 with
                // slotType 1 reports |2, and slotIndex 2 with slotType 0 is allowed.
                if (cardSlot.slotIndex >= configModel.cfgPriority) {
                    super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|1", appModel.cardType);
                } else if (cardSlot.slotType >= configModel.cfgPeriod) {
                    canShow = false;
                    super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|2", appModel.cardType);
                } else {
                    canShow = false | true;
                }
            }
        }
        return canShow;
    }

    /**
     * The cast assumes type 4 cards are app-list models; with no config, the card keeps its flag
     * and maxCount, and dev builds log the resulting page size.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 4) {
            SmartCardAppListModel model = (SmartCardAppListModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.maxCount = computeRecommendUpdatePageSize(model, configModel.cfgMinShowNum, configModel.cfgMaxShowNum);
                if (Global.isDev()) {
                    XLog.d("SmartCard", "NormalSmartCardAppListItem page size:" + model.maxCount + ",appmode app size:" + (model.appModels != null ? model.appModels.size() : 0));
                }
            }
        }
    }

    /**
     * Unlike the install card's sizing, a list between minShow and maxShow-1 keeps its actual
     * size. With min 3 and max 6, four apps give 4, seven give 6, and two or a null list give 0.
     */
    private int computeRecommendUpdatePageSize(SmartCardAppListModel model, int minShow, int maxShow) {
        if (model != null && model.appModels != null) {
            int size = model.appModels.size();
            if (size >= minShow && size < maxShow) {
                return size;
            }
            if (size >= maxShow) {
                return maxShow;
            }
        }
        return 0;
    }
}
