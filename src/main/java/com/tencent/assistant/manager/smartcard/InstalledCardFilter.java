/*
 * Decides whether a type 5 recommendation card may be shown. checkInstalledLimits strips the given
 * app ids and makes sure a counter slot exists under the card type. It refuses the card when
 * slotIndex reaches cfgPriority or slotType reaches cfgPeriod. Otherwise it prunes the
 * recommendation list to apps that are not installed and requires at least cfgMinShowNum of them.
 * The pruning edits the model's own list, so callers see the shortened list afterwards.
 * onCardUpdated copies the enabled flag, the minimum count and the current list size onto the
 * card.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.model.smartcard.RecommendItem;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardConfigModel;
import com.tencent.assistant.model.smartcard.SmartCardRecommendModel;
import com.tencent.assistant.model.smartcard.SmartCardSlot;

import java.util.ArrayList;
import java.util.List;

public class InstalledCardFilter extends SmartCardHandler {
    /**
     * Null or non-type-5 cards return false at once, with no map changes.
     */
    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public boolean canShow(SmartCardBaseModel cardModel, List<Long> appIds) {
        if (cardModel == null || cardModel.cardType != 5) {
            return false;
        }
        return checkInstalledLimits((SmartCardRecommendModel) cardModel, this.statsMap.get(Integer.valueOf(cardModel.cardType)), this.configMap.get(Integer.valueOf(cardModel.cardType)), appIds);
    }

    /**
     * A missing config returns false with nothing reported. App-id removal happens before the
     * count checks, so it runs even when the card is then refused.
     */
    private boolean checkInstalledLimits(SmartCardRecommendModel recommendModel, SmartCardSlot cardSlot, SmartCardConfigModel configModel, List<Long> appIds) {
        boolean canShow = false;
        if (configModel != null) {
            recommendModel.removeAppIds(appIds);
            if (cardSlot == null) {
                cardSlot = new SmartCardSlot();
                cardSlot.slotSubType = recommendModel.cardSubType;
                cardSlot.slotCardType = recommendModel.cardType;
                this.statsMap.put(cardSlot.slotCardType, cardSlot);
            }
            // Both count caps are tested before the installed-app pruning, so a refused card keeps
            // its full list; for example, cfgPriority 4 with slotIndex 4 reports suffix |1 and
            // leaves recommendItems untouched.
            if (cardSlot.slotIndex >= configModel.cfgPriority) {
                super.reportStatistic(recommendModel.cardPeriod, recommendModel.cardSubType + "||" + recommendModel.cardType + "|1", recommendModel.cardType);
            } else if (cardSlot.slotType >= configModel.cfgPeriod) {
                super.reportStatistic(recommendModel.cardPeriod, recommendModel.cardSubType + "||" + recommendModel.cardType + "|2", recommendModel.cardType);
            } else {
                removeInstalledApps(recommendModel);
                // With cfgMinShowNum 3, six items of which four are installed leave two, so the
                // card is refused with suffix |3.
                if (recommendModel.recommendItems != null && recommendModel.recommendItems.size() >= configModel.cfgMinShowNum) {
                    canShow = true;
                } else {
                    super.reportStatistic(recommendModel.cardPeriod, recommendModel.cardSubType + "||" + recommendModel.cardType + "|3", recommendModel.cardType);
                }
            }
        }
        return canShow;
    }

    private void removeInstalledApps(SmartCardRecommendModel recommendModel) {
        if (recommendModel != null && recommendModel.recommendItems != null && recommendModel.recommendItems.size() != 0) {
            // Matches are collected first and removed with removeAll after the loop, because
            // removing during the for-each would throw ConcurrentModificationException on the
            // usual java.util lists.
            List<RecommendItem> removeItems = new ArrayList<>();
            // keeps only items whose app is not installed; items without an app are dropped too
            for (RecommendItem item : recommendModel.recommendItems) {
                if (item.app != null && ApkResourceManager.getInstance().getInstalledApkInfo(item.app.packageName) == null) {
                    continue;
                }
                removeItems.add(item);
            }
            recommendModel.recommendItems.removeAll(removeItems);
        }
    }

    @Override // com.tencent.assistant.manager.smartcard.SmartCardHandler
    public void onCardUpdated(SmartCardBaseModel cardModel) {
        if (cardModel != null && cardModel.cardType == 5) {
            SmartCardRecommendModel model = (SmartCardRecommendModel) cardModel;
            SmartCardConfigModel configModel = this.configMap.get(Integer.valueOf(model.cardType));
            if (configModel != null) {
                model.cardVisible = configModel.cfgEnabled;
                model.maxCount = configModel.cfgMinShowNum;
                // recommendType takes the item count at this moment, so it reflects any pruning
                // that canShow has already done.
                model.recommendType = model.recommendItems.size();
            }
        }
    }
}
