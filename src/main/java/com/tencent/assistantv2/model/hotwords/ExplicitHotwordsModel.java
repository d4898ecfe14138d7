package com.tencent.assistantv2.model.hotwords;

import com.tencent.assistant.protocol.jce.ExplicitHotWord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The hot words a search box cycles through on one page of the main screen.
 */
public class ExplicitHotwordsModel {

    private final List<ExplicitHotWord> words = new ArrayList<ExplicitHotWord>();

    public void add(ExplicitHotWord word) {
        if (word != null) {
            this.words.add(word);
        }
    }

    public int size() {
        return this.words.size();
    }

    public List<ExplicitHotWord> getHotWords() {
        return new ArrayList<ExplicitHotWord>(this.words);
    }

    /**
     * Drops the words that point at this package; returns how many went.
     */
    public int removeByPackageName(String packageName) {
        int removed = 0;
        Iterator<ExplicitHotWord> it = this.words.iterator();
        while (it.hasNext()) {
            ExplicitHotWord w = it.next();
            if (packageName != null && packageName.equals(w.packageName)) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }
}
