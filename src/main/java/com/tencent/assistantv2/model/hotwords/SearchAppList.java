package com.tencent.assistantv2.model.hotwords;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

import java.util.HashMap;
import java.util.Map;

/**
 * The search page's hot words of every category, keyed by category (0 holds all of them).
 */
public class SearchAppList {

    private final Map<Integer, HotwordsModel2> models = new HashMap<Integer, HotwordsModel2>();

    private HotwordsModel2 obtain(int type) {
        HotwordsModel2 model = this.models.get(type);
        if (model == null) {
            model = new HotwordsModel2();
            this.models.put(type, model);
        }
        return model;
    }

    public void addWord(int type, AdvancedHotWord word) {
        obtain(type).add(word);
    }

    public HotwordsModel2 getModel(Integer type) {
        return this.models.get(type);
    }

    public void setTitle(int type, String title) {
        obtain(type).title = title;
    }

    /**
     * The "more" text and link of a category's block.
     */
    public void setExtras(int type, String moreText, String moreUrl) {
        HotwordsModel2 model = obtain(type);
        model.moreText = moreText;
        model.moreUrl = moreUrl;
    }

    public void addAll(SearchAppList other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<Integer, HotwordsModel2> e : other.models.entrySet()) {
            HotwordsModel2 model = obtain(e.getKey());
            for (AdvancedHotWord w : e.getValue().allWords()) {
                model.add(w);
            }
        }
    }

    public int removeByPackageName(String packageName) {
        int removed = 0;
        for (HotwordsModel2 model : this.models.values()) {
            removed += model.removeByPackageName(packageName);
        }
        return removed;
    }

    public int size() {
        return this.models.size();
    }

    public void clear() {
        this.models.clear();
    }
}
