package com.tencent.assistantv2.model.hotwords;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

import java.util.HashMap;
import java.util.Map;

/**
 * The search page's hot words of every category, keyed by category (0 holds all of them).
 */
public class SearchAppList {

    private final Map<Integer, SearchHotwordsModel> models = new HashMap<Integer, SearchHotwordsModel>();

    private SearchHotwordsModel obtain(int type) {
        SearchHotwordsModel model = this.models.get(type);
        if (model == null) {
            model = new SearchHotwordsModel();
            this.models.put(type, model);
        }
        return model;
    }

    public void addWord(int type, AdvancedHotWord word) {
        obtain(type).add(word);
    }

    public SearchHotwordsModel getModel(Integer type) {
        return this.models.get(type);
    }

    public void setTitle(int type, String title) {
        obtain(type).title = title;
    }

    /**
     * The "more" text and link of a category's block.
     */
    public void setExtras(int type, String moreText, String moreUrl) {
        SearchHotwordsModel model = obtain(type);
        model.moreText = moreText;
        model.moreUrl = moreUrl;
    }

    public void addAll(SearchAppList other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<Integer, SearchHotwordsModel> e : other.models.entrySet()) {
            SearchHotwordsModel model = obtain(e.getKey());
            for (AdvancedHotWord w : e.getValue().allWords()) {
                model.add(w);
            }
        }
    }

    public int removeByPackageName(String packageName) {
        int removed = 0;
        for (SearchHotwordsModel model : this.models.values()) {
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
