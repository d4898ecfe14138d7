package com.tencent.assistantv2.model.hotwords;

import com.tencent.assistant.protocol.jce.ExplicitHotWord;

import java.util.HashMap;
import java.util.Map;

/**
 * The explicit hot words of every main-screen page, keyed by page position.
 */
public class SearchCardList {

    private final Map<Integer, ExplicitHotwordsModel> models = new HashMap<Integer, ExplicitHotwordsModel>();

    public void addWord(int position, ExplicitHotWord word) {
        ExplicitHotwordsModel model = this.models.get(position);
        if (model == null) {
            model = new ExplicitHotwordsModel();
            this.models.put(position, model);
        }
        model.add(word);
    }

    public ExplicitHotwordsModel getModel(Integer position) {
        return this.models.get(position);
    }

    public void putModel(Integer position, ExplicitHotwordsModel model) {
        this.models.put(position, model);
    }

    /**
     * Adds the other list's pages; a page both have takes the other's words after its own.
     */
    public void addAll(SearchCardList other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<Integer, ExplicitHotwordsModel> e : other.models.entrySet()) {
            for (ExplicitHotWord w : e.getValue().getHotWords()) {
                addWord(e.getKey(), w);
            }
        }
    }

    public int removeByPackageName(String packageName) {
        int removed = 0;
        for (ExplicitHotwordsModel model : this.models.values()) {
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
