/*
 * Show rule for template cards, whose types 9 to 15 share one instance. canShow accepts only
 * SmartCardModel cards and runs canShowTemplate, which strips the caller's removed ids, applies
 * the common caps from judgeShow, drops apps already installed, and then checks per-layout minimum
 * item counts. The model's item list is changed in place even when the card is rejected.
 */
package com.tencent.assistant.manager.smartcard;

import com.tencent.assistant.Global;
import com.tencent.assistant.localres.ApkResourceManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.smartcard.SmartCardBaseModel;
import com.tencent.assistant.model.smartcard.SmartCardItem;
import com.tencent.assistant.model.smartcard.SmartCardModel;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class TemplateHandler extends SmartCardHandler {
    @Override
    public boolean canShow(SmartCardBaseModel smartCardModel, List<Long> list) {
        boolean showResult = false;
        if (smartCardModel != null && (smartCardModel instanceof SmartCardModel)) {
            SmartCardModel model = (SmartCardModel) smartCardModel;
            showResult = canShowTemplate(model, list);
            if (Global.isDev()) {
                XLog.d("SmartCard", "showJupge Result:" + showResult + ",smartcard type:" + model.cardType + ", template:" + model.getLayoutStyle());
            }
        }
        return showResult;
    }

    private boolean canShowTemplate(SmartCardModel smartCardModel, List<Long> list) {
        boolean result;
        // Layout styles 0, 9, 10 and 11 are rejected before any cap is checked or statistic sent.
        if (smartCardModel.getLayoutStyle() == 0) {
            return false;
        }
        if (smartCardModel.getLayoutStyle() == 9 || smartCardModel.getLayoutStyle() == 10 || smartCardModel.getLayoutStyle() == 11) {
            return false;
        }
        smartCardModel.removeAppIds(list);
        if (!((Boolean) judgeShow(smartCardModel).first).booleanValue()) {
            return false;
        }
        // Installed apps are removed only after the caps pass, so a capped card keeps the items
        // left by removeAppIds.
        removeInstalledItems(smartCardModel);
        if (smartCardModel.getItems() == null || smartCardModel.getItems().size() == 0) {
            return false;
        }
        if (Global.isDev()) {
            XLog.d("SmartCard", "template showJupge: smartCardModel.getItems().size() = " + smartCardModel.getItems().size());
        }
        // Example: layout 2 with one item left is rejected; card type 14 or 15 in layout 1 also
        // needs at least three items.
        if ((smartCardModel.getLayoutStyle() == 2 || smartCardModel.getLayoutStyle() == 5) && smartCardModel.getItems().size() < 2) {
            result = false;
        } else {
            result = true;
        }
        if ((smartCardModel.cardType == 14 || smartCardModel.cardType == 15) && smartCardModel.getLayoutStyle() == 1 && smartCardModel.getItems().size() < 3) {
            return false;
        }
        return result;
    }

    private void removeInstalledItems(SmartCardModel model) {
        if (model != null && model.getItems() != null && model.getItems().size() != 0) {
            // Matches are collected first and removed afterwards, because removing from the list
            // inside the for-each loop could throw ConcurrentModificationException.
            List<SmartCardItem> installedItems = new ArrayList<>();
            for (SmartCardItem item : model.items) {
                if (item.appModel != null) {
                    LocalApkInfo info = ApkResourceManager.getInstance().getInstalledApkInfo(item.appModel.packageName);
                    // An item counts as installed when the local version is equal or newer; an
                    // older local version keeps it in the card.
                    if (info != null && info.mVersionCode >= item.appModel.versionCode) {
                        installedItems.add(item);
                    }
                }
            }
            model.items.removeAll(installedItems);
        }
    }
}
