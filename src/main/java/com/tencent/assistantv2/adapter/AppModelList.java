/*
 * Keeps the models behind a list adapter in two lists. One holds every model added. The other,
 * filled only while card mode is on, holds the models for which ApkUtil.isLocalApkVersionAtLeast
 * is false. size and get read whichever list is active, while indexOfModel and persistModels
 * always use the full list. setCardMode refills or empties the filtered list when the mode flips.
 */
package com.tencent.assistantv2.adapter;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppModelHelper;
import com.tencent.assistant.utils.ApkUtil;

import java.util.ArrayList;
import java.util.List;

public class AppModelList {

    private boolean cardMode = false;
    /**
     * Never changed in this class, so whether the filter applies follows cardMode alone.
     */
    private boolean enabled = true;
    private ArrayList<SimpleAppModel> allModels = new ArrayList<SimpleAppModel>(30);
    private ArrayList<SimpleAppModel> visibleModels = new ArrayList<SimpleAppModel>(30);

    public AppModelList(boolean cardMode) {
        this.cardMode = cardMode;
        if (isFilterActive()) {
            visibleModels = new ArrayList<SimpleAppModel>(30);
        }
    }

    private boolean isFilterActive() {
        return cardMode && enabled;
    }

    public int size() {
        return isFilterActive() ? visibleModels.size() : allModels.size();
    }

    public SimpleAppModel get(int position) {
        return isFilterActive() ? visibleModels.get(position) : allModels.get(position);
    }

    /**
     * Gives a 1-based position in the full list, not the filtered one. A model at full-list index
     * 4 yields 5 even if it is the first visible row, and a model that is absent yields 0.
     */
    public int indexOfModel(SimpleAppModel model) {
        return allModels.indexOf(model) + 1;
    }

    public void addModels(List<SimpleAppModel> models) {
        // Every model joins the full list, but only those passing filterModels join the visible
        // one. This keeps both lists ready for a later mode switch.
        if (isFilterActive()) {
            visibleModels.addAll(filterModels(models));
        }
        allModels.addAll(models);
    }

    public void clearModels() {
        allModels.clear();
        if (visibleModels != null) {
            visibleModels.clear();
        }
    }

    /**
     * Returns true only when the mode actually flips, which tells the caller to redraw. Turning
     * the filter on refills the visible list from the full list; turning it off empties it.
     */
    public boolean setCardMode(boolean cardMode) {
        boolean changed = false;
        if (cardMode != this.cardMode) {
            this.cardMode = cardMode;
            if (isFilterActive()) {
                if (allModels.size() > 0) {
                    if (visibleModels == null) {
                        visibleModels = new ArrayList<SimpleAppModel>(30);
                    }
                    visibleModels.addAll(filterModels(allModels));
                }
            } else if (visibleModels != null) {
                visibleModels.clear();
            }
            changed = true;
        }
        return changed;
    }

    private List<SimpleAppModel> filterModels(List<SimpleAppModel> models) {
        List<SimpleAppModel> retList = new ArrayList<SimpleAppModel>();
        for (SimpleAppModel model : models) {
            if (!ApkUtil.isLocalApkVersionAtLeast(model.packageName, model.versionCode)) {
                retList.add(model);
            }
        }
        return retList;
    }

    public void persistModels() {
        AppModelHelper.refreshModels(allModels);
    }

    /**
     * Searches the list that size() currently reports, so in card mode a package hidden by the
     * filter is not found. Each model's getPackageName is compared with equals.
     */
    public boolean containsPackageName(String packageName) {
        List<SimpleAppModel> models = allModels;
        if (isFilterActive()) {
            models = visibleModels;
        }
        if (models != null && models.size() != 0) {
            for (SimpleAppModel model : models) {
                if (model.getPackageName().equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
