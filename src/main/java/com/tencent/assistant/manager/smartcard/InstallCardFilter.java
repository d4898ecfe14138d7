/*
 * Decides whether a type 2 app-list card may be shown and sets its page size. canShow fetches the
 * slot, the config and the exposure records, all keyed by card type, and hands them to
 * checkInstallLimits. That method refreshes the model from the records and strips the given app
 * ids. It then requires at least cfgMinShowNum apps, slotIndex below cfgPriority and slotType
 * below cfgPeriod. onCardUpdated copies the enabled flag and sets maxCount through
 * computePageSize. This class reads the counters and creates missing slots but never raises them.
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

public class InstallCardFilter extends SmartCardHandler {
    /**
     * Anything but a non-null type 2 card returns false before any state is touched.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel cardModel, List<Long> appIds) {
        if (cardModel == null || cardModel.cardType != 2) {
            return false;
        }
        return checkInstallLimits((SmartCardAppListModel) cardModel, this.statsMap.get(Integer.valueOf(cardModel.cardType)), this.configMap.get(Integer.valueOf(cardModel.cardType)), this.reportMap.get(Integer.valueOf(cardModel.cardType)), appIds);
    }

    /**
     * Without a config nothing is shown and nothing is reported; only dev builds log the reason.
     */
    private boolean checkInstallLimits(SmartCardAppListModel appModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<ExposureRecord> reportList, List<Long> appIds) {
        boolean canShow = false;
        if (configModel == null) {
            if (Global.isDev()) {
                XLog.d("SmartCard", "install card no setting model!");
            }
        } else {
            // A missing slot is created and stored under its card type, which is the same key
            // canShow reads.
            if (cardSlot == null) {
                cardSlot = new SmartCardSlot();
                cardSlot.slotSubType = appModel.cardSubType;
                cardSlot.slotCardType = appModel.cardType;
                this.statsMap.put(cardSlot.slotCardType, cardSlot);
            }
            // updateModel and removeAppIds run before the size check, so the minimum is measured
            // on the model as those calls leave it.
            appModel.updateModel(appModel.cardType, reportList);
            appModel.removeAppIds(appIds);
            if (appModel.appModels == null || appModel.appModels.size() < configModel.cfgMinShowNum) {
                super.reportStatistic(appModel.cardPeriod, appModel.cardSubType + "||" + appModel.cardType + "|3", appModel.cardType);
                if (Global.isDev()) {
                    XLog.d("SmartCard", "install card hide.app size:" + (appModel.appModels != null ? appModel.appModels.size() : 0) + ",min show num:" + configModel.cfgMinShowNum);
                }
            } else {
                if (Global.isDev()) {
                    XLog.d("SmartCard", "install card week show count:" + cardSlot.slotIndex + ",max week show count:" + configModel.cfgPriority + ",today show count:" + cardSlot.slotType + ",max day show count:" + configModel.cfgPeriod);
                }
                // With cfgPriority 5 and cfgPeriod 2, slotIndex 5 is refused with suffix |1,
                // slotIndex 4 with slotType 2 is refused with suffix |2, and slotIndex 4 with
                // slotType 1 is allowed.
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
     * The cast assumes type 2 cards are app-list models; with no config, the card keeps its flag
     * and maxCount.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 2) {
            SmartCardAppListModel model = (SmartCardAppListModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.maxCount = computePageSize(model, configModel.cfgMinShowNum, configModel.cfgMaxShowNum);
            }
        }
    }

    /**
     * Returns minShow, not the actual size, when the list holds between minShow and maxShow-1
     * apps, maxShow when it holds more, and 0 for fewer or a null list. With min 3 and max 6, four
     * apps give 3, eight give 6 and two give 0.
     */
    private int computePageSize(SmartCardAppListModel model, int minShow, int maxShow) {
        if (model != null && model.appModels != null) {
            int size = model.appModels.size();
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
